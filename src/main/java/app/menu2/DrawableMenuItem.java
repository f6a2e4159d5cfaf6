/*
 * General menu entry whose click hands the item itself to a DrawableItemListener. createView
 * inflates the shared item layout and applies the title and icon. It loads a red-point image from
 * a resource id or a drawable and sets that point's visibility from redPointVisible. refresh later
 * re-decides the visibility through DrawableItemVisibility. For the item titled with the
 * location_title string, createView also consumes the shared animationPending flag and, in clothes
 * style, spins the icon once. refresh uses redPointView, so it must follow createView.
 */
package app.menu2;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.featureconfig.FeatureConfigManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import flags.FeatureFlags;
import appcontext.AppContextHolder;
import theme3.ThemeManager;

public class DrawableMenuItem extends BaseMenuItem {
    public MenuListener listener;
    public String title;
    public int iconResId;
    public Drawable iconDrawable;
    public int redPointResId;
    public Drawable redPointDrawable;
    public boolean redPointVisible = false;
    /**
     * Read at click time, so it may be set after createView; null makes clicks do nothing.
     */
    public DrawableItemListener clickHandler;
    public DrawableItemVisibility visibilityCheck;
    public ImageView iconView;
    public ImageView redPointView;

    public interface DrawableItemListener {
        void onItemClick(DrawableMenuItem item);
    }

    public interface DrawableItemVisibility {
        boolean isVisible();
    }

    @Override // app.menu2.MenuItem2
    public View createView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_menu_item_new, null);
        this.view = inflate;
        setTitle(this.title);
        int iconResId = this.iconResId;
        // A positive id gives a tinted resource icon; otherwise iconDrawable is shown untinted,
        // and it may be null.
        if (iconResId > 0) {
            setIconResId(iconResId);
        } else {
            Drawable drawable = this.iconDrawable;
            View view = this.view;
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                this.iconView = imageView;
                imageView.setImageDrawable(drawable);
            }
        }
        ImageView redPointImage = (ImageView) this.view.findViewById(R.id.menu_red_point);
        this.redPointView = redPointImage;
        int redPointRes = this.redPointResId;
        // A positive resource id takes precedence over redPointDrawable; with neither set, the
        // layout's own image stays.
        if (redPointRes > 0) {
            this.redPointResId = redPointRes;
            if (this.view != null) {
                redPointImage.setImageResource(redPointRes);
            }
        } else {
            Drawable redPoint = this.redPointDrawable;
            if (redPoint != null) {
                this.redPointDrawable = redPoint;
                if (this.view != null) {
                    redPointImage.setImageDrawable(redPoint);
                }
            }
        }
        // Visibility comes only from redPointVisible, whichever image was chosen.
        if (this.redPointVisible) {
            this.redPointView.setVisibility(View.VISIBLE);
        } else {
            this.redPointView.setVisibility(View.GONE);
        }
        this.listener = new MenuListener() {
            @Override // app.menu2.MenuListener
            public final void onClick() {
                DrawableItemListener drawableItemListener = DrawableMenuItem.this.clickHandler;
                if (drawableItemListener != null) {
                    drawableItemListener.onItemClick(DrawableMenuItem.this);
                }
            }
        };
        // The title is matched against the localized string, so only the item whose title equals
        // location_title in the current locale can animate.
        String locationTitle = AppContextHolder.getInstance().getContext().getResources().getString(R.string.location_title);
        if (locationTitle.equals(this.title) && FeatureFlags.animationPending) {
            boolean isClothesStyle = FeatureConfigManager.getInstance().isClothesStyle();
            boolean shouldAnimate = false;
            // Runs once, because setting iconAnimated and clearing animationPending blocks a
            // repeat until something resets the flags.
            if (isClothesStyle && FeatureFlags.animationPending && !FeatureFlags.iconAnimated) {
                FeatureFlags.animationPending = false;
                FeatureFlags.iconAnimated = true;
                shouldAnimate = true;
            }
            if (shouldAnimate) {
                ImageView iconImage = this.iconView;
                if (iconImage != null) {
                    // One full turn about the vertical axis in 1200 ms.
                    ObjectAnimator.ofFloat(iconImage, "rotationY", 0.0f, 360.0f).setDuration(1200L).start();
                }
            }
            // Runs whenever the title matched and the flag was pending, even outside clothes
            // style, so the first matching createView consumes the pending flag either way.
            FeatureConfigManager.getInstance().updateTheme();
            FeatureFlags.animationPending = false;
        }
        return this.view;
    }

    public final void setIconResId(@DrawableRes int resId) {
        this.iconResId = resId;
        if (this.view == null) {
            return;
        }
        ImageView imageView = (ImageView) this.view.findViewById(R.id.image);
        this.iconView = imageView;
        imageView.setImageResource(this.iconResId);
        this.iconView.setColorFilter(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0), PorterDuff.Mode.MULTIPLY);
    }

    public final void setTitle(String text) {
        this.title = text;
        if (this.view == null) {
            return;
        }
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.view.findViewById(R.id.text);
        appCompatTextView.setTextColor(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0));
        appCompatTextView.setText(text);
    }

    @Override // app.menu2.MenuItem2
    public void refresh() {
        // Needs redPointView from createView; with a null check, refresh changes nothing.
        DrawableItemVisibility drawableItemVisibility = this.visibilityCheck;
        if (drawableItemVisibility != null) {
            if (drawableItemVisibility.isVisible()) {
                this.redPointView.setVisibility(View.VISIBLE);
            } else {
                this.redPointView.setVisibility(View.GONE);
            }
        }
    }

    @Override // app.menu2.MenuItem2
    public final MenuListener getListener() {
        return this.listener;
    }

    @Override // app.menu2.MenuItem2
    public final String getTitle() {
        return this.title;
    }
}
