package com.bralerix.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bralerix.zallerio.model.ZalleRioResouce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.observer.ZalleRioManager;
import app.zallerio.ZalleRioManagementFragment;

/** My downloads opens on the page it is asked for, and that page lists what was added. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {
    @org.junit.Before
    public void freshFontManager() {
        ZalleRioManager.newInstance = null; // the app's singletons outlive a Robolectric test
    }

    private static ZalleRioManagementFragment openCoolFonts() {
        MyDownloadsActivity page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "zallerio")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(7, page.tabLayout.getTabCount());
        assertEquals(4, page.viewPager.getCurrentItem());
        assertEquals(4, page.tabLayout.getSelectedTabPosition());
        assertEquals("zallerio", page.getPageName());
        return (ZalleRioManagementFragment) page.fragments.get(4);
    }

    @Test
    public void theCoolFontPageListsTheAddedFontAfterTheDefault() {
        ZalleRioResouce added = ZalleRioManager.getInstance().listFontsWithoutDefault().get(3);
        ZalleRioManager.getInstance().addRecentFont(added);
        ZalleRioManagementFragment fonts = openCoolFonts();
        assertEquals(2, fonts.adapter.fonts.size());
        assertEquals("Default", fonts.adapter.fonts.get(0).getPreview());
        assertEquals(added, fonts.adapter.fonts.get(1));
        assertEquals(View.GONE, fonts.emptyView.getVisibility());
    }

    @Test
    public void withNothingAddedTheCoolFontPageShowsItsEmptyView() {
        ZalleRioManagementFragment fonts = openCoolFonts();
        assertEquals(0, fonts.adapter.fonts.size());
        assertEquals(View.VISIBLE, fonts.emptyView.getVisibility());
    }
}
