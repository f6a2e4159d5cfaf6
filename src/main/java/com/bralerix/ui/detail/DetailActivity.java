package com.bralerix.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import analytics.AnalyticsHelper;
import app.detail.PageSelectListener;
import app.detail.PreviewPagerAdapter;
import app.keyboard.extras.KeyboardEnabledChecker;
import app.sound2.ActivityResultHandler;
import app.startup.SdkStartup;

/**
 * The "more keyboards" preview: a pager cycling the WhatsApp, Telegram and all-apps keyboards (page % 3), and an
 * Apply button that tries the chosen keyboard once the keyboard is set up. A locked WhatsApp/Telegram keyboard is
 * not applied here: its button leads back to the page where it is unlocked.
 */
public final class DetailActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public static final DetailLauncher launcher = new DetailLauncher();
    // the try-out page that shows the theme as the chosen messenger's keyboard
    public static final String CHECK_OUT_ACTIVITY = "com.bralerix.plugin.activity.CheckOutActivity";
    // the pager starts in its middle so it can be swiped both ways; 150 % 3 == 0
    public static final int START_PAGE = 150;

    public String source = "";
    public int currentPage;
    public TextView applyView;
    public ActivityResultLauncher<Intent> setupLauncher;

    public static final class Companion {
    }

    public static final class DetailLauncher {
        /** Opens the preview on page 0 (WhatsApp), 1 (Telegram) or 2 (all apps). */
        public static void launch(Fragment fragment, String source, int page) {
            Intent intent = new Intent(fragment.requireContext(), DetailActivity.class);
            intent.putExtra("key_source", source);
            intent.putExtra("key_page", page);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_keyboard_detail);
        String sourceExtra = getIntent().getStringExtra("key_source");
        source = sourceExtra == null ? "" : sourceExtra;
        setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 1));
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        applyView = findViewById(R.id.applyTV);
        applyView.setOnClickListener(v -> onApplyClick());
        ViewPager pager = findViewById(R.id.previewVP);
        pager.setAdapter(new PreviewPagerAdapter());
        pager.addOnPageChangeListener(new PageSelectListener(this));
        int page = START_PAGE + getIntent().getIntExtra("key_page", 0);
        pager.setCurrentItem(page, false);
        selectPage(page);
    }

    /** The pager shows another keyboard: the Apply button follows it. */
    public final void selectPage(int position) {
        currentPage = position % 3;
        applyView.setText(isUnlocked(this, currentPage) ? R.string.apply : R.string.unlock);
    }

    public static boolean isUnlocked(Context context, int page) {
        if (SdkStartup.isPhaseZero(page)) {
            return SdkStartup.isWaUnlocked(context);
        }
        if (SdkStartup.isPhaseOne(page)) {
            return SdkStartup.isTgUnlocked(context);
        }
        return true;
    }

    public final void onApplyClick() {
        if (!isUnlocked(this, currentPage)) {
            // unlocking is done on the more-keyboards page this one was opened from
            finish();
            return;
        }
        if (KeyboardEnabledChecker.isSetupNeeded(this)) {
            setupLauncher.launch(new Intent(this, SetupKeyboardActivity.class));
            return;
        }
        applyTheme();
    }

    /** Tries the current theme as the chosen keyboard (WhatsApp, Telegram or all apps). */
    public final void applyTheme() {
        Intent intent = new Intent().setClassName(this, CHECK_OUT_ACTIVITY);
        intent.putExtra("wa_specific_theme", SdkStartup.isPhaseZero(currentPage));
        intent.putExtra("tg_specific_theme", SdkStartup.isPhaseOne(currentPage));
        startActivity(intent);
        EventLogger.EventParams params = AnalyticsHelper.createParams(this);
        params.put("source", source);
        params.put("target", SdkStartup.isPhaseZero(currentPage) ? "wa" : SdkStartup.isPhaseOne(currentPage) ? "tg" : "all");
        EventLogger.logEvent(this, "more_keyboard_detail_page", "apply_click", params);
        finish();
    }
}
