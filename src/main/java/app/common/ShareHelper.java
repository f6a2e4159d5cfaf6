package app.common;

import android.app.Activity;
import android.content.Intent;

public final class ShareHelper {

    public static void shareText(final Activity act, final String content) {
        if (act == null || act.isFinishing()) {
            return;
        }
        try {
            String shareContent = content + " https://play.google.com/store/apps/details?id=com.example.sampleapp";
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareContent);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(Intent.createChooser(share, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
