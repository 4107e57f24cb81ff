/*
 * Produces a signature by adding one byte derived from the timestamp to each content byte, then
 * Base64-encoding the result without line breaks.
 */
package com.daldatec.cofar.utils;

import android.util.Base64;

public class SignUtils {
    public static String generateSignature(String key, Long timestamp, String content) {
        byte[] timestampBytes = timestamp.toString().getBytes();
        byte[] contentBytes = content.getBytes();
        int index = 0;
        // every content byte is shifted by the first timestamp byte
        while (index < contentBytes.length) {
            // The sum wraps modulo 256 when cast back to byte; for timestamp 1700 the first byte
            // is '1', value 49, so content byte 65 becomes 114.
            contentBytes[index] = (byte) (contentBytes[index] + timestampBytes[0]);
            index++;
        }
        return Base64.encodeToString(contentBytes, Base64.NO_WRAP);
    }
}
