/*
 * Toolbar entry that switches the subtype on click and is shown or hidden by
 * DensityUtils.shouldShowEntry(). While bound it subscribes to the default EventBus and checks
 * that condition again on the main thread whenever a type 7 event arrives. Binding registers the
 * subscription and unbinding removes it.
 */
package me;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMsg;
import miratix.ItemBinder;
import util.DensityUtils;

public final class GatedVisibilityEntry extends ItemBinder {

    public ToggleClickListener clickListener = new ToggleClickListener();

    public GatedVisibilityEntry() {
        super(1);
    }

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(clickListener);
        holder.setVisibility(DensityUtils.shouldShowEntry() ? View.VISIBLE : View.GONE);

        // The guard stops a rebind from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg msg) {
        // Every other event type is ignored.
        if (msg.type == 7) {
            holder.setVisibility(DensityUtils.shouldShowEntry() ? View.VISIBLE : View.GONE);
        }
    }
}
