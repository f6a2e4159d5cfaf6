/*
 * Base class for a panel whose lifecycle calls forward through chains of empty hooks, so a
 * subclass overrides only the step it needs. Showing runs markActive, updateLayout and onShown in
 * that order; hiding runs markInactive then onPause; destroying ends in unbind. Reuse flag and
 * order come from the BoardType entry whose panelClass is exactly this class, with fallbacks when
 * none matches.
 */
package app.panel2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.panel.BoardType;

public abstract class Panel {

    public View view;

    public View rootView;

    public int getType() {
        return 1;
    }

    public void onStart() { }

    public void onStop() { }

    /**
     * Creation and later intents both reach onReceiveIntent, via onIntentReceived and onIntent.
     */
    public void onCreate(Intent intent) {
        onIntentReceived(intent);
    }

    public void onIntentReceived(Intent intent) {
        onIntent(intent);
    }

    public void onShow() {
        markActive();
        updateLayout();
        onShown();
    }

    public void onShown() { }

    public void markActive() { }

    public void updateLayout() { }

    public void onResume() {
        updateLayout();
    }

    public void onHide() {
        markInactive();
        onPause();
    }

    public void markInactive() { }

    public void onPause() { }

    public void onDestroy() {
        release();
    }

    public void release() {
        unbind();
    }

    public void unbind() { }

    public void onNewIntent(Intent intent) {
        onIntent(intent);
    }

    public void onIntent(Intent intent) {
        onReceiveIntent(intent);
    }

    public void onReceiveIntent(Intent intent) { }

    public abstract View createView(ViewGroup parent);

    public boolean isAvailable() {
        return view != null;
    }

    public boolean isShowing() {
        // View.isShown is false unless the view and all its ancestors are visible.
        return view != null && view.isShown();
    }

    public boolean isActive() {
        return isShowing();
    }

    public boolean isVisible() {
        return isShowing();
    }

    /**
     * Back handling ends in handlesBackPress, which returns false here, so the press is not
     * consumed unless a subclass overrides a step.
     */
    public boolean handleBack() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return dismissIfShowing();
    }

    public boolean dismissIfShowing() {
        return handlesBackPress();
    }

    public void onDismissRequest() {
        dismissIfShowing();
    }

    public boolean handlesBackPress() {
        return false;
    }

    public BoardType getBoardType() {
        for (BoardType type : BoardType.values()) {
            // Exact class comparison: a subclass of a registered panel class finds no entry and
            // gets null.
            if (type.panelClass == getClass()) {
                return type;
            }
        }
        return null;
    }

    public int getReuseFlag() {
        BoardType type = getBoardType();
        // Falls back to 1 when no BoardType matches; getOrder falls back to getType, also 1 unless
        // overridden.
        return type != null ? type.reusable : 1;
    }

    public int getOrder() {
        BoardType type = getBoardType();
        return type != null ? type.layer : getType();
    }

    public int getPriority() {
        return getOrder();
    }

    public int getTouchMode() {
        return getType();
    }

}
