/*
 * Shows the stickers of one group in a grid and drives a press-and-drag preview. A group is either
 * set directly by setSticker2Group or fetched by key through setSticker2GroupKey. The request is
 * kept so loadContent can send a clone and clearAdapter can cancel it, and StickerGroupCallback
 * writes the outcome back into the panel. While a preview is open, touchIntercepting makes
 * dispatchTouchEvent consume every touch: moving onto another cell long-clicks it, and lifting the
 * finger closes the popup. Detaching or hiding the view also closes the preview.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ime.SubtypeSwitcher;
import app.keyboard.extras.StickerManager;
import app.listeners.SettingService;
import util.BitmapUtil;
import preview.PreviewListener;

public final class StickerPanel extends SearchBaseView {

    /**
     * Held weakly so the panel does not keep the callback alive; notifyTrack skips it once it has
     * been collected.
     */
    public WeakReference<StickerTrackCallback> trackCallback;

    /**
     * Created by setSticker2Group. dispatchTouchEvent uses it to find the cell under the finger,
     * and passes events through unchanged while it is still null.
     */
    public GridLayoutManager layoutManager;

    /**
     * Created by StickerPreviewListener and cleared by dismissPreview.
     */
    public PopupWindow previewPopup = null;

    /**
     * Set by the first showPreview and cleared by dismissPreview; while it is true, the panel
     * consumes all touches.
     */
    public boolean touchIntercepting = false;

    /**
     * URL of the image currently in the popup, used to skip reloading the same sticker.
     */
    public String previewUrl = null;

    /**
     * Bounds of the cell last long-clicked during a drag. A move that stays inside them returns
     * early, so the same cell is not long-clicked again on every move event.
     */
    public final Rect touchBounds = new Rect(0, 0, 0, 0);

    public final Drawable defaultIcon;

    /**
     * Last sticker-group request. loadContent clones it, because a retrofit Call can be enqueued
     * only once.
     */
    public retrofit2.Call<ResultData<Sticker2.Stickers>> request;

    public Sticker2.StickerGroup stickerGroup;

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        InputMethodService ime;
        StickerListAdapter.StickerAdapterConfig adapter2 = new StickerListAdapter.StickerAdapterConfig(context.getApplicationContext(),
                        (ime = LatinIME.instance) != null ? ime.getCurrentInputEditorInfo().packageName
                                : "com.facebook.orca", getKAELayout());
        return new StickerAdapter(color, stickerGroup, adapter2, new StickerPreviewListener(
                this));
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.touchIntercepting) {
            View itemView;
            if (layoutManager == null) {
                return super.dispatchTouchEvent(ev);
            }
            if (ev.getAction() == 2) {
                // While a preview is open, dragging onto another sticker long-clicks it to preview it
                boolean pointInPosition = false;
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // The test is inclusive on all four edges, so a point on a cell border counts as
                // inside.
                boolean inPositionInner = y >= touchBounds.top && y <= touchBounds.bottom && x >= touchBounds.left && x <= touchBounds.right;
                if (inPositionInner) {
                    return true;
                }
                // Adapter positions map to child indexes by subtracting the first visible
                // position; for example, visible positions 8 to 15 map to children 0 to 7.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    itemView = layoutManager.getChildAt(i - first);
                    x = (int) ev.getX();
                    y = (int) ev.getY();
                    pointInPosition = false;
                    if (itemView != null) {
                        int pl = itemView.getLeft();
                        int pt = itemView.getTop();
                        int vw = itemView.getMeasuredWidth();
                        int vh = itemView.getMeasuredHeight();
                        if (y >= pt && y <= pt + vh && x >= pl && x <= pl + vw) {
                            touchBounds.left = pl;
                            touchBounds.right = pl + vw;
                            touchBounds.top = pt;
                            touchBounds.bottom = pt + vh;
                            pointInPosition = true;
                        }
                    }
                    if (pointInPosition) {
                        itemView.performLongClick();
                        return true;
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                dismissPreview();
            }
            // Every other action is consumed without reaching the list while the preview is open.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSticker2Group(@NonNull Sticker2.StickerGroup group) {
        hideProgress();
        // Uses 5 spans in landscape and 4 otherwise, matching createLayoutManager. A new manager
        // is installed on every call, and SpanLookup keeps each cell one span wide.
        int spanCount = SettingService.isLandscape() ? 5 : 4;
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new SpanLookup());
        getRecyclerView().setLayoutManager(layoutManager);
        // A group without a key can be neither shown nor fetched, so the error view is shown.
        if (TextUtils.isEmpty(group.key)) {
            showError();
        } else {
            List<Sticker2> stickers = group.stickers;
            if (stickers != null && stickers.size() != 0) {
                this.stickerGroup = group;
                getAdapter().stickerGroup = group;
                getAdapter().setStickers(group.stickers);
                // Scrolls back to the top so a newly set group starts at its first sticker.
                getRecyclerView().smoothScrollToPosition(0);
            } else {
                // No stickers bundled with the group: fetch them by key
                setSticker2GroupKey(group.key);
            }
        }
    }


    @Override
    public StickerAdapter getAdapter() {
        return (StickerAdapter) super.getAdapter();
    }

    @Override
    public String getKAELayout() {
        return "kb_sticker_content";
    }

    @Override
    public final void clearAdapter() {
        // Only the in-flight call is cancelled; the field keeps it so loadContent can clone it
        // later.
        if (this.request != null) {
            this.request.cancel();
        }
    }

    @Override
    public final void hideAll() {
        StickerAdapter adapter = getAdapter();
        // Items and group are cleared under the adapter's lock, then the change is announced
        // outside the lock so the list redraws empty.
        synchronized (adapter.lock) {
            adapter.items.clear();
            adapter.stickerGroup = null;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        if (SettingService.isLandscape()) {
            return new GridLayoutManager(getContext(), 5, 1, false);
        }
        return new GridLayoutManager(getContext(), 4, 1, false);
    }

    @Override
    public final void loadContent() {
        // Does nothing until setSticker2GroupKey has created a request. The clone replaces the
        // stored call, so a later clearAdapter cancels the newest one.
        if (this.request != null) {
            this.request = this.request.clone();
            this.request.enqueue(new StickerGroupCallback(this));
        }
    }

    public final void show() {
        // While the error view is visible, nothing changes here. Unlike RecentStickerPanel.show,
        // this method does not load content.
        if (this.errorView.getVisibility() != View.VISIBLE) {
            ensureAdapter();
            if (this.adapter.getItemCount() == 0) {
                showProgress();
            }
            if (this.recyclerView != null) {
                this.recyclerView.setVisibility(VISIBLE);
            }
        }
    }

    public final void dismissPreview() {
        if (touchIntercepting) {
            this.touchIntercepting = false;
            // Gives touch interception back to the parent, undoing the request made when the
            // preview opened.
            getParent().requestDisallowInterceptTouchEvent(false);
            // Any exception from dismiss is ignored; touchIntercepting is already false at that
            // point.
            try {
                if (this.previewPopup != null) {
                    this.previewPopup.dismiss();
                    this.previewPopup = null;
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        dismissPreview();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE, whether INVISIBLE or GONE, closes the preview.
        if (visibility != VISIBLE) {
            dismissPreview();
        }
    }

    public final void notifyTrack() {
        WeakReference<StickerTrackCallback> weakReference = this.trackCallback;
        if (weakReference != null) {
            StickerTrackCallback stickerTrackCallBack = weakReference.get();
            if (stickerTrackCallBack != null) {
                // Reports the panel, its current group and its layout name; the group is null if
                // none has been set yet.
                stickerTrackCallBack.onTrack(this, this.stickerGroup, getKAELayout());
            }
        }
    }

    @Override
    public void setColor(int color2) {
        super.setColor(color2);
        // Also updates the adapter color after the base class has run, so items bound later use
        // the new color.
        getAdapter().color = color2;
    }

    public void setOnTrackCallback(StickerTrackCallback stickerTrackCallBack) {
        this.trackCallback = new WeakReference<>(stickerTrackCallBack);
    }

    public void setSticker2GroupKey(@NonNull String groupKey) {
        showProgress();
        // The request carries the current subtype's language code. The call is stored before it is
        // enqueued, so clearAdapter and loadContent can reach it.
        this.request = RequestManager.getInstance().getApi().fetchStickerGroup(groupKey, SubtypeSwitcher.instance.getLocale().getLanguage());
        this.request.enqueue(new StickerGroupCallback(this));
    }

    public StickerPanel(Context context) {
        super(context);
        // Tinted with the secondary text color; the preview popup uses it as both placeholder and
        // error image.
        this.defaultIcon = BitmapUtil.tintDrawable(context, R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    /**
     * Updates the group through StickerManager off the main thread. The context is held weakly,
     * and the task returns FALSE once that context is gone.
     */
    public static final class LoadStickerTask extends AsyncTask {

        public Sticker2.StickerGroup group;

        public WeakReference<Context> contextRef;

        @Override
        public final Object doInBackground(Object[] params) {
            Void[] voidParams = (Void[]) params;
            if (this.contextRef == null) {
                return Boolean.FALSE;
            }
            Context context = this.contextRef.get();
            if (context == null) {
                return Boolean.FALSE;
            }
            StickerManager stickerManager = StickerManager.getInstance();
            return stickerManager.updateGroup(context, this.group);
        }

        public LoadStickerTask(@NonNull Context context, @NonNull Sticker2.StickerGroup group) {
            this.group = group;
            this.contextRef = new WeakReference<>(context);
        }

    }

    public static final class StickerAdapter extends StickerListAdapter {

        public StickerAdapter(@ColorInt int color2, Sticker2.StickerGroup stickerGroup, StickerListAdapter.StickerClickListener clickListener, PreviewListener previewListener) {
            super(color2, stickerGroup, clickListener, previewListener);
            this.showTitle = false;
            // Group stickers are drawn without titles, using the no-title item layout.
            this.itemLayout = R.layout.item_view_sticker2_content_no_title;
        }
    }
}
