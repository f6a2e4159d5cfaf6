package app.sticker;

import com.bralerix.model.Sticker2;

// Told which sticker group a keyboard sticker page shows, so its host can report it.
public interface StickerTrackCallback {
    void onTrack(StickerPanel panel, Sticker2.StickerGroup group, String layout);
}
