package com.bralerix.ui.similar;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.detail.ClickHandler;

/** The "similar apps" page: a header whose back icon closes the page. */
public final class SimilarAppsActivity extends BaseActivity {
    // the class-initialisation marker R8 leaves for callers that only touch the class
    public static int $r8$clinit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_apps);
        findViewById(R.id.backIV).setOnClickListener(new ClickHandler(this, 4));
    }
}
