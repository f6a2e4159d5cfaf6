package zallerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.observer.ZalleRioManager;
import app.zallerio.ZalleRioManagementFragment;
import ui.holder.ActionViewHolder;

/** My cool fonts: "apply" on an added font applies it and opens the try-out keyboard; before the keyboard is set up it opens the setup. */
@RunWith(RobolectricTestRunner.class)
public class MyCoolFontApplyTest {
    private ZalleRioResouce font;

    @Before
    public void addAFont() {
        ZalleRioManager.newInstance = null; // the app's singletons outlive a Robolectric test
        String current = ZalleRio.getInstance().getZalleRioStyle();
        for (ZalleRioResouce preset : ZalleRioManager.getInstance().listFontsWithoutDefault()) {
            if (font == null && !preset.getPreview().equals(current)) font = preset;
        }
        ZalleRioManager.getInstance().addRecentFont(font);
    }

    @After
    public void backToTheDefaultLetters() {
        com.bralerix.zallerio.ZalleRio.sZalleRioStyle = ""; // the applied style is kept for the process
    }

    private static MyDownloadsActivity tapApply() {
        MyDownloadsActivity page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "zallerio")).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((ZalleRioManagementFragment) page.fragments.get(4)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((ActionViewHolder) list.findViewHolderForAdapterPosition(1)).addView.performClick();
        return page;
    }

    @Test
    public void anAppliedFontOpensTheTryOutKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
        MyDownloadsActivity page = tapApply();
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(font.getPreview(), ZalleRio.getInstance().getZalleRioStyle());
        assertEquals(font, ZalleRioManager.getInstance().getAppliedFont());
    }

    @Test
    public void beforeTheKeyboardIsSetUpApplyOpensTheSetup() {
        MyDownloadsActivity page = tapApply();
        assertEquals(SetupKeyboardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(font.getPreview(), ZalleRio.getInstance().getZalleRioStyle());
    }
}
