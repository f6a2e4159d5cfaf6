/*
 * A menu row with an on/off switch. createView inflates the row, takes its initial state from
 * checkedProvider when one is set, and installs a click listener that flips the state and then
 * notifies toggleListener. setChecked swaps both the row icon and the visible on/off image, so it
 * needs createView to have run first.
 */
package app.menu2;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;

public final class SwitchMenuItem extends DrawableMenuItem {

    public boolean checked = false;

    public CheckedProvider checkedProvider;
    public ToggleListener toggleListener;
    public String settingKey;

    public ImageView onIcon;
    public ImageView offIcon;

    public int offBackgroundRes;
    public int onBackgroundRes;

    /**
     * Only the vibrate_on key is re-synced from the setting service on refresh; TextUtils.equals
     * also accepts a null settingKey.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (TextUtils.equals(settingKey, "vibrate_on")) {
            SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            setChecked(settingService.isVibrateOn());
        }
    }

    public SwitchMenuItem(Context ctx) {
        // Touches the default preferences; the result is not kept.
        PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_menu_switch_new, null);
        redPointView = view.findViewById(R.id.menu_red_point);
        onIcon = view.findViewById(R.id.on);
        offIcon = view.findViewById(R.id.off);

        // The icon set here is replaced straight after by setChecked, which applies
        // onBackgroundRes or offBackgroundRes instead.
        setTitle(title);
        setIconResId(iconResId);

        if (checkedProvider != null) {
            checked = checkedProvider.isChecked();
        }
        setChecked(checked);

        listener = new MenuListener() {
            @Override
            public void onClick() {
                // The state flips before the listener runs, so onToggle already sees the new value
                // in checked.
                setChecked(!checked);
                if (toggleListener != null) {
                    toggleListener.onToggle(SwitchMenuItem.this);
                }
            }
        };
        return view;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            // onIcon and offIcon are assigned only in createView, so calling this earlier throws a
            // NullPointerException.
            setIconResId(onBackgroundRes);
            onIcon.setVisibility(View.VISIBLE);
            offIcon.setVisibility(View.GONE);
        } else {
            setIconResId(offBackgroundRes);
            onIcon.setVisibility(View.GONE);
            offIcon.setVisibility(View.VISIBLE);
        }
    }

    public interface CheckedProvider {
        boolean isChecked();
    }

    public interface ToggleListener {
        void onToggle(SwitchMenuItem item);
    }
}
