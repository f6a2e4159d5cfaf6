package storage;

import com.bralerix.widget.WidgetFactory;

/** Holds the app-wide factory that the layouts' own widgets are created with (set at start-up). */
public final class FileStore {
    public static WidgetFactory widgetFactory;

    private FileStore() {
    }
}
