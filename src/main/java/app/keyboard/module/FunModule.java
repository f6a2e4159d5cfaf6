/*
 * Hosts the emoji, sticker and emoticon panel. createView builds a bottom bar of five tab buttons
 * (alphabet, emoji, sticker, emoticon, delete) and, above it, a FunContainerView that shows the
 * content for the selected type. The container reports type changes back through onFunTypeChanged,
 * which keeps funType for logging. onCreate and onNewIntent read a "source" extra; when it is
 * present, applySourceIntent jumps to the sticker tab once and removes the extra. onShow and
 * onHide forward visibility to the current content, and onShow also starts IO work whose id
 * onDestroy cancels.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.EvteFenView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import emoji.AdDebugConfig;
import keyboard.background.KeyboardBackgroundView;
import view.binding.BindingManager;
import util.DensityUtils;
import app.event.EventMsg;
import evtefen.EmojiTabClickListener;
import evtefen.EmojiTabHolder;
import evtefen.EmojiRepeatTouchHolder;
import evtefen.FunBaseHolder;
import text.TextBuilder;
import app.panel2.Panel;
import app.popup.EmoticonPopup;
import app.popup.PopupManager;
import push.PushMsgRedDots;
import theme3.ThemeManager;
import tracking.ViewEventTracker;
import app.keyboard.ui.PanelAccess;
import app.keyboard.ui.ThemeColors;
import util.BitmapUtil;
import util.DrawableUtils;
import util.Prefs;

public final class FunModule extends Panel implements FunContainerView.OnFunTypeChangedListener {

    public FunContainerView container;
    public EvteFenView bottomView;
    public KeyboardBackgroundView contentHelper;
    public BindingManager holder;
    public Intent intent;
    public String source;
    /**
     * Id of the IO work submitted by each onShow; onDestroy cancels the last one.
     */
    public int workId;
    /**
     * Starts as emoji and then follows the container's reports through onFunTypeChanged; both
     * onShow's work and logEntryTab read it.
     */
    public FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;


    @Override
    public final void onCreate(Intent intent) {
        ViewEventTracker tracker = ViewEventTracker.instance;
        // firstEnterTime is written only while it is still zero, so it keeps the time of the first
        // entry, measured on the elapsedRealtime clock.
        if (tracker.firstEnterTime == 0L) {
            tracker.firstEnterTime = SystemClock.elapsedRealtime();
        }
        AdDebugConfig.emojiEntered = true;
        AdDebugConfig.apply();
        Prefs.putBoolean("pref_emoji_has_entered", true);
        // The intent is kept so createView can hand it to the container; source is read only from
        // a non-null intent.
        this.intent = intent;
        if (intent != null) {
            this.source = intent.getStringExtra("source");
        }
    }

    @Override
    @RequiresApi(api = 18)
    public final View createView(ViewGroup parent) {
        Context context = PanelAccess.getContext();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // Both the bottom bar and the content container are added to root, and root is what
        // createView returns.
        FunContainerLayout root = new FunContainerLayout(context);
        root.setLayoutParams(params);
        this.bottomView = new EvteFenView(parent.getContext());
        // This id matters because the container's layout rule below refers to R.id.bottom_view.
        this.bottomView.setId(R.id.bottom_view);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, parent.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height));
        bottomParams.addRule(12, -1);
        this.bottomView.setLayoutParams(bottomParams);

        EvteFenView bottomView = this.bottomView;
        ArrayList<FunModel> datas = new ArrayList<>();
        // The buttons are added to the bar in this order: alphabet, emoji, sticker, emoticon,
        // delete. Alphabet and delete use a theme-attribute icon; the other three use dark and
        // light drawables, and sticker and emoticon also carry a red-dot type.
        datas.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_ALPHA).setIconThemeAttr("iconAlphabet").build());
        datas.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOJI).setIconDarkResId(R.drawable.ic_keyboard_symbol_emoji_dark).setIconLightResId(R.drawable.ic_keyboard_symbol_emoji_light).build());
        datas.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_STICKER).setIconDarkResId(R.drawable.ic_keyboard_symbol_sticker_dark).setIconLightResId(R.drawable.ic_keyboard_symbol_sticker_light).setRedDot(PushMsgRedDots.RedDotType.RD_KB_STICKER).build());
        datas.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOTICON).setIconDarkResId(R.drawable.ic_keyboard_symbol_emoticon_dark).setIconLightResId(R.drawable.ic_keyboard_symbol_emoticon_light).setRedDot(PushMsgRedDots.RedDotType.RD_KB_EMOTION).build());
        datas.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_DELETE).setIconThemeAttr("emojiDeleteKeyIcon").build());
        // Only models that are FunContentModel instances are registered in the shared ThemeColors
        // map, keyed by their type.
        for (FunModel model : datas) {
            if (model instanceof FunContentModel) {
                ThemeColors.funContentModels.put(model.getFunType(), (FunContentModel) model);
            }
        }
        bottomView.itemBindings = new ArrayList<>();
        List<FunModel> currentModels = bottomView.funModels;
        // datas was just created, so it never equals the stored list and the buttons are rebuilt
        // here each time; itemBindings was reset just above.
        if (currentModels == null || currentModels != datas) {
            bottomView.funModels = datas;
            // one bottom button per fun model
            for (FunModel model : datas) {
                Context itemContext = bottomView.getContext();
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -1);
                // Every item gets weight 1, so the bar's width is split evenly and each of the
                // five buttons gets a fifth.
                itemParams.weight = 1.0F;
                FrameLayout itemLayout = new FrameLayout(itemContext);
                itemLayout.setLayoutParams(itemParams);
                ImageButton button = new ImageButton(itemContext);
                button.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                int padding = DensityUtils.dpToPx(itemContext, 4.0F);
                button.setPadding(padding, padding, padding, padding);
                button.setBackgroundResource(R.drawable.keyboard_btn_default_background);
                button.setId(R.id.fun_bottom_image);
                // A theme attribute selects the themed drawable path. The delete icon is drawn
                // untinted, while the alphabet icon is multiplied by the icon colour.
                if (!TextUtils.isEmpty(model.getIconThemeAttr())) {
                    if (!FunModel.FunType.FUN_TYPE_DELETE.equals(model.getFunType())) {
                        button.setColorFilter(ThemeColors.iconColor(), PorterDuff.Mode.MULTIPLY);
                    }
                    button.setImageDrawable(ThemeManager.SingletonHolder.INSTANCE.getDrawableByName(model.getIconThemeAttr()));
                } else {
                    int darkIconResId = model.getDarkIconResId();
                    int lightIconResId = model.getLightIconResId();
                    Resources resources = itemContext.getResources();
                    int iconColor = ThemeColors.iconColor();
                    int pressedColor = ThemeColors.pressedColor();
                    BitmapDrawable normalDrawable = new BitmapDrawable(resources, BitmapUtil.tintBitmap(resources, darkIconResId, iconColor));
                    BitmapDrawable selectedDrawable = new BitmapDrawable(resources, BitmapUtil.tintBitmap(resources, lightIconResId, iconColor));
                    // StateListDrawable uses the first state set that matches, so selected and
                    // pressed must come before the empty set, which matches everything. For
                    // example, a selected button shows the light icon and an idle one shows the
                    // dark icon, both tinted with iconColor.
                    StateListDrawable stateDrawable = new StateListDrawable();
                    stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
                    stateDrawable.addState(new int[0], normalDrawable);
                    button.setImageDrawable(stateDrawable);
                    int color = resources.getColor(R.color.ripple);
                    // The ripple is drawn over a pressed-colour content layer and is bounded by a
                    // solid ColorDrawable mask.
                    button.setBackground(new RippleDrawable(ColorStateList.valueOf(color), DrawableUtils.colorDrawable(pressedColor),
                            new ColorDrawable(-1)));
                }
                itemLayout.addView(button);
                // Only models with a red-dot type get the dot view, stacked over the button in the
                // same FrameLayout.
                if (model.getRedDotsType() != null) {
                    ImageView redDot = new ImageView(itemContext);
                    FrameLayout.LayoutParams redDotParams = new FrameLayout.LayoutParams(-2, -2);
                    redDotParams.gravity = 49;
                    redDotParams.leftMargin = DensityUtils.dpToPx(itemContext, 20.0F);
                    redDotParams.rightMargin = DensityUtils.dpToPx(itemContext, 10.0F);
                    redDotParams.topMargin = DensityUtils.dpToPx(itemContext, 10.0F);
                    redDot.setLayoutParams(redDotParams);
                    redDot.setImageResource(R.drawable.red_dot);
                    redDot.setId(R.id.fun_bottom_red_dot);
                    itemLayout.addView(redDot);
                }
                ArrayList itemBindings = bottomView.itemBindings;
                BindingManager itemManager = new BindingManager(itemLayout);
                FunBaseHolder binder;
                // Each type gets its own binder: alphabet gets a tab click listener, the three
                // content tabs get an EmojiTabHolder for their type, and delete gets a
                // repeating-touch holder. Any other type gets no binding, but its empty manager is
                // still kept in itemBindings.
                switch (model.getFunType()) {
                    case FUN_TYPE_ALPHA:
                        {
                            binder = new EmojiTabClickListener();
                            itemManager.addBinding(0, binder);
                            itemManager.bindAll(model);
                            break;
                        }
                    case FUN_TYPE_EMOJI:
                    case FUN_TYPE_STICKER:
                    case FUN_TYPE_EMOTICON:
                        {
                            binder = new EmojiTabHolder(model.getFunType());
                            itemManager.addBinding(0, binder);
                            itemManager.bindAll(model);
                            break;
                        }
                    case FUN_TYPE_DELETE:
                        {
                            binder = new EmojiRepeatTouchHolder();
                            itemManager.addBinding(0, binder);
                            itemManager.bindAll(model);
                            break;
                        }
                    default:
                        break;
                }
                itemBindings.add(itemManager);
                bottomView.addView(itemLayout);
            }
        }
        this.bottomView.setBackgroundColor(ThemeManager.SingletonHolder.INSTANCE.getIntResource("emojiBottomgBgColor", 0));
        root.addView(this.bottomView);
        // The container fills the remaining space and is laid out relative to the bottom bar
        // through the rule that names R.id.bottom_view.
        this.container = new FunContainerView(parent.getContext(), null, 0);
        this.container.setVisibility(0);
        this.container.setId(R.id.container_view);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
        containerParams.addRule(2, R.id.bottom_view);

        this.container.setLayoutParams(containerParams);
        // Registered here so that later type changes reach funType.
        this.container.setOnFunTypeChangedListener(this);
        root.addView(this.container);
        FunContainerView funContainerView = this.container;
        funContainerView.intent = this.intent;
        // The first type shown is the container's static defaultFunType. currentFunType is set by
        // hand after loading, and EventMsg 25 broadcasts the type on the default EventBus.
        FunModel.FunType newType = FunContainerView.defaultFunType;
        funContainerView.loadFunType(newType, this.intent);
        funContainerView.currentFunType = newType;
        EventBus.getDefault().post(new EventMsg(25, newType));
        this.contentHelper = new KeyboardBackgroundView();
        this.holder = new BindingManager(root);
        this.holder.addBinding(0, this.contentHelper);
        this.holder.bindAll(null);
        // applySourceIntent runs after the container exists because it switches the container's
        // type; logEntryTab then reports the tab.
        applySourceIntent();
        logEntryTab();
        return root;
    }

    @Override
    public final void onDestroy() {
        if (this.container != null) {
            FunContainerView funContainerView = this.container;
            // Each binding manager the container holds is unbound, then its content and view maps
            // are emptied and its intent is dropped.
            for (BindingManager binder : (ArrayList<BindingManager>) funContainerView.bindingManagers) {
                binder.unbindAll();
            }
            funContainerView.funContents.clear();
            funContainerView.funViews.clear();
            funContainerView.intent = null;
        }
        // holder is assigned only in createView, so onDestroy expects createView to have run. The
        // work from the last onShow is then cancelled.
        this.holder.unbindAll();
        WorkMan.getInstance().cancel(this.workId);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void onHide() {
        // The current content is told to hide only if the container has built a content for that
        // type.
        if (this.container != null && this.container.funContents.containsKey(this.container.currentFunType)) {
            ((FunContainerView.FunContent) this.container.funContents.get(this.container.currentFunType)).onHide();
        }
        boolean emoticonShowing = false;
        PopupManager instance = PopupManager.getInstance();
        // The current popup is checked while holding the PopupManager class lock. Its class must
        // be exactly EmoticonPopup, not a subclass, and the dismissal happens after the lock is
        // released.
        synchronized (PopupManager.class) {
            if (instance.isShowing() && EmoticonPopup.class == instance.currentPopup.getClass()) {
                emoticonShowing = true;
            }
        }
        if (emoticonShowing) {
            PopupManager.getInstance().dismissCurrent();
        }
        // Event 31 is posted on the default EventBus through TextBuilder each time the panel
        // hides.
        TextBuilder.postEvent(31, null, EventBus.getDefault());
    }

    @Override
    public final void onShow() {
        // contentHelper is set in createView, which must have run before onShow.
        this.contentHelper.applyBlurredBackground();
        if (this.container != null) {
            // The container is refreshed before the current content is told it is showing.
            this.container.refresh(this.container.getContext());
            if (this.container.funContents.containsKey(this.container.currentFunType)) {
                ((FunContainerView.FunContent) this.container.funContents.get(this.container.currentFunType)).onShow();
            }
        }
        // The submitted work reads funType when it runs, not when it is submitted. It logs
        // func_click only for the sticker type, where str and str2 become cylenor and zallerio,
        // giving the label show_keyboard_cylenor. Emoji, emoticon, every other type and a null
        // type all return without logging.
        this.workId = WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), result -> {
            FunModel.FunType params = this.funType;
            if (params == null) {
                return;
            }
            String str = "";
            String str2 = "";
            switch (params) {
                case FUN_TYPE_EMOJI:
                case FUN_TYPE_EMOTICON:
                default:
                    return;
                case FUN_TYPE_STICKER:
                    str = "cylenor";
                    str2 = "zallerio";
                    break;
            }
            EventLogger.logEvent("func_click", str2, "show_keyboard_" + str, null);
        });
    }

    @Override
    public final boolean isShowing() {
        return this.container != null && this.container.isShown();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Same source handling as onCreate, but the switch and the entry log happen at once here,
        // through the calls below, instead of waiting for createView.
        this.intent = intent;
        if (intent != null) {
            this.source = intent.getStringExtra("source");
        }
        applySourceIntent();
        logEntryTab();
    }

    @Override
    public final void onFunTypeChanged(FunModel.FunType funType) {
        // Called by the container when its type changes; the stored value drives logging.
        this.funType = funType;
    }

    public final void applySourceIntent() {
        // A non-empty source makes the panel land on the sticker tab: the container gets the
        // intent, switches to sticker, and EventMsg 25 announces it. Removing the extra and
        // clearing source makes this happen once per intent; with a null intent, source is left as
        // it is.
        if (!TextUtils.isEmpty(this.source)) {
            this.container.setIntent(this.intent);
            FunContainerView funContainerView = this.container;
            FunModel.FunType type = FunModel.FunType.FUN_TYPE_STICKER;
            funContainerView.switchFunType(type, false);
            EventBus.getDefault().post(new EventMsg(25, type));
            if (this.intent != null) {
                this.intent.removeExtra("source");
                this.source = null;
            }
        }
    }

    public final void logEntryTab() {
        if (this.funType == null) {
            return;
        }
        EventLogger.EventParams entryParams = new EventLogger.EventParams();
        // The tab parameter is emoji, sticker, or zallerio for emoticon. Other types, such as
        // alpha, log the same event with no tab.
        switch (this.funType) {
            case FUN_TYPE_EMOJI:
                entryParams.put("tab", "emoji");
                break;
            case FUN_TYPE_STICKER:
                entryParams.put("tab", "sticker");
                break;
            case FUN_TYPE_EMOTICON:
                entryParams.put("tab", "zallerio");
                break;
            default:
                break;
        }
        EventLogger.logEvent("kb_emoji_entry_tab", "show", "show", entryParams);
    }
}
