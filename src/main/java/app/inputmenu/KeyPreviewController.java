/*
 * Shows per-pointer key preview bubbles, gesture trails and the more-keys popup above a
 * KeyboardView. onBind reads style attributes, builds a PreviewPlacerView that forwards drawing to
 * a PreviewOverlay and a GestureOverlay, inflates the more-keys container and registers for
 * EventBus messages. onUnbind clears pending handler messages and unregisters. Each drawing path
 * first calls attachPlacer, so the placer is put into the window content view before views are
 * added or overlays invalidated. showKeyPreview writes previewBounds, and the more-keys opening on
 * message type 9 later reads previewBounds.offset to place the popup, so the two paths share that
 * state.
 */
package app.inputmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.core.FeatureConfigManager;
import app.analytics.AnalyticsHelper;
import view.binding.ItemBinding;
import appcontext.AppContextHolder;
import utils.ScreenUtils;
import app.event.EventMsg;
import keyboard.DrawableResolver;
import app.keyboard.internal.GestureOverlay;
import app.keyboard.internal.GestureTrail;
import keyboard.KeyParams;
import app.keyboard.internal.PreviewBounds;
import app.keyboard.internal.PreviewOverlay;
import app.keyboard.internal.TrailPoint;
import app.keyboard.ui.PanelAccess;
import ime.util.ViewPositioner;
import app.listeners.SettingService;
import util.DensityUtils;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.sticker.KeyboardKey;
import app.sticker.MoreKeysKeyboards;
import text.TextBuilder;
import tracking.ViewEventTracker;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.widget.MeasureSensitiveTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme3.BaseTheme;
import theme3.ThemeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 按键预览和更多候选面板管理器
 *
 * 管理键盘按键的预览弹窗、滑动轨迹绘制（GestureOverlay）和更多候选面板（MoreKeys），
 * 并响应 EventBus 消息打开、显示或关闭更多候选面板。
 */
public final class KeyPreviewController extends ItemBinding implements KeyboardKey.PointerTrackerListener, MoreKeysPanel.MoreKeysPanelListener {
    // 预览定位容器，用于在键盘上方绘制预览和滑动轨迹
    public PreviewPlacerView previewPlacer;
    // 预览浮层，展示滑动预览
    public PreviewOverlay previewOverlay;
    // 手势浮层，绘制滑动轨迹
    public GestureOverlay gestureOverlay;
    public KeyboardView keyboardView;
    /**
     * Refilled by getLocationInWindow before each use: index 0 is the keyboard view's x and index
     * 1 its y in the window.
     */
    public int[] windowLocation;
    public ArrayList queuedKeys;
    public Drawable previewBackground;
    public PreviewBounds previewBounds;
    // 缓存每个按键的更多候选键盘
    public WeakHashMap<Key, KeyDetector2> moreKeysKeyboards = new WeakHashMap<>();
    /**
     * Keyed by boxed pointer id. Each pointer gets its own TextView, created on its first preview;
     * afterwards the view is only hidden, never removed.
     */
    public HashMap previewViews;
    public boolean centerMoreKeys;
    public View moreKeysContainer;
    public HashMap keyCache;
    /**
     * Message 0 hides all previews, and onUnbind drops any messages still pending.
     */
    public PreviewHandler handler = new PreviewHandler(this);
    public MoreKeysPanel moreKeysPanel;
    public HashMap tagMap;
    /**
     * Read from one of two style attributes depending on the theme variant. It is added to every
     * preview's top, and for variant 2 it also becomes previewBounds.offset.
     */
    public int previewOffset;
    public ArrayList pendingList;

