package com.bralerix.tortaren.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.lyft.android.scissors.CropBorderView;

import app.observer.ActivityObserver;
import app.observer.SwitchActivityObserver;
import app.observers2.ViewStateObserver;
import app.ui.binding.CropDialogBinding;
import base.BindingActivity;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import theme.crop.BitmapFromUriSuspend;
import theme.crop.CropViewModel;
import theme.crop.SaveBitmapSuspend;

/**
 * Crops the picture the DIY maker was given (camera or gallery, the intent's data) to the keyboard preview's shape
 * (extra "ViewportRatio", width / height) in the scissors crop view. The button saves the cropped part and hands its
 * Uri back as the result's data (ViewStateObserver kind 2); with no picture or a failed save the page just closes
 * (SwitchActivityObserver kind 3). The loaded picture reaches the crop view through ActivityObserver kind 4.
 */
public class ImageCropActivity extends BindingActivity<CropDialogBinding> implements View.OnClickListener {
    public static final String EXTRA_RATIO = "ViewportRatio";
    // the companion the observers read (ViewStateObserver kind 2, ActivityObserver kind 4)
    public static final int DEFAULT_INDEX = 0;

    public CropViewModel viewModel;

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public CropDialogBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_image_crop, null, false);
        return new CropDialogBinding((FrameLayout) view, (AppCompatButton) view.findViewById(R.id.crop_button),
                (CropBorderView) view.findViewById(R.id.crop_border_view));
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(CropViewModel.class);
    }

    @Override
    public void initView() {
        getBinding().borderView.setViewportRatio(getIntent().getFloatExtra(EXTRA_RATIO, 0f));
        getBinding().cropButton.setOnClickListener(this);
        viewModel.bitmap.observe(this, new ActivityObserver(this, 4));
        viewModel.uri.observe(this, new ViewStateObserver(this, 2));
        viewModel.saveResult.observe(this, new SwitchActivityObserver(this, 3));
        Uri uri = getIntent().getData();
        if (uri == null) {
            viewModel._zipResult.setValue(Unit.INSTANCE);
            return;
        }
        if (viewModel.bitmap.getValue() == null) {
            final CropViewModel model = viewModel;
            final Context context = getApplicationContext();
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                        Object bitmap = new BitmapFromUriSuspend(model, uri, context, null).invoke(scope, continuation);
                        model._zipBitmap.postValue((Bitmap) bitmap);
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void onClick(View view) {
        Bitmap cropped = getBinding().borderView.crop();
        if (cropped == null) {
            viewModel._zipResult.setValue(Unit.INSTANCE);
            return;
        }
        final CropViewModel model = viewModel;
        final Context context = getApplicationContext();
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    Object uri = new SaveBitmapSuspend(context, cropped, null).invoke(scope, continuation);
                    if (uri != null) {
                        model._zipUri.postValue((Uri) uri);
                    } else {
                        model._zipResult.postValue(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                });
    }
}
