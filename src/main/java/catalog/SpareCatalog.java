package catalog;

import android.content.Context;

public final class SpareCatalog extends Catalog {
    public SpareCatalog(Context context) {
        super(0);
    }

    @Override
    public boolean hasItems() {
        return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reset() {
    }
}
