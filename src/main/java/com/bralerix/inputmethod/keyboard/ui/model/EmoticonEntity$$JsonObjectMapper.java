package com.bralerix.inputmethod.keyboard.ui.model;

import com.bralerix.model.GsonJsonMapper;

public final class EmoticonEntity$$JsonObjectMapper extends GsonJsonMapper<EmoticonEntity> {
    public EmoticonEntity$$JsonObjectMapper() {
        super(EmoticonEntity.class);
    }
}
