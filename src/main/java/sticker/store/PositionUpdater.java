/*
 * Posts a local broadcast with the action sticker_position_updated through the app-wide context.
 * The management fragment schedules it after a reorder so receivers can pick up the new group
 * order.
 */
package sticker.store;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appcontext.AppContextHolder;

/**
 * Broadcasts that the order of the sticker groups has changed.
 */
public final class PositionUpdater implements Runnable {
    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("sticker_position_updated");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .sendBroadcast(intent);
    }
}
