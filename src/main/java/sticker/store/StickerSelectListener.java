/*
 * Callback that receives the BaseTheme chosen when a sticker is selected.
 */
package sticker.store;

import theme3.BaseTheme;

public interface StickerSelectListener {
    void onStickerSelected(BaseTheme theme);
}
