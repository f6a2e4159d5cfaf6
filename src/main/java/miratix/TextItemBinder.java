/*
 * Binds a text cell, coloring its text_view child with the theme's emojiBaseContainerColor and
 * filling it from the item's data.
 */
package miratix;

import android.text.TextUtils;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import theme3.ThemeManager;

/**
 * 文字类型
 */
public final class TextItemBinder extends ItemBinder {


    public TextItemBinder() {
        super(0);
    }

    @Override
    public void bindEntry(EntryModel item) {

    }

    @Override
    public final void bindFunItem(FunItemModel item) {
        TextView textView = (TextView) holder.childAt(R.id.text_view).currentView;
        int intValue = ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor");
        textView.setTextColor(intValue);
        String text = item.dataItem.getString();
        int res = item.dataItem.getInt();
        // A non-empty string wins; otherwise the int is used as a string resource unless it is 0
        // or -1, and when neither applies the view keeps its previous text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else if (res != 0 && res != -1) {
            textView.setText(res);
        }
    }
}
