/*
 * Gives keyboard popups a shared show and dismiss cycle. show records the container and, unless
 * the popup is already shown, inflateAndShow inflates the layout once, binds data, attaches the
 * view and calls onAttached; dismiss detaches the view and calls onDismissed. The shown flag,
 * parent and view are state shared by these steps, and each step does nothing when it is called
 * out of order. Subclasses supply the layout id, one-time view setup, data binding and the attach
 * hook.
 */
package app.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import data.PopupData;
import app.keyboard.ui.PanelAccess;

public abstract class BasePopup implements VoiceInputSession {
    public ViewGroup parent;
    public boolean shown = false;
    public boolean closable = true;

    public View view;

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final boolean isShowing() {
        return shown;
    }

    @Override
    public final boolean isClosable() {
        return closable;
    }

    @Override
    public final void dismiss() {
        // Returns early unless an earlier show attached the view, so repeated dismiss calls do
        // nothing.
        if (!shown || parent == null || view == null) {
            return;
        }
        view.clearAnimation();
        parent.removeView(view);
        shown = false;
        onDismissed();
    }

    @Override
    public final void show(@NonNull ViewGroup container, PopupData data) {
        if (container == null) return;
        this.parent = container;
        // The container is recorded before this check, so a call while already shown changes
        // parent but neither rebinds nor re-adds the view.
        if (shown) {
            return;
        }
        inflateAndShow(data);
    }

    public final void inflateAndShow(PopupData data) {
        if (parent == null) {
            return;
        }
        KeyboardView kv = PanelAccess.getKeyboardView();
        if (kv != null) {
            kv.prepareForPopup();
        }
        // The view is kept after dismiss, so a reused instance skips inflation and initViews,
        // while bindData still runs on every show.
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            view = li.inflate(getLayoutId(), parent, false);
            initViews();
        }
        bindData(data);
        // addView rejects a child that already has a parent, so the view is first detached from
        // any previous parent.
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view.getParent();
            vp.removeView(view);
        }
        parent.addView(view);
        shown = true;
        onAttached(parent);
    }

    public abstract int getLayoutId();

    /**
     * initialize views here, this will be called only once
     */
    public abstract void initViews();

    public abstract void onAttached(ViewGroup container);

    public void onDismissed() {}
}
