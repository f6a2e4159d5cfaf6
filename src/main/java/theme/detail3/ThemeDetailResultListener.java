/*
 * Listens for the download dialog's fragment result and starts the tryout with source "popup" only
 * when the bundle's "result_code_result" equals "apply_theme". The request key itself is not
 * checked.
 */
package theme.detail3;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeDetailResultListener implements FragmentResultListener
{
    public final ThemeDetailActivity activity;

    public ThemeDetailResultListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        ThemeDetailActivity detailActivity = this.activity;
        // Intrinsics.areEqual tolerates a missing entry: getString then returns null, which is not
        // equal, so nothing happens.
        if (Intrinsics.areEqual(bundle.getString("result_code_result"), "apply_theme")) {
            detailActivity.startTryoutWithSource("popup");
        }
    }
}
