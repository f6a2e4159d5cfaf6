package setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Whether the keyboard is being tried out on the app's own try-out screen (the toolbar entries that leave the
 * keyboard are then switched off), and the MD5 helpers used for ids, cache keys and file checks.
 */
public final class SetupState {
    /** The app's try-out screen is showing: entries that open other pages do nothing. */
    public static volatile boolean disabled;
    /** Same moment seen from the theme icon: no pop-up, no animation. */
    public static volatile boolean active;
    /** Same moment seen from sharing: a sticker or image shared from the keyboard goes in as its text. */
    public static volatile boolean textOnly;

    public static void setVisible(boolean visible) {
        disabled = visible;
        active = visible;
        textOnly = visible;
    }

    /** Lower-case hex MD5 of the text, "" when it can't be made. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** The cache key of a url: its MD5. */
    public static String hashKey(String url) {
        return hash(url);
    }

    /** Lower-case hex MD5 of the file's bytes, null when it can't be read. */
    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
