package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.util.Logger;

/**
 * this helper will not do any other things expect open a google play store url ( or market:// url)
 *
 */
public final class PlayStoreHelper {
    public static final String storeTag = Logger.tag("GooglePlay");

    /**
     * open google play by package name or store url.
     *
     * @param referrer     appended as utm_source to the store url.
     */
    public static boolean openStoreUrl(Context context,
                                       String namePpgOrUrl, String referrer) {
        if (context == null) {
            return false;
        }
        if (Log.isLoggable(storeTag, Log.VERBOSE)) {
            Log.v(storeTag,
                    String.format("open PlayStore url %1$s\n refer %2$s ",
                            namePpgOrUrl, referrer));
        }
        String url = null;
        Intent intent = null;
        if (TextUtils.isEmpty(namePpgOrUrl)) {
            return false;
        }
        if (namePpgOrUrl.startsWith("https://play.google.com")
                || namePpgOrUrl.startsWith("market://details?id=")) {
            // use the url
            if (!TextUtils.isEmpty(referrer)) {
                url = namePpgOrUrl + "&referrer=utm_source%3D" + referrer;
            } else {
                url = namePpgOrUrl;
            }
        } else if (namePpgOrUrl.matches("[a-z][a-z0-9A-Z_]*(\\.[a-z0-9A-Z_]+)+")) {
            // use the package name
            url = "market://details?id=" + namePpgOrUrl + "&referrer=utm_source%3D" + referrer;
        }
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                if (!namePpgOrUrl.startsWith("https://play.google.com")) {
                    namePpgOrUrl = "https://play.google.com/store/apps/details?id="
                            + namePpgOrUrl;
                }
                if (!TextUtils.isEmpty(referrer)) {
                    url = namePpgOrUrl + "&referrer=utm_source%3D" + referrer;
                } else {
                    url = namePpgOrUrl;
                }
                intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    public static void openAppInStore(Context context) {
        if (context == null) {
            return;
        }
        if (!openStoreUrl(context, "com.example.sampleapp", null)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
        }
    }
}
