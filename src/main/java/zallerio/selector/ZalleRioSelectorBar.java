/*
 * Keyboard panel that shows a horizontal bar of fonts and applies the one the user taps.
 * createView builds the list and fills it with preset fonts, the user's added fonts and an add
 * action. onCreate loads the added fonts in the background into the fonts field and requests a
 * remote list, whose VIP entries mergeFonts inserts near the front. isShowing and createView both
 * depend on selectorView having been inflated.
 */
package zallerio.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.panel.BoardType;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioBarActionItem;
import com.bralerix.zallerio.model.ZalleRioBarItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.entry.EntryActivity;

import app.observer.ZalleRioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.keyboard.ui.PanelAccess;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;


import app.panel2.Panel;

import app.startup.SdkStartup;


import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import util.DensityUtils;

public final class ZalleRioSelectorBar extends Panel implements View.OnClickListener, OnItemClickListener {
    /**
     * Null until createView runs; while it is null, mergeFonts and refreshItems leave the display
     * unchanged.
     */
    public ZalleRioBarAdapter adapter;
    /**
     * Added fonts loaded by onCreate. It stays null until that load succeeds, and until then
     * onItemClick never marks tapped fonts as recent.
     */
    public List<ZalleRioResouce> fonts;
    /**
     * Inflated root set by createView; isShowing throws UninitializedPropertyAccessException while
     * it is null.
     */
    public View selectorView;

