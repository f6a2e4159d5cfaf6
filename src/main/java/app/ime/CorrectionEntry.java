/*
 * Holds one text correction: the original text, its replacement, a prefix, extra data, a kind and
 * an enabled flag that can be switched off later. isActive reports whether the correction should
 * apply. That needs the entry to be enabled and to have a non-empty replacement that differs from
 * the original.
 */
package app.ime;

import android.text.TextUtils;

import buffers.IntArrayBuffer;
import touch.TouchPositionBuffer;

public final class CorrectionEntry {
    /**
     * EMPTY has an empty replacement, so isActive is false for it even though enabled starts true.
     */
    public static final CorrectionEntry EMPTY = new CorrectionEntry(null, "", "", "", null, 0);

    public final String original;
    public final String replacement;
    public final String prefix;
    public boolean enabled;
    public final String extra;
    public final int kind;

    public CorrectionEntry(TouchPositionBuffer buffer, String original,
            String replacement, String prefix, String extra, int kind) {

        IntArrayBuffer xs = new IntArrayBuffer(48, 1);
        IntArrayBuffer ys = new IntArrayBuffer(48, 1);
        IntArrayBuffer t = new IntArrayBuffer(48, 1);
        IntArrayBuffer s = new IntArrayBuffer(48, 1);

        if (buffer != null) {
            xs.addAll(buffer.xCoords);
            ys.addAll(buffer.yCoords);
            t.addAll(buffer.timestamps);
            s.addAll(buffer.pointers);
        }

        this.original = original;
        this.replacement = replacement;
        this.prefix = prefix;
        this.enabled = true;
        this.extra = extra;
        this.kind = kind;
    }

    public boolean isActive() {
        // For example, original "teh" with replacement "the" is active, while equal strings or an
        // empty replacement are not.
        return enabled && !TextUtils.isEmpty(replacement) && !TextUtils.equals(original, replacement);
    }
}
