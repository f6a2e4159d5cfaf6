/*
 * Handles a tap by opening EntryActivity through the application-wide context from
 * AppContextHolder, with extras that mark the sticker store as the source, and then logs an
 * analytics event.
 */
package app.cylenor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import appcontext.AppContextHolder;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.entry.EntryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CyleNorStoreClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EntryActivity.Companion companion = EntryActivity.Companion;
        Context context = AppContextHolder.get().getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, EntryActivity.class);
        intent.putExtra("EMOTICONS", true);
        intent.putExtra("key_source", "sticker_store_cylenor");
        // CLEAR_TOP brings an existing EntryActivity to the front instead of stacking another copy
        // on top of it.
        intent.addFlags(67108864);
        // NEW_TASK is required because the launch goes through an application context rather than
        // an Activity.
        intent.addFlags(268435456);
        AppContextHolder.get().getContext().startActivity(intent);
        AppContextHolder.get().getContext();
        EventLogger.logEvent("keyboard_text_face", "to_top", "event", null);
    }
}
