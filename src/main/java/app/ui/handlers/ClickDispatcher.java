/*
 * Routes clicks from several unrelated screens through one listener class: each instance pairs a
 * target with an action number, and onClick casts the target to the type that action expects
 * before acting on it. Actions 0 to 4 have their own branches and every other number falls to the
 * status-page retry branch. A target of the wrong type for its action makes the cast throw
 * ClassCastException only when the click arrives.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;

import analytics.AnalyticsHelper;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.weiget.StatusPageView;


import ui.foryou2.ForyouFragment;

import imeutil.InputMethodUtils;

/**
 * Click listener shared by several screens; the action index selects how the target handles the click.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0: {
                LanguageChooserActivity activity = (LanguageChooserActivity) target;
                CharSequence text = activity.searchInput.getText();
                // With text present, the first tap reports the query through onSearchCleared and
                // empties the field; with the field already empty, the tap closes the search bar,
                // hides the keyboard and brings back the title and search button.
                if (text != null && text.length() > 0) {
                    activity.onSearchCleared(text);
                    activity.searchInput.setText("");
                } else {
                    InputMethodUtils.hideKeyboard(activity);
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.searchBar.setVisibility(View.GONE);
                    activity.searchButton.setVisibility(View.VISIBLE);
                }
                String eventName = "search_close";
                // Logged after both branches, so clearing the text and closing the bar both count
                // as search_close.
                EventLogger.logEvent("language", eventName, "click", null);
            }
            break;
            case 1:
                Context context = (Context) target;
                // The click is logged with parameters built from the same context before the
                // navigator is started.
                EventLogger.logEvent(context, "wallpaper_page", "apply_click", AnalyticsHelper.createParams(context));
                WallpaperDetailActivity.navigator.start(context, "wallpaper", null);
                break;
            case 2: {
                WallpaperDetailActivity detailActivity = (WallpaperDetailActivity) target;
                detailActivity.finish();
                break;
            }
            case 3: {
                ForyouFragment fragment = (ForyouFragment) target;
                fragment.refresh();
                break;
            }
            case 4: {
                kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1) target;
                // Passes Boolean.TRUE to the stored Kotlin callback; its return value is ignored.
                listener.invoke(Boolean.TRUE);
                break;
            }
            default: {
                StatusPageView pageView = (StatusPageView) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> retryListener = pageView.retryListener;
                // A status page with no retry listener ignores the click.
                if (retryListener != null) {
                    retryListener.invoke();
                    break;
                }
                break;
            }
        }
    }
}
