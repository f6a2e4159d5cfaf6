/*
 * Helpers for fitting text into a fixed width by squeezing a Paint's horizontal text scale, built
 * on width measurement, plus a method that groups the tail of a string into emoji name holders
 * after checking that the emoji service exists.
 */
package widget.support;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ime.util.PaintMeasurer;
import appcontext.AppContextHolder;
import app.listeners.EmojiCategoryLoader;
import app.registry.ServiceManager;
import app.registry.ServiceType;

public final class TextFitUtils {

    public static void prepareEmojiSegments(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Example: a 20-character string keeps indices 6 to 19.
            if (string.length() > 14) {
                string = string.substring(string.length() - 14);
            }
            // Throws NullPointerException when the service lookup returns null.
            Objects.requireNonNull((EmojiCategoryLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI));
            List<EmojiCategoryLoader.EmojiNameHolder> holders;
            if (TextUtils.isEmpty(string)) {
                holders = null;
            } else {
                ArrayList<EmojiCategoryLoader.EmojiNameHolder> segments = new ArrayList<>();
                // Every character after the first is appended to the last segment
                for (int i = 0; i < string.length(); i++) {
                    // The result is a single holder whose name is the whole truncated string, e.g.
                    // "abc" gives one holder named "abc".
                    if (segments.size() > 0) {
                        int last = segments.size() - 1;
                        EmojiCategoryLoader.EmojiNameHolder holder = segments.get(last);
                        holder.name = holder.name + string.substring(i, i + 1);
                        segments.set(last, holder);
                    } else {
                        EmojiCategoryLoader.EmojiNameHolder holder = new EmojiCategoryLoader.EmojiNameHolder();
                        holder.name = string.substring(i, i + 1);
                        segments.add(holder);
                    }
                }
                holders = segments;
            }
            if (holders != null && holders.size() > 0) {
                Objects.requireNonNull(holders.get(holders.size() - 1));
            }
        }
    }

    public static boolean fitsWidth(int availWidth, String text, Paint paint) {
        // Twice the spacebar margin dimension is reserved when the text has to be squeezed.
        final int sidePadding = (int) AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.language_on_spacebar_horizontal_margin) * 2;
        // The paint keeps whichever scale this method settles on, 0.9 or the computed one, so
        // callers draw with the scale that was tested.
        paint.setTextScaleX(0.9f);
        float textWidth = PaintMeasurer.measureTextWidth(text, paint);
        if (textWidth < availWidth) {
            return true;
        }
        // Example: avail 200, padding 20, measured width 220 gives 180 / 220 ≈ 0.82, which passes
        // the 0.8 floor and is applied before measuring again.
        float scale = ((float) (availWidth - sidePadding)) / textWidth;
        if (scale < 0.8f) {
            return false;
        }
        paint.setTextScaleX(scale);
        textWidth = PaintMeasurer.measureTextWidth(text, paint);
        return textWidth < (float) (availWidth - sidePadding);
    }

    public static float computeTextScale(TextView view, int availWidth) {
        view.getPaint().setTextScaleX(1.0f);
        int textWidth = measureTextWidth(view.getText(), view.getPaint());
        // Example: text 250 wide in 200 available gives 0.8; text that already fits gives 1.0.
        return textWidth <= availWidth ? 1.0f : ((float) availWidth) / (float) textWidth;
    }

    public static int measureTextWidth(CharSequence text, TextPaint paint) {
        // Null or empty text measures 0; otherwise the result is floor(width) + 1, e.g. 10.2 gives
        // 11 and 10.0 also gives 11.
        return TextUtils.isEmpty(text)
                ? 0 : Math.round(0.5f + paint.measureText(text.toString()));
    }
}
