/*
 * LoganSquare JSON mapper for ZalleRioEntity. The only field it handles is "list", an array of
 * ZalleRioResouce objects passed to that type's mapper. serialize writes the array only when the
 * list is non-null, skipping null items. parse walks one object's fields and hands each to
 * parseField, which ignores every other key.
 */
package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class ZalleRioEntity$$JsonObjectMapper extends JsonMapper<ZalleRioEntity> {
  private static final JsonMapper<ZalleRioResouce> COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ZalleRioResouce.class);

  @Override
  public void serialize(ZalleRioEntity object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, a parent mapper can place these fields inside an object it has
    // already opened.
    if (writeStartAndEnd) { generator.writeStartObject(); }
    List<ZalleRioResouce> lanList = object.getList();
    // A null list leaves the key out entirely instead of writing null.
    if (lanList != null) {
      // opens the "list" array and returns an iterator over its items
      generator.writeFieldName("list");
      generator.writeStartArray();
      Iterator iterator = lanList.iterator();
      while (iterator.hasNext()) {
        ZalleRioResouce lanListItem = (ZalleRioResouce) iterator.next();
        // Null elements are skipped, so the written array can be shorter than the list.
        if (lanListItem != null) {
          COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.serialize(lanListItem, generator, true);
        }
      }
      generator.writeEndArray();
    }
    if (writeStartAndEnd) { generator.writeEndObject(); }
  }

  @Override
  public ZalleRioEntity parse(JsonParser jp) throws IOException {
    ZalleRioEntity object = new ZalleRioEntity();
    // A fresh parser has no current token yet, so the first token is read first.
    if (jp.getCurrentToken() == null) { jp.nextToken(); }
    JsonToken token = jp.getCurrentToken();
    boolean wrapped = token == JsonToken.START_OBJECT;
    // Any value that is not an object, such as an array or null, is skipped and gives null.
    if (!wrapped) { jp.skipChildren(); return null; }
    while(jp.nextToken() != JsonToken.END_OBJECT) {
      String name = jp.getCurrentName();
      // Moves from the field name to its value, so parseField starts on the value token.
      jp.nextToken();
      parseField(object, name, jp);
      // skipChildren moves past an unhandled object or array value so that the loop lands on the
      // next field name. It does nothing for scalars or for the END_ARRAY left by parseField.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(ZalleRioEntity object, String key, JsonParser jp) throws IOException {
    if ("list".equals(key)) {
      List<ZalleRioResouce> lanList = null;
      // A value that is not an array, such as null, stores a null list; an empty array stores an
      // empty list.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        lanList = new ArrayList<ZalleRioResouce>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          lanList.add(COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.parse(jp));
        }
      }
      object.setList(lanList);
    }
  }
}
