package app.sticker;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.FileUtils;
import app.keyboard.extras.StickerManager;
import preview.PreviewListener;

// The grid of a sticker group's stickers on the keyboard: a tap sends the sticker, a long press previews it.
public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean showTitle = true;
    public int itemLayout = R.layout.item_view_sticker2_content_no_title;
    public Sticker2.StickerGroup stickerGroup;
    public final List<Sticker2> items = new ArrayList<>();
    public final Object lock = new Object();
    @ColorInt
    public int color;
    public final StickerClickListener clickListener;
    public final PreviewListener previewListener;

    // Told which sticker of which group was tapped.
    public interface StickerClickListener {
        void onStickerClick(Sticker2 sticker, Sticker2.StickerGroup group);
    }

    public StickerListAdapter(@ColorInt int color, Sticker2.StickerGroup stickerGroup, StickerClickListener clickListener, PreviewListener previewListener) {
        this.color = color;
        this.stickerGroup = stickerGroup;
        this.clickListener = clickListener;
        this.previewListener = previewListener;
        if (stickerGroup != null && stickerGroup.stickers != null) {
            items.addAll(stickerGroup.stickers);
        }
    }

    public StickerListAdapter(@ColorInt int color, StickerClickListener clickListener) {
        this(color, null, clickListener, null);
    }

    public void setStickers(List<Sticker2> stickers) {
        synchronized (lock) {
            items.clear();
            if (stickers != null) {
                items.addAll(stickers);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            return items.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Sticker2 sticker;
        synchronized (lock) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            sticker = items.get(position);
        }
        final StickerHolder stickerHolder = (StickerHolder) holder;
        final String url = imageUrl(sticker);
        Glide.with(stickerHolder.imageView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.keyboard_sticker_default)
                .error(R.drawable.keyboard_sticker_default)
                .into(stickerHolder.imageView);
        stickerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onStickerClick(sticker, stickerGroup);
                }
            }
        });
        stickerHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (previewListener == null) {
                    return false;
                }
                previewListener.showPreview(url, stickerHolder.getAdapterPosition());
                return true;
            }
        });
    }

    // The WebP image when there is one, else the GIF.
    public static String imageUrl(Sticker2 sticker) {
        if (sticker.im_webp != null && sticker.im_webp.url != null) {
            return sticker.im_webp.url;
        }
        return sticker.image == null ? null : sticker.image.url;
    }

    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public StickerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    // Sends a tapped sticker to the app being typed in (packageName; Messenger when unknown): the image file is
    // committed into the text field when the field takes images, otherwise shared to that app. The sticker then
    // goes to the front of the recent stickers.
    public static final class StickerAdapterConfig implements StickerClickListener {
        public static final int MAX_RECENT = 24;

        public final Context context;
        public final String packageName;
        public final String layout;

        public StickerAdapterConfig(Context context, String packageName, String layout) {
            this.context = context;
            this.packageName = packageName;
            this.layout = layout;
        }

        @Override
        public void onStickerClick(final Sticker2 sticker, final Sticker2.StickerGroup group) {
            final String url = imageUrl(sticker);
            if (url == null) {
                return;
            }
            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    try {
                        File downloaded = Glide.with(context).downloadOnly().load(url).submit().get();
                        String ext = url.endsWith(".gif") ? ".gif" : url.endsWith(".png") ? ".png" : ".webp";
                        File target = new File(new File(context.getCacheDir(), "stickers"), sticker.key + ext);
                        FileUtils.copyFile(downloaded, target);
                        addRecent(sticker);
                        return target;
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(File file) {
                    if (file != null) {
                        send(file);
                        EventLogger.EventParams params = new EventLogger.EventParams();
                        params.put("group_id", group == null ? "" : String.valueOf(group.key));
                        params.put("sticker_id", String.valueOf(sticker.key));
                        params.put("package", packageName);
                        EventLogger.logEvent(layout, "sticker_send", "item", params);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void send(File file) {
            String mime = file.getName().endsWith(".gif") ? "image/gif" : file.getName().endsWith(".png") ? "image/png" : "image/webp";
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sticker", file);
            LatinIME ime = LatinIME.instance;
            EditorInfo editorInfo = ime == null ? null : ime.getCurrentInputEditorInfo();
            InputConnection connection = ime == null ? null : ime.getCurrentInputConnection();
            if (editorInfo != null && connection != null && acceptsMime(editorInfo, mime)) {
                InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription(file.getName(), new String[]{mime}), null);
                if (InputConnectionCompat.commitContent(connection, editorInfo, content, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)) {
                    return;
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mime);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.setPackage(null);
                context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        private static boolean acceptsMime(EditorInfo editorInfo, String mime) {
            for (String accepted : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
                if (ClipDescription.compareMimeTypes(mime, accepted)) {
                    return true;
                }
            }
            return false;
        }

        private static void addRecent(Sticker2 sticker) {
            StickerManager manager = StickerManager.getInstance();
            List<Sticker2> recent = manager.loadRecent();
            recent.remove(sticker);
            recent.add(0, sticker);
            while (recent.size() > MAX_RECENT) {
                recent.remove(recent.size() - 1);
            }
            manager.saveRecent(recent);
        }
    }
}
