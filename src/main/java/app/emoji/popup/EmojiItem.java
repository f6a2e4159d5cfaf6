/*
 * Emoji key model that also serves as a fun-panel data item, carrying its position index and a
 * selected flag. It supplies no drawable when the setting service reports "System" or "1", and
 * otherwise defers to the Key drawable lookup.
 */
package app.emoji.popup;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import keyboard.DrawableResolver;
import keyboard.KeyParams;
import app.sticker.Key;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.listeners.SettingService;

public final class EmojiItem extends Key implements FunItemModel.DataItem {
    public int index;
    public boolean selected;
    public int type = 1;

    public EmojiItem(String label, int code, String outputText, int index, boolean selected) {
        // Only label, code and output text reach the Key constructor; the other geometry and icon
        // arguments are zero or null.
        super(null, label, 0, code, outputText, 0, 0, 0, 0, 0, 0, null);
        this.index = index;
        this.selected = selected;
    }

    @Override
    public final String getString() {
        return null;
    }

    @Override
    public final int getInt() {
        return 0;
    }

    @Override
    public final Drawable getDrawable(DrawableResolver resolver, int state, KeyParams params) {
        String engineValue = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getSettingValue();
        boolean isSystemEngine = TextUtils.equals(engineValue, "System") || TextUtils.equals(engineValue, "1");
        if (isSystemEngine) return null;
        // The given params are not forwarded; the superclass lookup always receives null for them.
        return super.getDrawable(resolver, state, null);
    }
}