    @Override
    public final void onBind(Object obj) {
        DensityUtils.dpToPx(itemView.getContext(), 5.0f);
        DensityUtils.dpToPx(itemView.getContext(), 4.0f);
        // 从 TypedArray 读取 mainKeyboardViewStyle 主题属性
        TypedArray obtainStyledAttributes = itemView.getContext().obtainStyledAttributes((AttributeSet) obj, com.bralerix.plugin.R.styleable.m, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        // 为 true 时更多候选面板可按触点位置定位
        this.centerMoreKeys = obtainStyledAttributes.getBoolean(50, false);
        // Variant 2 reads a different dimension attribute than other variants. If the theme leaves
        // the attribute unset, the offset is 0.
        this.previewOffset = obtainStyledAttributes.getDimensionPixelOffset(ThemeManager.SingletonHolder.INSTANCE.getCurrentVariant() != 2 ? 42 : 43, 0);
        this.keyboardView = (KeyboardView) itemView;
        // 初始化按键预览边界对象
        this.previewBounds = new PreviewBounds();
        this.queuedKeys = new ArrayList();
        this.keyCache = new HashMap();
        this.pendingList = new ArrayList();
        // 预览 TextView 视图缓存，按 pointerId 映射
        this.previewViews = new HashMap();
        this.tagMap = new HashMap();
        // 从主题获取预览背景 Drawable
        this.previewBackground = ThemeManager.SingletonHolder.INSTANCE.getDrawableByName("keyPreviewBG");
        // 创建预览定位容器并初始化预览浮层和手势浮层
        PreviewPlacerView previewPlacerView = new PreviewPlacerView(itemView.getContext(), (AttributeSet) obj);
        this.previewPlacer = previewPlacerView;
        // Both overlays read their own attributes from this same TypedArray, so they must be built
        // before it is recycled below. Adding them to listeners is what lets the placer hand
        // drawing to them.
        PreviewOverlay previewOverlay = new PreviewOverlay(previewPlacerView, obtainStyledAttributes);
        this.previewOverlay = previewOverlay;
        previewPlacerView.listeners.add(previewOverlay);
        GestureOverlay gestureOverlay = new GestureOverlay(this.previewPlacer, obtainStyledAttributes);
        this.gestureOverlay = gestureOverlay;
        this.previewPlacer.listeners.add(gestureOverlay);
        // 存储键盘视图在窗口中的位置，用于坐标转换
        this.windowLocation = new int[2];
        // If the attribute is missing, this yields 0, and inflating resource 0 throws, so the
        // style must supply this layout.
        int resourceId = obtainStyledAttributes.getResourceId(49, 0);
        // 加载更多候选面板的布局
        this.moreKeysContainer = LayoutInflater.from(itemView.getContext()).inflate(resourceId, null);
        Drawable drawable = ThemeManager.SingletonHolder.INSTANCE.getDrawableByName("android_background");
        this.moreKeysContainer.setBackground(drawable);
        this.moreKeysContainer.setPadding(0, 0, 0, 0);
        // Recycled only after the last attribute read; nothing may read this array afterwards.
        obtainStyledAttributes.recycle();
        // Paired with the unregister in onUnbind. EventBus rejects a second registration of the
        // same subscriber, so binding again without unbinding throws.
        EventBus.getDefault().register(this);
        DensityUtils.dpToPx(itemView.getContext(), 4.5f);
    }

    /**
     * The view is added with zero-size layout params of the placer's own type, and
     * ViewPositioner.position sets the real bounds later. Any other parent type throws
     * IllegalArgumentException.
     */
    public final void addToPlacer(View view) {
        attachPlacer();
        ViewGroup viewGroup = this.previewPlacer;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (viewGroup instanceof FrameLayout) {
            marginLayoutParams = new FrameLayout.LayoutParams(0, 0);
        } else {
            if (!(viewGroup instanceof RelativeLayout)) {
                Objects.requireNonNull(viewGroup, "placer is null");
                throw new IllegalArgumentException(TextBuilder.create("placer is neither FrameLayout nor RelativeLayout: ").append(PreviewPlacerView.class.getName()).toString());
            }
            marginLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        viewGroup.addView(view, marginLayoutParams);
    }

    /**
     * Hides the bubbles and empties the queued, cached, pending and tag collections. previewViews
     * is kept, so the existing TextViews are reused.
     */
    public final void resetPreviews() {
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        hideAllPreviews();
        this.queuedKeys.clear();
        this.keyCache.clear();
        this.pendingList.clear();
        this.tagMap.clear();
    }

    /**
     * Each bubble becomes invisible instead of being removed, so it keeps its place in the placer
     * for the next showKeyPreview on that pointer.
     */
    public final void hideAllPreviews() {
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        for (TextView textView : (Collection<TextView>) this.previewViews.values()) {
            textView.setVisibility(4);
        }
    }

    /**
     * 将预览定位容器添加到根视图（android.R.id.content）中
     */
    public final void attachPlacer() {
        // 已经附加则直接返回
        if (this.previewPlacer.getParent() != null) {
            return;
        }
        // 检查键盘视图是否已布局（宽高非零）
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        // Before the first layout, width and height are 0. The method then does nothing, and a
        // later call tries again.
        if (width != 0 && height != 0) {
            // 获取键盘窗口中的位置
            itemView.getLocationInWindow(this.windowLocation);
            // Example: with heightPixels 2400 the threshold is 600. A portrait keyboard whose top
            // is at window y 500, with a_2.f() false, therefore leaves the placer detached.
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            // 键盘位于屏幕上方四分之一内且满足设备条件时跳过
            if (this.windowLocation[1] < displayMetrics.heightPixels / 4 && !androidx.activity.result.a_2.f() && ScreenUtils.isPortrait()) {
                return;
            }
            // 查找根视图 android.R.id.content 作为预览定位容器的父容器
            ViewGroup viewGroup = (ViewGroup) itemView.getRootView().findViewById(android.R.id.content);
            if (viewGroup != null) {
                // 将预览定位容器添加到根视图，并根据键盘位置更新自身位置
                viewGroup.addView(this.previewPlacer);
                this.previewPlacer.updatePosition(this.windowLocation, width, height);
            }
        }
    }

    /**
     * Appends the pointer's latest touch point to its own GestureTrail and requests a redraw of
     * the gesture overlay.
     */
    public final void updateGestureTrail(KeyboardKey keyboardKey) {
        attachPlacer();
        // show_single_gesture 开关为 1 或为第一个触点时才绘制轨迹
        ExecutorService executor = FeatureConfigManager.executor;
        // When show_single_gesture is anything other than its default of 1, only the pointer with
        // id 0 draws a trail.
        if (FeatureConfigManager.InstanceHolder.instance.getInt("show_single_gesture", 1) == 1 || keyboardKey.pointerId == 0) {
            GestureOverlay gestureOverlay = this.gestureOverlay;
            Objects.requireNonNull(gestureOverlay);
            // 仅在手势功能开启且轨迹可见时更新
            SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            if (settingService.isGestureEnabled() && settingService.isTrailVisible()) {
                GestureTrail gestureTrail;
                // 查找或创建触点对应的轨迹对象
                synchronized (gestureOverlay.trails) {
                    // Lookup and insert happen under one lock on the trails map, so a pointer
                    // never gets two trails.
                    gestureTrail = gestureOverlay.trails.get(keyboardKey.pointerId);
                    if (gestureTrail == null) {
                        gestureTrail = new GestureTrail();
                        gestureOverlay.trails.put(keyboardKey.pointerId, gestureTrail);
                    }
                }
                // 将触摸点添加到轨迹中
                TrailPoint trailPoint = keyboardKey.trailPoint;
                long time = keyboardKey.time;
                synchronized (gestureTrail.lock) {
                    gestureTrail.addPoint(trailPoint, time);
                }
                boolean trailEnabled = KeyboardKey.trailEnabled;
                // invalidate only schedules the overlay's redraw; it does not draw synchronously.
                gestureOverlay.view.invalidate();
            }
        }
    }

    /**
     * 显示滑动预览浮层
     *
     * @param keyboardKey 当前触摸的按键
     */
    public final void showSlidePreview(KeyboardKey keyboardKey) {
        // The target takes the values of the key's position array, and getPosition fills the
        // anchor. Setting visible before invalidate makes the next draw include the slide preview.
        attachPlacer();
        PreviewOverlay previewOverlay = this.previewOverlay;
        int[] target = previewOverlay.target;
        int[] position = keyboardKey.position;
        target[0] = position[0];
        target[1] = position[1];
        // 设置锚点（触摸位置）用于绘制
        keyboardKey.getPosition(previewOverlay.anchor);
        previewOverlay.visible = true;
        previewOverlay.view.invalidate();
    }

    /**
     * 显示普通按键预览浮层
     *
     * 创建或复用预览 TextView，设置背景、文字/图标、大小和位置，
     * 使预览浮层悬停在按键上方显示字符。
     *
     * @param keyboardKey 当前按下的按键，可为 null（此时使用其余参数）
     * @param composing   keyboardKey 为 null 时显示的文本
     * @param x           按键左边缘 x 坐标
     * @param y           按键顶边缘 y 坐标
     * @param width       按键宽度
     * @param height      按键高度
     * @param textSize    文字大小（像素），不大于 0 时使用默认
     */
    public final void showKeyPreview(KeyboardKey keyboardKey, String composing, int x, int y, int width, int height, int textSize) {
        SystemClock.elapsedRealtime();
        KeyDetector2 keyboard = this.keyboardView.getKeyboard();
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // 预览开关关闭或无背景时，只更新预览边界偏移
        if (!settingService.isPreviewEnabled() || this.previewBackground == null) {
            // Even with previews off, offset becomes minus the row height. The more-keys opening
            // later adds this offset to key.y to place the popup.
            this.previewBounds.offset = -keyboard.rowHeight;
            return;
        }
        Key key;
        if (keyboardKey != null) {
            key = keyboardKey.keyData;
            // A tracker without key data shows nothing and leaves previewBounds untouched.
            if (key == null) {
                return;
            }
            // 优先使用符号标签，回退到主标签
            if (key.hasSymbolLabel()) {
                composing = key.symbol;
            } else {
                composing = key.label;
            }
        } else {
            key = null;
        }
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        BaseTheme theme = themeManager.currentTheme;
        // With no tracker, the cached view for pointer 0 is used, which is the same bubble the
        // first finger uses.
        int pointerId = keyboardKey != null ? keyboardKey.pointerId : 0;
        float previewTextSize = textSize;
        TextView textView = (TextView) this.previewViews.get(pointerId);
        if (textView == null) {
            // 首次使用时创建新的预览 TextView 并缓存至 previewViews
            MeasureSensitiveTextView tv = new MeasureSensitiveTextView(itemView.getContext());
            tv.setGravity(themeManager.getCurrentVariant() == 2 ? 49 : 17);
            tv.setMinWidth(DensityUtils.dpToPx(itemView.getContext(), 32.0f));
            tv.setBackground(this.previewBackground);
            tv.setTextColor(themeManager.getIntValue("keyPreviewTextColor"));
            // addToPlacer calls attachPlacer first, so the new bubble joins the placer before it
            // is positioned.
            addToPlacer(tv);
            this.previewViews.put(pointerId, tv);
            textView = tv;
        } else {
            // 复用已有 TextView，背景不同时更新
            Drawable previewBg = this.previewBackground;
            // The backgrounds are compared by reference, so a reused bubble picks up a replaced
            // previewBackground.
            if (textView.getBackground() != previewBg) {
                textView.setBackground(previewBg);
            }
        }
        // 设置预览 TextView 的文字或图标
        if (composing != null) {
            KeyParams keyParams = this.keyboardView.getKeyParams();
            if (key != null) {
                // 根据 key 的 large label 状态设置文字大小和字体
                previewTextSize = key.hasLargeLabel() ? keyParams.largeTextSize : keyParams.smallTextSize;
                // ZalleRio 可用时使用默认字体，否则根据 variant 和 label 状态选择
                textView.setTypeface(ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle()) ? Typeface.DEFAULT : (themeManager.getCurrentVariant() == 2) ? AnalyticsHelper.adjustTypeface(Typeface.DEFAULT_BOLD) : key.hasLargeLabel() ? key.createTypeface(keyParams) : Typeface.DEFAULT_BOLD);
            } else if (!(previewTextSize > 0.0f)) {
                previewTextSize = keyParams.largeTextSize;
            }
            // Clears any icon left in this reused view by an earlier icon preview.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setTextSize(0, previewTextSize);
            textView.setText(composing);
        } else if (key != null) {
            // Icon branch: a non-zero iconId from the label style takes precedence over the key's
            // default icon id. The icon goes in the bottom compound slot, and the text is cleared.
            DrawableResolver themeResources = this.keyboardView.getKeyboard().resolver;
            Key.KeyLabelStyle keyLabelStyle = key.labelStyle;
            int iconId = keyLabelStyle != null ? keyLabelStyle.iconId : 0;
            Drawable drawable = themeResources.resolve(iconId == 0 ? key.defaultIconId : iconId);
            textView.setCompoundDrawables(null, null, null, drawable);
            textView.setText((CharSequence) null);
        }
        textView.measure(-2, -2);
        // With a key, its own geometry replaces the x, y, width and height arguments, and x is
        // taken from the key's center.
        if (key != null) {
            width = key.getWidth();
            height = key.height;
            x = key.getCenterX();
            y = key.y;
        }
        // 根据按键尺寸计算预览尺寸（比按键大 30%）
        int previewWidth = (int) (width * 1.3d);
        int previewHeight = (int) ((keyboard.rowHeight + height) * 1.3d);
        // Variant 2 instead uses the key's width and twice its height, for example 100 by 160, and
        // stores previewOffset as the bounds offset.
        if (themeManager.getCurrentVariant() == 2) {
            PreviewBounds previewBounds = this.previewBounds;
            previewBounds.width = width;
            previewBounds.height = height;
            previewBounds.offset = this.previewOffset;
            previewHeight = height * 2;
            previewWidth = width;
        } else {
            PreviewBounds previewBounds2 = this.previewBounds;
            previewBounds2.width = previewWidth;
            int rowHeight = keyboard.rowHeight;
            previewBounds2.height = previewHeight - rowHeight;
            previewBounds2.offset = -rowHeight;
        }
        itemView.getLocationInWindow(this.windowLocation);
        // 预览左边界：按键居中对齐并加上窗口 x 偏移，不小于 0
        int max = Math.max(x - (previewWidth - width) / 2 + this.windowLocation[0], 0);
        // 预览右边界不超出键盘右边界
        int left = Math.min(itemView.getWidth() - previewWidth + this.windowLocation[0], max);
        // Example: x 200, widths 100 and 130, and window x 0 give max(200-15, 0) = 185. The min
        // then pulls the bubble left when itemWidth-130 is smaller. Top is y minus the preview
        // height, plus previewOffset and the window y.
        int top = y - previewHeight + this.previewOffset + this.windowLocation[1];
        // Without a key, the bubble is moved up by the passed height once more.
        if (key == null) {
            top -= height;
        }
        if (themeManager.getCurrentVariant() == 2) {
            // Variant 2 moves the bubble down by one key height, which takes up half of its
            // doubled height.
            top += height;
        } else {
            // 加上底部 padding 并扣除行高，调整预览高度
            previewHeight = textView.getPaddingBottom() + previewHeight - keyboard.rowHeight;
        }
        // 定位预览 TextView
        ViewPositioner.position(textView, left, top, previewWidth, previewHeight);
        // Visibility 0 shows the bubble. hideAllPreviews, or handler message 0, hides it again.
        textView.setVisibility(0);
        ViewEventTracker tracker = ViewEventTracker.instance;
        SystemClock.elapsedRealtime();
        Objects.requireNonNull(tracker);
    }

    /**
     * Removes the current panel's container and forgets the panel, but only while
     * isMoreKeysShowing is true. A panel that is set but not showing stays referenced.
     */
    public final void removeMoreKeysPanel() {
        if (isMoreKeysShowing()) {
            this.previewPlacer.removeView(this.moreKeysPanel.getContainerView());
            this.moreKeysPanel = null;
        }
    }

    public final boolean isMoreKeysShowing() {
        MoreKeysPanel moreKeysPanel = this.moreKeysPanel;
        return moreKeysPanel != null && moreKeysPanel.isShowing();
    }

    @Override
    public final void showMoreKeysPanel(MoreKeysPanel moreKeysPanel) {
        // 确保预览定位容器已附加到视图层级
        attachPlacer();
        // 若该面板仍在显示，先将其关闭
        if (moreKeysPanel.isShowing()) {
            moreKeysPanel.dismiss();
        }
        // 将更多候选面板的容器视图添加到预览定位容器中
        this.previewPlacer.addView(moreKeysPanel.getContainerView());
        // Only the field is replaced here. A previous panel's container is removed in
        // removeMoreKeysPanel or onMoreKeysPanelClosed.
        this.moreKeysPanel = moreKeysPanel;
    }

    /**
     * A closed panel that is not the current one has its container removed directly. The current
     * panel then goes through removeMoreKeysPanel, which acts only while it is still showing.
     */
    @Override
    public final void onMoreKeysPanelClosed(MoreKeysPanel moreKeysPanel) {
        // 检查传入的面板参数是否与当前显示的更多候选面板不同，如果不同则从预览定位容器中移除
        if (moreKeysPanel != null && this.moreKeysPanel != moreKeysPanel) {
            MoreKeysPanel closePanel = moreKeysPanel;
            this.previewPlacer.removeView(closePanel.getContainerView());
        }
        removeMoreKeysPanel();
    }

    /**
     * Repositions an already attached placer. It uses the same layout and upper-quarter checks as
     * attachPlacer but never adds the placer to a parent.
     */
    public final void updatePlacerPosition() {
        // 检查键盘视图是否已布局（宽高非零）
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        if (width != 0 && height != 0) {
            // 获取键盘视图在窗口中的位置
            itemView.getLocationInWindow(this.windowLocation);
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            // 键盘位于屏幕上方四分之一内且满足设备条件时跳过
            if (this.windowLocation[1] < displayMetrics.heightPixels / 4 && !androidx.activity.result.a_2.f() && ScreenUtils.isPortrait()) {
                return;
            }
            // 根据窗口位置和键盘尺寸更新预览容器的位置和大小
            this.previewPlacer.updatePosition(this.windowLocation, width, height);
        }
    }

    /**
     * Runs on the main thread, and every message is ignored while the language panel is shown.
     * Type 11 repeats onMoreKeysPanelClosed, and type 7 only removes the current panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        if (PanelAccess.isLanguagePanelShown()) {
            return;
        }
        // 根据消息类型分发处理
        int type = eventMsg.type;
        if (type == 9) {
            // 打开更多候选面板
            KeyboardKey keyboardKey = (KeyboardKey) eventMsg.obj;
            // 隐藏所有按键预览
            hideAllPreviews();
            Key key = keyboardKey.keyData;
            KeyboardView keyboardView = this.keyboardView;
            Context context = itemView.getContext();
            MoreKeysKeyboardView moreKeysKeyboardView = null;
            // A key without moreKeys builds nothing, so the view stays null and the rest of the
            // branch is skipped.
            if (key.moreKeys != null) {
                // 尝试从缓存中获取该按键对应的更多候选键盘布局
                KeyDetector2 moreKeysKeyboard = this.moreKeysKeyboards.get(key);
                // The builder gets previewBounds as they stand when the keyboard is first built. A
                // cached keyboard is not rebuilt when those bounds change later.
                if (moreKeysKeyboard == null) {
                    // 使用构建器从按键参数创建更多候选键盘布局
                    MoreKeysKeyboards.MoreKeysKeyboardBuilder moreKeysKeyboardBuilder = new MoreKeysKeyboards.MoreKeysKeyboardBuilder(context, key, keyboardView, this.previewBounds);
                    moreKeysKeyboard = moreKeysKeyboardBuilder.build();
                    this.moreKeysKeyboards.put(key, moreKeysKeyboard);
                }
                View container = this.moreKeysContainer;
                // The single inflated container is shared by all keys, so each opening sets the
                // new keyboard into it and measures it again.
                moreKeysKeyboardView = (MoreKeysKeyboardView) container.findViewById(R.id.more_keys_keyboard_view);
                moreKeysKeyboardView.setKeyboard(moreKeysKeyboard);
                container.measure(-2, -2);
            }
            if (moreKeysKeyboardView != null) {
                // 上报更多候选面板打开事件
                String category = EventLogger.TAG;
                EventLogger.EventParams eventParams = new EventLogger.EventParams();
                eventParams.put("code", String.valueOf(key.code));
                if (!TextUtils.isEmpty(key.symbol)) {
                    eventParams.put("symbol", key.symbol);
                }
                // Records the open time in a static field that every MoreKeysKeyboardView shares.
                MoreKeysKeyboardView.lastOpenedTime = System.currentTimeMillis();
                EventLogger.logEvent("keyboard", "extend_open", "item", eventParams);
                // 获取按键在窗口中的位置，计算更多候选面板的显示坐标
                int[] keyPosition = new int[2];
                keyboardKey.getPosition(keyPosition);
                SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                // 预览关闭或为特殊键时，按键预览不显示
                boolean previewEnabled = settingService.isPreviewEnabled();
                int keyPreviewShown = 1;
                if (!previewEnabled || key.isSpecial()) {
                    keyPreviewShown = 0;
                }
                // centerMoreKeys 且无按键预览时以触点 x 为锚点，否则以按键中心为锚点
                boolean anchorAtTouch = this.centerMoreKeys && keyPreviewShown == 0;
                // Example: key.x 100 and width 60 anchor at x 130 unless the touch anchor applies.
                // anchorY adds previewBounds.offset, so key.y 200 with offset -20 gives 180.
                int anchorX = anchorAtTouch ? keyPosition[0] : key.x + (key.width / 2);
                int anchorY = this.previewBounds.offset + key.y;
                // 在按键上方显示更多候选面板
                moreKeysKeyboardView.show(itemView, this, anchorX, anchorY, this.keyboardView.getActionListener());
                if (ThemeManager.SingletonHolder.INSTANCE.getCurrentVariant() != 2) {
                    keyboardKey.setKey(keyboardKey.keyData);
                }
                // 计算触点在更多候选面板中的坐标和指针 ID
                int pointerX = keyboardKey.touchX - moreKeysKeyboardView.offsetX;
                int pointerY = keyboardKey.touchY - moreKeysKeyboardView.offsetY;
                int pointerId = keyboardKey.pointerId;
                SystemClock.uptimeMillis();
                // 设置更多候选面板的触摸位置和指针信息
                moreKeysKeyboardView.setPointer(pointerX, pointerY, pointerId);
                // Storing the panel on the tracker is what lets cancelPointerTrackers dismiss it
                // later.
                keyboardKey.moreKeysPanel = moreKeysKeyboardView;
            }
        } else if (type == 10) {
            // 显示更多候选面板
            showMoreKeysPanel((MoreKeysPanel) eventMsg.obj);
        } else if (type == 11) {
            // 关闭更多候选面板
            MoreKeysPanel moreKeysPanel = (MoreKeysPanel) eventMsg.obj;
            // 检查传入的面板参数是否与当前显示的更多候选面板不同，如果不同则从预览定位容器中移除
            if (moreKeysPanel != null && this.moreKeysPanel != moreKeysPanel) {
                MoreKeysPanel closePanel = moreKeysPanel;
                this.previewPlacer.removeView(closePanel.getContainerView());
            }
            removeMoreKeysPanel();
        } else if (type == 7) {
            removeMoreKeysPanel();
        }
    }

    /**
     * Uses the keyboard view from PanelAccess rather than this controller's field. A null view or
     * a null tracker array makes the method do nothing.
     */
    @Override
    public final void cancelPointerTrackers() {
        KeyboardView keyboardView = PanelAccess.getKeyboardView();
        // 获取键盘视图的指针追踪器映射表
        SparseArray<KeyboardKey> pointerTracker = (keyboardView != null ? keyboardView.getPointerTracker() : null);
        // 遍历所有指针追踪器，逐个关闭其显示的更多候选面板
        if (pointerTracker != null) {
            for (int i = 0; i < pointerTracker.size(); i++) {
                KeyboardKey keyEntry = pointerTracker.valueAt(i);
                // 检查追踪器是否有显示的更多候选面板
                if (keyEntry.isMoreKeysShowing()) {
                    MoreKeysPanel currentMoreKeysPanel = keyEntry.moreKeysPanel;
                    // After the dismiss, the field is cleared so this tracker no longer holds the
                    // panel.
                    currentMoreKeysPanel.dismiss();
                    keyEntry.moreKeysPanel = null;
                }
            }
        }
    }

    @Override
    public final void onUnbind() {
        // A null token removes every pending message, so a queued hide cannot run after unbind.
        this.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public final class PreviewHandler extends Handler {
        public final KeyPreviewController owner;

        @Override
        public final void handleMessage(Message message) {
            // Message 0 hides every preview. Any other what value returns without hiding anything.
            int msgType = message.what;
            if (msgType != 0) {
                if (msgType == 1) {
                    KeyPreviewController owner = this.owner;
                    Objects.requireNonNull(owner);
                    BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                }
                return;
            }
            this.owner.hideAllPreviews();
        }

        public PreviewHandler(KeyPreviewController owner) {
            this.owner = owner;
        }
    }
}
