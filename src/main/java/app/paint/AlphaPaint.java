/*
 * Paint subclass whose setAlpha clamps alpha to 0–255 and, below API 30, writes it straight into
 * the color's top byte instead of calling the platform setter. setTextLocales is overridden to do
 * nothing. The constructors optionally apply flags and a PorterDuff transfer mode.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

public final class AlphaPaint extends Paint {
    public AlphaPaint() {
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(int flags, android.graphics.PorterDuff.Mode filterMode) {
        super(1);
        setXfermode(new PorterDuffXfermode(filterMode));
    }

    public AlphaPaint(PorterDuff.Mode filterMode) {
        setXfermode(new PorterDuffXfermode(filterMode));
    }

    @Override
    public final void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < 30) {
            int argb = getColor();
            // The mask 16777215 (0x00FFFFFF) keeps RGB and the clamped alpha is shifted into bits
            // 24–31, e.g. color 0x80FF0000 with alpha 300 becomes 0xFFFF0000.
            setColor((argb & 16777215) | (MiscUtils.clamp(alpha, 0, 255) << 24));
            return;
        }
        super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    }

    @Override
    public final void setTextLocales(@NonNull LocaleList locales) {
    }
}
