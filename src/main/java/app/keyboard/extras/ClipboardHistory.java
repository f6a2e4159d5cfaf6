package app.keyboard.extras;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import appcontext.AppContextHolder;
import util.Prefs;

/**
 * The keyboard's clipboard history: every text copied on the device (while the switch in the clipboard board is on)
 * is kept, newest first, pinned clips on top, in the preferences. The clipboard board and page listen for new clips.
 */
public final class ClipboardHistory implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final String PREF_ITEMS = "pref_clip_items";
    public static final String PREF_SWITCH = "pref_clip_switch";

    /** Told when a clip is added. */
    public interface ClipItemListener {
        void onClipAdded(ClipBoardItem item);
    }

    private static ClipboardHistory instance;

    public ClipboardManager clipboardManager;
    public LinkedList<ClipBoardItem> items;
    /** The listener of the clipboard board. */
    public ClipItemListener listener;
    /** The listeners of the menu's clipboard page. */
    public final CopyOnWriteArrayList<ClipItemListener> listeners = new CopyOnWriteArrayList<>();
    /** When the last clip was copied; set back to 0 once the keyboard has used it. */
    public long lastClipTime;

    public static synchronized ClipboardHistory getInstance() {
        if (instance == null) {
            instance = new ClipboardHistory(AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    private ClipboardHistory(Context context) {
        List<ClipBoardItem> saved = Prefs.getList(ClipBoardItem.class, PREF_ITEMS);
        items = saved == null ? new LinkedList<ClipBoardItem>() : new LinkedList<>(saved);
        if (context != null) {
            clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    clipboardManager.addPrimaryClipChangedListener(this);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> clipboardManager.addPrimaryClipChangedListener(this));
                }
            }
        }
    }

    public final boolean isEnabled() {
        return Prefs.getBoolean(PREF_SWITCH, true);
    }

    /** The saved clips, as stored (callers sort them). */
    public final List<ClipBoardItem> getItems() {
        if (items == null) {
            items = new LinkedList<>();
        }
        return new ArrayList<>(items);
    }

    @Override
    public final void onPrimaryClipChanged() {
        if (!isEnabled() || clipboardManager == null) {
            return;
        }
        ClipData clip;
        try {
            clip = clipboardManager.getPrimaryClip();
        } catch (Throwable e) {
            return;
        }
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addClip(text.toString());
    }

    /** Adds a copied text (an existing equal clip moves to the front, keeping its pin) and tells the listeners. */
    public final void addClip(String text) {
        long now = System.currentTimeMillis();
        ClipBoardItem item = new ClipBoardItem(text, now);
        if (items == null) {
            items = new LinkedList<>();
        }
        int index = items.indexOf(item);
        if (index >= 0) {
            item.setTop(items.remove(index).isTop());
        }
        items.addFirst(item);
        lastClipTime = now;
        save(false);
        if (listener != null) {
            listener.onClipAdded(item);
        }
        for (ClipItemListener l : listeners) {
            l.onClipAdded(item);
        }
        offerLastClip();
    }

    /** Offers the last copied text in the bar over the strip (EXTRA_CLIPBOARD) until the keyboard has used it. */
    public final void offerLastClip() {
        if (lastClipTime != 0L && !items.isEmpty() && PanelAccess.isBoardInputShown()) {
            Intent intent = new Intent();
            intent.putExtra("key_extra_content", items.getFirst().getContent());
            PanelAccess.sendToPanel(BoardType.EXTRA_CLIPBOARD, intent);
        }
    }

    /** Stores a changed clip (pinned, unpinned, moved) in place of its saved copy. */
    public final void updateItem(ClipBoardItem item) {
        if (items == null) {
            items = new LinkedList<>();
        }
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        } else {
            items.addFirst(item);
        }
        save(false);
    }

    /** Writes the clips to the preferences, on a background thread when async. */
    public final void save(boolean async) {
        final List<ClipBoardItem> copy = getItems();
        if (async) {
            new Thread(() -> Prefs.putList(copy, ClipBoardItem.class, PREF_ITEMS)).start();
        } else {
            Prefs.putList(copy, ClipBoardItem.class, PREF_ITEMS);
        }
    }
}
