/*
 * Keeps one current keyboard popup through a lazily created singleton. show first dismisses the
 * current popup and moves it into a weak cache. If the cached instance has exactly the requested
 * class and has not been collected, it is reused; otherwise a new one is built reflectively. The
 * result is then shown in the keyboard container with the given data.
 */
package app.popup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import data.PopupData;
import app.keyboard.ui.PanelAccess;
import app.util.Logger;

/**
 * 单例弹窗管理类，用来管理键盘上弹出的{@link VoiceInputSession}
 */
public final class PopupManager {

    public static volatile PopupManager instance;
    public VoiceInputSession currentPopup;
    public WeakReference<VoiceInputSession> cachedPopup;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public final boolean isShowing() {
        return currentPopup != null && currentPopup.isShowing();
    }

    public final void dismissCurrent() {
        synchronized (PopupManager.class) {
            if (currentPopup != null) {
                currentPopup.dismiss();
                // Only a weak reference is kept, so a dismissed popup can still be garbage
                // collected, after which show builds a fresh one.
                cachedPopup = new WeakReference<>(currentPopup);
                currentPopup = null;
            }
        }
    }

    public final void show(Class clazz, @Nullable PopupData data) {
        synchronized (PopupManager.class) {
            dismissCurrent();
            Object object;
            // getClass() == clazz demands the exact class, so a subclass instance is not reused
            // when its superclass is requested.
            if (cachedPopup != null && cachedPopup.get() != null && cachedPopup.get().getClass() == clazz) {
                object = cachedPopup.get();
            } else {
                try {
                    // newInstance needs an accessible no-arg constructor; on failure the error is
                    // logged and nothing is shown, with the old popup already dismissed.
                    object = clazz.newInstance();
                } catch (Exception e) {
                    Logger.error(e);
                    return;
                }
            }
            if (!(object instanceof VoiceInputSession)) {
                throw new RuntimeException("class must be KeyboardPop");
            }

            VoiceInputSession popup = (VoiceInputSession) object;
            currentPopup = popup;
            popup.onHidden();
            popup.show(PanelAccess.getKeyboardContainer(), data);
        }
    }

}
