package ads.nativeview;

/** Whether the ad SDK is ready: a page that wants ads before it is waits as the pending callback. */
public final class AdInitState {
    /** Called (once) when the ad SDK has finished initialising. */
    public static AdReadyCallback pendingCallback;

    public interface AdReadyCallback {
        void onReady();
    }

    // placement -> MAX ad type (0 interstitial, 1 rewarded, 4 native, 6 app open, 7 banner) of the placements the app uses
    public static final String[][] PLACEMENTS = {
            {"splash", "6"}, {"apply", "0"}, {"general_rewarded", "1"}, {"max_banner", "7"},
            {"native", "4"}, {"native2", "4"}, {"native3", "4"}, {"native4", "4"}, {"native5", "4"}, {"native6", "4"}, {"native_banner", "4"}};
    public static boolean setUp;

    /** Registers the MAX source and one waterfall loader per placement (once); loads start when pages ask for them. */
    public static synchronized void setUp() {
        if (setUp) {
            return;
        }
        setUp = true;
        // the native template of each native placement (MAX native styles; the number follows the placement's)
        java.util.HashMap<String, nativead.NativeViewIdsProvider> templates = new java.util.HashMap<>();
        templates.put("native", new MaxNative3StyleFactory());
        templates.put("native2", new MaxNative2StyleFactory());
        templates.put("native3", new MaxNative3StyleFactory());
        templates.put("native4", new MaxNative4StyleFactory());
        templates.put("native5", new MaxNative5StyleFactory());
        templates.put("native6", new MaxNative6StyleFactory());
        templates.put("native_banner", new MaxNative7StyleFactory());
        ad.source.AdSourceRegistry.sources.add(new app.ads.max.MaxAdAdapterFactory(
                new adkit.HighAdSourceMap(MaxAdRevenueTracker.INSTANCE, templates)));
        for (String[] placement : PLACEMENTS) {
            String oid = placement[0];
            int type = Integer.parseInt(placement[1]);
            adunit.AdUnit unit = new adunit.AdUnit(oid + "_max", oid, "MAX", oid, type, 0, 0, true);
            java.util.List<java.util.List<adunit.AdUnit>> levels = java.util.Collections.singletonList(java.util.Collections.singletonList(unit));
            boolean fullscreen = type == 0 || type == 1 || type == 6;
            ad.loader2.AdLoaderRegistry.configs.add(new ad.loader2.LevelAdLoader(oid, levels, true, 1,
                    new ads.wait.AdLoadWaiter(3000L), fullscreen, false));
        }
    }

    private AdInitState() {
    }
}
