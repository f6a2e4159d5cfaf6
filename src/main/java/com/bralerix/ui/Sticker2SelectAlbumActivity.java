package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.handlers.StorageAlbumDismissListener;
import util.DensityUtils;

/**
 * The first step of making one's own stickers: the picture albums on the device (one row per album, with its picture
 * count). Reading them needs the storage permission: without it a dialog says why, and asks for it when it goes. A
 * tapped album opens its pictures (Sticker2SelectStickerActivity).
 */
public class Sticker2SelectAlbumActivity extends BaseActivity {
    public static final int REQUEST_STORAGE = 100;

    // album id -> name, and album id -> picture count
    public final LinkedHashMap<String, String> albumNames = new LinkedHashMap<>();
    public final LinkedHashMap<String, Integer> albumCounts = new LinkedHashMap<>();
    public final ArrayList<String> albumIds = new ArrayList<>();
    public RecyclerView albumList;

    public static Intent newIntent(Context context) {
        return new Intent(context, Sticker2SelectAlbumActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumList = new RecyclerView(this);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setAdapter(new AlbumAdapter());
        setContentView(albumList);
        if (hasStoragePermission(this)) {
            loadAlbums();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.permission_rationale_read_external_storage_content)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            dialog.setOnDismissListener(new StorageAlbumDismissListener(this));
            showDialogSafely(dialog);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && hasStoragePermission(this)) {
            loadAlbums();
        }
    }

    // Groups the device's pictures by album (bucket).
    public void loadAlbums() {
        albumNames.clear();
        albumCounts.clear();
        albumIds.clear();
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (id == null) {
                    continue;
                }
                if (!albumNames.containsKey(id)) {
                    albumNames.put(id, cursor.getString(1));
                    albumIds.add(id);
                }
                Integer count = albumCounts.get(id);
                albumCounts.put(id, count == null ? 1 : count + 1);
            }
        } catch (Exception e) {
            showToast(R.string.load_failed);
        }
        albumList.getAdapter().notifyDataSetChanged();
    }

    /** One row per album: its name and picture count; a tap opens its pictures. */
    public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = DensityUtils.dp2px(parent.getContext(), 16f);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String id = albumIds.get(position);
            ((TextView) holder.itemView).setText(albumNames.get(id) + " (" + albumCounts.get(id) + ")");
            holder.itemView.setOnClickListener(v -> startActivity(Sticker2SelectStickerActivity.newIntent(Sticker2SelectAlbumActivity.this, id)));
        }

        @Override
        public int getItemCount() {
            return albumIds.size();
        }
    }
}
