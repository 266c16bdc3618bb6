/*
 * Part of the backend stand-in: the YouDao translate API's `api` call, which can't be had here.
 * YouDao gives each application a key and a secret; the one application here keeps its pair in
 * the call that sends (ChatActivity.getYouDaoTranslate), so the pair is looked for among that
 * method's string constants, read from the app's class at run time. The v3 sign (SHA-256 of
 * appKey + input + salt + curtime + secret, input being q, or for more than 20 characters its first
 * 10, its length and its last 10) is checked; a sign that no such pair gives is answered with
 * errorCode 202, as YouDao answers it. Nothing here can translate, so a signed call gets its text
 * back as the translation. register() points the app at it (supercard.youdao).
 */
package backend;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TranslateRoutes {
    static void register(Backend b) {
        System.setProperty("supercard.youdao", b.url() + "youdao/api");
        b.route("youdao/api", call -> {
            String q = call.str("q", "");
            String input = q.length() <= 20 ? q : q.substring(0, 10) + q.length() + q.substring(q.length() - 10);
            String signed = call.str("appKey") + input + call.str("salt") + call.str("curtime");
            List<String> constants = appConstants();
            boolean match = false;
            for (String secret : constants) {
                match |= constants.contains(call.str("appKey"))
                        && PayRoutes.hex(PayRoutes.digest("SHA-256", signed + secret)).equals(call.str("sign"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", match ? "0" : "202");
            if (match) answer.put("translation", Collections.singletonList(q));
            return answer;
        });
    }

    /** The string constants of the app's translate call. */
    private static List<String> appConstants() throws IOException {
        List<String> constants = new ArrayList<>();
        try (InputStream in = TranslateRoutes.class.getClassLoader()
                .getResourceAsStream("com/aldevan/supercard/ui/chat/activity/ChatActivity.class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                                 String[] exceptions) {
                    return !name.equals("getYouDaoTranslate") ? null : new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitLdcInsn(Object value) {
                            if (value instanceof String) constants.add((String) value);
                        }
                    };
                }
            }, ClassReader.SKIP_DEBUG);
        }
        return constants;
    }
}
