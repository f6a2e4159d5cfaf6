package com.bralerix.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.MultiClickListener;
import util.DensityUtils;
import zallerio.ui.ActionClickListener;

/**
 * A theme designer's page (opened from a theme's detail with "key_designer"): the designer's picture and name, the
 * designer's themes among the store's hot themes (a tap opens a theme's detail), and, when the designer has links
 * ("key_designer_links"), one button that lists them to open one and one that lists them to copy one.
 */
public class DesignerActivity extends BaseActivity {
    public static final String EXTRA_DESIGNER = "key_designer";
    public static final String EXTRA_LINKS = "key_designer_links";

    public Designer designer;
    public final ArrayList<String> links = new ArrayList<>();
    public ImageView iconView;
    public TextView nameView;
    public final ArrayList<Theme> themes = new ArrayList<>();
    public ThemeAdapter themeAdapter;
    public LinkDialog linkDialog;
    public Dialog picker;

    public static Intent newIntent(Context context, Designer designer) {
        return new Intent(context, DesignerActivity.class).putExtra(EXTRA_DESIGNER, (android.os.Parcelable) designer);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(this, 16f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = DensityUtils.dp2px(this, 56f);
        iconView = new ImageView(this);
        header.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        nameView = new TextView(this);
        nameView.setTextSize(18f);
        nameView.setPadding(padding, 0, padding, 0);
        header.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button openLinks = new Button(this);
        openLinks.setText(R.string.designer_links);
        openLinks.setOnClickListener(v -> showLinkDialog());
        header.addView(openLinks);
        Button copyLinks = new Button(this);
        copyLinks.setText(R.string.designer_copy_link);
        copyLinks.setOnClickListener(v -> showPicker());
        header.addView(copyLinks);
        root.addView(header);

        RecyclerView themeList = new RecyclerView(this);
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        themeAdapter = new ThemeAdapter();
        themeList.setAdapter(themeAdapter);
        root.addView(themeList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ArrayList<String> extraLinks = getIntent().getStringArrayListExtra(EXTRA_LINKS);
        if (extraLinks != null) {
            links.addAll(extraLinks);
        }
        openLinks.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
        copyLinks.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
        Designer extra = getIntent().getParcelableExtra(EXTRA_DESIGNER);
        if (extra == null) {
            finish();
            return;
        }
        showDesigner(extra);
    }

    // Shows the designer and loads the designer's themes.
    public void showDesigner(Designer designer) {
        this.designer = designer;
        nameView.setText(designer.name);
        setTitle(designer.name);
        if (!TextUtils.isEmpty(designer.icon)) {
            Glide.with(this).load(designer.icon).into(iconView);
        }
        RequestManager.getInstance().getApi().getThemeList(getString(R.string.theme_home_hot))
                .enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
                    @Override
                    public void onSuccess(retrofit2.Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                        if (isFinishing() || result == null || result.data == null || result.data.themeList == null) {
                            return;
                        }
                        themes.clear();
                        for (Theme theme : result.data.themeList) {
                            if (theme.author != null && TextUtils.equals(theme.author.key, DesignerActivity.this.designer.key)) {
                                themes.add(theme);
                            }
                        }
                        themeAdapter.notifyDataSetChanged();
                    }
                });
    }

    // Opens a link of the designer's in the browser.
    public void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            showToast(R.string.designer_link_failed);
        }
    }

    // A link chosen in the picker is copied.
    public void onItemSelected(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(designer == null ? "" : designer.name, text));
            showToast(R.string.designer_link_copied);
        }
    }

    public void showLinkDialog() {
        linkDialog = new LinkDialog(this);
        linkDialog.show();
    }

    public void showPicker() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ItemAdapter(links));
        picker = new Dialog(this);
        picker.setContentView(list);
        picker.show();
    }

    public static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        int padding = DensityUtils.dp2px(context, 12f);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The dialog listing the designer's links: a tap opens one and closes the dialog. */
    public static final class LinkDialog extends Dialog {
        public LinkDialog(DesignerActivity activity) {
            super(activity);
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            LinkClickHandler handler = new LinkClickHandler(activity);
            for (String link : activity.links) {
                TextView row = row(activity, link);
                row.setOnClickListener(new MultiClickListener(handler, link, 0));
                list.addView(row);
            }
            setContentView(list);
        }

        public void close() {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /** What a link row of the link dialog acts on. */
    public static final class LinkClickHandler {
        public final DesignerActivity activity;

        public LinkClickHandler(DesignerActivity activity) {
            this.activity = activity;
        }
    }

    /** The picker's rows (the designer's links): a tap hands the link to onItemSelected. */
    public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final DesignerActivity activity = DesignerActivity.this;
        public final List<String> items;

        public ItemAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row(parent.getContext(), "")) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String text = items.get(position);
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(new ActionClickListener(this, text, 2));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The designer's themes: preview and name; a tap opens the theme's detail. */
    public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(parent.getContext(), 4f);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView preview = new ImageView(parent.getContext());
            preview.setAdjustViewBounds(true);
            cell.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(parent.getContext(), 100f)));
            cell.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Theme theme = themes.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            Glide.with(cell.getContext()).load(theme.preview).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(theme.name);
            cell.setOnClickListener(v -> startActivity(new Intent(DesignerActivity.this, ThemeContentActivity.class)
                    .putExtra("key_theme", theme)));
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }
}
