package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class RtlUtils {

    public static String[] RTL_LANGUAGES = new String[]{"ar", "iw", "fa", "ur", "ps", "he", "ji"};

    public static boolean isRtlLayout(Context context) {
        boolean localeRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL,
                androidRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        return androidRtl && localeRtl;
    }

    public static boolean isRtlLocale(Context context, Locale locale) {
        boolean androidRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        for (String rtlLang : RTL_LANGUAGES) {
            if (rtlLang.equals(locale.toString())) {
                return androidRtl;

            }
        }
        return false;
    }

}
