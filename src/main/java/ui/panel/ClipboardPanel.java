/*
 * Builds the floating clipboard panel. It tints its icons with the theme's colorSuggested value
 * and shows one-time tips controlled by two preferences. It also binds to the ClipboardHistory
 * singleton for the item count and the enable switch. While history is disabled, a guide view
 * inflated from a ViewStub covers the panel and the clear icon is disabled. unbind detaches the
 * history listener and release closes any tip popup; the views exist only after createView has
 * run.
 */
package ui.panel;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.p_2;
import androidx.core.content.ContextCompat;

import appcontext.AppContextHolder;
import app.keyboard.extras.ClipboardHistory;
import app.keyboard.ui.PanelAccess;
import util.Prefs;
import util.DensityUtils;

import com.google.android.exoplayer2.ui.h_2;
import com.google.android.exoplayer2.ui.j_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.bubble.BubbleLayout;

import java.util.Objects;

import theme3.ThemeManager;

import app.panel2.Panel;
import ui.tip.BubbleTip;

import z3.y_2;

public final class ClipboardPanel extends Panel {
    public ImageView clearIcon;
    public View clipTipView;
    public View clipboardView;
    public BubbleLayout bubbleLayout;
    /**
     * Inflated lazily by showDownloadGuide and reused afterwards, because a ViewStub can be
     * inflated only once.
     */
    public View guideView = null;

    public ClipboardHistory manager;
    public PopupWindow tipPopup;
    public TextView countText;
    public CheckBox enableSwitch;
    /**
     * Mirrors the clipboard_switch_tip preference; showSwitchTip clears both, so the switch tip
     * appears at most once.
     */
    public boolean tipPending = false;

    @Override // ui.base.Panel
    public final View createView(ViewGroup parent) {
        this.clipboardView = View.inflate(parent.getContext(), R.layout.layout_float_clipboard_clear, null);
        this.clearIcon = this.clipboardView.findViewById(R.id.iv_float_clipboard_clear);
        final ImageView switchIcon = this.clipboardView.findViewById(R.id.iv_switch_clipboard_enable);
        this.countText = this.clipboardView.findViewById(R.id.tv_float_clipboard_count);
        this.bubbleLayout = this.clipboardView.findViewById(R.id.bubble_container);
        this.enableSwitch = this.clipboardView.findViewById(R.id.switch_clipboard_enable);
        // Falls back to 0 when the theme lacks colorSuggested; the MULTIPLY filters below combine
        // this color with the icon pixels.
        int colorSuggested = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);

        this.clearIcon.setColorFilter(colorSuggested,PorterDuff.Mode.MULTIPLY);
        switchIcon.setColorFilter(colorSuggested,PorterDuff.Mode.MULTIPLY);
        this.countText.setTextColor(colorSuggested);

