package keyboard.theme;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import resource.ResourceHandler;

public final class GifDrawableTranscoder implements ResourceHandler<GifDrawable> {
}
