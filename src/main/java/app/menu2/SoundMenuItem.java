/*
 * Menu entry for keyboard sounds: clicking it starts EntryActivity with the SOUNDS extra and
 * reports a "sound" menu click at position -1. createView inflates the sound-specific item layout
 * and fills in the title, icon and red-point image. refresh shows the red point during a window
 * measured from a first-shown time kept in Prefs under menuFirstShownTime. Neither nested
 * interface has methods: the handler is cast to KeyboardMenuBuilder.SoundAction, and the marker
 * only switches the timed red point on by being non-null. refresh uses redPointView, so it must
 * follow createView.
 */
package app.menu2;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.menu.KeyboardMenuBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.entry.EntryActivity;
import appcontext.AppContextHolder;
import theme3.ThemeManager;
import util.Prefs;

public final class SoundMenuItem extends BaseMenuItem {
    public MenuListener listener;
    public String title;
    public int iconResId;
    public Drawable iconDrawable;
    public int redPointResId;
    public Drawable redPointDrawable;
    public boolean redPointVisible = false;
    /**
     * Must be a KeyboardMenuBuilder.SoundAction; any other implementation throws
     * ClassCastException on click, and null makes clicks do nothing.
     */
    public SoundItemHandler clickHandler;
    public SoundItemMarker visibilityCheck;
    public ImageView iconView;
    public ImageView redPointView;

    public interface SoundItemHandler {
    }

    public interface SoundItemMarker {
    }

    @Override // app.menu2.MenuItem2
    public final void refresh() {
        SoundItemMarker soundItemMarker = this.visibilityCheck;
        if (soundItemMarker != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // getLong returns the default only when nothing is stored, or when the stored time
            // equals now, so the first refresh records its own time. Example: a first refresh at T
            // stores T; a refresh two days later shows the point, and one four days later hides
            // it.
            if (currentTimeMillis == Prefs.getLong("menuFirstShownTime", currentTimeMillis)) {
                Prefs.putLong("menuFirstShownTime", currentTimeMillis);
            }
            // Read back so every refresh measures from the stored time rather than the current
            // one.
            long firstShownTime = Prefs.getLong("menuFirstShownTime", System.currentTimeMillis());
            // The red point stays for three days after the menu was first shown
            if (System.currentTimeMillis() - firstShownTime <= 259200000L) {
                this.redPointView.setVisibility(View.VISIBLE);
            } else {
                this.redPointView.setVisibility(View.GONE);
            }
        }
    }

    @Override // app.menu2.MenuItem2
    public final View createView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_menu_item_sound_new, null);
        this.view = inflate;
        setTitle(this.title);
        int iconResId = this.iconResId;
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
        int redPointRes = this.redPointResId;
        // A resource id wins over the drawable; each branch shows the point, but the call after
        // this block resets its visibility.
        if (redPointRes > 0) {
            this.redPointResId = redPointRes;
            if (this.view != null) {
                this.redPointView.setImageResource(redPointRes);
                this.redPointView.setVisibility(View.VISIBLE);
            }
        } else {
            Drawable redPoint = this.redPointDrawable;
            if (redPoint != null) {
                this.redPointDrawable = redPoint;
                if (this.view != null) {
                    this.redPointView.setImageDrawable(redPoint);
                    this.redPointView.setVisibility(View.VISIBLE);
                }
            }
        }
        // This final call overrides the VISIBLE set above, so only redPointVisible decides the
        // first state until refresh changes it.
        this.redPointView.setVisibility(this.redPointVisible ? View.VISIBLE : View.GONE);
        this.listener = new MenuListener() {
            @Override // app.menu2.MenuListener
            public final void onClick() {
                SoundItemHandler soundItemHandler = SoundMenuItem.this.clickHandler;
                if (soundItemHandler != null) {
                    KeyboardMenuBuilder.SoundAction soundAction = (KeyboardMenuBuilder.SoundAction) soundItemHandler;
                    Context context = AppContextHolder.getInstance().getContext();
                    Intent intent = new Intent(context, EntryActivity.class);
                    intent.putExtra("SOUNDS", true);
                    intent.putExtra("key_source", "keyboard_sound");
                    // These two flags sum to 335544320, the single combined value AnimatedMenuItem
                    // passes in one call.
                    intent.addFlags(67108864);
                    intent.addFlags(268435456);
                    intent.putExtra("from_third_sound", true);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                    // Sound clicks always report position -1, unlike the theme item, which may
                    // pass a red-dot position.
                    soundAction.builder.reportMenuClick(soundAction.context, "sound", -1);
                }
            }
        };
        return this.view;
    }

    /**
     * Stores the id at once so createView can use it, and loads and tints the icon only once the
     * view exists.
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
     * Records the text until the view exists, then applies it with the theme's colorSuggested
     * colour.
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
}
