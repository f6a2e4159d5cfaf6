package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ikeyboard.theme.crystal.diamonds.R;

import download.tabs.MyDownloadFragment;
import app.ui.binding.ContentTabBinding;
import java.util.Arrays;
import java.util.List;

// "My downloads" as a page of its own: the downloads tab (themes, stickers, wallpapers...) in a plain activity.
public class MyDownloadsActivity extends BaseActivity {
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    // the download pages in MyDownloadFragment's order; callers name a page by its type ("emoticon" = cylenor)
    public static final List<String> PAGE_TYPES = Arrays.asList("theme", "wallpaper", "diy", "sticker", "zallerio",
            "sound", "emoticon");

    public boolean pageOpened;

    /** Opens the downloads on the page of the given type. */
    public static Intent newIntent(Context context, String pageType) {
        return new Intent(context, MyDownloadsActivity.class).putExtra(EXTRA_PAGE_TYPE, pageType);
    }

    public static Intent createSourceIntent(Context context, String pageType) {
        return newIntent(context, pageType);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pageOpened) {
            return;
        }
        pageOpened = true;
        int page = PAGE_TYPES.indexOf(getIntent().getStringExtra(EXTRA_PAGE_TYPE));
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (page > 0 && fragment instanceof MyDownloadFragment && ((MyDownloadFragment) fragment).binding != null) {
            ((ContentTabBinding) ((MyDownloadFragment) fragment).binding).viewPager.setCurrentItem(page, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MyDownloadFragment())
                    .commit();
        }
    }
}
