package app.cylenor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import appcontext.AppContextHolder;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.entry.EntryActivity;

import uk.j_2;

public final class CyleNorStoreClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EntryActivity.Placeholder placeholder = EntryActivity.placeholder;
        Context context = AppContextHolder.get().getContext();
        j_2.h(context, "context");
        Intent intent = new Intent(context, EntryActivity.class);
        intent.putExtra("EMOTICONS", true);
        intent.putExtra("key_source", "sticker_store_cylenor");
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        AppContextHolder.get().getContext().startActivity(intent);
        AppContextHolder.get().getContext();
        EventLogger.logEvent("keyboard_text_face", "to_top", "event", null);
    }
}
