package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout fragmentContent;
    @NonNull
    public final AppCompatImageView keyboardPreviewIV;
    @NonNull
    public final View mainTabBackground;
    @NonNull
    public final AppCompatImageView myAppIV;
    @NonNull
    public final AppCompatImageView themeIV;
    @NonNull
    public final AppCompatImageView wallpaperIV;

    public MainActivityBinding(@NonNull FrameLayout root, @NonNull FrameLayout fragmentContent,
                               @NonNull AppCompatImageView keyboardPreviewIV, @NonNull View mainTabBackground,
                               @NonNull AppCompatImageView myAppIV, @NonNull AppCompatImageView themeIV,
                               @NonNull AppCompatImageView wallpaperIV) {
        this.root = root;
        this.fragmentContent = fragmentContent;
        this.keyboardPreviewIV = keyboardPreviewIV;
        this.mainTabBackground = mainTabBackground;
        this.myAppIV = myAppIV;
        this.themeIV = themeIV;
        this.wallpaperIV = wallpaperIV;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
