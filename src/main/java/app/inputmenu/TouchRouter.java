/*
 * Installs one touch listener on the keyboard view that routes every MotionEvent and always
 * returns true, consuming it. An ACTION_DOWN while a closable popup is showing only dismisses that
 * popup. On devices without distinct multitouch, a TouchTracker compares each event's pointer
 * count with the previous one and rebuilds single-pointer presses and releases for pointer 0's
 * key. Otherwise, events go to the language panel when it is shown, or else to the key tracking
 * the acting pointer. Swipe directions arrive as EventBus event 12 from KeyRepeatController and
 * are handed to SwipeConfig.
 */
package app.inputmenu;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.sticker.Key;
import app.sticker.KeyboardKey;
import app.sticker.SwipeConfig;
import app.event.EventMsg;
import app.keyboard.module.LanguageModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.popup.PopupManager;
import app.popup.VoiceInputSession;
import text.TextBuilder;
import app.keyboard.internal.TouchTracker;
import view.binding.ItemBinding;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TouchRouter extends ItemBinding {

    public View.OnTouchListener touchListener;
    public KeyboardView touchKeyboardView;
    public SwipeConfig swipeConfig;
    /**
     * Non-null only when the device lacks distinct multitouch; its presence selects the rebuilding
     * path.
     */
    public TouchTracker touchTracker;

    public TouchRouter() {
        this.swipeConfig = new SwipeConfig();
        this.touchListener = new View.OnTouchListener() {

            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Any popup is paused on a down, but only a closable one is dismissed, and then
                // the touch goes no further.
                if (PopupManager.getInstance().isShowing() && event.getAction() == 0) {
                    PopupManager p = PopupManager.getInstance();
                    VoiceInputSession v = p.currentPopup;
                    if (v != null) {
                        v.onPause();

                    }
                    VoiceInputSession active = PopupManager.getInstance().currentPopup;
                    boolean isPopupActive = false;
                    if(active != null) {
                        isPopupActive = active.isClosable();
                    }

                    if (isPopupActive) {
                        PopupManager.getInstance().dismissCurrent();
                        return true;
                    }
                }

                // Touch panels without distinct multitouch are tracked through the first pointer only
                TouchTracker state = TouchRouter.this.touchTracker;
                if (state != null) {
                    if (event.getPointerCount() > 1) {
                        // Event 8 makes KeyRepeatController drop queued key repeats whenever more
                        // than one finger is down.
                        TextBuilder.postEvent(8, null,
                                EventBus.getDefault());
                    }

                    TouchTracker t2 = TouchRouter.this.touchTracker;
                    Objects.requireNonNull(t2);
                    int currentPointerCount = event.getPointerCount();
                    // The previous count is read before it is overwritten, so each event is judged
                    // against the one before it.
                    int previousPointerCount = t2.lastPointerCount;
                    t2.lastPointerCount = currentPointerCount;

                    // Two multi-pointer events in a row are consumed without any dispatch.
                    if (currentPointerCount > 1 && previousPointerCount > 1) {
                        return true;

                    }

                    final KeyboardView kv = PanelAccess.getKeyboardView();

                    if (kv != null) {
                        final KeyboardKey currentKey = kv.getKeyForPointer(0);
                        if(currentKey != null) {
                            int action = event.getActionMasked();
                            final int index = event.getActionIndex();

                            final long eventTime = event.getEventTime();
                            final long downTime = event.getDownTime();

                            // With one finger throughout, the key's own pointer takes normal
                            // processing, and any other pointer is sent to the key as a
                            // synthesized event at that pointer's coordinates.
                            if(previousPointerCount == 1 && currentPointerCount == 1) {
                                if(event.getPointerId(index) == currentKey.pointerId) {
                                    currentKey.processMotionEvent(event);
                                } else {
                                    final float x = event.getX(index);
                                    final float y = event.getY(index);

                                    TouchTracker.dispatchTouch(action, x, y, downTime,
                                            eventTime,  currentKey);

                                }
                                return true;
                            }

                            float x;
                            float y;

                            // When a second finger arrives, the key under the first key's last
                            // coordinates is remembered in lastKey, and an up is sent there so the
                            // first press ends.
                            if(previousPointerCount == 1 && currentPointerCount == 2) {
                                final int px, py;
                                currentKey.fillCoords(t2.coords);
                                x = px = t2.coords[0];
                                y = py = t2.coords[1];

                                t2.lastKey = currentKey.detector.detectKey(px, py, false);
                                action = MotionEvent.ACTION_UP;
                            } else if(previousPointerCount == 2 && currentPointerCount == 1) {
                                final int px, py;
                                x = px = (int) event.getX(index);
                                y = py = (int) event.getY(index);
                                final Key activeKey1 = currentKey.detector.detectKey(px, py, false);
                                if(t2.lastKey == activeKey1) {
                                    return true;

                                }
                                TouchTracker.dispatchTouch(MotionEvent.ACTION_DOWN, x, y, downTime,
                                        eventTime, currentKey);
                                if(action != MotionEvent.ACTION_UP) {
                                    return true;
                                }
                                action = MotionEvent.ACTION_UP;
                            } else {
                                // Any other change, such as one to three pointers or three to one,
                                // is only logged.
                                Log.w("NonDistinctMultitouch",
                                        "Unknown touch panel behavior: pointer count is " + currentPointerCount +
                                                " (previously " + previousPointerCount + ")");
                                return true;
                            }

                            TouchTracker.dispatchTouch(action, x,y, downTime,
                                    eventTime, currentKey);
                        }
                    }
                    return true;
                }

                int action = event.getActionMasked();

                if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // An up or cancel clears any swipe direction held by SwipeConfig.
                    TouchRouter.this.swipeConfig.handleSwipe((SwipeConfig.SwipeDirection)null);
                }
                if(PanelAccess.isLanguagePanelShown()) {
                    LanguageModule keyboardLanguageView = (LanguageModule) PanelAccess.getPanel(
                            BoardType.BOARD_LANGUAGE);
                    if (keyboardLanguageView != null) {
                        keyboardLanguageView.languageView.onTouchEvent(event);

                    }
                } else {
                    // The action variable is reused for the acting pointer's id, which picks the
                    // key tracking that pointer; with no such key the event is dropped.
                    action = event.getPointerId(event.getActionIndex());

                    KeyboardKey key = TouchRouter.this.touchKeyboardView.getKeyForPointer(action);
                    if(key == null) {
                        return true;
                    }

                    key.processMotionEvent(event);
                }
                return true;
            }
        };
    }

    @Override
    public final void onBind(Object o) {
        View _touchKeyboardView=  itemView ;
        touchKeyboardView = (KeyboardView) _touchKeyboardView;

        // The feature check runs once per bind, and its result decides the path for every later
        // touch.
        if (!_touchKeyboardView.getContext().getPackageManager().hasSystemFeature(
                "android.hardware.touchscreen.multitouch.distinct")) {
            touchTracker = new TouchTracker();
        }

        itemView.setOnTouchListener(touchListener);

        EventBus.getDefault().register(this);

    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        // obj is the SwipeDirection that KeyRepeatController posts for key codes -21 to -24.
        if(event.type == 12) {
            swipeConfig.handleSwipe((SwipeConfig.SwipeDirection)event.obj);
        }
    }

}
