/*
 * Renders a tinted settings button in the emoji panel. Tapping it leaves the keyboard and opens
 * the downloads screen. The fun type given at construction decides the source tag passed to that
 * screen and whether a click event is logged.
 */
package welvevia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.ui.MyDownloadsActivity;

import appcontext.AppContextHolder;
import com.bralerix.event.app.EventLogger;
import util.DensityUtils;
import app.panel.BoardType;
import theme3.ThemeManager;
import app.keyboard.ui.PanelAccess;

public final class SettingsEntryItem extends FunItemBase {

    public FunModel.FunType funType;

    public SettingsEntryItem(FunModel.FunType type) {
        this.funType = type;
    }

    @Override
    public final void renderItem(FunCategoryModel data) {
        AppCompatImageView settingBtn = new AppCompatImageView(holder.getContext());
        // A 24dp square, converted to pixels for the screen density.
        int size = DensityUtils.dp2px(holder.getContext(), 24f);
        settingBtn.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        settingBtn.setImageResource(R.drawable.ic_kb_topbar_setting);
        // Wrapped so setTint works across API levels; the wrapped drawable is then set back on the
        // button.
        Drawable drawable = DrawableCompat.wrap(settingBtn.getDrawable());
        DrawableCompat.setTint(drawable, ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor"));
        settingBtn.setImageDrawable(drawable);
        // The listener goes on the whole item view, not just the button, and is set again on each
        // render.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard window is hidden and the menu board is requested before the
                // activity starts.
                LatinIME.instance.hideWindow();
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
                String from = "theme";
                // The emoticon type logs a click and tags the source as emoticon; every other type
                // uses theme.
                if (funType == FunModel.FunType.FUN_TYPE_EMOTICON) {
                    EventLogger.logEvent("keyboard_cylenor_manage", "click", "click", (EventLogger.EventParams) null);
                    from = "emoticon";
                }
                Intent intent = MyDownloadsActivity.newIntent(AppContextHolder.getInstance().getContext(), from);
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity. CLEAR_TOP removes any activities above an existing instance of the
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getContext().startActivity(intent);
            }
        });
        holder.addView2(settingBtn);
    }

    @Override
    public final void onUnbind() {
    }
}
