/*
 * Builds the keyboard layout settings panel: a themed header with back button, title and divider,
 * a KeyboardBackgroundView hosted through a BindingManager, and a LayoutSettingPopup attached to
 * the pop container under the localized title. The back button (through BoardLayoutClickListener)
 * and handleBack both detach that popup and dispatch BOARD_LAYOUT. onIntentReceived subscribes to
 * the KeyboardSize pipeline event. markActive reads that subscription to decide whether to reset
 * the background height, and release recycles it.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.menu.view.pop.PopViewGroup;

import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;
import app.listeners.ListenerRegistry;
import app.pipeline.PipelineEvent;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import theme3.BaseTheme;
import theme3.ThemeManager;
import keyboard.background.KeyboardBackgroundView;
import view.binding.BindingManager;
import popup.LayoutSettingPopup;
import app.panel2.Panel;

public final class BoardLayoutModule extends Panel {
    public KeyboardBackgroundView boardPresenter;
    public BindingManager moduleHost;
    public View layoutView;
    public AppCompatTextView titleView;
    public PopViewGroup popContainer;
    public boolean visible;
    /**
     * Set by onIntentReceived; markActive dereferences it without a check, so the intent must
     * arrive before the panel is first activated.
     */
    public PipelineEvent keyboardSizeRequest;
    public LayoutSettingPopup popupManager = new LayoutSettingPopup();

    @Override
    public final View createView(ViewGroup container) {
        Context context = PanelAccess.getContext();
        // Applied before inflating so the inflated views resolve their attributes against
        // KBAppTheme.
        context.setTheme(R.style.KBAppTheme);
        RelativeLayout root = new RelativeLayout(context);
        layoutView = LayoutInflater.from(context).inflate(R.layout.board_layout_module, root);
        View backgroundView = layoutView.findViewById(R.id.main_menu);
        ThemeManager manager = ThemeManager.SingletonHolder.INSTANCE;
        BaseTheme baseTheme = manager.currentTheme;
        // The Concise, Dolomite and Wind themes get a fixed colour; any other theme, or no current
        // theme at all (themeId taken as null), uses the theme's colorMenuBgMask with its
        // fallback.
        int background = !"Concise".equals(baseTheme != null ? baseTheme.themeId : null)
                && !"Dolomite".equals(baseTheme != null ? baseTheme.themeId : null)
                && !"Wind".equals(baseTheme != null ? baseTheme.themeId : null)
                ? manager.getIntResource("colorMenuBgMask", 855638016)
                : 872415231;
        backgroundView.setBackgroundColor(background);
        int colorSuggested = manager.getIntResource("colorSuggested", 0);
        popContainer = this.layoutView.findViewById(R.id.pop_container);
        AppCompatImageView backView = (AppCompatImageView) this.layoutView.findViewById(R.id.back_btn);
        backView.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);
        backView.setOnClickListener(new BoardLayoutClickListener(this));
        View dividerView = this.layoutView.findViewById(R.id.divider);
        // Keeps the RGB of colorSuggested and forces the alpha byte to 0x33, so the divider is the
        // suggestion colour at about 20% opacity; e.g. 0xFF112233 becomes 0x33112233.
        int dividerColor = colorSuggested & 0xffffff;
        dividerView.setBackgroundColor(dividerColor | 0x33000000);
        titleView = (AppCompatTextView) layoutView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(colorSuggested);
        boardPresenter = new KeyboardBackgroundView();
        moduleHost = new BindingManager(root);
        moduleHost.addBinding(0, boardPresenter);
        moduleHost.bindAll(null);
        String title = context.getResources().getString(R.string.layout);
        titleView.setText(title);
        // Attached last, once popContainer and the title are resolved; both back paths undo it
        // with detach.
        popupManager.attach(context, popContainer, title);

        return root;
    }

    @Override
    public final void release() {
        if (moduleHost != null) {
            moduleHost.unbindAll();
        }
        // The event is recycled and cleared only when it carries a non-empty name; otherwise the
        // reference is kept.
        if (keyboardSizeRequest != null && !TextUtils.isEmpty(keyboardSizeRequest.name)) {
            keyboardSizeRequest.recycle();
            keyboardSizeRequest = null;
        }
    }

    @Override
    public final boolean isActive() {
        return visible;
    }

    @Override
    public final boolean handleBack() {
        if (popupManager != null && popContainer != null) {
            popupManager.detach(popContainer);
        }
        PanelAccess.dispatchToPanel(BoardType.BOARD_LAYOUT);
        // The back press is always reported as handled.
        return true;
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        keyboardSizeRequest = ((ListenerRegistry) ServiceManager.getService(ServiceType.SERVICE_STATE))
                .subscribe("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public final void markInactive() {
        visible = false;
    }

    @Override
    public final void markActive() {
        visible = true;
        // A non-null param on the KeyboardSize subscription triggers one background height reset,
        // after which putParam stores null under 'reset_size_pipeline'; the blurred background is
        // applied on every activation either way.
        if (keyboardSizeRequest.getParam() != null) {
            boardPresenter.resetBackgroundHeight();
            keyboardSizeRequest.putParam("reset_size_pipeline", null);
        }
        boardPresenter.applyBlurredBackground();
    }
}
