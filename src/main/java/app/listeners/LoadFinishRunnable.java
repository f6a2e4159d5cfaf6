/*
 * Delivers a finished emoji load to the loader's listener; loadEmojiCategories posts it to the
 * AppContextHolder handler.
 */
package app.listeners;

import java.lang.ref.Reference;

public final class LoadFinishRunnable implements Runnable {
    public final EmojiCategoryLoader loader;

    public LoadFinishRunnable(EmojiCategoryLoader emojiCategoryLoader) {
        this.loader = emojiCategoryLoader;
    }

    @Override
    public final void run() {
        EmojiCategoryLoader emojiCategoryLoader = loader;
        Reference<EmojiCategoryLoader.LoadListener> reference = emojiCategoryLoader.listener;
        // Nothing happens when no listener is set or the listener was already collected.
        if (reference != null) {
            EmojiCategoryLoader.LoadListener loadListener =
                    reference.get();
            if (loadListener != null) {
                loadListener.onLoadFinish(emojiCategoryLoader.categoryModels, emojiCategoryLoader.categoryEmojis);
            }
        }
    }
}
