package com.bralerix.model;

public final class Sticker2$StickerGroup$$JsonObjectMapper extends GsonJsonMapper<Sticker2.StickerGroup> {
    public Sticker2$StickerGroup$$JsonObjectMapper() {
        super(Sticker2.StickerGroup.class);
    }
}
