package app.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import app.obvobex.KeyboardSubtype;
import subtypes.SettingsStore;

/**
 * The keyboard draws its keys through its KeyDrawer: the letter keys' labels in a colour that shows, and on the
 * space bar the name of the keyboard's language.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawKeysTest {
    /** Keeps each text drawn on it with the alpha of its colour. */
    private static final class TextCanvas extends Canvas {
        final Map<String, Integer> alphas = new HashMap<>();

        TextCanvas() {
            super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            alphas.put(text, Color.alpha(paint.getColor()));
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            drawText(text.substring(start, end), x, y, paint);
        }
    }

    @Test
    public void theKeysShowTheirLabelsAndTheSpaceBarItsLanguage() {
        KeyboardView keys = (KeyboardView) find(startKeyboard().keyboard, KeyboardView.class);
        TextCanvas canvas = new TextCanvas();
        keys.draw(canvas);

        assertEquals(255, (int) canvas.alphas.get("q"));
        KeyboardSubtype language = keys.getKeyboard().subtypeInfo.subtype;
        String name = SettingsStore.getDisplayName(language, true);
        if (!canvas.alphas.containsKey(name)) {
            name = SettingsStore.getShortDisplayName(language);
        }
        assertTrue(name + " in " + canvas.alphas.keySet(), canvas.alphas.containsKey(name));
        assertTrue(canvas.alphas.get(name) > 0);
    }
}
