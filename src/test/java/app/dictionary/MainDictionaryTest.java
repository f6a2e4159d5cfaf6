package app.dictionary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.startKeyboard;

import android.content.Context;

import app.ime.input.InputController2;
import app.sticker.KeyboardKey;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.app.DictLocalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A main dictionary ready for the keyboard's language is opened into its dictionary group, and the keys hear that
 * the main dictionary is there (EventMsg 24).
 */
@RunWith(RobolectricTestRunner.class)
public class MainDictionaryTest {
    private File file;

    @After
    public void tearDown() {
        KeyboardKey.mainDictionaryReady = false;
        KeyboardKey.refresh();
        DictionaryInfoHelper.dictInfoList = null;
        if (file != null) {
            file.delete();
        }
    }

    @Test
    public void aReadyMainDictionaryIsOpenedAndAnnouncedToTheKeys() throws Exception {
        LatinIME ime = startKeyboard().ime;
        WordStats group = InputController2.INSTANCE.prefs;
        group.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertFalse(KeyboardKey.mainDictionaryReady);

        Context context = ime.getApplicationContext();
        Locale locale = group.getLocale();
        DictLocalInfo info = new DictLocalInfo(0, locale.toString(), locale.toString(), 1, 0, 0, "main_test", 0);
        file = new File(DictionaryFileHelper.getDictServerDir(context), DictionaryFileHelper.getLocalDictFileName(info));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), List.of("the", "hello", "keyboard"));
        info.dictSize = file.length();
        List<DictLocalInfo> infos = new ArrayList<>(DictionaryInfoHelper.getDictInfoList(context));
        infos.add(info);
        DictionaryInfoHelper.dictInfoList = infos;

        DictionaryManager.getInstance(context).notifyDictionaryReady(info, null);
        ShadowLooper.idleMainLooper();
        group.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();

        assertTrue(KeyboardKey.mainDictionaryReady);
        assertTrue(group.getFrequency("hello", new String[] {"main"}) > 0);
    }
}
