package app.ads;

import android.app.Activity;

import adunit.AdUnit;

/**
 * 广告显示接口，通过 {@link AdPresenter#show(Activity)} 在传入的 Activity 上显示广告。
 */
public interface AdPresenter {
    public void show(Activity activity);

    public String getOid();

    public AdUnit getAdUnit();
}
