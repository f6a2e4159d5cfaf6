/*
 * Binds an emoji grid cell, showing the item's text in the cell's TextView in the theme text
 * color. On Android N and above, a selected item with a non-negative index gets a skin-tone
 * variant and the more_emoji_background highlight; every other case clears the background.
 */
package miratix;

import android.os.Build;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.emoji.popup.EmojiItem;
import app.emoji.popup.EmojiPopup;
import app.keyboard.ui.ThemeColors;
import app.listeners.EmojiCategoryLoader;
import app.listeners.SettingService;
import text.TextBuilder;
import ime.util.CodePoints;

import helpers.AnalyticsHelper;

public final class EmojiItemBinder extends ItemBinder {

    public EmojiItemBinder() {
        super(0);
    }

    @Override
    public void bindEntry(EntryModel item) {
    }

    @Override
    public final void bindFunItem(FunItemModel item) {
        EmojiItem emojiItem = (EmojiItem) item.dataItem;
        TextView textView = (TextView) holder.currentView;
        // Returns without touching the view when there is no emoji item or no cell view.
        if (null == emojiItem) {
            return;
        }
        if (null == textView) {
            return;
        }
        String emojiText = EmojiCategoryLoader.getEmojiText(emojiItem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (emojiItem.selected) {
                int index = emojiItem.index;
                if (index >= 0) {
                    int skinTone;
                    // For example, index 10003 reads getEmojiStrings()[3].
                    if (index < EmojiPopup.getInstance().getSkinToneCodePoints().length) {
                        // 如果index < 布局中的肤色数量 则直接获取该肤色。
                        skinTone = SettingService.toCodePoint(EmojiPopup.getInstance().getSkinToneCodePoints()[index]);
                    } else {
                        // 否则，按 index - 10000 从Emoji列表中取值。
                        skinTone = SettingService.lastCodePoint(EmojiPopup.getInstance().getEmojiStrings()[index - 10000]);
                    }
                    // Only code points above 127994 change the text: a value from the skin-tone
                    // list is appended as one more code point, while a value from the emoji list
                    // goes through AnalyticsHelper.formatEmoji.
                    if (skinTone > 127994) {
                        if (index < EmojiPopup.getInstance().getSkinToneCodePoints().length) {
                            emojiText = TextBuilder.newBuilder(emojiText).append(CodePoints.fromCodePoint(skinTone)).toString();
                        } else {
                            emojiText = AnalyticsHelper.formatEmoji(emojiText, skinTone);
                        }
                    }
                    textView.setTextColor(ThemeColors.getTextColor());
                    textView.setText(emojiText);
                    // The background is cleared before the resource is set, so the highlight is
                    // the only background left.
                    textView.setBackground(null);
                    textView.setBackgroundResource(R.drawable.more_emoji_background);
                    return;
                }
            }
        }
        textView.setTextColor(ThemeColors.getTextColor());
        textView.setText(emojiText);
        // Unselected cells clear the background so a view previously bound to a selected item does
        // not keep the highlight.
        textView.setBackground(null);
    }
}