        boolean isTipShown = Prefs.getBoolean("is_show_clipboard_tip", false);
        this.tipPending = Prefs.getBoolean("clipboard_switch_tip", true);
        // While is_show_clipboard_tip is unset, the preference is written at once so the intro tip
        // never returns. Tapping the tip hides it and, if the switch tip is still pending, posts
        // the same task the else branch posts.
        if (!isTipShown) {
            
            boolean showTip = true;

            Prefs.putBoolean("is_show_clipboard_tip", (showTip));
            this.clipTipView = this.clipboardView.findViewById(R.id.ll_clipboard_tip);
            this.clipTipView.setVisibility(View.VISIBLE);
            this.clipTipView.setOnClickListener(new OnClickDispatcher(this,0));
        } else if (this.tipPending) {
            this.clipboardView.post(new p_2(this, 7));
        }
        this.manager = ClipboardHistory.getInstance();
        // The count is shown right away from the current items. The history's listener is then
        // pointed at this panel, so later changes reach it until unbind.
        updateCount(this.manager.getItems().size());
        this.manager.listener = new y_2(this,5);
        boolean enabled = this.manager.isEnabled();
        this.enableSwitch.setChecked(enabled);
        // Attached after setChecked, so restoring the saved state does not fire the listener and
        // log a switch event.
        this.enableSwitch.setOnCheckedChangeListener(new ClipboardSwitchListener(this));
        if (!enabled) {
            showDownloadGuide();
        }
        return this.clipboardView;

    }

    @Override // ui.base.Panel
    public final boolean isShowing() {
        // View.isShown is true only when the view and all its ancestors are visible and attached;
        // clipboardView must already exist, so createView has to run first.
        return this.clipboardView.isShown();
    }

    /**
     * Needs a panel whose createView has run, since the bubble layout and switch come from it. The
     * tip is drawn below the switch, and the preference is then cleared so the tip is not shown
     * again.
     */
    public static void showSwitchTip(ClipboardPanel panel) {
        panel.tipPending = false;
        Context context = AppContextHolder.getInstance().getContext();
        View tipView = View.inflate(context, R.layout.layout_clipboard_switch_tip, null);
        BubbleLayout bubbleLayout = panel.bubbleLayout;
        Objects.requireNonNull(bubbleLayout);
        BubbleTip tooltip = new BubbleTip(bubbleLayout, tipView);
        tooltip.above = false;
        tooltip.anchor = panel.enableSwitch;
        tooltip.arrowHeight = 20;
        tooltip.arrowWidth = 12;
        tooltip.cornerRadius = DensityUtils.dpToPx(context, 4.0f);
        tooltip.backgroundColor = ContextCompat.getColor(context, R.color.clipboard_switch_tip_bg);
        int paddingX = DensityUtils.dpToPx(context, 5.0f);
        int paddingY = DensityUtils.dpToPx(context, 4.0f);
        tooltip.paddingX = paddingX;
        tooltip.paddingY = paddingY;
        tooltip.show();
        
        boolean showTipAgain = false;

        Prefs.putBoolean("clipboard_switch_tip", (showTipAgain));
    }

    public final void updateCount(int count) {
        // With items, e.g. count 3, the clear icon is fully opaque and clickable; at 0 it is half
        // transparent and has no click handler. The null checks let this run before the views
        // exist.
        boolean hasItems = count > 0;
        View view = this.clearIcon;
        if (view != null) {
            view.setAlpha(hasItems ? 1.0f : 0.5f);
            this.clearIcon.setOnClickListener(hasItems ? new h_2(this,2) : null);
        }
        TextView textView = this.countText;
        if (textView != null) {
            textView.setText(textView.getResources().getString(R.string.clipboard_count, Integer.valueOf(count)));
        }
    }

    @Override // ui.base.Panel
    public final boolean dismissIfShowing() {
        // Only an open tip popup counts as showing here; this method never dismisses the panel
        // itself.
        if (this.tipPopup == null || !this.tipPopup.isShowing()) {
            return false;
        }
        dismissTip();
        return true;
    }

    @Override // ui.base.Panel
    public final void unbind() {
        if (this.manager != null) {
            this.manager.listener = null;
        }
    }

    @Override // ui.base.Panel
    public final void release() {
        dismissTip();
    }

    public final void showDownloadGuide() {
        // The clear icon is disabled on every call, including when an existing guide is only made
        // visible again.
        this.clearIcon.setEnabled(false);
        this.clearIcon.setAlpha(0.5f);
        if (this.guideView != null) {
            this.guideView.setVisibility(View.VISIBLE);
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        this.guideView = ((ViewStub) this.clipboardView.findViewById(R.id.view_stub_resource_download_size)).inflate();
        // NO_OP consumes taps on the guide so they do not reach the views beneath it.
        this.guideView.setOnClickListener(BoardOpenClickListener.NO_OP);

        View guideClContainer = this.guideView.findViewById(R.id.cl_clipboard_switch_guide);
        View guideButton = this.guideView.findViewById(R.id.tv_guide_turn_on);

        ViewGroup.LayoutParams params = guideClContainer.getLayoutParams();
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) params;
        rParams.width = PanelAccess.getKeyboardViewHeight();
        int stripHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        // The guide fills the keyboard area below the suggestion strip: a total height of 800 px
        // with a 120 px strip gives 680 px.
        rParams.height = PanelAccess.getKeyboardTotalHeight() - stripHeight;
        guideClContainer.setLayoutParams(rParams);

        guideButton.setOnClickListener(new j_2(this,2));
    }

    public final void dismissTip() {
        // Any exception from dismissing is swallowed; clearing the field afterwards makes repeat
        // calls do nothing.
        try {
            if (this.tipPopup != null) {
                this.tipPopup.dismiss();
                this.tipPopup = null;
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
