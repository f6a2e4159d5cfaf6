package sticker;

import com.bralerix.model.Sticker2;

import java.util.List;

// Told how loading the saved sticker groups went.
public interface LoadCallback {
    void onLoadStarted();

    void onLoadFailed();

    void onLoadFinished(List<Sticker2.StickerGroup> result);
}
