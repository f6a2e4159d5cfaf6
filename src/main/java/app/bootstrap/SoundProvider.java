/*
 * Supplies the Sound module's instance on request by returning Sound.getRealInstance().
 */
package app.bootstrap;

import com.bralerix.modularization.BaseModule;
import com.bralerix.sound.Sound;

public final class SoundProvider implements BaseModule.GetInstanceCallback {
    @Override
    public final Object getInstance() {
        return Sound.getRealInstance();
    }
}
