package com.bralerix.model;

import com.bralerix.model.GsonJsonMapper;

public final class Sticker2$$JsonObjectMapper extends GsonJsonMapper<Sticker2> {
    public Sticker2$$JsonObjectMapper() {
        super(Sticker2.class);
    }
}
