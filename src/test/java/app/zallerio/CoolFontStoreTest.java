package app.zallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapKey;
import static starts.TestScreens.waitFor;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.request.RequestManager;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.observer.ZalleRioManager;
import server.ContentServer;
import starts.TestScreens;

/** The cool-font store: server fonts then the presets; adding one puts it in my fonts and the keyboard types it. */
@RunWith(RobolectricTestRunner.class)
public class CoolFontStoreTest {
    @Before
    public void startServer() throws Exception {
        ZalleRioManager.newInstance = null; // the app's singletons outlive a Robolectric test
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ZalleRioManager.newInstance = null; // the font the test added and applied goes with it
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        com.bralerix.zallerio.ZalleRio.sZalleRioStyle = ""; // the applied style is kept for the process
    }

    private static ZalleRioFragment show(FragmentActivity activity) throws InterruptedException {
        // the store tab's page is the cool-font module's category fragment; a fresh one per test
        assertTrue(ZalleRio.getInstance().getBaseCategoryFragment() instanceof ZalleRioFragment);
        ZalleRioFragment fragment = new ZalleRioFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> !fragment.adapter.fonts.isEmpty());
        return fragment;
    }

    @Test
    public void aStoreFontAddedFromItsPreviewIsTypedByTheKeyboard() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZalleRioFragment fragment = show(activity);
        int presets = ZalleRioManager.getInstance().listFontsWithoutDefault().size();
        // version 1 of the list: the four fonts of version 1, then the presets without "Default"
        assertEquals(4 + presets, fragment.adapter.fonts.size());
        ZalleRioResouce bold = fragment.adapter.fonts.get(0);
        assertEquals("\uD835\uDC01\uD835\uDC28\uD835\uDC25\uD835\uDC1D", bold.getPreview());
        assertFalse(bold.isAdded());

        RecyclerView list = fragment.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZalleRioContentActivity.class.getName(), preview.getComponent().getClassName());

        ZalleRioContentActivity content = Robolectric.buildActivity(ZalleRioContentActivity.class, preview).setup().get();
        content.getBinding().actionText.performClick();
        assertTrue(content.isFinishing());
        assertTrue(ZalleRioManager.getInstance().getAddedFonts().contains(bold));
        // a letter tapped on the keyboard is committed in the applied font (at the end of its word)
        assertEquals("\uD835\uDC2A ", typeOnTheKeyboard('q'));
        assertEquals("1 \uD835\uDC00", ZalleRio.getInstance().getZalleRioString("1 A"));

        fragment.onResume();
        assertTrue(fragment.adapter.fonts.get(0).isAdded());
    }

    private static String typeOnTheKeyboard(char letter) {
        TestScreens.Typing typing = startKeyboard(false, null);
        KeyboardView keys = (KeyboardView) ((ViewGroup) typing.keyboard).findViewById(R.id.keyboard_view);
        tapKey(keys, letter);
        tapKey(keys, ' ');
        return typing.field.getText().toString();
    }

    @Test
    public void withoutTheServerThePresetsStillShow() throws Exception {
        ContentServer.stop();
        ZalleRioFragment fragment = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals(ZalleRioManager.getInstance().listFontsWithoutDefault(), fragment.adapter.fonts);
    }
}
