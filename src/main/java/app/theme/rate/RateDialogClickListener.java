/*
 * Handles every click in the rating dialog through one listener shared by the five stars, the OK
 * button and the close icon. A star tap sets and logs the rating. OK on the star step sends a
 * five-star user to the app's store page, or fades a lower rating into a feedback step, while OK
 * on the feedback step opens an email composer. The close icon dismisses the dialog, reports false
 * and logs the close. The listener changes the dialog's fields directly, so the order of steps
 * here matters.
 */
package app.theme.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;


import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import java.util.ArrayList;
import java.util.Random;

import text.TextBuilder;

import com.bralerix.event.app.EventLogger;

public final class RateDialogClickListener implements View.OnClickListener {
    public final RateDialog dialog;
    public RateDialogClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        // The case labels match the view IDs wired in RateDialog.show; a view with any other ID
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.rating_star1:
                // Each star stores its own position as the rating before the event is logged, so
                // the log shows the new value.
                this.dialog.setRating(1);
                RateDialog.reportStarClick(this.dialog);
                return;
            case R.id.rating_star2:
                this.dialog.setRating(2);
                RateDialog.reportStarClick(this.dialog);
                return;
            case R.id.rating_star3:
                this.dialog.setRating(3);
                RateDialog.reportStarClick(this.dialog);
                return;
            case R.id.rating_star4:
                this.dialog.setRating(4);
                RateDialog.reportStarClick(this.dialog);
                return;
            case R.id.rating_star5:
                this.dialog.setRating(5);
                RateDialog.reportStarClick(this.dialog);
                return;
            case R.id.btn_ok:
                String logUnit = "";
                // The star layout's visibility tells the two OK steps apart; the fade below hides
                // it when the feedback step begins.
                if (this.dialog.starLayout.getVisibility() == View.VISIBLE) {
                    logUnit = "star_btn_click";
                    // Only a full five-star rating goes to the store, while ratings 1 to 4 go to
                    // feedback.
                    if (this.dialog.rating == 5) {
                        if (this.dialog.dialog != null) {
                            this.dialog.dialog.dismiss();
                        }
                        this.dialog.source = "gp";
                        if (this.dialog.listener != null) {
                            // The listener hears true only on this path; the feedback and close
                            // paths report false.
                            this.dialog.listener.onResult(true);
                        }
                        Context context = App.getContext();
                        String packageName = App.getContext().getPackageName();
                        // The store link is built from the app's own package name, a fixed
                        // referrer query and a campaign id prefix, which the random suffix below
                        // completes.
                        StringBuilder builder = TextBuilder.create("https://play.google.com/store/apps/details?id=")
                                .append(packageName)
                                .append("&referrer=utm_source%3Dtheme_theme_rate%26utm_medium%3Dorganic%26utm_term%3D")
                                .append("wallpaper+locker")
                                .append("%26utm_content%3D").append(packageName)
                                .append("&pcampaignid=APPU_1_");
                        // random 22-character campaign id
                        StringBuilder campaignId = new StringBuilder();
                        Random random = new Random();
                        byte[] bytes = {0};
                        // Appends 22 characters, each drawn uniformly from the 62 in CharPool; the
                        // index check keeps the lookup in range if the pool holds fewer entries.
                        for (int i = 0; i < 22; i++) {
                            int index = random.nextInt(62);
                            ArrayList<Byte> chars = CharPool.CHARS;
                            if (index >= chars.size()) {
                                index = 0;
                            }
                            bytes[0] = chars.get(index).byteValue();
                            // The one-byte array is reused in every round and turned into a
                            // one-character String.
                            campaignId.append(new String(bytes));
                        }
                        String url = builder.append(campaignId.toString()).toString();
                        try {
                            // First aims the link at the store app's named activity; if that start
                            // throws, the fallback below sends the same link to any app that can
                            // view it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception ignore) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Fades the container out over 100 ms, hides the stars, swaps in the
                        // feedback title and button text, then fades back in, and the dialog stays
                        // open.
                        this.dialog.container.animate().alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                RateDialogClickListener.this.dialog.starLayout.setVisibility(View.GONE);
                                RateDialogClickListener.this.dialog.titleView.setText(R.string.rate_feedback_title);
                                RateDialogClickListener.this.dialog.okButton.setText(R.string.rate_feedback_btn);
                                // setListener(null) clears the end listener, so the fade-in does
                                // not run this swap again.
                                RateDialogClickListener.this.dialog.container.animate().alpha(1).setDuration(100).setListener(null).start();
                            }
                        }).start();
                    }
                } else {
                    logUnit = "feedback_btn_click";
                    if (this.dialog.dialog != null) {
                        this.dialog.dialog.dismiss();
                    }
                    if (this.dialog.listener != null) {
                        this.dialog.listener.onResult(false);
                    }
                    try {
                        // source is set before the start, so it stays "email" even when no mail
                        // app handles the intent.
                        this.dialog.source = "email";
                        Uri uri = Uri.parse("mailto:" + App.getContext().getResources().getString(R.string.email));
                        // ACTION_SENDTO with a mailto URI lets only email apps answer; if none is
                        // installed the start throws and the toast is shown instead.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        App.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(App.getContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
                    }
                }
                // The event name chosen above tells the two OK steps apart, and the rating logged
                // is the one set by the last star tap.
                EventLogger.EventParams logParams = new EventLogger.EventParams();
                logParams.put("star", String.valueOf(this.dialog.rating));
                EventLogger.logEvent(App.getContext(), "theme_rate_dialog", logUnit, logParams);
                return;
            case R.id.ic_delete:
                // The close icon dismisses first, then reports false, then logs through
                // reportClose, which still sees which step the user was on.
                if (this.dialog.dialog != null) {
                    this.dialog.dialog.dismiss();
                }
                if (this.dialog.listener != null) {
                    this.dialog.listener.onResult(false);
                }
                RateDialog.reportClose(this.dialog);
                return;
            default:
                return;
        }
    }
}
