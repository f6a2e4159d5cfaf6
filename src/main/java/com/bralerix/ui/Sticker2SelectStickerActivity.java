package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.handlers.StorageStickerDismissListener;
import util.DensityUtils;

/**
 * The second step of making one's own stickers: the pictures of one album in a grid; tapping pictures marks them (at
 * most MAX_PICTURES) and "next" hands their paths to the upload page. Like the album page it asks for the storage
 * permission, after a dialog that says why, when it doesn't have it.
 */
public class Sticker2SelectStickerActivity extends BaseActivity {
    public static final String EXTRA_ALBUM_ID = "album_id";
    public static final int MAX_PICTURES = 10;

    public final ArrayList<String> picturePaths = new ArrayList<>();
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public RecyclerView pictureGrid;
    public Button nextButton;

    public static Intent newIntent(Context context, String albumId) {
        return new Intent(context, Sticker2SelectStickerActivity.class).putExtra(EXTRA_ALBUM_ID, albumId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pictureGrid = new RecyclerView(this);
        pictureGrid.setLayoutManager(new GridLayoutManager(this, 4));
        pictureGrid.setAdapter(new PictureAdapter());
        root.addView(pictureGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = new Button(this);
        nextButton.setText(R.string.sticker2_upload_next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> startActivity(Sticker2UploadStickerActivity.newIntent(this, new ArrayList<>(selectedPaths))));
        root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (Sticker2SelectAlbumActivity.hasStoragePermission(this)) {
            loadPictures();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.permission_rationale_read_external_storage_content)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            dialog.setOnDismissListener(new StorageStickerDismissListener(this));
            showDialogSafely(dialog);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Sticker2SelectAlbumActivity.REQUEST_STORAGE && Sticker2SelectAlbumActivity.hasStoragePermission(this)) {
            loadPictures();
        }
    }

    // The pictures of the album, newest first.
    public void loadPictures() {
        picturePaths.clear();
        String albumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                albumId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                albumId == null ? null : new String[]{albumId}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    picturePaths.add(path);
                }
            }
        } catch (Exception e) {
            showToast(R.string.load_failed);
        }
        pictureGrid.getAdapter().notifyDataSetChanged();
    }

    public void toggle(String path) {
        if (selectedPaths.remove(path)) {
            nextButton.setEnabled(!selectedPaths.isEmpty());
            return;
        }
        if (selectedPaths.size() >= MAX_PICTURES) {
            showToast(R.string.sticker2_upload_too_many);
            return;
        }
        selectedPaths.add(path);
        nextButton.setEnabled(true);
    }

    /** The album's pictures; a marked picture is dimmed. */
    public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView picture = new ImageView(parent.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = DensityUtils.dp2px(parent.getContext(), 88f);
            picture.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new RecyclerView.ViewHolder(picture) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = picturePaths.get(position);
            ImageView picture = (ImageView) holder.itemView;
            Glide.with(picture.getContext()).load(new File(path)).into(picture);
            picture.setAlpha(selectedPaths.contains(path) ? 0.5f : 1f);
            picture.setOnClickListener(v -> {
                toggle(path);
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return picturePaths.size();
        }
    }
}
