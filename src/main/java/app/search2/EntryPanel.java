/*
 * Lays out shortcut entries from datalist in three slots: a left container, a right container and
 * a centre logo, each entry placed by its entryPos. refreshEntries rebuilds the slots and reruns
 * on EventBus messages of type 23 while the panel is attached. Every binding it creates goes into
 * presenters and is released on detach. The width getters read measured sizes, so they are
 * meaningful only after layout.
 */
package app.search2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.event.EventMsg;
import app.keyboard.ui.ItemUtils;
import util.DensityUtils;
import stats2.EventManager;
import theme3.ThemeManager;
import view.binding.BindingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EntryPanel extends RelativeLayout implements EntryContainer {
    /**
     * Holds only the models placed in the right container, in list order.
     */
    public ArrayList renderedItems = new ArrayList();
    public List<EntryModel> datalist;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public ImageView centerLogo;
    /**
     * Collects the bindings from every refresh. refreshEntries does not clear it; only
     * onDetachedFromWindow unbinds them.
     */
    public ArrayList presenters;

    public EntryPanel(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.function_entry_view, this);
        this.leftContainer = (LinearLayout) findViewById(R.id.entry_left_container);
        this.rightContainer = (LinearLayout) findViewById(R.id.entry_right_container);
        this.centerLogo = (ImageView) findViewById(R.id.entry_center_logo);
        this.presenters = new ArrayList();
    }

    public final void refreshEntries() {
        if (this.datalist != null) {
            this.centerLogo.setVisibility(View.VISIBLE);
            this.rightContainer.setVisibility(View.VISIBLE);
            this.leftContainer.setVisibility(View.VISIBLE);
            this.leftContainer.removeAllViews();
            this.rightContainer.removeAllViews();
            this.renderedItems.clear();
            EventManager.getInstance().buildSuggestions();
            for (EntryModel entryModel : this.datalist) {
                ArrayList arrayList;
                Object object = entryModel;
                // Position 2 is the centre logo. A theme drawable found by name shows and binds
                // it; a missing one hides the logo and skips the entry. With several such entries
                // the last one decides.
                if (entryModel.entryPos() == 2) {
                    Drawable drawable = ThemeManager.SingletonHolder.INSTANCE.getDrawableByName(entryModel.getThemeImageName());
                    if (drawable != null) {
                        this.centerLogo.setVisibility(View.VISIBLE);
                        this.centerLogo.setImageDrawable(drawable);
                        arrayList = this.presenters;
                        object = ItemUtils.createBinding(this.centerLogo, entryModel);
                    }
                    else {
                        this.centerLogo.setVisibility(View.GONE);
                        continue;
                    }
                }
                else {
                    // The view is built before the capacity check, so an entry beyond a full
                    // container is created and then dropped.
                    View rootView = ItemUtils.createEntryView(entryModel, getContext());
                    if (entryModel.entryPos() == 0) {
                        // The left container holds at most 4 entries. Extras are skipped and never
                        // reach renderedItems.
                        if (this.leftContainer.getChildCount() < 4) {
                            this.leftContainer.addView(rootView);
                            this.presenters.add(ItemUtils.createBinding(rootView, entryModel));
                        }
                        continue;
                    }
                    else if (this.rightContainer.getChildCount() >= 4) {
                        continue;
                    }
                    else {
                        this.rightContainer.addView(rootView);
                        this.presenters.add(ItemUtils.createBinding(rootView, entryModel));
                        arrayList = this.renderedItems;
                    }
                }
                // Adds the logo's binding to presenters, or the right entry's model itself to
                // renderedItems.
                arrayList.add(object);
            }
            return;
        }
        // A null list empties both containers but leaves the visibilities and the logo as they
        // were.
        this.leftContainer.removeAllViews();
        this.rightContainer.removeAllViews();
        this.renderedItems.clear();
    }

    public LinearLayout getContainerRight() {
        return this.rightContainer;
    }

    /**
     * Returns the measured width of the first right entry, or 0 when the container is missing or
     * empty.
     */
    public synchronized int getEntryContainerChildWidth() {
        int i;
        i = 0;
        if (this.rightContainer != null && this.rightContainer.getChildCount() > 0) {
            i = this.rightContainer.getChildAt(0).getMeasuredWidth();
        }
        return i;
    }

    /**
     * Returns the width of the whole right container, but gives 0 when it holds no entries.
     */
    public synchronized int getEntryEightContainerWidth() {
        int i;
        i = 0;
        if (this.rightContainer != null && this.rightContainer.getChildCount() > 0) {
            i = this.rightContainer.getMeasuredWidth();
        }
        return i;
    }

    /**
     * Requires at least one left entry. The result is the left margin plus the first entry's width
     * plus half its excess over 30dp; for example, 10 + 120 + (120 - 60) / 2 = 160 px.
     */
    public int getSearchIconLeftPadding() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.leftContainer.getLayoutParams();
        int i = layoutParams.leftMargin;
        View childAt = this.leftContainer.getChildAt(0);
        int measuredWidth = childAt.getMeasuredWidth();
        return i + measuredWidth + ((measuredWidth - DensityUtils.dpToPx(getContext(), 30.0f)) / 2);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        Iterator it = this.presenters.iterator();
        while (it.hasNext()) {
            ((BindingManager) it.next()).unbindAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        int type = eventMsg.type;
        // Only type 23 rebuilds; every other type, 21 included, is ignored.
        if (type != 21 && type == 23) {
            refreshEntries();
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
