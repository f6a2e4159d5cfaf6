package catalog;

import android.content.Context;

import app.keyboard.packages.PackageRegistry;

import java.util.LinkedList;

public final class DefaultCatalog extends Catalog {
    public final LinkedList items = new LinkedList();

    public DefaultCatalog(Context context) {
        super(0);
        this.items.clear();
        this.items.add(PackageRegistry.PACKAGE_NAME_B);
        this.items.add(PackageRegistry.PACKAGE_NAME_C);
        this.items.add(PackageRegistry.PACKAGE_NAME_A);
        this.items.add(PackageRegistry.PACKAGE_NAME_D);
        this.items.add(PackageRegistry.PACKAGE_NAME_E);
        this.items.add(PackageRegistry.PACKAGE_NAME_F);
        this.items.add(PackageRegistry.TYPE_CLASS);
        this.items.add(PackageRegistry.INPUT_CLASS_TECLADO);
        this.items.add(PackageRegistry.INPUT_CLASS_CLAVIER);
        this.items.add(PackageRegistry.TYPE_TECLADO);
        this.items.add(PackageRegistry.INPUT_TECLADO);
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
