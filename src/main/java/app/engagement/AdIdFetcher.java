/*
 * Implements a work-submit callback that reads the device advertising ID, saves it under
 * pref_ga_id and in AgentHelper.appToken, and then reports the waiting install referrer through
 * ReferrerTracker. After reporting it clears the referrer so it is sent only once.
 */
package app.engagement;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kika.modulesystem.workman.WorkMan;

import app.agent.AgentHelper;
import appcontext.AppContextHolder;
import util.Prefs;

public final class AdIdFetcher implements WorkMan.WorkSubmitCallback {
    @Override
    public final void done(Object obj) {
        Class cl = (Class) obj;
        try {
            Context c = AppContextHolder.getInstance().getContext();
            if (c != null) {
                // getAdvertisingIdInfo blocks while it talks to Play services, so this callback
                // has to run off the main thread. Any failure here or in the report is swallowed
                // by the catch below.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(c);
                if (info != null) {
                    String gaId = info.getId();
                    // 将获得的ad id 保存
                    Prefs.putString("pref_ga_id", gaId);
                    AgentHelper.appToken = gaId;
                    ReferrerTracker.reportInstall(c,ReferrerTracker.referrer,ReferrerTracker.referrerParams,gaId);
                    // Cleared only after reportInstall returns normally. If it throws, these
                    // fields stay set.
                    ReferrerTracker.referrer = null;//清空上报过的信息
                    ReferrerTracker.referrerParams = null;
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
