package com.bralerix.ui.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.bralerix.ui.main.MainActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

/**
 * The launcher: keyboard menus, push and the app icon open pages through it; it hands their extras on to
 * MainActivity (and to the page packed into it) and finishes.
 */
public final class EntryActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final Intent createSourceIntent(Context context, String source) {
            Intent intent = new Intent(context, EntryActivity.class);
            intent.putExtra("key_source", source);
            return intent;
        }

        public final Intent createIntentWithPack(Context context, Intent target) {
            Intent intent = new Intent(context, EntryActivity.class);
            intent.putExtra("pack_intent", target);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public static Intent createSourceIntent(Context context, String source) {
        return Companion.createSourceIntent(context, source);
    }

    public static Intent createIntentWithPack(Context context, Intent target) {
        return Companion.createIntentWithPack(context, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        Intent main = new Intent(this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent next = null;
        if (source != null && source.getExtras() != null) {
            main.putExtras(source);
            // pages the keyboard asks for by where it was opened from
            if (source.getBooleanExtra("from_zallerio", false)) {
                main.putExtra("COOLFONTS", true);
            }
            if (source.getBooleanExtra("from_third_sound", false)) {
                main.putExtra("SOUNDS", true);
            }
            if (source.getBooleanExtra("from_third_emoticon", false)) {
                main.putExtra("EMOTICONS", true);
            }
            // a push that opens the sticker store (open_page 21) names its tab
            if ("sticker".equals(source.getStringExtra("currentFragment"))) {
                main.putExtra("STICKERS", true);
            }
            // a tapped silent push: the count of unclicked ones (SilentPushNotifier stops at 2) starts again
            if (source.getBooleanExtra("from_silent_push", false)) {
                util.Prefs.putInt("sp_push_no_click_count", 0);
                com.bralerix.event.app.EventLogger.EventParams params = new com.bralerix.event.app.EventLogger.EventParams();
                params.put("count", source.getStringExtra("from_silent_push_count"));
                params.put("text", source.getStringExtra("from_silent_push_text"));
                com.bralerix.event.app.EventLogger.logEvent("push_notification", "click", "page", params);
            }
            Parcelable packed = source.getParcelableExtra("pack_intent");
            if (packed instanceof Intent) {
                next = (Intent) packed;
                main.removeExtra("pack_intent");
            } else if (source.hasExtra("key_theme")) {
                next = new Intent(this, ThemeDetailActivity.class);
                next.putExtras(source);
            }
        }
        if (next != null) {
            startActivities(new Intent[]{main, next});
        } else {
            startActivity(main);
        }
        finish();
    }
}
