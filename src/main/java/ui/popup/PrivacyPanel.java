/*
 * Builds a consent dialog whose body ends in a tappable policy link and whose yes and no buttons
 * share one listener. The dialog's creation, the link tap and each answer are logged through
 * EventLogger under "privacy_policy". After an answer the listener hands the policy board type to
 * PanelAccess and then either sends the theme guide board or requests camera permission.
 */
package ui.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.panel.BoardType;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import app.popup.PopupManager;

import app.keyboard.ui.PanelAccess;

import app.panel2.Panel;

import theme3.CameraPermissionHelper;

import app.startup.SdkStartup;

import util.Prefs;

public final class PrivacyPanel extends Panel {

    /**
     * Any view other than R.id.yes is treated as a "no" answer.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            String action;
            Context context = v.getContext();
            if (v.getId() == R.id.yes) {
                // Only "yes" sets privacy_has_show; "no" leaves it as it was.
                Prefs.putBoolean("privacy_has_show", true);
                action = "privacy_policy_yes";
            } else {
                action = "privacy_policy_no";
            }
            EventLogger.logEvent("privacy_policy", action, "item", null);
            PanelAccess.dispatchToPanel(BoardType.POPUP_POLICY);
            context.getApplicationContext();
            // The guide and the camera request exclude each other: when shouldShowThemeGuide is
            // true the guide is sent and theme_guided stored, otherwise camera permission is asked
            // only if PopupManager reports no popup showing.
            boolean isShouldShow = SdkStartup.shouldShowThemeGuide();
            if (isShouldShow) {
                PanelAccess.sendToPanel(BoardType.BOARD_THEME_GUIDE, null);
                Prefs.putBoolean("theme_guided", true);
            }
            if (!isShouldShow && !PopupManager.getInstance().isShowing()) {
                CameraPermissionHelper.requestCameraPermission(context);
            }
        }
    };

    @Override
    public final void onShown() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void onNewIntent(Intent intent) {

    }

    @Override
    public final void onIntent(Intent intent) {

    }

    @Override
    public final boolean isShowing() {
        // Reports showing whether or not createView has run.
        return true;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final View createView(ViewGroup root) {
        View inflate = LayoutInflater.from(root.getContext()).inflate(R.layout.privacy_dialog_module, null);
        inflate.findViewById(R.id.yes).setOnClickListener(this.clickListener);
        inflate.findViewById(R.id.no).setOnClickListener(this.clickListener);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(root.getResources().getString(R.string.privacy_content));
        spannableStringBuilder.append(" ");
        // Taken after the space, so both spans cover exactly the 14 characters of "Privacy
        // Policy"; 40 characters of content put them at 41 to 55.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append("Privacy Policy");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(root.getContext(), R.color.primary_color_setup_wizard));
        // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
        // outside the link.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                view.getContext();
                EventLogger.logEvent("privacy_policy", "privacy_policy_click", "item", null);
                openPrivacyPage(view.getContext());
            }
        }, length, spannableStringBuilder.length(), 33);
        spannableStringBuilder.setSpan(foregroundColorSpan, length, spannableStringBuilder.length(), 33);
        TextView textView = (TextView) inflate.findViewById(R.id.content);
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link does
        // not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        root.getContext();
        // Logged on each createView call.
        EventLogger.logEvent("privacy_policy", "privacy_policy_show", "item", null);
        return inflate;
    }

    void openPrivacyPage(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("https://www.policy-host.example/privacy_en_sticker_kb.html");
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateLayout() {

    }
}
