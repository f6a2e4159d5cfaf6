package sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.listeners.SettingService;

/** My downloads, sound tab: the local sounds; a tapped one becomes the keyboard's sound and opens its try-out page. */
@RunWith(RobolectricTestRunner.class)
public class MySoundsTest {
    @Test
    public void aTappedSoundIsAppliedAndTriedOut() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
        MyDownloadsActivity page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(context, "sound")).setup().get();
        ShadowLooper.idleMainLooper();
        SoundManagerFragment tab = (SoundManagerFragment) page.fragments.get(page.viewPager.getCurrentItem());
        RecyclerView list = tab.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount()); // the group's title, then its sounds

        Sound sound = tab.adapter.localSounds.get(1);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sound.type == 5 ? sound.name : sound.pkgName, SettingService.getSoundName(null));
        assertEquals(KeyboardSoundTryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
