package observers;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;

import theme.detail.ThemeAction;

/** Follows a page's ThemeAction (what its main button does); kind 2 is the DIY save page. */
public final class ActionObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ActionObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            default: {
                // the DIY save page: "unlock" (rewarded ad) until the theme is saved, then "apply"
                Activity activity = (Activity) target;
                boolean purchase = value == ThemeAction.PURCHASE;
                activity.findViewById(R.id.bgAdView).setVisibility(purchase ? View.VISIBLE : View.GONE);
                activity.findViewById(R.id.tvAdUnlock).setVisibility(purchase ? View.VISIBLE : View.GONE);
                activity.findViewById(R.id.loadingIV).setVisibility(View.GONE);
                activity.findViewById(R.id.tv_diy_theme_save_apply).setVisibility(purchase ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }
}
