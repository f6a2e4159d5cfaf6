package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

// The server's cool-font list.
@JsonObject
public class ZalleRioEntity {

    @JsonField(name = "list")
    public List<ZalleRioResouce> list;

    public List<ZalleRioResouce> getList() {
        return list;
    }

    public void setList(List<ZalleRioResouce> list) {
        this.list = list;
    }
}
