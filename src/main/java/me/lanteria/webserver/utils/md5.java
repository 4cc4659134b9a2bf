/*
 * Hashes text as UTF-8 with MD5 and returns the lowercase hex digest; a JVM lacking MD5 raises
 * IllegalStateException instead.
 */
package me.lanteria.webserver.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class md5 {

    public static String getMD5(String text){
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
