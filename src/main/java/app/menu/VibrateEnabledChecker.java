package app.menu;

import app.listeners.SettingService;
import app.menu2.SwitchMenuItem;
import app.registry.ServiceManager;
import app.registry.ServiceType;

public final class VibrateEnabledChecker implements SwitchMenuItem.CheckedProvider {

    @Override
    public final boolean isChecked() {
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        return settingService.isVibrateOn();
    }
}
