package com.bralerix.tortaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.crop.ImageCropActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;

import app.tortaren.ThemeListAdapter;
import app.ads.core.ConfigFetchTask;
import app.ads.core.FeatureConfigManager;
import com.bralerix.request.RequestManager;
import server.ContentServer;
import theme.button.TortaRenEvents;

/** The DIY theme maker: a picked background and key style change the preview; the theme stays unsaved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyThemeMakerTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedBackgroundAndKeyStyleShowInThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TortaRenActivity maker = Robolectric.buildActivity(TortaRenActivity.class,
                TortaRenActivity.createSourceIntent(RuntimeEnvironment.getApplication(), "home")).setup().get();
        idle(5);
        ShadowActivity shadow = shadowOf(maker);

        // Background page: the gallery tile, then the crop page, hand the picture to the preview.
        ThemeListAdapter backgrounds = maker.pagerAdapter.getButtonFragment().adapter;
        RecyclerView grid = (RecyclerView) maker.findViewById(R.id.rv_custom_background);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_background_tile).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(picture()));
        for (int i = 0; i < 100 && maker.originalBitmap == null; i++) idle(1);
        assertNotNull(maker.originalBitmap);
        assertEquals(Color.RED, maker.originalBitmap.getPixel(10, 10));
        assertNotNull(((ImageView) maker.keyboardViews.background).getDrawable());
        assertFalse(maker.customTheme.isSaved);

        // Button page: the box style becomes the keys' border style.
        View keyBefore = maker.keyboardViews.keyTagViews[0];
        android.graphics.drawable.Drawable keyLook = keyBefore.getBackground();
        Fragment buttons = (Fragment) ((Pair) maker.pagerAdapter.pages.get(1)).second;
        RecyclerView styles = findList(buttons.requireView());
        styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_custom_theme_button_item_button).performClick();
        idle(2);
        assertEquals(1, maker.customTheme.getKeyBorderStyle());
        assertNotSame(keyLook, maker.keyboardViews.keyTagViews[0].getBackground());

        // The save page (DiyThemeSaveActivity, persisted only on a reward): DiyThemeSaveTest.
    }

    @Test
    public void aPresetPickedBeforeTheStoragePermissionIsSetOnceItIsGranted() throws Exception {
        FeatureConfigManager.executor.submit(() -> { }).get();
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        try {
            FeatureConfigManager fetched = new FeatureConfigManager(); // the server's feature list names the presets
            new ConfigFetchTask(fetched).run();
            ShadowLooper.idleMainLooper();
            FeatureConfigManager.InstanceHolder.instance.abTestCache.put("theme_creator_background",
                    fetched.abTestCache.get("theme_creator_background"));
            TortaRenActivity maker = Robolectric.buildActivity(TortaRenActivity.class,
                    TortaRenActivity.createSourceIntent(RuntimeEnvironment.getApplication(), "home")).setup().get();
            RecyclerView grid = (RecyclerView) maker.findViewById(R.id.rv_custom_background);
            for (int i = 0; i < 100 && grid.findViewHolderForAdapterPosition(4) == null; i++) idle(1);
            grid.findViewHolderForAdapterPosition(4).itemView.performClick(); // the first preset of the server
            int request = shadowOf(maker).getLastRequestedPermission().requestCode;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            maker.onRequestPermissionsResult(request, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
            for (int i = 0; i < 100 && maker.originalBitmap == null; i++) idle(1);
            assertNotNull(maker.originalBitmap); // downloaded and set behind the preview keys
            assertTrue(maker.customTheme.downloadUrl.endsWith("/files/background/107.png"));
        } finally {
            FeatureConfigManager.InstanceHolder.instance.abTestCache.remove("theme_creator_background");
            TortaRenEvents.backgroundUrl = null; // the picked preset, kept for the save's event
            ContentServer.stop();
            System.clearProperty(RequestManager.HOST_PROPERTY);
        }
    }

    @Test
    public void aWallpaperHandedOverByAnotherAppReachesTheMaker() throws Exception {
        // the maker copies it and opens the crop page (handleWallpaperIntent); here: the hand-over finds the maker
        Intent handOver = new Intent("com.bralerix.customtheme.newtheme").putExtra("wallpaper_path", picture().getPath());
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(handOver, 0);
        assertEquals(TortaRenActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
