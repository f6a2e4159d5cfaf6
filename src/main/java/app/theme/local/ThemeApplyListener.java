/*
 * Handles a tap on a local theme card in steps that can stop early. Nothing happens in edit mode
 * or for a null theme, and the creator entry opens the editor empty. When KeyboardEnabledChecker
 * reports that setup is needed, the theme goes to the adapter's actionListener instead of being
 * applied. Otherwise the theme is applied through ThemeManager, the list is redrawn, the try-out
 * screen may open through the adapter's callback, and one theme_local event is logged with the
 * group title and tapped position.
 */
package app.theme.local;

import android.content.Context;
import android.content.Intent;

import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.widget.SingleThemeView;

import analytics.AnalyticsHelper;
import app.keyboard.extras.KeyboardEnabledChecker;
import page.DownloadPageCallback;
import sticker.store.StickerSelectListener;
import app.listeners.SettingService;
import theme3.BaseTheme;
import theme3.ThemeManager;
import analytics2.EventTracker;
import app.theme.ui.LocalThemeViewHolder;

public final class ThemeApplyListener implements LocalThemeViewHolder.OnThemeClickListener {

    public final LocalThemeAdapter adapter;
    public final int position;

    public ThemeApplyListener(LocalThemeAdapter adapter, int globalPosition) {
        this.adapter = adapter;
        this.position = globalPosition;
    }

    @Override
    public final void onThemeClick(SingleThemeView views, BaseTheme theme) {
        if (adapter.isEditing) {
            return;
        }
        if (theme == null) {
            return;
        }

        // the creator entry opens the theme creator
        if (6 == theme.themeType) {
            Intent intent = TortaRenActivity.createIntent(views.getContext(), null);
            views.getContext().startActivity(intent);
            return;
        }

        if (KeyboardEnabledChecker.isSetupNeeded(views.getContext())) {
            StickerSelectListener actionListener = adapter.actionListener;
            if (actionListener != null) {
                actionListener.onStickerSelected(theme);
            }
            return;
        }

        String eventLabel = theme.themeType == 3 ? "customized_apply" : "local_apply";

        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        themeManager.applyTheme(theme);

        // Rebinds every card once the theme has changed, not just the tapped one.
        adapter.notifyDataSetChanged();

        EventLogger.EventParams eventParams = new EventLogger.EventParams();
        String group = adapter.titles[0];
        eventParams.bundle.putString("n", group);
        String defaultIndex = String.valueOf(position);
        eventParams.bundle.putString("i", defaultIndex);
        LocalThemeAdapter.LocalThemeCallback callback = adapter.callback;
        if (callback != null) {
            // callback must be a DownloadPageCallback, or the cast throws. The try-out screen
            // opens only while its fragment still has a context.
            DownloadPageCallback pageCallback = (DownloadPageCallback) callback;
            Context context = pageCallback.fragment.getContext();
            if (context != null) {
                EventLogger.EventParams params = AnalyticsHelper.createParams(pageCallback.fragment.requireContext());
                params.put("n", "diy");
                EventLogger.logEvent(context, "download_page", "item_click", params);
                Intent intent = TryoutKeyboardActivity.intentBuilder.buildIntent(context, "my", theme);
                pageCallback.fragment.startActivity(intent);
                pageCallback.fragment.getActivity();
                EventLogger.logEvent("download_item_click", "diy", "click", null);
            }
        }

        // Non-custom themes also log the order type and ThemeManager's current theme, which is
        // read after applyTheme. The string "null" is logged when there is no current theme.
        if (theme.themeType != 3) {
            String order = String.valueOf(SettingService.getThemeOrderType());
            eventParams.put("theme_order_type", order);
            BaseTheme currentTheme = themeManager.currentTheme;
            String themeId = null != currentTheme ? currentTheme.themeId : "null";
            eventParams.put("current_theme", themeId);
        }

        views.getContext();
        EventLogger.logEvent("theme_local", eventLabel, "item", eventParams);
    }
}
