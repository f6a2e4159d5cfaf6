package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.common.AsyncTaskExecutor;
import app.ime.SubtypeSwitcher;
import appcontext.AppContextHolder;

import com.bralerix.model.app.DictLocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The start unzips the dictionary bundled in the assets into the app's dictionary folder, registers it and announces
 * it to the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDictionaryTest {
    private Context context;
    private File bundled;

    @Before
    public void setUp() throws Exception {
        context = AppContextHolder.getInstance().getContext();
        // the application's start runs the loader on the background pool: it is let finish first
        for (int i = 0; i < 100 && (AsyncTaskExecutor.executor.getActiveCount() > 0
                || !AsyncTaskExecutor.executor.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
        // the dictionary state lives as long as the JVM and may hold an earlier test's application: set up again
        DictionaryManager.instance = null;
        DictionaryInfoHelper.dictInfoList = null;
        DictionaryInfoHelper.defaultDictInfoList = null;
        DictionaryInfoHelper.localDictInfoMap.clear();
        DictionaryInfoHelper.assetDictInfoMap.clear();
        bundled = new File(DictionaryFileHelper.getDictLocalDir(context), "offensive_en");
        bundled.delete();
    }

    @Test
    public void theStartUnzipsTheBundledDictionaryAndRegistersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearBroadcastIntents();
        new DefaultDictLoader(DictionaryManager.getInstance(context)).run();

        assertTrue(bundled.isFile());
        assertEquals(12000, bundled.length());
        assertEquals("damn", Files.readAllLines(bundled.toPath()).get(0));
        DictLocalInfo info = DictionaryInfoHelper.findDictInfo(context, 0, 15, Locale.ENGLISH, true);
        assertNotNull(info);
        assertEquals("offensive_en", info.dictFileName);
        assertEquals(bundled.getAbsolutePath(), DictionaryInfoHelper.findDictFile(context, info, 1).getAbsolutePath());
        Intent announced = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (DictionaryManager.BROADCAST_ACTION_NEW_DICT.equals(intent.getAction())) {
                announced = intent;
            }
        }
        // announced when the keyboard types the dictionary's language (the language an earlier test left is kept)
        assertEquals("en".equals(SubtypeSwitcher.instance.getLocale().getLanguage()), announced != null);
        if (announced != null) {
            assertEquals("offensive", announced.getStringExtra("dict_type"));
            assertEquals("en", announced.getStringExtra("dict_locale"));
        }
    }

    @Test
    public void aBundledDictionaryOfTheWrongSizeIsUnzippedAgain() throws Exception {
        DictionaryManager manager = DictionaryManager.getInstance(context);
        manager.initialize();
        assertTrue(manager.unzipLocalDictionary("en", "offensive"));
        try (RandomAccessFile file = new RandomAccessFile(bundled, "rw")) {
            file.setLength(100);
        }
        assertTrue(manager.unzipLocalDictionary("en", "offensive"));
        assertEquals(12000, bundled.length());
    }
}
