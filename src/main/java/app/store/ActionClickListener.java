/*
 * Handles taps on list cells in one of two modes, chosen by kind when the listener is built. With
 * kind 0, owner must be an EmoticonListAdapter, and the tap logs an item_click event only when
 * that adapter has a callback set. With any other kind, owner must be a PushActivity and payload a
 * PushMsgContentSmartCrossList; the tap works out a referrer, opens a store page or a web page
 * according to the message's open type, and then logs a push click event. The constructor sets the
 * three fields, and they are only read afterwards.
 */
package app.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics2.EventTracker;

import app.state2.StateHolder;
import app.state2.StateManager;
import app.util.Logger;

import com.bralerix.ui.push.PushActivity;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import emoticon.LocalRecyclerFragment;

import com.bralerix.event.app.EventLogger;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.AnalyticsHelper;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtils;

public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // 0: emoticon list entry; any other value: push message entry
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException unless kind 0 was paired with an
                // EmoticonListAdapter; with no callback set, the tap does nothing.
                EmoticonListAdapter.Callback callback = ((EmoticonListAdapter) this.owner).callback;
                if (callback != null) {
                    // The callback must be a LocalRecyclerFragment, because its activity is needed
                    // to build the event parameters.
                    LocalRecyclerFragment fragment = (LocalRecyclerFragment) callback;
                    FragmentActivity activity = fragment.requireActivity();
                    EventLogger.EventParams param = AnalyticsHelper.createParams(activity);
                    param.put("n", "text_face");
                    EventLogger.logEvent(activity, "download_page", "item_click", param);
                }
                break;
            }
            default: {
                // Both casts assume the constructor received a PushActivity and a
                // PushMsgContentSmartCrossList for this kind.
                Context context = (PushActivity) this.owner;
                PushMsgContentSmartCrossList msg = (PushMsgContentSmartCrossList) payload;
                int pushFlag = PushActivity.pushFlag;
                // Throws if the owner is null, before any state is read.
                Intrinsics.checkNotNullParameter(context, "this$0");
                StateManager manager = StateManager.SingletonHolder.INSTANCE;
                Context applicationContext = context.getApplicationContext();
                Objects.requireNonNull(manager);
                StateHolder state = StateManager.SingletonHolder.INSTANCE.resolveState(applicationContext.getApplicationContext());

                String referrer;
                // keyboard_not_install_push is used when no state is resolved or its state value
                // is 1; otherwise the message's own referrer is used, or CrossPush when that
                // referrer is null or blank.
                if ((state != null && state.state != 1 ? true : false) == false) {
                    referrer = "keyboard_not_install_push";
                } else {
                    String msgReferrer = msg.getReferrer();
                    if ((msgReferrer != null && !kotlin.text.StringsKt.isBlank(msgReferrer) ? false : true)) {
                        referrer = "CrossPush";
                    } else {
                        referrer = msg.getReferrer();
                    }
                }

                // Activities below are started from the application context of the tapped view,
                // which is why the intents carry the new-task flag.
                Context appContext = v.getContext().getApplicationContext();
                String emptyTerm = "";
                switch (msg.getOpen_type()) {
                    case 1: {
                        boolean logEnabled = Logger.enabled;
                        // Open type 1 builds a Play Store details link. An empty package name
                        // falls back to a fixed package and an empty referrer to smartcross;
                        // utm_term always comes out as smartcross because the tested string is
                        // empty. The referrer parameter is URL-encoded, so with referrer r the
                        // store receives utm_source=r&utm_medium=cpc&utm_term=smartcross as one
                        // value.
                        Logger.println(4, null, "OPEN_TYPE_MARKET");
                        String pkgname = msg.getPkgname();
                        referrer = referrer == null ?
                                msg.getReferrer() : referrer;

                        Intent intent = new Intent();
                        if (TextUtils.isEmpty(pkgname)) {
                            pkgname = "com.emoji.ikeyboard";
                        }

                        if (TextUtils.isEmpty(referrer)) {
                            referrer = "smartcross";
                        }

                        String referrer_final = referrer;
                        String replaceR = TextUtils.isEmpty(referrer_final) ? "smartcross" : referrer_final;
                        String utmTerm = TextUtils.isEmpty("") ? "smartcross" : emptyTerm;

                        StringBuffer conbstr = new StringBuffer("https://play.google.com/store/apps/details?id=")
                                .append(pkgname)
                                .append("&").append("referrer=utm_source%3D").append(replaceR).append("%26")
                                .append("utm_medium%3Dcpc%26").append("utm_term%3D").append(utmTerm);
                        Logger.println(4, null, conbstr.toString());
                        Uri uri = Uri.parse(conbstr.toString());

                        try {
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            intent.setPackage("com.android.vending");
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting an
                            // activity from a non-activity context; limiting the package to the
                            // Play Store app makes startActivity throw if that app is missing,
                            // which leads to the fallback below.
                            intent.setFlags(268435456);
                            appContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fallback clears the package limit, so any app that handles a
                            // browsable VIEW intent can open the same link; 268468224 is
                            // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK. If this start
                            // also throws, a short toast is shown.
                            try {
                                intent.setData(uri);
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.setFlags(268468224);
                                intent.setPackage((String) null);
                                appContext.startActivity(intent);
                            } catch (Exception e2) {

                                Toast.makeText(appContext, "No Market", 0).show();
                            }
                        }
                        break;
                    }
                    case 2: {
                        Logger.log(msg.getH5_url());
                        String h5Url = msg.getH5_url();
                        // h5Url must be non-null, because matcher throws on null. The pattern
                        // matches an & followed by jump=1, with any spaces around jump and the
                        // equals sign; for a query of a=2&jump=1 the match is removed, leaving
                        // a=2.
                        Matcher ifMatcher = Pattern.compile("\\& *jump *= *1").matcher(h5Url);
                        if (ifMatcher.find()) {
                            String dstUrl = h5Url.replace(ifMatcher.group(), "");
                            // The stripped URL is first offered to a web page activity in a fixed
                            // package; if that start throws, DensityUtils.openUrl opens it
                            // instead. Without the jump marker, the URL is opened directly.
                            Intent pushIntennt = new Intent("com.bralerix.launch.webpage.from.external");
                            pushIntennt.putExtra("key_source", "theme");
                            pushIntennt.putExtra("page_title", "activity");
                            pushIntennt.putExtra("page_url", dstUrl);
                            pushIntennt.setPackage("com.qisiemoji.inputmethod");
                            Logger.log("com.qisiemoji.inputmethod");

                            try {
                                appContext.startActivity(pushIntennt);
                            } catch (Exception e) {
                                e.printStackTrace();

                                DensityUtils.openUrl(appContext, dstUrl);
                            }
                        } else {
                            DensityUtils.openUrl(appContext, h5Url);
                        }
                        break;
                    }
                    default:
                        // Any other open type only shows a long toast; the click event below is
                        // still logged.
                        Toast.makeText(appContext, "OPEN_TYPE_DEFAULT", 1).show();
                }

                // The push click event is logged for every open type, after the open attempt, with
                // the message id, the title and a fixed scenario.
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("push_id", String.valueOf(msg.getSmart_cross_id()));
                params.put("app", msg.getTitle());
                params.put("scenario", "keyboard_install");
                EventLogger.logEvent("push", "click", "tech", params);
            }
        }
    }
}
