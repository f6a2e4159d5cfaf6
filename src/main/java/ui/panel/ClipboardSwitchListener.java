/*
 * Handles the clipboard enable switch. Every toggle logs a keyboard_clipboard analytics event with
 * the package name, a fixed themeVersion string and the new on/off state. It then adjusts the
 * owning panel's views and, when the panel has a history manager, stores the state.
 */
package ui.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import util.Prefs;

import app.listeners.AnalyticsTracker;
import app.registry.ServiceManager;
import app.registry.ServiceType;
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
        String eventName = "clipboard_switch";
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("pkgName", App.getContext().getPackageName());
        bundle.putString("themeVersion", "20180126");
        bundle.putString("state", isChecked ? "on" : "off");
        ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG)).logEvent("keyboard_clipboard", eventName, "click", bundle);
        // Only turning the switch on re-enables the clear icon; turning it off leaves the icon as
        // the guide sets it.
        if (isChecked) {
            owner.clearIcon.setEnabled(true);
            owner.clearIcon.setAlpha(1.0f);
        }

        if (owner.manager != null) {
            // A visible guide is hidden on any toggle; otherwise showDownloadGuide shows it, which
            // also disables the clear icon again.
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
