/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and returns 40 lower-case hex characters, two
 * for each of the 20 digest bytes.
 */
package com.alvaza.base.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a string (UTF-8) as lower-case hex.
 */
public class SHA1 {

    public static String toSHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff and not
                // as ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-1; the checked exception is wrapped so callers need
            // no catch.
            throw new IllegalStateException(e);
        }
    }
}
