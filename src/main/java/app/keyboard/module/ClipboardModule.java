/*
 * Builds and drives the keyboard's clipboard panel. createView inflates the themed layout, colours
 * the back button, divider and title with the theme's suggested colour, and attaches a
 * ClipboardPopup into the pop container. onCreate subscribes to a keyboard-size pipeline event.
 * onShow checks that event to reset the background height before it applies the blurred
 * background, and onDestroy recycles it. onShow sets the active flag and onHide clears it, and
 * isShowing reports that flag; onHide also detaches the popup.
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

import keyboard.background.KeyboardBackgroundView;
import view.binding.BindingManager;
import popup.ClipboardPopup;
import app.listeners.ListenerRegistry;
import app.panel2.SimpleModule;
import app.pipeline.PipelineEvent;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import theme3.ThemeManager;
import app.keyboard.ui.PanelAccess;

public final class ClipboardModule extends SimpleModule {
    /**
     * Set to true in onShow and to false in onHide; isShowing returns it as it is.
     */
    public boolean active;
    public KeyboardBackgroundView boardHelper;
    public View moduleView;
    public PopViewGroup popContainer;
    public ClipboardPopup popupBinder = new ClipboardPopup();
    /**
     * Obtained in onCreate from the state service and read in onShow, so onCreate has to run
     * before onShow.
     */
    public PipelineEvent sizeController;
    public AppCompatTextView titleView;
    public BindingManager viewHolder;

    @Override
    public final View createView(ViewGroup container) {
        Context context = PanelAccess.getContext();
        // The theme is set on the context before inflating so the layout's theme attributes
        // resolve against it.
        context.setTheme(R.style.KBAppTheme);
        RelativeLayout contentWrapper = new RelativeLayout(context);
        // Inflating with a parent attaches the layout to contentWrapper and returns that parent,
        // so moduleView is the wrapper itself and the lookups below search the inflated tree.
        this.moduleView = LayoutInflater.from(context).inflate(R.layout.board_clipboard_module, contentWrapper);
        View mainMenu = this.moduleView.findViewById(R.id.main_menu);
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;

        String themeId = themeManager.currentTheme != null ? themeManager.currentTheme.themeId : null;
        // The three named themes get a fixed mask colour. Every other theme, and a null theme id,
        // reads colorMenuBgMask with the given fallback.
        mainMenu.setBackgroundColor(("Concise".equals(themeId) || "Dolomite".equals(themeId) || "Wind".equals(themeId)) ? 872415231 : themeManager.getIntResource("colorMenuBgMask", 855638016));
        int suggestedColor = themeManager.getIntResource("colorSuggested", 0);
        this.popContainer = this.moduleView.findViewById(R.id.pop_container);
        AppCompatImageView backButton = this.moduleView.findViewById(R.id.back_btn);
        backButton.setColorFilter(suggestedColor, PorterDuff.Mode.MULTIPLY);
        // Kind 0 of SwitchClickListener ignores its owner and dispatches the clipboard board type
        // to the panel.
        backButton.setOnClickListener(new SwitchClickListener(this, 0));
        // Keeps the low 24 colour bits of suggestedColor and sets the alpha byte to 0x33, so
        // 0xFF123456 becomes 0x33123456: a translucent divider in the same hue.
        this.moduleView.findViewById(R.id.divider).setBackgroundColor((suggestedColor & 0xFFFFFF) | 0x33000000);
        this.titleView = this.moduleView.findViewById(androidx.media.R.id.title);
        this.titleView.setTextColor(suggestedColor);
        this.boardHelper = new KeyboardBackgroundView();
        BindingManager manager = new BindingManager(contentWrapper);
        this.viewHolder = manager;
        manager.addBinding(0, this.boardHelper);
        // bindAll(null) binds the background view to the wrapper with no data model.
        this.viewHolder.bindAll(null);
        String titleText = context.getResources().getString(R.string.clip_board);
        this.titleView.setText(titleText);
        // The popup is filled into popContainer under the same localized title that titleView
        // shows.
        this.popupBinder.attach(context, this.popContainer, titleText);
        return contentWrapper;
    }

    @Override
    public final void onDestroy() {
        if (this.viewHolder != null) {
            this.viewHolder.unbindAll();
        }
        // The event is recycled only when it has a non-empty name, and the field is then nulled so
        // a second onDestroy skips it.
        if (this.sizeController != null && !TextUtils.isEmpty(this.sizeController.name)) {
            this.sizeController.recycle();
            this.sizeController = null;
        }
    }

    @Override
    public final boolean isShowing() {
        return this.active;
    }

    @Override
    public final void onCreate(Intent intent) {
        this.sizeController = ((ListenerRegistry) ServiceManager.getService(ServiceType.SERVICE_STATE)).subscribe("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public final void onHide() {
        // popContainer is null until createView runs, so this check lets onHide run before that.
        if (this.popupBinder != null && this.popContainer != null) {
            this.popupBinder.detach(this.popContainer);
        }
        this.active = false;
    }

    @Override
    public final void onShow() {
        super.onShow();
        this.active = true;
        // A non-null parameter marks a pending size change. The background height is reset and the
        // parameter replaced with reset_size_pipeline before the blur is applied.
        if (this.sizeController.getParam() != null) {
            this.boardHelper.resetBackgroundHeight();
            this.sizeController.putParam("reset_size_pipeline", null);
        }
        this.boardHelper.applyBlurredBackground();
    }
}
