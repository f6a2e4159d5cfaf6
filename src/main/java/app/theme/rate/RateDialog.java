/*
 * Shows a one-time five-star rating dialog and keeps its state in public fields, which the click,
 * key and cancel listeners read and change directly. show() returns false when a stored flag says
 * the dialog has already appeared or analytics does not allow rating. Otherwise it builds the
 * views, attaches one shared click listener to the OK button, the close icon and the five stars,
 * and resets the rating to 0. setRating keeps the star highlights, the OK button's enabled state
 * and the rating field in step. The two static methods log analytics events from the dialog's
 * current state.
 */
package app.theme.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;


import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import analytics.AnalyticsHelper;

import util.Prefs;

import com.bralerix.event.app.EventLogger;

public final class RateDialog {
    // Properties
    public SharedPreferences prefs;
    /**
     * The click listener sets this to "gp" or "email", and reportClose logs whatever it holds,
     * which is null if it was never set.
     */
    public String source;
    public RateResultCallback listener;
    public Dialog dialog;
    public View container;
    public View starLayout;
    public TextView titleView;
    public TextView okButton;
    public ImageView[] stars;
    /**
     * The current star count, from 0 to stars.length, kept in that range by setRating.
     */
    public int rating;
    // Constructors
    public RateDialog(@NonNull Context context) {
        prefs = Prefs.getPrefs();
    }
    // Methods
    public final boolean show(Context context, RateResultCallback listener) {
        // Once the flag below is written, this preferences store stops the dialog from ever
        // showing again, so false means nothing was shown.
        if (prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false)
                || !AnalyticsHelper.isRateAllowed(App.getContext())) {
            return false;
        }
        // Dismisses a dialog left from an earlier call, so this instance never has two on screen.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.listener = listener;
        this.dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_install, null);
        this.dialog.setContentView(view);

        this.dialog.setOnKeyListener(new RateDialogKeyListener(this));

        this.container = view.findViewById(R.id.root_layout);
        this.titleView = view.findViewById(R.id.rate_title);
        this.starLayout = view.findViewById(R.id.rating_star_layout);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.stars = new ImageView[5];
        this.stars[0] = view.findViewById(R.id.rating_star1);
        this.stars[1] = view.findViewById(R.id.rating_star2);
        this.stars[2] = view.findViewById(R.id.rating_star3);
        this.stars[3] = view.findViewById(R.id.rating_star4);
        this.stars[4] = view.findViewById(R.id.rating_star5);
        
        RateDialogClickListener clickListener = new RateDialogClickListener(this);
        
        this.okButton.setOnClickListener(clickListener);
        view.findViewById(R.id.ic_delete).setOnClickListener(clickListener);
        for (ImageView star : this.stars) {
            star.setOnClickListener(clickListener);
        }
        
        // Starts with no star selected, which also disables OK until a star is tapped.
        this.setRating(0);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnCancelListener(new RateDialogCancelListener());
        // The dialog is shown before the flag is written, so a failure while building the views
        // above leaves the dialog eligible next time.
        this.dialog.show();
        
        // done show dialog
        prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
        EventLogger.logEvent(context, "theme_rate_dialog", "rate_dialog_show");
        return true;
    }

    public final void setRating(int rating) {
        if (this.okButton != null) {
            // OK is enabled only for a rating above 0.
            okButton.setEnabled(rating > 0);
        }
        if (this.stars == null || this.stars.length == 0) {
            return;
        }
        int starCount = this.stars.length;
        // Clamps the rating: with 5 stars, setRating(7) selects all five and stores 5, and
        // setRating(-2) clears them all and stores 0.
        if (rating < 0) {
            rating = 0;
        } else if (rating > starCount) {
            rating = starCount;
        }
        for (int i = 0; i < starCount; i++) {
            // Selects each star whose index is below the rating, so a rating of 3 selects stars 0,
            // 1 and 2.
            this.stars[i].setSelected(i < rating);
        }
        this.rating = rating;
    }

    public static void reportClose(RateDialog dialog) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        // A visible star layout means the user is still on the rating step; the OK fade in the
        // click listener hides it for the feedback step.
        params.put("back_dialog", dialog.starLayout.getVisibility() == View.VISIBLE ? "rate" : "feedback");
        EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "close_back_click", params);

        EventLogger.EventParams eventParams = new EventLogger.EventParams();
        eventParams.put("source", dialog.source);
        EventLogger.logEvent(App.getContext(), "themeapk_homepage", "show", eventParams);
        EventLogger.logEvent(App.getContext(), "main_page", "apply_page_show", eventParams);
    }

    public static void reportStarClick(RateDialog dialog) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("star", String.valueOf(dialog.rating));
        EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "star_click", params);
    }
}
