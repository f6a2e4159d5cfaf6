/*
 * Row holder for a list of keyboard button styles. A tap logs itself to EventLogger and Firebase
 * Analytics, checks storage permission on API 23 and later, and then either applies the style or
 * downloads it. When WRITE_EXTERNAL_STORAGE is declared but not granted, the tap shows a rationale
 * dialog or requests the permission directly with request code 4 through the ButtonStyleFragment,
 * and applies nothing. applyOrDownload chooses its action from the item's status. Downloads are
 * queued in DownloadManager, and the row's StatusListener is registered in ButtonManager's pending
 * callbacks under the item id.
 */
package app.theme.custom;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.model.ButtonItem;
import com.bralerix.ui.BaseActivity;

import java.io.File;

import app.download.DownloadManager;
import app.download.DownloadTask;
import appcontext.AppContextHolder;
import theme.button.ButtonManager;
import theme.button.TortaRenEvents;
import app.tortaren.ui.ButtonListAdapter;
import app.theme.sound.ButtonStyleFragment;
import app.common.PermissionUtils;

public final class ButtonItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    /**
     * The bound model. onClick reads it without a null check, so it must be set before the row can
     * be tapped.
     */
    public ButtonItem item;
    /**
     * onClick casts this to ButtonListAdapter and stores this holder in its vh field, so it must
     * be that adapter.
     */
    public ItemActions permissionHandler;
    public ButtonStyleFragment permissionHost;
    /**
     * Cast to ButtonListAdapter when an already downloaded style is selected.
     */
    public ItemSelector actions;
    public StatusListener callback;
    public View layout;
    public View progressLayout;
    public View retryLayout;
    public AppCompatImageButton button;
    public View selectedCircle;

    public ButtonItemViewHolder(View itemView, ItemSelector actions, StatusListener callback, ButtonStyleFragment host, ItemActions permissionHandler) {
        super(itemView);
        this.actions = actions;
        this.callback = callback;
        layout = itemView.findViewById(R.id.view_custom_theme_button_item_button_layout);
        button = itemView.findViewById(R.id.view_custom_theme_button_item_button);
        button.setOnClickListener(this);
        selectedCircle = itemView.findViewById(R.id.view_custom_theme_button_item_selected_circle);
        selectedCircle.setOnClickListener(this);
        progressLayout = itemView.findViewById(R.id.view_custom_theme_button_item_progress_layout);
        retryLayout = itemView.findViewById(R.id.view_custom_theme_button_item_retry_layout);
        retryLayout.setOnClickListener(this);
        permissionHost = host;
        this.permissionHandler = permissionHandler;
    }

    @Override
    public final void onClick(View v) {
        // Placeholder rows ignore taps completely, including the logging.
        if ("placeholder_id".equals(item.getId())) {
            return;
        }
        Context context = v.getContext();
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("id", item.getId());
        EventLogger.logEvent("customized", "click_button_info", "event", params);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("layout", "customized");
        bundle.putString("item", "click_button_info");
        bundle.putString("operate_type", "event");
        analytics.logEvent("click_button_info", bundle);
        ((ButtonListAdapter) permissionHandler).vh = this;

        // Runtime permission checks exist only from API 23. Below that the style is applied
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            BaseActivity activity = (BaseActivity) v.getContext();
            // The app asks only when it declares the permission and it is not yet granted;
            // otherwise a non-null button leads to apply.
            if (PermissionUtils.hasDeclaredPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && !PermissionUtils.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The rationale dialog's confirm handler, StoragePermissionCallback, makes the
                // same request with code 4, so both paths end in the fragment's permission result.
                if (permissionHost.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    activity.showConfirmDialog(activity.getString(R.string.permission_rationale_write_external_storage_content, activity.getString(R.string.app_name)), new StoragePermissionCallback(this));
                } else {
                    permissionHost.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
                }
                // The style is logged as custom unless the item is flat or normal; applyOrDownload
                // uses the same rule.
                TortaRenEvents.logButtonClick(AppContextHolder.getInstance().getContext(), item, "check_permission", !item.isFlat() && !item.isNormal() ? "custom" : "default");
            } else if (button != null) {
                applyOrDownload();
            }
        } else {
            applyOrDownload();
        }
    }

    public final void applyOrDownload() {
        if (item == null) {
            return;
        }
        // Status 2 selects the button, 1 does nothing, any other status starts a download
        switch (item.getStatus()) {
            case 2:
                ((ButtonListAdapter) actions).selectButton(item);
                break;
            case 1:
                break;
            default:
                ButtonManager manager = ButtonManager.getInstance();
                // The archive path is the button directory plus the item id and ".zip", for
                // example id "abc" gives abc.zip.
                File file = new File(manager.getButtonDir(), item.getId() + ".zip");
                DownloadTask task = DownloadManager.SingletonHolder.instance.createTask(item.getDownloadUrl(), file.getAbsolutePath());
                task.setListener(manager);
                task.priority = 10;
                task.loadInfo.task = item;
                DownloadManager.SingletonHolder.instance.enqueue(task);
                // The callback is registered and told status 0 while the map's lock is held, so
                // code that also locks pendingCallbacks sees the entry only after this first
                // report.
                synchronized (manager.pendingCallbacks) {
                    manager.pendingCallbacks.put(item.getId(), callback);
                    callback.onStatusChanged(0, item);
                }
        }
        // This runs for every status, including status 1, where nothing else happens.
        TortaRenEvents.logButtonClick(AppContextHolder.getInstance().getContext(), item, "set_button", !item.isFlat() && !item.isNormal() ? "custom" : "default");
    }

    public interface ItemSelector {

    }

    public interface ItemActions {

    }

    /**
     * Receives status changes for an item; applyOrDownload reports 0 when it queues a download.
     */
    public interface StatusListener {
        void onStatusChanged(int status, ButtonItem item);
    }
}
