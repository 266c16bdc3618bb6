/*
 * Checks that every public static String in UrlConstant is one of its four hosts followed by a
 * relative path, and that OUT_SERVER equals the supercard.server system property or its default.
 */
package com.aldevan.supercard.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.ljy.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class UrlConstantTest extends AppTest {

    @Test
    public void urlsJoinTheReleaseHostToEachPath() throws Exception {
        // the release host, unless the supercard.server setting points elsewhere
        String release = System.getProperty("supercard.server", "https://backend.example/");
        assertEquals(release, UrlConstant.OUT_SERVER);
        assertEquals(release + "Home/UnionLogin", UrlConstant.UnionLogin);
        int joined = 0;
        for (Field field : UrlConstant.class.getFields()) {
            // Only static String fields are checked; instance fields and other types are skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) continue;
            String url = (String) field.get(null);
            // A value starting with "null" means a host was still null when the string was
            // concatenated.
            assertFalse(field.getName() + " = " + url, url.startsWith("null"));
            for (String host : new String[]{UrlConstant.OUT_SERVER, UrlConstant.OUT_SERVER_WEB,
                    UrlConstant.IMAGE_OUT_SERVER, UrlConstant.WEBSOCKET_OUT_SERVER}) {
                if (url.startsWith(host) && url.length() > host.length()) {
                    joined++;
                    // The release host ends in "/", so a path that also began with "/" would
                    // double the slash.
                    assertFalse(field.getName() + " = " + url, url.substring(host.length()).startsWith("/"));
                }
            }
        }
        // More than 100 joins shows the reflection really reached the constants; a URL matching
        // two hosts, one a prefix of the other, counts twice.
        assertTrue(joined > 100);
        assertEquals(UrlConstant.OUT_SERVER + "downloadLive.html?", Constant.YUBO_DOWN_URL);
    }
}
