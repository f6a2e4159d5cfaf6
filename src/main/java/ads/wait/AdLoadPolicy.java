/*
 * Decides whether a loaded ad unit should be used now, and schedules removal.
 */
package ads.wait;

import java.util.List;

import adunit.AdUnit;

public interface AdLoadPolicy {
    boolean isLoadedPreferred(AdUnit adUnit, List<AdUnit> list);

    void scheduleRemoval();
}
