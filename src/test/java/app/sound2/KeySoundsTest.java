package app.sound2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.doStartInput;
import static starts.TestScreens.tapKey;
import static starts.TestScreens.waitFor;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.util.List;
import app.ime.AudioHapticManager;
import app.listeners.SettingService;
import server.ContentServer;
import sound.SoundManager;
import util.Prefs;

/** The sound tab lists local + server sounds; a chosen sound is saved and played on a key press; a VIP one stays locked. */
@RunWith(RobolectricTestRunner.class)
public class KeySoundsTest {
    private FragmentActivity activity;
    private SoundListFragment list;

    @Before
    public void showTheSoundTab() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the store's sound tab is the sound module's category fragment; a fresh one per test
        assertTrue(com.bralerix.modularization.Sound.getInstance().getBaseCategoryFragment() instanceof LocalSoundFragment);
        LocalSoundFragment tab = new LocalSoundFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        list = (SoundListFragment) tab.contentFragment;
        waitFor(() -> list.sounds.size() >= 6);
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private int indexOf(String name) {
        int i = 0;
        for (; i < list.sounds.size() && !name.equals(((Sound) list.sounds.get(i)).name); i++) ;
        return i;
    }

    @Test
    public void aChosenSoundIsSavedAndPlayedOnAKeyPress() throws Exception {
        // two free server sounds first, then the VIP ones, the local ones among them
        assertEquals(6, list.sounds.size());
        assertEquals(1, indexOf("Bubble Pop") + indexOf("Crystal Tap"));
        assertTrue(indexOf("Sound Off") < 6 && indexOf("Default") < 6);

        // Crystal Tap downloaded (saved, its key files unpacked) and bought
        Sound crystal = (Sound) list.sounds.get(indexOf("Crystal Tap"));
        SoundManager.getInstance().saveSound(crystal);
        File other = unpacked(crystal);
        Prefs.putString("pref_local_bought_sounds", "[\"Crystal Tap\"]");
        list.loadBoughtSounds();
        list.onSoundClicked(indexOf("Crystal Tap"));
        assertEquals("Crystal Tap", SettingService.getSoundName(""));
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardSoundTryActivity.class.getName(), tryout.getComponent().getClassName());
        Robolectric.buildActivity(KeyboardSoundTryActivity.class, tryout).setup();

        KeyboardView keys = keyboard();
        waitFor(() -> AudioHapticManager.getInstance().soundOn);
        tapKey(keys, 'q');
        assertTrue(shadowOf(AudioHapticManager.getInstance().soundPool).wasPathPlayed(other.getAbsolutePath()));
    }

    @Test
    public void aVipSoundStaysLockedEvenWithItsFilesThere() throws Exception {
        Sound vip = (Sound) list.sounds.get(indexOf("Typewriter"));
        assertEquals(1, vip.vip_status);
        unpacked(vip);
        String before = SettingService.getSoundName("");
        list.onSoundClicked(indexOf("Typewriter"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoundContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, SettingService.getSoundName(""));
    }

    private static File unpacked(Sound sound) throws java.io.IOException {
        File other = new File(SoundManager.getInstance().getSoundFolder(sound), sound.key + "_other.ogg");
        other.getParentFile().mkdirs();
        other.createNewFile();
        return other;
    }

    private static KeyboardView keyboard() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        EditorInfo info = new EditorInfo();
        doStartInput(ime, field.onCreateInputConnection(info), info);
        View view = ime.onCreateInputView();
        host.setContentView(view);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
        return (KeyboardView) view.findViewById(R.id.keyboard_view);
    }
}
