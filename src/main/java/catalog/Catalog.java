package catalog;

import java.io.Serializable;
import java.util.LinkedList;

public abstract class Catalog {
    public Serializable data;

    // Type 1 holds a fixed name; any other type holds a list.
    public Catalog(int i) {
        if (i != 1) {
            this.data = new LinkedList<>();
            return;
        }
        this.data = "clothes";
    }

    public abstract boolean hasItems();

    public abstract void refresh();

    public abstract void reset();
}
