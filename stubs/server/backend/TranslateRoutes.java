/*
 * Part of the backend stand-in: the YouDao translate API's `api` call, which can't be had here.
 * YouDao gives each application a key and a secret; this stand-in has one application registered,
 * with the pair that the app is built with (ChatActivity.getYouDaoTranslate). The v3 sign (SHA-256
 * of appKey + input + salt + curtime + secret, input being q, or for more than 20 characters its
 * first 10, its length and its last 10) is checked; a call from an unknown key or with a wrong sign
 * is answered with errorCode 202, as YouDao answers it. Nothing here can translate, so a signed
 * call gets its text back as the translation. register() points the app at it (supercard.youdao).
 */
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class TranslateRoutes {
    /** The registered applications: key to secret. */
    private static final Map<String, String> APPS =
            Collections.singletonMap("YOUR_YOUDAO_APP_KEY", "YOUR_YOUDAO_APP_SECRET");

    static void register(Backend b) {
        System.setProperty("supercard.youdao", b.url() + "youdao/api");
        b.route("youdao/api", call -> {
            String q = call.str("q", "");
            String input = q.length() <= 20 ? q : q.substring(0, 10) + q.length() + q.substring(q.length() - 10);
            String signed = call.str("appKey") + input + call.str("salt") + call.str("curtime");
            String secret = APPS.get(call.str("appKey"));
            boolean match = secret != null
                    && PayRoutes.hex(PayRoutes.digest("SHA-256", signed + secret)).equals(call.str("sign"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", match ? "0" : "202");
            if (match) answer.put("translation", Collections.singletonList(q));
            return answer;
        });
    }

}
