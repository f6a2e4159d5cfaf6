package maxads;

import android.app.Activity;
import android.util.Log;

import ad.cache.ActivityAd;
import ads.listener.AdCallback;
import ads.listener.AdEventListener;
import adunit.AdUnit;
import app.ads.BaseAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import debug.AdDebugConfig;
import hooks.MaxHooks;
import kotlin.jvm.functions.Function2;

/** MAX type 1: a rewarded ad. The reward is only passed on when the SDK reports the user rewarded. */
public final class MaxAdType1 extends BaseAd {
    public MaxAdType1(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        super(oid, adUnit, adUnitListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnit.unitId, activity);
        final RewardedAd[] loaded = new RewardedAd[1];
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loaded[0] = new RewardedAd(rewardedAd, oid, adUnit);
                notifyEvent(loaded[0]);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onError(error == null ? "MAX load failed" : error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (loaded[0] != null && loaded[0].callback != null) {
                    // "displayed" is sent as onRewardEarned, as by the other full-screen ads (AdUnitPresenter)
                    loaded[0].callback.onRewardEarned();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (loaded[0] != null && loaded[0].callback != null) {
                    loaded[0].callback.onAdClosed();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (AdDebugConfig.enabled) {
                    Log.d(AdDebugConfig.tag, oid + " clicked " + adUnit);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (loaded[0] != null && loaded[0].callback != null) {
                    loaded[0].callback.onAdFailedToShow(error == null ? "" : error.getMessage());
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (loaded[0] != null && loaded[0].callback != null) {
                    // the reward is sent as onAdShowed (AdUnitPresenter passes it on as the reward)
                    loaded[0].callback.onAdShowed();
                }
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Function2 hook = MaxHooks.hook;
                if (hook != null) {
                    hook.invoke(oid, ad);
                }
            }
        });
        rewardedAd.loadAd();
    }

    /** A loaded rewarded ad in the cache. */
    public static final class RewardedAd extends ActivityAd {
        public final MaxRewardedAd rewardedAd;
        public AdCallback callback;

        public RewardedAd(MaxRewardedAd rewardedAd, String oid, AdUnit adUnit) {
            super(rewardedAd, oid, adUnit);
            this.rewardedAd = rewardedAd;
        }

        @Override
        public void show(Activity activity, AdCallback adCallback) {
            this.callback = adCallback;
            rewardedAd.showAd();
        }
    }
}
