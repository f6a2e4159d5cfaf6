/*
 * Releases every cached language model of a ModelSuggester and clears both its cache and its
 * current model.
 */
package app.suggest;

public final class ModelClearTask implements Runnable {
    public final ModelSuggester owner;

    @Override
    public final void run() {
        // Holding the owner's lock keeps suggestion code from using a model while it is being
        // released.
        synchronized (owner) {
            for (String key : owner.models.keySet()) {
                owner.models.get(key).release();
            }
            owner.models.clear();
            owner.model = null;
        }
    }

    public ModelClearTask(ModelSuggester owner) {
        this.owner = owner;
    }
}
