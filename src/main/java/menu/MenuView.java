/*
 * Main menu panel of the keyboard. A themed header with dismiss, back, title and theme-management
 * controls sits above a grid of menu cards, beside a pop container where sub-pages are layered.
 * MenuController creates the view and sets its items, adapter and listener. CardAdapter wraps each
 * item's own view in a card with an ItemClickListener. The back button and release() close
 * sub-pages by asking each tagged child of the pop container to detach itself. Colors are read
 * once from the current theme in the constructor.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.entry.EntryActivity;
import com.common.widgets.RatioFrameLayout;

import java.util.ArrayList;

import app.keyboard.ui.PanelAccess;
import app.menu2.MenuItem2;
import app.panel.BoardType;
import tracking.ViewEventTracker;
import tabview.ViewDetacher;
import theme3.BaseTheme;
import theme3.ThemeManager;

public final class MenuView extends RelativeLayout implements View.OnClickListener, PopViewGroup.PopListener {
    public AppCompatImageView manageThemeButton;
    public AppCompatImageView backButton;
    public AppCompatImageView dismissButton;
    public AppCompatTextView titleView;
    public RecyclerView recyclerView;
    public ViewGroup container;
    /**
     * Created by MenuController the first time it fills this view; it stays null until then.
     */
    public CardAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Only the dismiss button reads this, and that button does nothing while it is null.
     */
    public MenuController.MenuListener listener;
    public PopViewGroup popContainer;
    /**
     * Items last set by MenuController; the adapter keeps its own copy in CardAdapter.items.
     */
    public ArrayList<MenuItem2> items = new ArrayList<>();
    // the views a sub-page (TabView) hides or shows: the grid and menu title, or back, the page title and (quick themes) manage
    public View defaultView;
    public View defaultExtraView;
    public View messageView;
    public AppCompatTextView messageTitleView;
    public View messageExtraView;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 记录首次绘制耗时
        ViewEventTracker tracker = ViewEventTracker.instance;
        // Only the first draw after the tracker's start time is recorded. With startTime 5000 and
        // a draw at 5120 ms the cost is 120; later draws see a non-zero cost and skip.
        if (tracker.firstDrawCost == (long)0 && tracker.startTime > (long)0) {
            tracker.firstDrawCost = SystemClock.elapsedRealtime() - tracker.startTime;
        }
    }


    public MenuView(Context context, ViewGroup container) {
        super(context);
        inflater = LayoutInflater.from(context);
        // The theme is set on the context before inflating, so the layout resolves its attributes
        // against KBAppTheme.
        context.setTheme(R.style.KBAppTheme);
        inflater.inflate(R.layout.layout_menu_main, this);
        View mainMenu = this.findViewById(R.id.main_menu);
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        BaseTheme currentTheme = themeManager.currentTheme;
        String themeId;
        if (currentTheme != null) {
            themeId = currentTheme.themeId;
        } else {
            themeId = null;
        }

        boolean lightMask;
        // Three named themes get a fixed mask color. Any other theme id, including null when no
        // theme is loaded, reads colorMenuBgMask from the theme, with a default.
        if (!"Concise".equals(themeId) && !"Dolomite".equals(themeId) && !"Wind".equals(themeId)) {
            lightMask = false;
        } else {
            lightMask = true;
        }

        int color;
        if (lightMask) {
            color = 872415231;
        } else {
            color = themeManager.getIntResource("colorMenuBgMask", 855638016);
        }

        mainMenu.setBackgroundColor(color);
        this.recyclerView = this.findViewById(R.id.recycler_view);
        PopViewGroup popView = this.findViewById(R.id.pop_container);
        popView.setPopListener(this);
        this.popContainer = popView;

        // The grid gets vertical padding only, so cards keep the full width.
        int paddingTop = this.getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_top_login_new);
        int paddingBottom = this.getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_bottom_login_new);
        this.recyclerView.setPadding(0, paddingTop, 0, paddingBottom);
        // From here on, color is the theme's colorSuggested (0 if absent), and it tints the
        // divider, the buttons, the title and the message title.
        color = themeManager.getIntResource("colorSuggested", 0);
        View divider = this.findViewById(R.id.divider);
        // Keeps the RGB of colorSuggested and forces the alpha byte to 0x33, so the divider is a
        // translucent version of the text color.
        divider.setBackgroundColor(  (0x33 << 24) | (color & 0xffffff));

        this.dismissButton = this.findViewById(R.id.dismiss_btn);
        // A theme drawable replaces the dismiss icon; without one, the default icon is tinted with
        // the text color instead.
        Drawable backDrawable = themeManager.getDrawableByName("suggestionMainMenuBack");
        if (backDrawable != null) {
            this.dismissButton.setImageDrawable(backDrawable);
        } else {
            this.dismissButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

        this.dismissButton.setOnClickListener(this);
        this.backButton = this.findViewById(R.id.back_btn);
        this.backButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        this.backButton.setOnClickListener(this);
        this.titleView = this.findViewById(R.id.title);
        this.manageThemeButton = this.findViewById(R.id.manage_theme_iv);
        this.titleView.setTextColor(color);
        this.manageThemeButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        this.manageThemeButton.setOnClickListener(this);
        this.container = container;
        this.defaultView = this.recyclerView;
        this.defaultExtraView = this.titleView;
        this.messageView = this.backButton;
        this.messageTitleView = this.findViewById(R.id.message_title);
        this.messageTitleView.setTextColor(color);
        this.messageExtraView = this.manageThemeButton;
    }


    /**
     * Exposed as a plain ViewGroup; MenuController compares it with the builder's parentView to
     * decide whether to rebuild the builder.
     */
    public ViewGroup getPopContainer() {
        return popContainer;
    }

    public final void dismissPops() {
        // Only children whose tag is a ViewDetacher are closed, each by detaching itself from this
        // container; untagged children are left in place.
        for(int i = 0; i < popContainer.getChildCount(); ++i) {
            View pop = popContainer.getChildAt(i);
            Object tag = pop.getTag();

            if (tag instanceof ViewDetacher) {
                ViewDetacher detacherTag = (ViewDetacher) tag;
                detacherTag.detach(popContainer);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dismiss_btn) {  // 关闭按钮
            if (listener != null) {
                // Closing the menu goes through the panel dispatcher with BOARD_MENU rather than
                // hiding this view directly.
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
            }
        } else if (id == R.id.back_btn) {  // 后退按钮
            // Back closes every tagged sub-page in the container, not just the top one.
            dismissPops();
        } else if (id == R.id.manage_theme_iv) {
            LatinIME.instance.hideWindow();
            PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
            Context context = view.getContext();
            new Intent(context, MyDownloadsActivity.class).addFlags(335544320);
            EntryActivity.Companion companion = EntryActivity.Companion;
            Context applicationContext = context.getApplicationContext();
            // The activity is started from the application context, which is not an Activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK here.
            Intent intent1 = new Intent(applicationContext, EntryActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("MORE_APPS", true);
            context.startActivity(intent1);

            EventLogger.logEvent("keyboard_theme_manage", "click", "click", null);
        }
    }

    /** The menu board is leaving: the open sub-pages close with it. */
    public final void release() {
        dismissPops();
    }

    public void setMenuListener(MenuController.MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one menu card. It forces the card visible when created, and contentView holds the
     * adapter's parentView, not the inflated card.
     */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        public View contentView;

        public CardHolder(View itemView, View contentView) {
            super(itemView);
            itemView.setVisibility(View.VISIBLE);
            this.contentView = contentView;
        }
    }

    /**
     * Grid adapter that shows one card per MenuItem2. Every position shares one view type, so any
     * recycled card can host any item.
     */
    public static final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean enabled;
        public ArrayList<MenuItem2> items = new ArrayList<>();
        public LayoutInflater inflater;
        public View parentView;

        public CardAdapter(LayoutInflater inflater, View parentView) {
            this.inflater = inflater;
            this.parentView = parentView;
        }

        @Override
        public final int getItemViewType(int position) {
            // Every position returns the same type, so RecyclerView keeps all cards in one
            // recycling pool.
            return 4096;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The card shell is inflated with the parent's context, while the item's content uses
            // the adapter's own inflater in onBindViewHolder.
            return new CardHolder(inflater.inflate(R.layout.layout_card, parent, false), this.parentView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(!(holder instanceof CardHolder)) {
                return;
            }
            CardHolder cardHolder = (CardHolder)holder;
            MenuItem2 item = this.items.get(position);
            LayoutInflater inflater = this.inflater;
            View itemView = cardHolder.itemView;
            // Only cards whose root is a RatioFrameLayout are filled; a card with any other root
            // type is left empty.
            if (itemView instanceof RatioFrameLayout) {
                RatioFrameLayout layout = (RatioFrameLayout)itemView;
                layout.setRatio(0.0F);
                int v = cardHolder.itemView.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new);
                // Padding of menu_item_spacing_new above and below each card gives the gap between
                // rows.
                layout.setPadding(0, v, 0, v);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                params.gravity = 17;
                // A recycled holder still holds the previous item's view, so its children are
                // cleared before the new item's view is added; the item then refreshes its state.
                layout.removeAllViews();
                layout.addView(item.createView(inflater), params);
                item.refresh();
                // A new listener on each bind ties the click to the item now shown, not to the one
                // the holder first displayed.
                layout.setOnClickListener(new ItemClickListener(item));
            }
        }
    }

    /**
     * Shared by every ItemClickListener for the 200 ms click throttle; it starts at 0, so the
     * first click always passes.
     */
    public static long lastClickTime;
}
