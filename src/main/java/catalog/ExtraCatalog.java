package catalog;

import android.content.Context;

public final class ExtraCatalog extends Catalog {
    public ExtraCatalog(Context context) {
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
