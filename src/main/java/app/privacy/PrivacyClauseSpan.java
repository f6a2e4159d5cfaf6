/*
 * Clickable text span for the EU privacy dialog. It logs a clause click and opens the privacy
 * policy page in whichever app handles a view intent for that address.
 */
package app.privacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bralerix.event.app.EventLogger;

public final class PrivacyClauseSpan extends ClickableSpan {
    public final Activity activity;

    public PrivacyClauseSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        EventLogger.logEvent(activity, "eu_privacy_pop", "privacy_clause_click");
        Uri uri = Uri.parse("https://policy-host.example/privacy-policy-en.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the viewer start as a task of its own, separate from this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
