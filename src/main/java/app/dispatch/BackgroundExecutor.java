package app.dispatch;

import com.kika.modulesystem.workman.WorkMan;

import app.keyboard.extras.StickerManager;

// Work steps run on WorkMan's background thread; the kind says which.
public final class BackgroundExecutor implements WorkMan.WorkNextCallback {
    public static final int KIND_RECENT_STICKERS = 1;

    // Reads the recent stickers list (the file "sticker2_recent") for the keyboard's recent sticker page.
    public static final BackgroundExecutor recentStickersLoader = new BackgroundExecutor(KIND_RECENT_STICKERS);

    public final int kind;

    public BackgroundExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object work(Object input) {
        switch (kind) {
            case KIND_RECENT_STICKERS:
                return StickerManager.getInstance().loadRecent();
            default:
                throw new IllegalStateException("unknown work kind " + kind);
        }
    }
}
