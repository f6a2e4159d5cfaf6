/*
 * Supplies the ZalleRio module's instance on request by returning ZalleRio.getRealInstance().
 */
package app.bootstrap;

import com.bralerix.zallerio.ZalleRio;
import com.bralerix.modularization.BaseModule;

public final class ZalleRioProvider implements BaseModule.GetInstanceCallback {
    @Override
    public final Object getInstance() {
        return ZalleRio.getRealInstance();
    }
}
