/*
 * Shows a full-screen privacy consent dialog until the privacy_has_show preference is set, and
 * never after that. showPrivacyDialog builds the dialog, wires the shared yes/no listener and the
 * back-key handling, fills the link and content text and then shows it; either button, or back
 * when not forced, marks the dialog as shown. The static forceShow flag and the instance's dialog
 * field are shared between the building code and the callbacks. isEuCountry is a separate static
 * check of the device country code.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.agent.AgentHelper;

import com.android.inputmethod.latin.setup.SetupDialog;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import util.Prefs;
import utils.ScreenUtils;

public final class PrivacyPolicyDialog
{
    /**
     * Compared case-insensitively with the device country code by isEuCountry.
     */
    public static String[] euCountryCodes = new String[]{"AT", "BE", "BG", "CI", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"};
    /**
     * Overwritten by every showPrivacyDialog call, even one that does not show the dialog.
     */
    public static Boolean forceShow = false;
    public SetupDialog dialog;
    /**
     * Must be assigned before showPrivacyDialog, because the dialog is given the value this field
     * holds at creation time.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public android.view.View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(final View v)
        {
            String eventSelfDialogPolicyNo;
            if (v.getId() == R.id.yes)
            {
                // Only the yes button records acceptance, both in AgentHelper and in the
                // authorization_status preference.
                AgentHelper.privacyAccepted = true;
                Prefs.putBoolean("authorization_status", true);
                eventSelfDialogPolicyNo = "privacy_policy_yes";
            }
            else
            {
                eventSelfDialogPolicyNo = "privacy_policy_no";
            }
            EventLogger.logEvent("privacy_policy", eventSelfDialogPolicyNo, "item", null);
            // Either button marks the dialog as shown, so declining also keeps it from appearing
            // again.
            Prefs.putBoolean("privacy_has_show", true);
            dialog.dismiss();
        }
    };

    /**
     * Returns true only when the dialog was built and shown by this call; once privacy_has_show is
     * true it does nothing and returns false.
     */
    public final boolean showPrivacyDialog(final Context context, boolean forceShow)
    {
        PrivacyPolicyDialog.forceShow = forceShow;
        final boolean hasShow = Prefs.getBoolean("privacy_has_show", false);
        if (!hasShow)
        {
            SetupDialog.Builder builder = new SetupDialog.Builder(context);
            builder.cancelable = true;
            builder.setContentLayout(R.layout.privacy_dialog);
            builder.theme = R.style.Dialog;
            builder.width = ScreenUtils.getScreenWidth(context);
            builder.height = ScreenUtils.getScreenHeight(context);
            builder.addClickListener(R.id.yes, clickListener);
            builder.addClickListener(R.id.no, clickListener);
            dialog = builder.create();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        // This forceShow is the captured method parameter, not the static field;
                        // when forced, back is swallowed and the dialog stays open.
                        if (!forceShow)
                        {
                            Dialog current = dialog;
                            if (current != null)
                            {
                                current.dismiss();
                            }
                            Prefs.putBoolean("privacy_has_show", true);
                            EventLogger.logEvent("privacy_policy", "privacy_policy_back", "item", null);
                        }
                        // Back is always consumed, so the dialog's default back handling never
                        // runs; other keys return false and keep their default handling.
                        return true;
                    }
                    return false;
                }
            });
            dialog.setOnDismissListener(dismissListener);
            TextView policyText = (TextView) dialog.findView(R.id.text1);
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            builder2.append(context.getResources().getString(R.string.you_can_read));
            builder2.append(" ");
            // The clickable, coloured spans cover only the privacy_policy text: if the first
            // string plus the space is 13 characters, start is 13 and the spans run to the end.
            int start = builder2.length();
            builder2.append(context.getResources().getString(R.string.privacy_policy));
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.neon_primary_color));
            builder2.setSpan(new ClickableSpan()
            {
                @Override
                public final void onClick(View widget)
                {
                    EventLogger.logEvent("privacy_policy", "privacy_policy_click", "item", null);
                    PrivacyPolicyDialog.this.openUri(context, "https://www.policy-host.example/privacy_en_sticker_kb.html");
                }
            }, start, builder2.length(), 33);
            builder2.setSpan(span, start, builder2.length(), 33);
            policyText.setText(builder2);
            // LinkMovementMethod lets the ClickableSpan receive taps.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
            TextView contentText = (TextView) dialog.findView(R.id.content);
            String contentString = context.getResources().getString(R.string.privacy_content_dialog);
            contentText.setText(String.format(contentString, context.getResources().getString(R.string.app_name)));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            // In forced mode the no button is hidden, so yes is the only button on screen.
            dialog.findView(R.id.no).setVisibility(forceShow ? View.GONE : View.VISIBLE);
            String eventName = "privacy_policy";

            EventLogger.logEvent(eventName, "privacy_policy_show", "item", null);
            dialog.show();
        }
        return !hasShow;
    }

    public static boolean isEuCountry()
    {
        // A null or unmatched code returns false, since equalsIgnoreCase never matches null.
        String country = ScreenUtils.getCountryCode();
        for (int i = 0; i < euCountryCodes.length; i++)
        {
            if (euCountryCodes[i].equalsIgnoreCase(country))
            {
                return true;
            }
        }
        return false;
    }

    private void openUri(Context context, String url)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets the view intent start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            // A failure, such as having no app that can view the link, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
