/*
 * Handles clicks for two adapters, chosen by an int code. Code 0 runs a menu action item with the
 * row's context, hides the input window, dispatches the menu board and tells the menu adapter the
 * action is done. Any other code selects a button effect: type 100 items are ignored and type 0
 * items are applied at once. Other types first need the storage write permission, then either
 * apply an existing image or start a download that reports to an EffectCallback. Adapter, item and
 * holder are cast per branch, so they must match the code.
 */
package zallerio.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.model.ButtonEffectItem;
import com.bralerix.ui.BaseActivity;

import app.common.PermissionUtils;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.theme.custom.ItemViewHolder;
import app.tortaren.ui.ButtonEffectAdapter;
import app.tortaren.ui.EffectCallback;
import app.tortaren.ui.StoragePermissionRequester;
import appcontext.AppContextHolder;
import theme.button.ButtonEffectManager;
import ui.holder.PreviewViewHolder;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    // Selects which click handler runs for the adapter, item and holder.
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MenuAdapter menuAdapter = (MenuAdapter) this.adapter;
                ZalleRioActionItem zalleRioActionItem = (ZalleRioActionItem) this.item;
                // The holder is declared as the base type but cast to PreviewViewHolder, so a
                // holder of any other class fails here.
                RecyclerView.ViewHolder previewHolder = (PreviewViewHolder) this.holder;
                zalleRioActionItem.onClick(previewHolder.itemView.getContext());
                LatinIME.instance.hideWindow();
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
                menuAdapter.onActionDone();
                return;
            }
            default: {
                ButtonEffectAdapter buttonEffectAdapter = (ButtonEffectAdapter) this.adapter;
                ButtonEffectItem buttonEffectItem = (ButtonEffectItem) this.item;
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.holder;
                if (buttonEffectItem.getType() != 100) {
                    // The chosen item and holder are saved on the adapter before branching. The
                    // granted-permission path below reads them back from these fields.
                    buttonEffectAdapter.selectedEffect = buttonEffectItem;
                    buttonEffectAdapter.selectedHolder = itemViewHolder;
                    if (buttonEffectItem.getType() == 0) {
                        buttonEffectAdapter.selectEffect(buttonEffectAdapter.selectedEffect);
                    } else {
                        int id = buttonEffectAdapter.selectedEffect.getId();
                        EventLogger.EventParams params = new EventLogger.EventParams();
                        params.put("button_effect_id", String.valueOf(id));
                        AppContextHolder.getInstance().getContext();
                        EventLogger.logEvent("custom_button_effect", "item_click", "event", params);
                        BaseActivity activity = (BaseActivity) view.getContext();
                        // The permission check applies only when the app declares
                        // WRITE_EXTERNAL_STORAGE. If it is not declared, the code goes straight to
                        // applying or downloading.
                        boolean checkNeeded = PermissionUtils.hasDeclaredPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        boolean fallback = false;
                        if (checkNeeded && !PermissionUtils.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // Without the grant, the owner either shows a rationale dialog whose
                            // confirm handler is built from the adapter, or requests the
                            // permission directly with code 148. In both cases nothing is applied
                            // on this tap.
                            if (buttonEffectAdapter.owner.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                activity.showConfirmDialog(activity.getString(R.string.permission_rationale_write_external_storage_content,
                                        activity.getString(R.string.app_name)),
                                        new StoragePermissionRequester(buttonEffectAdapter));
                            } else {
                                buttonEffectAdapter.owner.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                        148);
                            }
                        } else {
                            ButtonEffectItem selectedItem = buttonEffectAdapter.selectedEffect;
                            ItemViewHolder selectedHolder = buttonEffectAdapter.selectedHolder;
                            // An item whose current image path is non-empty is applied directly.
                            // An empty path leads to downloading the effect file first.
                            if (selectedItem != null ? !TextUtils.isEmpty(selectedItem.getCurrentImagePath()) : fallback) {
                                buttonEffectAdapter.selectEffect(selectedItem);
                            } else {
                                ButtonEffectManager manager = ButtonEffectManager.getInstance();
                                EffectCallback effectCallback = new EffectCallback(buttonEffectAdapter, selectedHolder);
                                // The download target is the effect file named after the item id
                                // plus .zip. For example, id 7 gives 7.zip.
                                File file = manager.getEffectFile(selectedItem.getId() + ".zip");
                                DownloadTask task = DownloadManager.SingletonHolder.instance.createTask(selectedItem.getDownloadUrl(), file.getAbsolutePath());
                                task.setListener(manager);
                                // The item is attached to the task's load info, and the manager
                                // acts both as task listener and as holder of the per-id
                                // callbacks.
                                task.priority = 10;
                                task.loadInfo.task = selectedItem;
                                DownloadManager.SingletonHolder.instance.enqueue(task);
                                // The callback is registered under the item id, and onStart is
                                // called, while holding the lock on pendingCallbacks. This keeps
                                // both steps ordered against other code that locks the same map.
                                synchronized (manager.pendingCallbacks) {
                                    manager.pendingCallbacks.put(selectedItem.getId(), effectCallback);
                                    effectCallback.onStart();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public ItemClickListener(RecyclerView.Adapter adapter, Object object, RecyclerView.ViewHolder viewHolder, int n2) {
        this.action = n2;
        this.adapter = adapter;
        this.item = object;
        this.holder = viewHolder;
    }
}
