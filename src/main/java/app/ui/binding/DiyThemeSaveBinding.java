package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ikeyboard.theme.crystal.diamonds.R;

/** View binding of the DIY save page (activity_diy_theme_save) with its keyboard preview (layout_custom_theme_preview). */
public final class DiyThemeSaveBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView ivDiyThemeSaveClose;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout themePreviewLayout;
    @NonNull
    public final PreviewBinding themePreview;
    @NonNull
    public final View bgAdView;
    @NonNull
    public final TextView tvAdUnlock;
    @NonNull
    public final ImageView loadingIV;
    @NonNull
    public final TextView tvDiyThemeSaveApply;
    @NonNull
    public final FloatingActionButton fabKeyboardPreviewSwitch;

    /** The included keyboard preview. */
    public static final class PreviewBinding implements ViewBinding {
        @NonNull
        public final FrameLayout root;

        public PreviewBinding(@NonNull FrameLayout root) {
            this.root = root;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return root;
        }
    }

    public DiyThemeSaveBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.ivDiyThemeSaveClose = root.findViewById(R.id.iv_diy_theme_save_close);
        this.adContainer = root.findViewById(R.id.adContainer);
        this.themePreviewLayout = root.findViewById(R.id.theme_preview_layout);
        this.themePreview = new PreviewBinding((FrameLayout) root.findViewById(R.id.theme_preview));
        this.bgAdView = root.findViewById(R.id.bgAdView);
        this.tvAdUnlock = root.findViewById(R.id.tvAdUnlock);
        this.loadingIV = root.findViewById(R.id.loadingIV);
        this.tvDiyThemeSaveApply = root.findViewById(R.id.tv_diy_theme_save_apply);
        this.fabKeyboardPreviewSwitch = root.findViewById(R.id.fab_keyboard_preview_switch);
    }

    @NonNull
    public static DiyThemeSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return new DiyThemeSaveBinding((FrameLayout) inflater.inflate(R.layout.activity_diy_theme_save, null, false));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
