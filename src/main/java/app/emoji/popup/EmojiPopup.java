/*
 * Builds and shows the skin-tone picker for an emoji key as a row of six text cells. The first
 * cell holds the plain emoji and the next five hold the emoji combined with a tone modifier. Only
 * one picker is tracked at a time in the static popup field. EmojiPopupDismissListener clears that
 * field on close, and dismissPopups closes both it and backupPopup. Each cell carries an EmojiTag
 * naming its tone and shares one EmojiClickListener. A lazily created singleton also holds the
 * emoji string and skin-tone arrays that EmojiLoadTask reads.
 */
package app.emoji.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import appcontext.AppContextHolder;
import helpers.AnalyticsHelper;
import app.listeners.EmojiCategoryLoader;
import ime.util.CodePoints;

public final class EmojiPopup {
    public static EmojiPopup instance;

    /**
     * Index 0 is given to the plain cell; indices 1 to 5 are the modifiers used for the other five
     * cells.
     */
    public static final int[] SKIN_TONE_CODE_POINTS = {
            0x1F3FA,
            0x1F3FB,
            0x1F3FC,
            0x1F3FD,
            0x1F3FE,
            0x1F3FF
    };

    /**
     * Read only through the getters below, which return an empty array when these are null or
     * empty.
     */
    public String[] emojiStrings;
    public int[] skinTones;

    /**
     * Static, so one picker is tracked app-wide; while it is non-null, showPopup returns at once.
     */
    public static PopupWindow popup = null;
    public static PopupWindow backupPopup = null;

    public static void showPopup(final Context ctx, final View view, EmojiItem item,
                                 View.OnClickListener clickListener,
                                 boolean emotionEmoji) {

        // An open picker makes this call a no-op until its dismiss listener resets popup.
        if (popup != null) return;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        // Cell ids in display order; cell i pairs with SKIN_TONE_CODE_POINTS[i].
        final int[] emojiIds = {
                R.id.emoji_6_1,
                R.id.emoji_6_2,
                R.id.emoji_6_3,
                R.id.emoji_6_4,
                R.id.emoji_6_5,
                R.id.emoji_6_6
        };
        final View popupView = View.inflate(ctx, R.layout.popup_layout_emoji_textview, null);

        String text = EmojiCategoryLoader.getEmojiText(item);
        int type = item.code;
        // Text size is 55% of the key height; for example, a 100 px key gives 55 px glyphs.
        float textSize = 0.55f * viewHeight;
        // Cells are styled and filled only when the anchor is a TextView; tags and click listeners
        // are set either way.
        if (view instanceof TextView) {
            TextView textView = popupView.findViewById(R.id.emoji_6_1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
        }

        // The plain cell is tagged with entry 0 and shows the unmodified text.
        EmojiTag imgTag = new EmojiTag(item, SKIN_TONE_CODE_POINTS[0], view, emotionEmoji);
        popupView.findViewById(emojiIds[0]).setTag(imgTag);
        EmojiClickListener cl = new EmojiClickListener(item, clickListener);
        popupView.findViewById(emojiIds[0]).setOnClickListener(cl);

        for (int i = 1; i < 6; i++) {
            int tone = SKIN_TONE_CODE_POINTS[i];
            String toneText;
            // For item code -4 the tone is placed by AnalyticsHelper.formatEmoji; any other code
            // simply appends the modifier code point to the text.
            if (type != -4) {
                toneText = text + CodePoints.fromCodePoint(tone);
            } else {
                toneText = AnalyticsHelper.formatEmoji(text, SKIN_TONE_CODE_POINTS[i]);
            }
            if (view instanceof TextView) {
                TextView textView = popupView.findViewById(emojiIds[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setText(toneText);
            }
            EmojiTag skinTag = new EmojiTag(item, tone, view, emotionEmoji);
            popupView.findViewById(emojiIds[i]).setTag(skinTag);
            popupView.findViewById(emojiIds[i]).setOnClickListener(cl);
        }
        // The window is five key widths wide and one key tall; for example, 500 x 100 px for a 100
        // px key.
        popup = new PopupWindow(popupView, 5 * viewWidth, viewHeight);
        // NOT_NEEDED lets the popup sit over the keyboard window without interacting with the
        // input method.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A non-null background is needed for outside-touch dismissal to take effect on older
        // platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // On close, the listener resets popup and restores the anchor key's text and background.
        popup.setOnDismissListener(new EmojiPopupDismissListener(view, item));

        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);

        // Offsets are taken from the key's window position, 1.8 widths left and 0.8 heights up.
        // For example, a 100x100 key at (400, 600) puts the popup at (220, 520).
        popup.showAtLocation(view, Gravity.NO_GRAVITY,
                (int) (viewCoords[0] - (view.getWidth() * 1.8)),
                (int) (viewCoords[1] - (view.getHeight() * 0.8)));
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("keyboard_emoji", "emoji_popup", "show", null, null);
    }

    /**
     * Closes whichever popups are open and nulls their references. Dismissing the main popup also
     * runs its EmojiPopupDismissListener. Exceptions thrown during dismissal are swallowed, so
     * callers never see them.
     */
    public static void dismissPopups() {
        try {
            if (EmojiPopup.popup != null) {
                EmojiPopup.popup.dismiss();
                EmojiPopup.popup = null;
            }
            if (backupPopup != null) {
                backupPopup.dismiss();
                backupPopup = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static EmojiPopup getInstance() {
        if (instance == null) {
            synchronized (EmojiPopup.class) {
                if (instance == null)
                    instance = new EmojiPopup();
            }
        }
        return instance;
    }

    /**
     * Reads through the singleton rather than this, so any instance returns the shared array; a
     * null or empty array yields a fresh empty one.
     */
    public final String[] getEmojiStrings() {
        if (getInstance().emojiStrings == null ||
                getInstance().emojiStrings.length == 0
        ) {
            return new String[0];
        }
        return getInstance().emojiStrings;
    }

    /**
     * Same null-or-empty rule as getEmojiStrings; EmojiLoadTask compares item indices against this
     * length.
     */
    public final int[] getSkinToneCodePoints() {
        if (getInstance().skinTones == null ||
                getInstance().skinTones.length == 0
        ) {
            return new int[0];
        }
        return getInstance().skinTones;
    }
}
