package com.bralerix.tortaren.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.File;
import java.io.InputStream;

import app.common.FileUtils;
import util.BitmapUtil;

/**
 * Crops the picture the DIY maker was given (camera or gallery, the intent's data) to the keyboard preview's shape
 * (extra "ViewportRatio", width / height): the centre of the picture as large as that shape fits. "OK" saves it and
 * hands its file back as the result's data; "cancel" returns nothing.
 */
public class ImageCropActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_RATIO = "ViewportRatio";
    // the companion the observers read (ViewStateObserver kind 2, ActivityObserver kind 4)
    public static final int DEFAULT_INDEX = 0;

    public Bitmap source;

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.crop_done && source != null) {
            File file = BitmapUtil.saveBitmap(crop(source, getIntent().getFloatExtra(EXTRA_RATIO, 0f)),
                    new File(FileUtils.getSubDir(this, "theme_creator_bg"), "crop_" + System.currentTimeMillis() + ".jpg"),
                    Bitmap.CompressFormat.JPEG, 90);
            if (file != null) {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                finish();
                return;
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    // The centred part of the picture with the given width / height ratio (the whole picture for no ratio).
    public static Bitmap crop(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratio <= 0f || width <= 0 || height <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }
}