    /**
     * Inserts up to five VIP fonts from the given list as bar items and redisplays the adapter. An
     * empty list returns at once.
     */
    public static final void mergeFonts(ZalleRioSelectorBar zalleRioSelectorBar, List list) {
        Objects.requireNonNull(zalleRioSelectorBar);
        if (!list.isEmpty()) {
            BaseQuickAdapter baseAdapter = zalleRioSelectorBar.adapter;
            List mData;
            if (baseAdapter == null || (mData = baseAdapter.getData()) == null) {
                mData = new ArrayList<>();
            }
            int size = mData.size();
            // Insert at 1 when the add action sits at position 2, otherwise at 2 (or at the end of shorter lists)
            int insertIndex = 1;
            // For example, data [A, B, add] has size 3 and type 6041 at index 2, so new items go
            // at index 1. With [A, B, C, add] they go at index 2. With a single entry they go at
            // index 1, the end.
            if (size >= 2) {
                MultiItemEntity aVar = (MultiItemEntity) CollectionsKt.getOrNull(mData, 2);
                boolean isAddAction = aVar != null && aVar.getItemType() == 6041;
                if (!isAddAction) {
                    insertIndex = 2;
                }
            } else {
                insertIndex = size;
            }
            // Nulls are dropped first, so the VIP filter and cast below never see a null entry.
            ArrayList nonNullFonts = new ArrayList<>();
            for (Object next : list) {
                if (next != null) {
                    nonNullFonts.add(next);
                }
            }
            ArrayList arrayList = new ArrayList<>();
            for (Object next : nonNullFonts) {
                if (((ZalleRioResouce) next).isVip()) {
                    arrayList.add(next);
                }
            }
            // Only the first five VIP fonts in list order are kept; seven VIP fonts yield the
            // first five.
            Iterable firstVipFonts = CollectionsKt.take(arrayList, 5);
            ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstVipFonts, 10));
            for (ZalleRioResouce zalleRioResouce : (Iterable<ZalleRioResouce>) firstVipFonts) {
                arrayList2.add(new ZalleRioBarItem(5891, zalleRioResouce));
            }
            if (insertIndex >= 0 && !arrayList2.isEmpty()) {
                // Existing entries equal to any new item are removed before inserting, so an equal
                // entry is not shown twice.
                Iterator it = mData.iterator();
                while (it.hasNext()) {
                    if (CollectionsKt.contains(arrayList2, it.next())) {
                        it.remove();
                    }
                }
                mData.addAll(insertIndex, arrayList2);
                ZalleRioBarAdapter zalleRioBarAdapter = zalleRioSelectorBar.adapter;
                if (zalleRioBarAdapter != null) {
                    List currentData = zalleRioBarAdapter.getData();
                    if (mData != currentData) {
                        currentData.clear();
                        if (!mData.isEmpty()) {
                            zalleRioBarAdapter.getData().addAll(mData);
                        }
                    } else if (!mData.isEmpty()) {
                        // When mData is the adapter's own list, it is copied first, because
                        // clearing the list would otherwise also empty the source of the addAll.
                        ArrayList arrayList3 = new ArrayList<>(mData);
                        zalleRioBarAdapter.getData().clear();
                        zalleRioBarAdapter.getData().addAll(arrayList3);
                    } else {
                        zalleRioBarAdapter.getData().clear();
                    }
                    // A full refresh follows each update, since entries may have been removed and
                    // inserted at several positions.
                    zalleRioBarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // getOrNull turns a stale or out-of-range position into a no-op instead of an exception.
        Object obj = CollectionsKt.getOrNull(baseQuickAdapter.getData(), position);
        if (obj == null) {
            return;
        }
        Context context = view.getContext();
        if (obj instanceof ZalleRioBarActionItem) {
            // Only action items of type 6041 respond; other action items do nothing.
            if (((ZalleRioBarActionItem) obj).getViewType() == 6041) {
                EntryActivity.Companion companion = EntryActivity.Companion;
                Intent intent = new Intent(context, EntryActivity.class);
                intent.putExtra("key_source", "kb_cool_font_recom");
                intent.setClass(context, EntryActivity.class);
                intent.putExtra("from_zallerio", true);
                intent.addFlags(335544320);
                // The activity is started from the tapped view's context before the bar and input
                // window are put away. The extras record where the launch came from.
                context.startActivity(intent);
                SdkStartup.dismissFontSelectorBarIfShown();
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
                LatinIME.instance.hideWindow();
                EventLogger.logEvent("kb_zallerio", "add", "event", null);
            }
        } else if (obj instanceof ZalleRioBarItem) {
            ZalleRioBarItem zalleRioBarItem = (ZalleRioBarItem) obj;
            ZalleRioResouce zalleRioRes = zalleRioBarItem.getZalleRioRes();
            int fontType = 0;
            if (zalleRioRes != null) {
                // The "Default" preview is never recorded as a recent font. Other fonts are
                // recorded only once the fonts list has loaded and does not already contain them.
                if (!Intrinsics.areEqual(zalleRioRes.getPreview(), "Default")) {
                    List<ZalleRioResouce> list = fonts;
                    if (list != null && !list.contains(zalleRioRes)) {
                        zalleRioRes.setAdded(true);
                        ZalleRioManager.getInstance().addRecentFont(zalleRioRes);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The bar is redrawn only when applying succeeds, so the adapter can mark the
                // newly applied font.
                if (ZalleRioManager.getInstance().applyFontStyle(context, zalleRioRes, 1)) {
                    RecyclerView.Adapter adapter = this.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // font_type is 0 for "Default", 2 for a non-VIP font and 1 for a VIP font. It also
                // stays 0 when the item has no resource.
                int type = 1;
                if (Intrinsics.areEqual(zalleRioRes.getPreview(), "Default")) {
                    type = 0;
                } else if (!zalleRioRes.isVip()) {
                    type = 2;
                }
                fontType = type;
            }
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String arg1 = EventLogger.TAG;
            EventLogger.EventParams param = new EventLogger.EventParams();
            param.put("font_type", String.valueOf(fontType));
            EventLogger.logEvent("kb_zallerio", "click", "item", param);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onCreate(Intent intent) {
        // The added-fonts read runs on an io thread, and its result is stored on the main thread,
        // so fonts is only written there.
        Single.fromCallable(new Callable<List<ZalleRioResouce>>() {
            @Override
            public List<ZalleRioResouce> call() {
                return ZalleRioManager.getInstance().getAddedFonts();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<List<ZalleRioResouce>>() {
            @Override
            public final void onSuccess(List<ZalleRioResouce> list) {
                Intrinsics.checkNotNullParameter(list, "t");
                ZalleRioSelectorBar.this.fonts = list;
                // By the time the observer is disposed for a bar that is not on screen, the fonts
                // value has already been stored. isShowing throws if createView has not yet set
                // selectorView.
                if (!ZalleRioSelectorBar.this.isShowing()) {
                    dispose();
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Load errors are ignored, leaving fonts at its previous value, which may be null.
                Intrinsics.checkNotNullParameter(e, "e");
            }
        });
        // The remote request is started without waiting for the local load, and its reply reaches
        // mergeFonts through ZalleRioRequestCallback.
        RequestManager.getInstance().getApi().getCoolFonts("1").enqueue(new ZalleRioRequestCallback(this));
    }

    @Override
    @SuppressLint("all")
    public final View createView(ViewGroup viewGroup) {
        Context context = PanelAccess.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_cool_font_selector_bar, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context)\n          \u2026ector_bar, parent, false)");
        this.selectorView = inflate;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        View view = this.selectorView;
        if (view != null) {
            ((AppCompatImageView) view.findViewById(R.id.iv_close_selector_bar)).setOnClickListener(this);
            ZalleRioBarAdapter zalleRioBarAdapter = new ZalleRioBarAdapter();
            zalleRioBarAdapter.setOnItemClickListener(this);
            this.adapter = zalleRioBarAdapter;
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(this.adapter);
            int B = DensityUtils.dpToPx(context, 8.0f);
            int B2 = DensityUtils.dpToPx(context, 4.0f);
            // With 8 dp outer and 4 dp inner margins, the first item gets 8 left and 4 right, the
            // last item 4 and 8, and middle items 4 on each side. Neighbours therefore sit 8 dp
            // apart, and both ends have 8 dp.
            Rect rect = new Rect(B, 0, B2, 0);
            Rect rect2 = new Rect(B2, 0, B, 0);
            Rect rect3 = new Rect(B2, 0, B2, 0);
            recyclerView.addItemDecoration(new ZalleRioItemDecoration(rect, rect2, rect3));
            // Filling the list is best-effort: any exception while building items is dropped, and
            // the possibly empty bar is still returned.
            try {
                refreshItems();
            } catch (Exception unused) {
            }
            View view2 = this.selectorView;
            if (view2 != null) {
                return view2;
            }
            Intrinsics.throwUninitializedPropertyAccessException("selectorView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectorView");
        throw null;
    }

    @Override
    public final void onShow() {
    }

    /**
     * Builds the bar's default contents: preset fonts in their array order, then added fonts that
     * are not presets in reverse order, then the add action last. All of these are appended to the
     * adapter's data.
     */
    public final void refreshItems() {
        ArrayList arrayList = new ArrayList<>();
        ZalleRioResouce[] presetArray = ZalleRioManager.getInstance().presetFonts;
        List presetList;
        if (presetArray != null) {
            presetList = kotlin.collections.ArraysKt.toList(presetArray);
        } else {
            presetList = EmptyList.INSTANCE;
        }
        List addedList = ZalleRioManager.getInstance().getAddedFonts();
        // A copy is made so that removing presets and reversing do not change the list
        // ZalleRioManager returned.
        ArrayList newAddedList = new ArrayList<>(addedList == null ? EmptyList.INSTANCE : addedList);
        Iterator iterator = newAddedList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "newAddedList.iterator()");
        while (iterator.hasNext()) {
            if (presetList.contains((ZalleRioResouce) iterator.next())) {
                iterator.remove();
            }
        }
        Iterator iterator2 = presetList.iterator();
        while (iterator2.hasNext()) {
            ZalleRioResouce resouce = (ZalleRioResouce) iterator2.next();
            ZalleRioBarItem item = null;
            if (resouce != null) {
                item = new ZalleRioBarItem(5891, resouce);
            }
            if (item != null) {
                arrayList.add(item);
            }
        }
        // Reversing puts the last added font first. For example, added [A, B, C] where B is a
        // preset gives C, A after the presets.
        Collections.reverse(newAddedList);
        for (ZalleRioResouce resouce : (ArrayList<ZalleRioResouce>) newAddedList) {
            ZalleRioBarItem item;
            if (resouce == null) {
                item = null;
            } else {
                item = new ZalleRioBarItem(5891, resouce);
            }
            if (item != null) {
                arrayList.add(item);
            }
        }
        ZalleRioBarActionItem actionItem = new ZalleRioBarActionItem(6041);
        actionItem.setBgColor(false);
        actionItem.setIconResId(R.drawable.ic_kb_menu_add);
        actionItem.setBgResId(R.drawable.img_menu_zallerio_action_bg);
        arrayList.add(actionItem);
        ZalleRioBarAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.getData().addAll(arrayList);
            // Items are appended after any existing data, so the inserted range starts at the old
            // size. For example, 3 existing items plus 6 new ones notifies positions 3 to 8.
            adapter.notifyItemRangeInserted(adapter.getData().size() - arrayList.size() + 0, arrayList.size());
            int size = arrayList.size();
            // When the new items make up the whole list, the bar was empty before, and a full
            // refresh is issued as well.
            if (adapter.getData().size() == size) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final boolean isShowing() {
        // Relies on View.isShown, which is false unless the view and all its ancestors are visible
        // and attached to a window.
        View view = this.selectorView;
        if (view != null) {
            return view.isShown();
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectorView");
        throw null;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onClick(View view) {
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        // Only the close button acts; a null view or any other id is ignored. The close action
        // passes the cool-font selector board type to PanelAccess.dispatchToPanel.
        if (num != null && num.intValue() == R.id.iv_close_selector_bar) {
            PanelAccess.dispatchToPanel(BoardType.EXTRA_COOL_FONT_SELECTOR_BAR);
        }
    }
}
