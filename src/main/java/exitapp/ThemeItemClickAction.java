/*
 * Opens the detail screen for a tapped theme card, closes the panel and logs a "card_click" event.
 */
package exitapp;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.bralerix.event.app.EventLogger;

public final class ThemeItemClickAction extends Lambda<Unit> implements Function1<ThemeItem, Unit> {
    public final MenuPanel owner;

    public ThemeItemClickAction(MenuPanel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Unit invoke(ThemeItem themeItem) {
        Theme theme = themeItem.getTheme();
        ThemeDetailActivity.IntentFactory companion = ThemeDetailActivity.factory;
        // requireActivity throws IllegalStateException when the panel is detached, so this must
        // run while it is attached.
        FragmentActivity activity = this.owner.requireActivity();
        Intent moreApp = companion.createIntent(activity, theme.getItem(), "redeem_pop", "redeem", 0, "");
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing detail activity in the task
        // instead of stacking another on top.
        moreApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Context context = this.owner.getContext();
        if (context != null) {
            context.startActivity(moreApp);
        }
        // The panel is dismissed even when no context was available to start the activity.
        this.owner.dismissAllowingStateLoss();
        EventLogger.logEvent(this.owner.getContext(), "redeem_pop", "card_click");
        return Unit.INSTANCE;
    }
}
