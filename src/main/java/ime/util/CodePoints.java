package ime.util;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Code point helpers of the keyboard: text to code points and back, and the stored list of recent emoji keys. */
public final class CodePoints {
    private static final String INTEGER_TAG = "Integer";
    private static final String STRING_TAG = "String";

    private CodePoints() {
    }

    /** The code points of a text, one per character (surrogate pairs joined). */
    public static int[] toCodePoints(String text) {
        int length = text.length();
        int[] codePoints = new int[Character.codePointCount(text, 0, length)];
        int index = 0;
        for (int i = 0; i < length; i = text.offsetByCodePoints(i, 1)) {
            codePoints[index++] = text.codePointAt(i);
        }
        return codePoints;
    }

    /** The text of one code point. */
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /** Whether the text is one of the given items. */
    public static boolean contains(String text, String[] items) {
        for (String item : items) {
            if (TextUtils.equals(text, item)) {
                return true;
            }
        }
        return false;
    }

    /** A list of key codes (Integer) and key texts (String) as a JSON array of {"Integer": n} / {"String": s}. */
    public static String encodeList(List<Object> list) {
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = new JsonWriter(out);
            writer.beginArray();
            for (Object item : list) {
                writer.beginObject();
                if (item instanceof Integer) {
                    writer.name(INTEGER_TAG).value((Integer) item);
                } else if (item instanceof String) {
                    writer.name(STRING_TAG).value((String) item);
                }
                writer.endObject();
            }
            writer.endArray();
            writer.close();
        } catch (IOException e) {
            return "";
        }
        return out.toString();
    }

    /** The list {@link #encodeList} wrote; empty when the text is empty or broken. */
    public static List<Object> decodeList(String text) {
        List<Object> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (INTEGER_TAG.equals(name)) {
                        list.add(reader.nextInt());
                    } else if (STRING_TAG.equals(name)) {
                        list.add(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }
            reader.endArray();
            reader.close();
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            return list;
        }
        return list;
    }
}
