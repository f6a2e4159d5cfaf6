/*
 * Loads a language model file for one path and locale on the executor thread and, if loading
 * succeeds, makes it the owner's current model and caches it under that path.
 */
package app.suggest;

import android.content.Context;

import app.ime.RnnLanguageModel;
import loader.UnlockTracker;

import java.util.Locale;

public final class ModelLoadTask implements Runnable {
    public final String key;
    public final Locale locale;
    public final ModelSuggester owner;

    @Override
    public final void run() {
        String key2 = key;
        Context appContext = owner.context;
        RnnLanguageModel loaded = UnlockTracker.loadModelFile(key2, locale);
        if (loaded != null) {
            synchronized (owner) {
                // Any model already cached under the same path is removed and released first,
                // because put would only overwrite it without releasing it.
                owner.model = owner.models.remove(key);
                if (owner.model != null) {
                    owner.model.release();
                }
                owner.model = loaded;
                owner.models.put(key, loaded);
            }
        }
    }

    public ModelLoadTask(ModelSuggester owner, String key, Locale locale) {
        this.owner = owner;
        this.key = key;
        this.locale = locale;
    }
}
