package app.obvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.dictionary.DefaultDictLoader;
import app.dictionary.DictionaryInfoHelper;
import app.dictionary.DictionaryManager;
import app.download.DatabaseManager;
import app.download.DownloadManager;
import appcontext.AppContextHolder;

import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import server.ContentServer;

/** The dictionary list: a newer dictionary the content server offers is downloaded, unpacked, checked and recorded. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryListTest {
    @Before
    public void startServer() throws Exception {
        // the dictionary and download state lives as long as the one application, and an earlier test's application
        // may hold it: it is set up again for this one, as the app's start does
        DictionaryManager.instance = null;
        DictionaryInfoHelper.dictInfoList = null;
        DictionaryInfoHelper.defaultDictInfoList = null;
        DictionaryInfoHelper.localDictInfoMap.clear();
        DatabaseManager.getInstance().initialized = false;
        DownloadManager.SingletonHolder.instance = new DownloadManager();
        ObvoBexManager.instance = new ObvoBexManager();
        new DefaultDictLoader(DictionaryManager.getInstance(AppContextHolder.getInstance().getContext())).run();
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    @Test
    public void aNewerDictionaryIsDownloadedAndRecorded() throws Exception {
        Context context = AppContextHolder.getInstance().getContext();
        ObvoBexManager.instance.fetchDictInfoThrottled(1, "en_US");
        DictLocalInfo info = null;
        for (int i = 0; i < 200 && (info == null || info.version < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            info = DictionaryInfoHelper.findDictInfo(context, 1, 0, Locale.US, false);
        }
        assertNotNull(info);
        assertTrue(info.version >= 3);
        File dict = DictionaryInfoHelper.findDictFile(context, info, 2);
        assertNotNull(dict);
        assertEquals("the", Files.readAllLines(dict.toPath()).get(0));
    }
}
