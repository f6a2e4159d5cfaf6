package com.facebook.appevents;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checks of the model sections: each section's header carries the 16-byte MD5 of its bytes.
 */
public final class ChecksumUtils {

    /** The MD5 of the bytes, null when there are none. */
    public static byte[] digest(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Whether two checksums are both there and the same. */
    public static boolean isEqual(byte[] expected, byte[] actual) {
        return expected != null && actual != null && MessageDigest.isEqual(expected, actual);
    }
}
