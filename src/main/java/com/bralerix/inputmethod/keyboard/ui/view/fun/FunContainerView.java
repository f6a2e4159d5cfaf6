package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.keyboard.ui.ThemeColors;
import view.binding.BindingManager;

/**
 * The pages of the fun board above its bottom bar: one page per content type (emoji, sticker, emoticon), made the
 * first time it is chosen and kept until the board is destroyed; the chosen one shows, the others are gone.
 */
public class FunContainerView extends FrameLayout {

    /** Told when another content type is shown. */
    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunModel.FunType funType);
    }

    /** What fills a page: refreshed when its page shows, told when it hides. */
    public interface FunPanel {
        void refresh();

        void onHide();
    }

    // the page the board opens on: the one last chosen by the user
    public static FunModel.FunType defaultFunType = FunModel.FunType.FUN_TYPE_EMOJI;

    public Intent intent;
    public FunModel.FunType currentFunType;
    public OnFunTypeChangedListener onFunTypeChangedListener;
    public final ArrayList<BindingManager> bindingManagers = new ArrayList<>();
    public final HashMap<FunModel.FunType, FunContent> funContents = new HashMap<>();
    public final HashMap<FunModel.FunType, FunContentView> funViews = new HashMap<>();

    public FunContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        this.onFunTypeChangedListener = listener;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    // Shows the page of funType, making it (and binding its panel to the type's content model) the first time.
    public final void loadFunType(FunModel.FunType funType, Intent intent) {
        FunContentView view = funViews.get(funType);
        if (view == null) {
            view = new FunContentView(getContext());
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            funViews.put(funType, view);
            BindingManager manager = new BindingManager(view);
            FunPanel panel = createPanel(funType, intent);
            if (panel instanceof view.binding.ItemBinding) {
                manager.addBinding(0, (view.binding.ItemBinding) panel);
                manager.bindAll(ThemeColors.funContentModels.get(funType));
            } else {
                view.showLoading();
            }
            bindingManagers.add(manager);
            funContents.put(funType, new FunContent(view, panel));
        }
        for (Map.Entry<FunModel.FunType, FunContentView> entry : funViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == funType ? View.VISIBLE : View.GONE);
        }
    }

    // The panel that fills the page of funType. The emoji and emoticon pages are filled by panel.FunPanelPresenter
    // (over a category bar and a pager put into the page) and the sticker page (given the intent) by panel.StickerPanel.
    public FunPanel createPanel(FunModel.FunType funType, Intent intent) {
        if (funType == FunModel.FunType.FUN_TYPE_EMOJI || funType == FunModel.FunType.FUN_TYPE_EMOTICON) {
            LayoutInflater.from(getContext()).inflate(R.layout.fun_content_emoji, funViews.get(funType).contentLayout, true);
            return new panel.FunPanelPresenter();
        }
        if (funType == FunModel.FunType.FUN_TYPE_STICKER) {
            panel.StickerPanel stickerPanel = new panel.StickerPanel();
            stickerPanel.intent = intent;
            return stickerPanel;
        }
        return null;
    }

    // A tap on a bottom button: the same as switchFunType, and the page becomes the one the board opens on.
    public final void selectFunType(FunModel.FunType funType, boolean remember) {
        switchFunType(funType, remember);
    }

    // Hides the current page, shows the page of funType and tells the listener; remember makes it the page the
    // board opens on next time (a tap does, opening the sticker page from an intent does not).
    public final void switchFunType(FunModel.FunType funType, boolean remember) {
        if (funType != currentFunType) {
            FunContent old = funContents.get(currentFunType);
            if (old != null) {
                old.onHide();
            }
            loadFunType(funType, intent);
            currentFunType = funType;
            FunContent content = funContents.get(funType);
            if (content != null) {
                content.onShow();
            }
        }
        if (remember) {
            defaultFunType = funType;
        }
        if (onFunTypeChangedListener != null) {
            onFunTypeChangedListener.onFunTypeChanged(funType);
        }
    }

    // The board shows again: the pages take the current theme's text colour.
    public final void refresh(Context context) {
        int textColor = ThemeColors.getTextColor();
        for (FunContentView view : funViews.values()) {
            view.errorView.setColor(textColor);
        }
    }

    /** A made page and the panel that fills it. */
    public static final class FunContent {
        public final FunContentView view;
        public final FunPanel panel;

        public FunContent(FunContentView view, FunPanel panel) {
            this.view = view;
            this.panel = panel;
        }

        public void onShow() {
            if (panel != null) {
                panel.refresh();
            }
        }

        public void onHide() {
            if (panel != null) {
                panel.onHide();
            }
        }
    }
}
