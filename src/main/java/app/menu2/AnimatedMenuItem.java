/*
 * Menu entry whose click starts EntryActivity with the MORE_APPS extra and reports a "theme" menu
 * click. createView inflates the shared item layout, fills in the title, icon and red point, and
 * builds the click listener. refresh later re-evaluates the red point. It may also play one of
 * three icon animations chosen by animationType, using the pending flags in FeatureFlags, which it
 * then clears. The animator is kept on the item so a running one is not restarted and onDismiss
 * can cancel it. refresh and the click listener use redPointView, so createView must run before
 * either.
 */
package app.menu2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.featureconfig.FeatureConfigManager;
import app.menu.KeyboardMenuBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.entry.EntryActivity;
import flags.FeatureFlags;
import appcontext.AppContextHolder;
import push.PushMsgRedDots;
import theme3.ThemeManager;

public final class AnimatedMenuItem extends BaseMenuItem {
    /**
     * 1 means no animation; 2 pulses the icon's scale, 3 shakes it sideways, 4 bounces it upward,
     * and any other value builds no animator.
     */
    public int animationType = 1;
    /**
     * Kept so refresh does not restart an animation that is still running, and so onDismiss can
     * cancel it.
     */
    public ObjectAnimator animator;
    public MenuListener listener;
    public String title;
    public int iconResId;
    public Drawable iconDrawable;
    public boolean redPointVisible = false;
    /**
     * Must be a KeyboardMenuBuilder.MoreAppsAction, since the click listener casts it; any other
     * implementation throws ClassCastException on click, and null makes clicks do nothing.
     */
    public AnimatedItemHandler clickHandler;
    public AnimatedItemVisibility visibilityCheck;
    public ImageView iconView;
    public ImageView redPointView;

    /**
     * Marker with no methods; the concrete MoreAppsAction supplies the builder, context and
     * position used on click.
     */
    public interface AnimatedItemHandler {
    }

    public interface AnimatedItemVisibility {
        boolean isVisible();
    }

