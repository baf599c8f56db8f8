/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm and returns the digest as
 * lowercase hex, two characters per byte.
 */
package com.qualalix.library.util;

import java.security.MessageDigest;

/**
 * 字符串摘要工具类
 */
public final class DigestUtils {
    public static String digest(String algorithm, String s) {
        try {
            StringBuilder builder = new StringBuilder();
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(s.getBytes("utf-8"));
            for (byte b : bytes) {
                String bs = Integer.toHexString(b & 0xFF);
                // toHexString drops the leading zero, so byte 0x0A gives "a", which is padded to
                // "0a".
                if (bs.length() == 1) {
                    builder.append("0");
                }
                builder.append(bs);
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
