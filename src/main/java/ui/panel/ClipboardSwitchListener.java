package ui.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import util.Prefs;

import com.bralerix.event.app.AppEvents;
import com.bralerix.plugin.manager.App;

import java.util.Objects;

public final class ClipboardSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ClipboardPanel owner;

    public ClipboardSwitchListener(ClipboardPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClipboardPanel owner = this.owner;
        Objects.requireNonNull(owner);
        String eventName = AppEvents.name;
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("pkgName", App.getContext().getPackageName());
        bundle.putString("themeVersion", "20180126");
        bundle.putString("state", isChecked ? "on" : "off");
        if (isChecked) {
            owner.clearIcon.setEnabled(true);
            owner.clearIcon.setAlpha(1.0f);
        }

        if (owner.manager != null) {
            if ((owner.guideView != null) && (owner.guideView.getVisibility() == View.VISIBLE)) {
                owner.guideView.setVisibility(View.GONE);
            } else {
                owner.showDownloadGuide();
            }

            Objects.requireNonNull(owner.manager);

            Prefs.putBoolean("pref_clip_switch", (isChecked));
        }
    }

}