    @Override // app.menu2.MenuItem2
    public final void refresh() {
        // Without a visibility check the red point keeps whatever createView or a click left it
        // at.
        AnimatedItemVisibility animatedItemVisibility = this.visibilityCheck;
        if (animatedItemVisibility != null) {
            if (animatedItemVisibility.isVisible()) {
                this.redPointView.setVisibility(View.VISIBLE);
            } else {
                this.redPointView.setVisibility(View.GONE);
            }
        }
        // Animation needs a type other than 1, a pending animation and the clothes style;
        // otherwise only the red point is refreshed.
        if (this.animationType == 1 || !FeatureFlags.animationPending || !FeatureConfigManager.getInstance().isClothesStyle()) {
            return;
        }
        boolean shouldAnimate = true;
        // Both shared flags must be set, and clearing them here means only the first refresh that
        // sees them animates; DrawableMenuItem also reads and writes these flags.
        if (!FeatureFlags.animationPending || !FeatureFlags.iconAnimated) {
            shouldAnimate = false;
        } else {
            FeatureFlags.animationPending = false;
            FeatureFlags.iconAnimated = false;
        }
        if (shouldAnimate) {
            ImageView imageView = this.iconView;
            int type = this.animationType;
            if (imageView != null) {
                if (type == 2) {
                    // Scale goes from 1 to 1.2 and back; a repeat count of 3 gives four plays of
                    // 800 ms, 3.2 s in all, at constant speed because of the linear interpolator.
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f);
                    ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.iconView, scaleX, scaleY);
                    this.animator = scaleAnimator;
                    scaleAnimator.setRepeatCount(3);
                    this.animator.setDuration(800L);
                    this.animator.addListener(new AnimationStartListener());
                    this.animator.setInterpolator(new LinearInterpolator());
                } else {
                    ObjectAnimator objectAnimator = null;
                    if (type == 3) {
                        // Seven evenly spaced keyframes over 800 ms, about 133 ms apart, move the
                        // icon 25 px left twice per play; type 4 does the same upward on
                        // translationY.
                        objectAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0.0f, 0.0f, -25.0f, 0.0f, -25.0f, 0.0f, 0.0f);
                        this.animator = objectAnimator;
                        objectAnimator.setRepeatCount(3);
                        this.animator.setDuration(800L);
                    } else if (type == 4) {
                        objectAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0.0f, 0.0f, -25.0f, 0.0f, -25.0f, 0.0f, 0.0f);
                        this.animator = objectAnimator;
                        objectAnimator.setRepeatCount(3);
                        this.animator.setDuration(800L);
                    }
                }
                // For a type with no branch, this is whatever animator the field already held,
                // which may be null.
                Animator animator = this.animator;
                if (animator != null && !animator.isRunning()) {
                    this.animator.start();
                }
            }
            // Runs whenever the flags were consumed, even when the icon view is missing and
            // nothing animated.
            FeatureConfigManager.getInstance().updateTheme();
        }
    }

    @Override // app.menu2.MenuItem2
    public final View createView(LayoutInflater inflater) {
        // Inflated without a parent; the returned view is not attached here.
        View inflate = inflater.inflate(R.layout.layout_menu_item_new, null);
        this.view = inflate;
        // The view must be assigned first, because setTitle and setIconResId only touch the layout
        // once view is set.
        setTitle(this.title);
        int iconResId = this.iconResId;
        // A positive resource id wins and gets the theme tint; otherwise iconDrawable is shown
        // untinted.
        if (iconResId > 0) {
            setIconResId(iconResId);
        } else {
            Drawable drawable = this.iconDrawable;
            if (this.view != null) {
                this.iconView = (ImageView) this.view.findViewById(R.id.image);
                this.iconView.setImageDrawable(drawable);
            }
        }
        this.redPointView = (ImageView) this.view.findViewById(R.id.menu_red_point);
        this.redPointView.setVisibility(this.redPointVisible ? View.VISIBLE : View.GONE);
        this.listener = new MenuListener() {
            @Override // app.menu2.MenuListener
            public final void onClick() {
                AnimatedMenuItem item = AnimatedMenuItem.this;
                AnimatedItemHandler animatedItemHandler = item.clickHandler;
                if (animatedItemHandler != null) {
                    KeyboardMenuBuilder.MoreAppsAction action = (KeyboardMenuBuilder.MoreAppsAction) animatedItemHandler;
                    Context context = AppContextHolder.getInstance().getContext();
                    Intent intent = new Intent(context, EntryActivity.class);
                    intent.putExtra("MORE_APPS", true);
                    intent.putExtra("key_source", "theme_more");
                    intent.addFlags(335544320);
                    intent.putExtra("from_third", true);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                    KeyboardMenuBuilder builder = action.builder;
                    Context actionContext = action.context;
                    PushMsgRedDots.RedDotType redDot = PushMsgRedDots.RedDotType.RD_KB_THEME;
                    int position = action.position;
                    // Only a red dot that was showing is consumed and reported with its position
                    if (PushMsgRedDots.getRedDotState(redDot) == 1) {
                        PushMsgRedDots.setRedDotState(redDot);
                        item.redPointVisible = false;
                        item.redPointView.setVisibility(View.GONE);
                    } else {
                        // Example: when the dot state is not 1, reportMenuClick receives -1
                        // instead of action.position.
                        position = -1;
                    }
                    builder.reportMenuClick(actionContext, "theme", position);
                }
            }
        };
        return this.view;
    }

    /**
     * Stores the id even before createView so createView can apply it; once the view exists, it
     * also tints the icon with the theme's colorSuggested in MULTIPLY mode.
     */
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

    /**
     * Like setIconResId, this only records the text until the view exists, then applies it with
     * the theme's colorSuggested text colour.
     */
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
    public final MenuListener getListener() {
        return this.listener;
    }

    @Override // app.menu2.MenuItem2
    public final String getTitle() {
        return this.title;
    }

    @Override // app.menu2.BaseMenuItem, app.menu2.MenuItem2
    public final void onDismiss() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            this.animator = null;
        }
    }
}
