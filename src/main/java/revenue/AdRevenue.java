package revenue;

import callback.PaidEventCallback;

/** Where paid AdMob impressions are reported; set up with the ads. */
public final class AdRevenue {
    public static PaidEventCallback callback;

    private AdRevenue() {
    }
}
