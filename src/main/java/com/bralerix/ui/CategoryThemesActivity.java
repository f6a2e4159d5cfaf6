package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.widget.EmptyLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.theme3.ThemeAdapter;
import app.ui.handlers.CategoryThemesCloseListener;
import app.ui.handlers.CategoryThemesEmptyListener;
import retrofit2.Response;

/**
 * The themes of one category of the theme category page (a category card, type 18, or a colour group, type 17):
 * a 2-column grid of theme cards, loaded from the category's themes; a retry button when the list can't be had.
 */
public class CategoryThemesActivity extends BaseActivity {
    public static final String EXTRA_KEY = "category_key";
    public static final String EXTRA_NAME = "category_name";
    public static final String EXTRA_TYPE = "category_type";
    public static final String EXTRA_SOURCE = "key_source";

    public String categoryKey;
    public String source;
    public EmptyLayout statusLayout;
    public TextView emptyTitle;
    public TextView emptyButton;
    public ThemeAdapter adapter;

    public static Intent newIntent(Context context, String key, String name, int type, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_themes);
        categoryKey = getIntent().getStringExtra(EXTRA_KEY);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        ((TextView) findViewById(R.id.category_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        findViewById(R.id.category_close).setOnClickListener(new CategoryThemesCloseListener(this));

        statusLayout = findViewById(R.id.emptyLayout);
        statusLayout.setEmptyLifeCycle(new CategoryThemesEmptyListener(this));
        statusLayout.init();
        RecyclerView recyclerView = findViewById(R.id.contentContainer);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ThemeAdapter(this);
        recyclerView.setAdapter(adapter);

        statusLayout.setContentVisible(false);
        statusLayout.setEmptyVisible(false);
        statusLayout.setLoadingVisible(true);
        loadThemes(categoryKey);
    }

    public final void loadThemes(String key) {
        RequestManager.getInstance().getApi().getThemeList(key).enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public void onSuccess(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                if (isFinishing()) {
                    return;
                }
                ThemeList themeList = result != null ? result.data : null;
                List<Theme> themes = themeList != null ? themeList.themeList : null;
                if (themes == null || themes.isEmpty()) {
                    showError(getString(R.string.empty_data));
                    return;
                }
                ArrayList<Object> thumbs = new ArrayList<>();
                for (int i = 0; i < themes.size(); i++) {
                    Theme theme = themes.get(i);
                    String preview = !TextUtils.isEmpty(theme.previewCompress) ? theme.previewCompress : theme.preview;
                    thumbs.add(new SingleCategoryThemeThumb(preview, "GET", theme.pkg_name, theme.download_url,
                            theme.key, theme.name, i % 2 == 0));
                }
                adapter.items.clear();
                adapter.items.addAll(thumbs);
                adapter.notifyDataSetChanged();
                statusLayout.setContentVisible(true);
                statusLayout.setEmptyVisible(false);
                statusLayout.setLoadingVisible(false);
            }

            @Override
            public void onNetworkError(IOException e) {
                showError(getString(R.string.server_error_text));
            }

            @Override
            public void onError(RequestManager.Error error, String message) {
                showError(message);
            }
        });
    }

    public final void showError(String message) {
        if (isFinishing()) {
            return;
        }
        statusLayout.setContentVisible(false);
        statusLayout.setEmptyVisible(true);
        statusLayout.setLoadingVisible(false);
        if (emptyTitle != null) {
            emptyTitle.setText(message);
        }
    }
}
