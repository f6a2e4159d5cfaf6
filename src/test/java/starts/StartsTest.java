package starts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapKey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.sticker.Key;
import appcontext.AppContextHolder;

/**
 * The starts as the manifest joins them: the Application, the launcher reaching the home screen, and the input
 * method's keyboard on a text field. Each writes what its screen shows (PNG and visible texts) under target/starts/;
 * the README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartsTest {
    private static final File OUT = new File("target/starts");

    @Test
    public void theApplicationStartsItsWork() throws IOException {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertSame(app, AppContextHolder.getInstance().getContext());
        assertNotNull(theme3.ThemeManager.SingletonHolder.INSTANCE.currentTheme);
        write("application", null, List.of("App " + app.getPackageName(),
                "theme " + theme3.ThemeManager.SingletonHolder.INSTANCE.currentTheme.getName()));
    }

    @Test
    public void theLauncherReachesTheHomeScreenWithItsTabs() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 40; i++) { // the home page's lists arrive from the content server
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, main.tabViews.size());
        assertTrue(main.tabViews.get(0).isSelected());
        Fragment shown = visibleFragment(main);
        assertNotNull(shown);
        dump("launcher", main.getWindow().getDecorView());

        main.tabViews.get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.tabViews.get(1).isSelected());
        assertTrue(visibleFragment(main) != shown);
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    @Test
    public void theKeyboardShowsOnATextFieldAndATappedKeyCommitsItsLetter() throws IOException {
        TestScreens.Typing typing = startKeyboard();
        View keyboard = typing.keyboard;
        assertNotNull(keyboard);
        assertTrue(keyboard.isShown());
        dump("keyboard", typing.activity.getWindow().getDecorView());

        KeyboardView keys = (KeyboardView) find(keyboard, KeyboardView.class);
        assertNotNull(keys);
        tapKey(keys, 'q');
        assertEquals("q", typing.field.getText().toString());
    }

    private static Fragment visibleFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof KeyboardView && ((KeyboardView) view).getKeyboard() != null) {
            StringBuilder labels = new StringBuilder("keys:");
            for (Key key : ((KeyboardView) view).getKeyboard().getKeys()) {
                labels.append(' ').append(key.label != null ? key.label : "[" + key.code + "]");
            }
            out.add(labels.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void dump(String name, View root) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        List<String> lines = new ArrayList<>();
        texts(root, lines);
        write(name, bitmap, lines);
    }

    private static void write(String name, Bitmap bitmap, List<String> lines) throws IOException {
        OUT.mkdirs();
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Files.write(new File(OUT, name + ".txt").toPath(), lines, StandardCharsets.UTF_8);
    }
}
