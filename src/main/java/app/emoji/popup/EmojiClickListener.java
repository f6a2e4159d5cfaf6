/*
 * Click handler shared by every skin-tone cell in the emoji picker. It records the item as a
 * recent emoji through the emoji service, then forwards the click to an optional wrapped listener.
 */
package app.emoji.popup;

import android.view.View;

import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.listeners.EmojiCategoryLoader;

public final class EmojiClickListener implements View.OnClickListener {
    public final EmojiItem item;
    public final View.OnClickListener listener;

    public EmojiClickListener(EmojiItem item, View.OnClickListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ((EmojiCategoryLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI)).addRecentEmoji(item);
        // The wrapped listener may be null; the recent-emoji record is made either way.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
