package app.tortaren;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.tortaren.model.Background;
import com.bralerix.tortaren.model.BackgroundLayoutItem;
import com.bralerix.widget.CircleImageButton;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import app.download.progress.ThemeBackgroundTask;
import app.theme.custom.ThemeProgressViewHolder;
import common.TaskListener;
import theme.button.TortaRenEvents;

/**
 * The DIY background grid (BackgroundFragment): group titles (type 2), the camera and gallery tiles (type 3) and the
 * preset pictures (type 1). A tapped picture is downloaded (ThemeBackgroundTask, progress on its tile) and handed to
 * the maker (BackgroundHandler) as the new background; a picture of the app's own assets is handed on at once.
 */
public final class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The preset backgrounds the app first shipped with: ids 1..106 of the remote list. On the first run they are
    // marked as seen (prefs "548464864"), so the "new" tag only marks the ones added later.
    public static final String[] BUILT_IN_IDS = new String[106];

    static {
        for (int i = 0; i < BUILT_IN_IDS.length; i++) {
            BUILT_IN_IDS[i] = String.valueOf(i + 1);
        }
    }

    /** Takes a picked preset background once it is on the device. */
    public interface BackgroundHandler {
        void onBackgroundDownloaded(Uri uri, String url);
    }

    /** What the download task of a background reports to: this list. */
    public static final class BackgroundListener implements TaskListener {
        public final ThemeListAdapter adapter;

        public BackgroundListener(ThemeListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    public final BackgroundFragment fragment;
    public final ArrayList<BackgroundLayoutItem> items = new ArrayList<>();
    public BackgroundHandler backgroundHandler;
    // the picture tapped last, and its tile (the download shows its progress there)
    public Background selectedBackground;
    public ThemeProgressViewHolder currentHolder;
    // the tile whose download progress is showing
    public ThemeProgressViewHolder activeHolder;
    // the camera / gallery tile, to scroll back to once a picture is picked
    public RecyclerView.ViewHolder lastViewHolder;
    public String selectedUrl;
    // a background to show as picked when the maker opens (fragment argument "download_url")
    public String downloadUrl = "";
    public boolean downloading;
    public boolean isLoading;
    public AsyncTask loadTask;

    public ThemeListAdapter(BackgroundFragment fragment) {
        this.fragment = fragment;
        Activity activity = fragment.getActivity();
        if (activity instanceof BackgroundHandler) {
            this.backgroundHandler = (BackgroundHandler) activity;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new SimpleHolder(inflater.inflate(R.layout.view_custom_theme_background_title, parent, false));
        }
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.view_custom_theme_background_tile, parent, false);
            fragment.items.add((CircleImageButton) view.findViewById(R.id.btn_background_tile));
            return new SimpleHolder(view);
        }
        return new ThemeProgressViewHolder(inflater.inflate(R.layout.view_custom_theme_background_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackgroundLayoutItem item = items.get(position);
        if (item.type == 2) {
            ((TextView) holder.itemView).setText(item.group == null ? "" : item.group.title);
            return;
        }
        Background background = item.background;
        if (item.type == 3) {
            CircleImageButton button = holder.itemView.findViewById(R.id.btn_background_tile);
            button.setImageResource(background.iconRes);
            button.setOnClickListener(fragment.createPickListener(background.type));
            lastViewHolder = holder;
            return;
        }
        ThemeProgressViewHolder tile = (ThemeProgressViewHolder) holder;
        String url = background == null ? null : background.background;
        if (TextUtils.isEmpty(url)) {
            tile.image.setImageDrawable(null);
        } else {
            Glide.with(tile.image).load(TextUtils.isEmpty(background.thumbnail) ? url : background.thumbnail)
                    .placeholder(R.color.item_default_background).into(tile.image);
        }
        if (selectedBackground == null && !TextUtils.isEmpty(url) && url.equals(downloadUrl)) {
            selectedBackground = background;
        }
        boolean selected = !TextUtils.isEmpty(url) && selectedBackground != null && url.equals(selectedBackground.background);
        tile.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        tile.selectedBackground.setVisibility(selected ? View.VISIBLE : View.GONE);
        boolean isNew = !TextUtils.isEmpty(url) && holder.itemView.getContext().getSharedPreferences("548464864", 0)
                .getBoolean(String.valueOf(background.id), true);
        tile.newTag.setVisibility(isNew ? View.VISIBLE : View.GONE);
        boolean loading = downloading && tile == activeHolder;
        tile.progressBackground.setVisibility(loading ? View.VISIBLE : View.GONE);
        tile.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        tile.itemView.setOnClickListener(new BackgroundApplyClickListener(this, background, tile));
    }

    // Sets the picked preset as the background: at once for a picture of the app, else after its download.
    public final void applyBackground(View view) {
        Background background = selectedBackground;
        if (background == null || TextUtils.isEmpty(background.background)) {
            return;
        }
        selectedUrl = background.background;
        TortaRenEvents.backgroundUrl = selectedUrl;
        notifyDataSetChanged();
        if (selectedUrl.startsWith("file://") || selectedUrl.startsWith("content://")) {
            if (backgroundHandler != null) {
                backgroundHandler.onBackgroundDownloaded(Uri.parse(selectedUrl), selectedUrl);
            }
            return;
        }
        if (loadTask != null && isLoading) {
            loadTask.cancel(true);
        }
        ThemeBackgroundTask task = new ThemeBackgroundTask((Application) view.getContext().getApplicationContext(),
                new BackgroundListener(this));
        loadTask = task;
        isLoading = true;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[]{selectedUrl});
    }

    // After the storage permission was granted: the picked background is set again.
    public final void retryLoad(View view) {
        if (view != null) {
            applyBackground(view);
        }
    }

    public static final class SimpleHolder extends RecyclerView.ViewHolder {
        public SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
