/*
 * Routes a view click to one of three handlers chosen by an int code, so one listener class serves
 * several adapters. Code 0 opens the content screen for a store font not yet added. Code 1 shares
 * clipboard text through the system chooser. Every other code hands a text to the designer screen
 * and closes its picker. Target and argument are cast inside the chosen branch, so the caller must
 * pass the types that branch expects, or the click throws a ClassCastException.
 */
package zallerio.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.DesignerActivity;

import app.theme.panel.ClipboardPanelHolder;
import appcontext.AppContextHolder;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click handler runs for the target and argument.
    public final int action;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StoreAdapter storeAdapter = (StoreAdapter) target;
                ZalleRioResouce resource = (ZalleRioResouce) argument;
                // Resources already added do nothing on click. Only unadded ones open the content
                // screen, which receives the resource under the key_resource extra.
                if (!resource.isAdded()) {
                    Context context = storeAdapter.context;
                    Intent intent = new Intent(context, ZalleRioContentActivity.class);
                    intent.putExtra("key_resource", resource);
                    context.startActivity(intent);
                }
                return;
            }
            case 1: {
                ClipboardPanelHolder.ClipboardAdapter clipboardAdapter = (ClipboardPanelHolder.ClipboardAdapter) target;
                String text = (String) argument;
                // Null or empty text skips the share, the failure toast and the event log alike.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", text);
                        Intent chooser = Intent.createChooser(intent,
                                clipboardAdapter.panelHolder.context.getResources().getString(R.string.app_name));
                        chooser.addFlags(335544320);
                        clipboardAdapter.panelHolder.context.startActivity(chooser);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Context context = clipboardAdapter.panelHolder.context;
                        Toast.makeText(context,
                                context.getString(com.ikeyboard.theme.crystal.diamonds.R.string.text_share_failed), 0)
                                .show();
                    }
                    AppContextHolder.getInstance().getContext();
                    // The share event is logged after the attempt, whether it succeeded or ended
                    // in the catch block.
                    EventLogger.logEvent("copy_paste_tip", "share", "click", null, null);
                }
                return;
            }
            default: {
                DesignerActivity.ItemAdapter itemAdapter = (DesignerActivity.ItemAdapter) target;
                String text = (String) argument;
                DesignerActivity activity = itemAdapter.activity;
                // The chosen text is handed to the activity before its picker is dismissed.
                activity.onItemSelected(text);
                itemAdapter.activity.picker.dismiss();
                return;
            }
        }
    }

    public ActionClickListener(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
}
