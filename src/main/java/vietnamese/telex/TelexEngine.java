package vietnamese.telex;

/**
 * Vietnamese Telex typing: a key typed after a word may change the word instead of being added to it. Tone keys
 * s (sắc), f (huyền), r (hỏi), x (ngã), j (nặng) put a tone on the word's vowel and z takes it off; aa, ee, oo give
 * â, ê, ô; aw, ow, uw (and uow) give ă, ơ, ư (ươ); dd gives đ. The same key again undoes the change and is typed.
 */
public final class TelexEngine {
    public static TelexEngine instance;

    /** Each vowel with its five tones: none, sắc, huyền, hỏi, ngã, nặng. */
    private static final String[] VOWELS = {
            "aáàảãạ", "ăắằẳẵặ", "âấầẩẫậ", "eéèẻẽẹ", "êếềểễệ", "iíìỉĩị",
            "oóòỏõọ", "ôốồổỗộ", "ơớờởỡợ", "uúùủũụ", "ưứừửữự", "yýỳỷỹỵ"
    };
    private static final String BASES = "aăâeêioôơuưy";
    private static final String HATS = "ăâêôơư";
    private static final String TONE_KEYS = "zsfrxj";

    /**
     * @param word  the word typed so far
     * @param key   the key typed now
     * @param typed the keys typed so far for the word
     * @return the whole word as the key changes it, or null when the key is simply added
     */
    public String applyKey(String word, char key, String typed) {
        if (word == null || word.isEmpty()) {
            return null;
        }
        char k = Character.toLowerCase(key);
        int tone = TONE_KEYS.indexOf(k);
        if (tone >= 0) {
            return applyTone(word, key, tone);
        }
        if (k == 'a' || k == 'e' || k == 'o') {
            return applyHat(word, key, k, k == 'a' ? 'â' : k == 'e' ? 'ê' : 'ô');
        }
        if (k == 'w') {
            return applyBreve(word, key);
        }
        if (k == 'd') {
            char first = word.charAt(0);
            if (first == 'd' || first == 'D') {
                return (first == 'd' ? 'đ' : 'Đ') + word.substring(1);
            }
            if (first == 'đ' || first == 'Đ') {
                return (first == 'đ' ? 'd' : 'D') + word.substring(1) + key;
            }
        }
        return null;
    }

    private static int row(char c) {
        char lower = Character.toLowerCase(c);
        for (int i = 0; i < VOWELS.length; i++) {
            if (VOWELS[i].indexOf(lower) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private static int toneOf(char c) {
        int r = row(c);
        return r < 0 ? -1 : VOWELS[r].indexOf(Character.toLowerCase(c));
    }

    private static char base(char c) {
        int r = row(c);
        return r < 0 ? c : BASES.charAt(r);
    }

    private static char make(char base, int tone, boolean upper) {
        char c = VOWELS[BASES.indexOf(base)].charAt(tone);
        return upper ? Character.toUpperCase(c) : c;
    }

    /** The start and end (exclusive) of the last group of vowels; qu and gi count as consonants. */
    private static int[] vowelGroup(String word) {
        int end = word.length();
        while (end > 0 && row(word.charAt(end - 1)) < 0) {
            end--;
        }
        if (end == 0) {
            return null;
        }
        int start = end - 1;
        while (start > 0 && row(word.charAt(start - 1)) >= 0) {
            start--;
        }
        if (end - start > 1 && start > 0) {
            char before = Character.toLowerCase(word.charAt(start - 1));
            char first = base(word.charAt(start));
            if (before == 'q' && first == 'u' || before == 'g' && first == 'i') {
                start++;
            }
        }
        return new int[]{start, end};
    }

    private static String applyTone(String word, char key, int tone) {
        int[] group = vowelGroup(word);
        if (group == null) {
            return null;
        }
        int start = group[0];
        int end = group[1];
        int target = -1;
        for (int i = start; i < end; i++) {
            if (HATS.indexOf(base(word.charAt(i))) >= 0) {
                target = i;
            }
        }
        if (target < 0) {
            int length = end - start;
            if (length == 1) {
                target = start;
            } else if (length >= 3) {
                target = start + 1;
            } else if (end < word.length()) {
                target = end - 1;
            } else {
                String pair = ("" + base(word.charAt(start)) + base(word.charAt(start + 1)));
                target = pair.equals("oa") || pair.equals("oe") || pair.equals("uy") ? end - 1 : start;
            }
        }
        int current = 0;
        for (int i = start; i < end; i++) {
            current = Math.max(current, toneOf(word.charAt(i)));
        }
        if (tone == 0 && current == 0) {
            return null;
        }
        StringBuilder out = new StringBuilder(word);
        for (int i = start; i < end; i++) {
            char c = word.charAt(i);
            out.setCharAt(i, make(base(c), 0, Character.isUpperCase(c)));
        }
        if (tone != 0 && current == tone) {
            return out.append(key).toString();
        }
        char t = word.charAt(target);
        out.setCharAt(target, make(base(t), tone, Character.isUpperCase(t)));
        return out.toString();
    }

    private static String applyHat(String word, char key, char plain, char hat) {
        int[] group = vowelGroup(word);
        if (group == null) {
            return null;
        }
        for (int i = group[1] - 1; i >= group[0]; i--) {
            char c = word.charAt(i);
            char b = base(c);
            if (b == plain || b == hat) {
                StringBuilder out = new StringBuilder(word);
                out.setCharAt(i, make(b == plain ? hat : plain, toneOf(c), Character.isUpperCase(c)));
                return b == plain ? out.toString() : out.append(key).toString();
            }
        }
        return null;
    }

    private static String applyBreve(String word, char key) {
        int[] group = vowelGroup(word);
        if (group == null) {
            return null;
        }
        int start = group[0];
        int end = group[1];
        StringBuilder out = new StringBuilder(word);
        for (int i = start; i + 1 < end; i++) {
            char u = word.charAt(i);
            char o = word.charAt(i + 1);
            if (base(u) == 'u' && base(o) == 'o') {
                out.setCharAt(i, make('ư', toneOf(u), Character.isUpperCase(u)));
                out.setCharAt(i + 1, make('ơ', toneOf(o), Character.isUpperCase(o)));
                return out.toString();
            }
        }
        for (int i = end - 1; i >= start; i--) {
            char c = word.charAt(i);
            char b = base(c);
            char to;
            if (b == 'a') {
                to = 'ă';
            } else if (b == 'o') {
                to = 'ơ';
            } else if (b == 'u') {
                to = 'ư';
            } else if (b == 'ă' || b == 'ơ' || b == 'ư') {
                out.setCharAt(i, make(b == 'ă' ? 'a' : b == 'ơ' ? 'o' : 'u', toneOf(c), Character.isUpperCase(c)));
                if (b == 'ơ' && i > start && base(word.charAt(i - 1)) == 'ư') {
                    char u = word.charAt(i - 1);
                    out.setCharAt(i - 1, make('u', toneOf(u), Character.isUpperCase(u)));
                }
                return out.append(key).toString();
            } else {
                continue;
            }
            out.setCharAt(i, make(to, toneOf(c), Character.isUpperCase(c)));
            return out.toString();
        }
        return null;
    }
}
