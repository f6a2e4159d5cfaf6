/*
 * Decides whether to show a camera permission popup for a special-key theme while a remote feature
 * flag is on, and records each attempt in preferences so the popup is rate-limited.
 * requestCameraPermission runs a chain of early returns: API level, theme, flag, existing grant,
 * attempt count and elapsed time. Only after every check passes does it save the new count and
 * timestamp, post an event and give the permission, texts and reporter to the popup manager.
 */
package theme3;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.TransparentKeyboardPermissionEventReporter;
import data.PopupData;
import app.common.PermissionUtils;
import app.popup.PermissionPopup;
import app.popup.PopupManager;
import app.ads.core.FeatureConfigManager;
import text.TextBuilder;
import util.Prefs;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * 相机权限请求助手类
 * 用于管理Transparent Keyboard主题下的相机权限请求
 */
public final class CameraPermissionHelper {

    /**
     * 检查是否启用了Transparent Keyboard功能
     */
    public static boolean isTransparentKeyboardEnabled() {
        ExecutorService executor = FeatureConfigManager.executor;
        // The flag counts as enabled only when the config value is exactly "1"; a missing key
        // falls back to "0".
        return "1".equals(FeatureConfigManager.InstanceHolder.instance.getString("t_k", "0"));
    }

    /**
     * 尝试请求相机权限
     */
    public static void requestCameraPermission(Context context) {
        // 只支持Android 6.0+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // 检查是否是Special Key主题
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        if (currentTheme == null || !currentTheme.isSpecialKey()) {
            return;
        }

        // 检查是否启用了Transparent Keyboard功能
        if (!isTransparentKeyboardEnabled()) {
            return;
        }

        // 检查权限状态
        if (PermissionUtils.isPermissionGranted(context, Manifest.permission.CAMERA)) {
            return;
        }

        // 检查请求次数
        int requestCount = getCameraRequestCount();
        ExecutorService executor = FeatureConfigManager.executor;
        int maxCount = FeatureConfigManager.InstanceHolder.instance.getInt("t_k_p_p_c", 2);
        // With the default limit of 2, the popup can appear at stored counts 0 and 1; once the
        // count reaches 2 it is not shown again.
        if (requestCount >= maxCount) {
            return;
        }

        // 检查时间间隔
        long lastRequestTime = Prefs.getLong("t_k_p_r_t", 0L);
        // The config value is in hours, so the default 24 gives 24 * 3600000 = 86,400,000 ms. A
        // stored time of 0 means no earlier request, and the interval check then passes.
        long timeInterval = FeatureConfigManager.InstanceHolder.instance.getInt("t_k_p_p_p", 24) * 3600000L;

        if (System.currentTimeMillis() - lastRequestTime < timeInterval) {
            return;
        }

        // 更新请求次数和时间
        HashMap<String, Object> values = new HashMap<>();
        // Count and time are saved before the event and popup, so this attempt counts against the
        // limit however the popup ends.
        values.put("t_k_p_r_c", requestCount + 1);
        values.put("t_k_p_r_t", System.currentTimeMillis());
        Prefs.putAll(values);

        // 发送事件
        TextBuilder.postEvent(41, null, EventBus.getDefault());

        // 显示权限请求弹窗
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        String content = context.getString(R.string.request_camera_permission_content);
        String title = context.getString(R.string.request_camera_permission_title);
        TransparentKeyboardPermissionEventReporter eventReporter = new TransparentKeyboardPermissionEventReporter();

        // Slots 0 to 3 carry the permission array, content, title and event reporter.
        PopupData params = new PopupData(3);
        params.put(0, permissions);
        params.put(1, content);
        params.put(2, title);
        params.put(3, eventReporter);

        PopupManager.getInstance().show(PermissionPopup.class, params);
    }

    /**
     * 获取相机权限请求次数
     */
    public static int getCameraRequestCount() {
        return Prefs.getInt("t_k_p_r_c", 0);
    }

    /**
     * 设置相机权限为已授予状态
     */
    public static void setPermissionGranted(boolean granted) {
        Prefs.putString("t_k_p_g", granted ? "1" : "0");
    }
}
