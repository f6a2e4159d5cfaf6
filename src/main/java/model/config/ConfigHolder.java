/*
 * Holds the latest parsed result; getConfig gives its data, or null while unset.
 */
package model.config;

import com.bralerix.model.app.Config;
import com.bralerix.model.app.ResultData;

public final class ConfigHolder<T extends ResultData<V>, V extends Config> {
    public T result;

    public final V getConfig() {
        return result == null ? null : result.data;
    }
}
