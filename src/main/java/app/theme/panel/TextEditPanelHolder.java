/*
 * Drives a text-editing panel whose select toggle, four arrow keys and cut/select-all, copy, paste
 * and delete buttons act on the current input connection of LatinIME.instance. Every click goes
 * through onClick, which then posts updateActionState to refresh the enabled states and the
 * cut/select-all label. Long presses on the arrows and delete start repeaters on the shared app
 * handler, and onTouch stops them on finger up or cancel, so these views need all three listeners.
 * selectMode holds the shift-selection state that onClick, resetShiftState and updateSelectButton
 * share.
 */
package app.theme.panel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import app.ime.input.InputController2;
import app.keyboard.extras.ClipboardHistory;

import holder.BaseHolder;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import java.util.Objects;

import appcontext.AppContextHolder;
import theme3.ThemeManager;

public final class TextEditPanelHolder extends BaseHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Started by onLongClick on the delete button and stopped by onTouch, which removes its
     * callbacks from the same shared handler.
     */
    public DeleteRepeater deleteRepeater = new DeleteRepeater();
    /**
     * Idle while its direction is 0; onLongClick sets a direction and onTouch sets 0 again to stop
     * it.
     */
    public ArrowRepeater arrowRepeater = new ArrowRepeater();
    // 1 while shift-selection is active, 2 otherwise
    public int selectMode = 2;
    /**
     * The app handler that ArrowRepeater posts to; DeleteRepeater and onTouch fetch the same
     * handler from AppContextHolder.
     */
    public Handler handler;
    /**
     * Theme colour "colorSuggested" (0 if absent), applied to labels and icons and inverted for
     * the select button.
     */
    public int tintColor;
    public Context context;
    public TextView selectButton;
    public View[] arrowViews;
    public View cutOrSelectAllContainer;
    public ImageView cutOrSelectIcon;
    public TextView cutOrSelectText;
    public View copyContainer;
    public View pasteContainer;
    public ImageView pasteIcon;
    public TextView pasteText;
    public View deleteContainer;

    /**
     * Every id looked up here is dereferenced right away, so the layout must define them all.
     */
    public TextEditPanelHolder(Context context, View root) {
        super(root);
        this.context = context;
        tintColor = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
        handler = AppContextHolder.getInstance().getHandler();

        selectButton = root.findViewById(R.id.select);
        // Index order is up, down, left, right; onClick and onLongClick map index n to direction
        // n+1, which sendDpadKey turns into the matching DPAD key.
        arrowViews = new View[]{
                root.findViewById(R.id.iv_top),
                root.findViewById(R.id.iv_bottom),
                root.findViewById(R.id.iv_left),
                root.findViewById(R.id.iv_right)
        };

        selectButton.setOnClickListener(this);
        // The touch listener is needed so lifting the finger after a long press stops the
        // ArrowRepeater.
        for (View arrow : arrowViews) {
            arrow.setOnClickListener(this);
            arrow.setOnLongClickListener(this);
            arrow.setOnTouchListener(this);
            if (arrow instanceof ImageView) {
                ((ImageView) arrow).setColorFilter(tintColor);
            }
        }

        cutOrSelectAllContainer = root.findViewById(R.id.container1);
        copyContainer = root.findViewById(R.id.container2);
        pasteContainer = root.findViewById(R.id.container3);
        deleteContainer = root.findViewById(R.id.container4);

        cutOrSelectIcon = root.findViewById(R.id.iv_btn_1);
        cutOrSelectText = root.findViewById(R.id.tv_name_1);
        cutOrSelectText.setTextColor(tintColor);

        pasteIcon = root.findViewById(R.id.iv_btn_3);
        pasteText = root.findViewById(R.id.tv_name_3);
        pasteText.setTextColor(tintColor);

        TextView copyText = root.findViewById(R.id.tv_name_2);
        copyText.setTextColor(tintColor);
        TextView deleteText = root.findViewById(R.id.tv_name_4);
        deleteText.setTextColor(tintColor);

        cutOrSelectIcon.setColorFilter(tintColor);
        pasteIcon.setColorFilter(tintColor);
        ((ImageView) root.findViewById(R.id.iv_btn_2)).setColorFilter(tintColor);
        ((ImageView) root.findViewById(R.id.iv_btn_4)).setColorFilter(tintColor);

        // Delete gets the same three listeners as the arrows so it can auto-repeat and stop on
        // release.
        deleteContainer.setOnClickListener(this);
        deleteContainer.setOnTouchListener(this);
        deleteContainer.setOnLongClickListener(this);

        // These three only react to single clicks and never repeat.
        cutOrSelectAllContainer.setOnClickListener(this);
        copyContainer.setOnClickListener(this);
        pasteContainer.setOnClickListener(this);

        // Without an input connection updateActionState returns at once, leaving the container tag
        // and enabled states unchanged.
        updateSelectButton();
        updateActionState();
    }

    /**
     * Sends a shift-left key-up to end shift-selection, then marks the mode as not selecting; with
     * no connection it returns before selectMode changes.
     */
    public void resetShiftState() {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return;
        }
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT);
        if (getInputConnection() != null) {
            getInputConnection().sendKeyEvent(keyEvent);
        }
        selectMode = 2;
        updateSelectButton();
    }

    public InputConnection getInputConnection() {
        return LatinIME.instance.getCurrentInputConnection();
    }

    /**
     * Reads the selection and clipboard, then stores hasSelection as the tag on the cut/select-all
     * container; onClick reads that tag to pick cut or select-all.
     */
    public void updateActionState() {
        boolean hasSelection = false;
        boolean hasClipboard = false;
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return;
        }
        // Flag 0 asks for the selected text without styling.
        CharSequence selectedText = inputConnection.getSelectedText(0);
        if (!TextUtils.isEmpty(selectedText)) {
            hasSelection = true;
        }
        ClipboardHistory instance = ClipboardHistory.getInstance();
        Objects.requireNonNull(instance);
        // Any exception from the clipboard leaves hasClipboard false, so paste stays disabled.
        try {
            if (instance.clipboardManager != null
                    && instance.clipboardManager.getPrimaryClip() != null
                    && instance.clipboardManager.getPrimaryClip().getItemCount() > 0) {
                hasClipboard = true;
            }
        } catch (Throwable ignored) {
            // clipboard unavailable, paste stays disabled
        }
        cutOrSelectAllContainer.setTag(Boolean.valueOf(hasSelection));
        if (hasSelection) {
            cutOrSelectText.setText(R.string.util_panel_cut_btn_txt);
            cutOrSelectIcon.setImageResource(R.drawable.menu_selector_cut);
        } else {
            cutOrSelectText.setText(R.string.util_panel_select__all_btn_txt);
            cutOrSelectIcon.setImageResource(R.drawable.menu_selector_all);
        }

        copyContainer.setEnabled(hasSelection);

        pasteContainer.setEnabled(hasClipboard);

        // Delete is enabled when there is a selection or at least one character before the cursor;
        // with the cursor at the start and nothing selected it is disabled.
        if (!hasSelection) {
            if (TextUtils.isEmpty(inputConnection.getTextBeforeCursor(1, 0))) {
                deleteContainer.setEnabled(false);
                return;
            }
        }
        deleteContainer.setEnabled(true);
    }

    /**
     * Dispatches on view identity; every branch that does not return early falls through to the
     * posted refresh at the end.
     */
    @Override
    public void onClick(View view) {
        if (selectButton == view) {
            // Entering selection: with selectMode now 1, the shift-down branch is the one taken,
            // and it only runs when a connection exists, though the mode changes either way.
            if (selectMode == 2) {
                selectMode = 1;
                if (getInputConnection() != null) {
                    if (selectMode != 1) {
                        resetShiftState();
                    } else {
                        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT);
                        if (getInputConnection() != null) {
                            getInputConnection().sendKeyEvent(keyEvent);
                        }
                    }
                }
            } else {
                // A second press leaves selection mode and sends shift-up.
                selectMode = 2;
                resetShiftState();
            }
            updateSelectButton();
        } else if (arrowViews[0] == view) {
            sendDpadKey(1);
        } else if (arrowViews[1] == view) {
            sendDpadKey(2);
        } else if (arrowViews[2] == view) {
            sendDpadKey(3);
        } else if (arrowViews[3] == view) {
            sendDpadKey(4);
        } else if (cutOrSelectAllContainer == view) {
            InputConnection inputConnection = getInputConnection();
            // Returning here, as in the copy and paste branches, also skips the posted refresh at
            // the end.
            if (inputConnection == null) {
                return;
            }

            int contextMenuAction;
            // true means the last refresh saw a selection, so cut; otherwise select all.
            if ((Boolean) cutOrSelectAllContainer.getTag()) {
                EventLogger.EventParams eventParams = new EventLogger.EventParams();
                eventParams.put("extra", "cut");
                trackEvent(eventParams);
                contextMenuAction = android.R.id.cut;
            } else {
                EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
                eventParams2.put("extra", "selectAll");
                trackEvent(eventParams2);
                contextMenuAction = android.R.id.selectAll;
            }
            inputConnection.performContextMenuAction(contextMenuAction);
            resetShiftState();
        } else if (copyContainer == view) {
            InputConnection inputConnection = getInputConnection();
            if (inputConnection == null) {
                return;
            }
            // Copy does nothing and logs nothing when no text is selected.
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                return;
            }
            inputConnection.performContextMenuAction(android.R.id.copy);
            resetShiftState();
            EventLogger.EventParams eventParams = new EventLogger.EventParams();
            eventParams.put("extra", "copy");
            trackEvent(eventParams);
        } else if (pasteContainer == view) {
            InputConnection inputConnection = getInputConnection();
            if (inputConnection == null) {
                return;
            }
            inputConnection.performContextMenuAction(android.R.id.paste);
            resetShiftState();
            // Paste restores the tint on its icon and label.
            pasteIcon.setColorFilter(tintColor);
            pasteText.setTextColor(tintColor);
            EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
            eventParams2.put("extra", "paste");
            trackEvent(eventParams2);
        } else if (deleteContainer == view) {
            // Single delete goes through InputController2 without checking the input connection.
            InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DEL);
            EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
            eventParams2.put("extra", "delete");
            trackEvent(eventParams2);
        }
        // Deferred to the handler so the refresh runs after this click handler has returned.
        AppContextHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public final void run() {
                TextEditPanelHolder.this.updateActionState();
            }
        });
    }

    /**
     * Maps 1 to up, 2 to down, 3 to left and 4 to right; 0 and other values send nothing, and
     * nothing is sent without an input connection.
     */
    public void sendDpadKey(int i) {
        if (getInputConnection() == null) {
            return;
        }
        if (i != 0) {
            if (i == 1) {
                InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DPAD_UP);
            } else if (i == 2) {
                InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DPAD_DOWN);
            } else if (i == 3) {
                InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (i == 4) {
                InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
    }

    public void trackEvent(EventLogger.EventParams eventParams) {
        EventLogger.logEvent("keyboard_menu", "selector", "item", eventParams);
    }

    public void updateSelectButton() {
        if (selectMode == 2) {
            // Not selecting: opaque text in the inverted tint on a tint background. 0xFFFFFFFF -
            // tint equals ~tint, so tint 0xFF2196F3 gives 0x00DE690C, and OR-ing in 0xFF000000
            // makes it 0xFFDE690C.
            selectButton.setTextColor((0xFF000000) | (0xFFFFFFFF - tintColor));
            selectButton.setBackgroundColor(tintColor);
            return;
        }
        // Selecting swaps the two colours.
        selectButton.setTextColor(tintColor);
        selectButton.setBackgroundColor((0xFF000000) | (0xFFFFFFFF - tintColor));
    }

    /**
     * Delete starts repeating at once, since run sends the first delete immediately and then one
     * every 100 ms; an arrow only sets a direction, and the first repeat comes after its 200 or
     * 300 ms delay. Other views still report the long press as consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        int direction;
        if (view == deleteContainer) {
            deleteRepeater.run();
            return true;
        } else if (arrowViews[0] == view) {
            direction = 1;
        } else if (arrowViews[1] == view) {
            direction = 2;
        } else if (arrowViews[2] == view) {
            direction = 3;
        } else if (arrowViews[3] != view) {
            return true;
        } else {
            direction = 4;
        }
        if (arrowRepeater == null) {
            arrowRepeater = new ArrowRepeater();
        }
        arrowRepeater.setDirection(direction);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Any view other than delete clears the
        // arrow direction, and returning false lets click and long-click detection continue.
        int action = motionEvent.getAction();
        if (action == 1 || action == 3) {
            if (view == deleteContainer) {
                AppContextHolder.getInstance().getHandler().removeCallbacks(deleteRepeater);
            } else {
                arrowRepeater.setDirection(0);
            }
        }
        return false;
    }

    /**
     * Steps the caret in direction 1 to 4 (as in sendDpadKey) on a timer; scheduled stops
     * setDirection from posting a second pending run.
     */
    public final class ArrowRepeater implements Runnable {
        public int direction;
        public long repeatDelay;
        public boolean scheduled;

        public ArrowRepeater() {
            direction = 0;
            repeatDelay = 200L;
            scheduled = false;
        }

        /**
         * Left or right uses 200 ms and up or down 300 ms; setting 0 keeps the old delay and
         * removes nothing, so the pending run sees 0 and clears scheduled. For example, a long
         * press on left sets direction 3 and posts a run; every 200 ms it moves left until
         * release.
         */
        public void setDirection(int i) {
            if (direction != i) {
                direction = i;
                if (i == 4 || i == 3) {
                    repeatDelay = 200L;
                } else if (i == 1 || i == 2) {
                    repeatDelay = 300L;
                }
            }
            if (direction != 0 && !scheduled) {
                scheduled = true;
                // Posts the holder's arrowRepeater field rather than this instance directly.
                handler.postDelayed(arrowRepeater, repeatDelay);
            }
        }

        @Override
        public void run() {
            // Drops any other pending run of this instance so that only one stays queued.
            handler.removeCallbacks(this);
            if (direction == 0) {
                scheduled = false;
                return;
            }
            if (direction != 0) {
                sendDpadKey(direction);
                // Refreshing on each step keeps the buttons in line with the selection while
                // shift-selecting.
                updateActionState();
            }
            scheduled = true;
            handler.postDelayed(this, repeatDelay);
        }
    }
}
