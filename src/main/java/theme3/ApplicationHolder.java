/*
 * Enum singleton holding one mutable, publicly shared Application reference.
 */
package theme3;

import android.app.Application;

public enum ApplicationHolder {
    INSTANCE;

    public Application application;
}
