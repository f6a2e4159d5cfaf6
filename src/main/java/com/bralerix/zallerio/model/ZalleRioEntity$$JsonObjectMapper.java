package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import y2.JsonGenerator;
import y2.JsonParser;
import y2.JsonToken;

public final class ZalleRioEntity$$JsonObjectMapper extends JsonMapper<ZalleRioEntity> {
  private static final JsonMapper<ZalleRioResouce> COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ZalleRioResouce.class);

  @Override
  public void serialize(ZalleRioEntity object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) { generator.v(); }
    List<ZalleRioResouce> lanList = object.getList();
    if (lanList != null) {
      // opens the "list" array and returns an iterator over its items
      Iterator iterator = android.support.v4.media.c_2.b(generator, "list", lanList);
      while (iterator.hasNext()) {
        ZalleRioResouce lanListItem = (ZalleRioResouce) iterator.next();
        if (lanListItem != null) {
          COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.serialize(lanListItem, generator, true);
        }
      }
      generator.i();
    }
    if (writeStartAndEnd) { generator.j(); }
  }

  @Override
  public ZalleRioEntity parse(JsonParser jp) throws IOException {
    ZalleRioEntity object = new ZalleRioEntity();
    if (jp.i() == null) { jp.G(); }
    JsonToken token = jp.i();
    boolean wrapped = token == JsonToken.START_OBJECT;
    if (!wrapped) { jp.H(); return null; }
    while(jp.G() != JsonToken.END_OBJECT) {
      String name = jp.g();
      jp.G();
      parseField(object, name, jp);
      jp.H();
    }
    return object;
  }

  @Override
  public void parseField(ZalleRioEntity object, String key, JsonParser jp) throws IOException {
    if ("list".equals(key)) {
      List<ZalleRioResouce> lanList = null;
      if (jp.i() == JsonToken.START_ARRAY) {
        lanList = new ArrayList<ZalleRioResouce>();
        while (jp.G() != JsonToken.END_ARRAY) {
          lanList.add(COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.parse(jp));
        }
      }
      object.setList(lanList);
    }
  }
}
