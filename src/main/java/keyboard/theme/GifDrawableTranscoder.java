/*
 * Stores a Glide GIF resource in the disk cache by copying its source buffer unchanged into the
 * target file instead of re-encoding its frames.
 */
package keyboard.theme;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;

public final class GifDrawableTranscoder implements ResourceEncoder<GifDrawable> {
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide the cache holds the original undecoded data, which matches the raw
        // byte copy done in encode.
        return EncodeStrategy.SOURCE;
    }

    /** Writes the GIF's bytes to the cache file as they came. */
    @Override
    public boolean encode(Resource<GifDrawable> data, File file, Options options) {
        try {
            ByteBufferUtil.toFile(data.get().getBuffer(), file);
            return true;
        } catch (IOException e) {
            // A failed write returns false rather than throwing, so Glide treats the cache entry
            // as not written.
            return false;
        }
    }
}
