package com.bralerix.emoticon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.emoticon.EmoticonCache;
import app.emoticon2.DownloadState;
import emoticon.EmoticonFragment;
import server.ContentServer;

/** An emoticon set opened from the store is downloaded on its detail page; the store then shows it added. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonDetailTest {
    private FragmentActivity activity;
    private EmoticonFragment store;

    @Before
    public void openTheStore() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        store = new EmoticonFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        for (int i = 0; i < 100 && store.adapter.items.size() < 8; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    // taps the store's row, downloads the set on the detail page that opens, and comes back to the store
    private EmoticonEntity download(int row) {
        RecyclerView list = store.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EmoticonContentActivity detail = Robolectric.buildActivity(EmoticonContentActivity.class, intent).setup().get();
        assertEquals(DownloadState.DOWNLOAD, detail.getViewModel().downloadState.getValue());
        detail.getBinding().actionText.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(DownloadState.ADD, detail.getViewModel().downloadState.getValue());
        store.adapter.updateAddedStatus();
        return (EmoticonEntity) store.adapter.items.get(row);
    }

    @Test
    public void aDownloadedServerSetIsAdded() {
        EmoticonEntity happy = download(0);
        assertEquals("Happy", happy.title);
        assertEquals(1, happy.type);
        assertTrue(EmoticonCache.loadKeys(false).contains("Happy"));
        assertEquals(happy.arr, EmoticonCache.loadEntity("HAPPY").arr);
    }

    @Test
    public void aRemovedBuiltInSetTakenAgainIsNoLongerRemoved() {
        EmoticonEntity face = (EmoticonEntity) store.adapter.items.get(3);
        String key = face.title.toUpperCase();
        EmoticonCache.addKey(key, true); // removed in my emoticons
        store.adapter.updateAddedStatus();
        assertEquals(0, face.type);
        assertEquals(1, download(3).type);
        ArrayList<String> removed = EmoticonCache.loadKeys(true);
        assertFalse(removed.contains(key));
    }
}
