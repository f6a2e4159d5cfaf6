package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class ZalleRioResouce$$JsonObjectMapper extends JsonMapper<ZalleRioResouce> {

  @Override
  public void serialize(ZalleRioResouce object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) { generator.writeStartObject(); }
    if (object.mID != null) { generator.writeStringField("id", object.mID); }
    if (object.mPreview != null) { generator.writeStringField("preview", object.mPreview); }
    generator.writeBooleanField("support_low_case", object.mSupportLowCase);
    generator.writeBooleanField("support_upper_case", object.mSupportUpperCase);
    generator.writeBooleanField("vip", object.mVip);
    writeArray(generator, "low_case", object.mLowCaseArray);
    writeArray(generator, "upper_case", object.mUpperCaseArray);
    if (writeStartAndEnd) { generator.writeEndObject(); }
  }

  private static void writeArray(JsonGenerator generator, String name, String[] array) throws IOException {
    if (array == null) { return; }
    generator.writeFieldName(name);
    generator.writeStartArray();
    for (String item : array) {
      if (item != null) { generator.writeString(item); }
    }
    generator.writeEndArray();
  }

  private static String[] readArray(JsonParser jp) throws IOException {
    if (jp.getCurrentToken() != JsonToken.START_ARRAY) { return null; }
    List<String> list = new ArrayList<String>();
    while (jp.nextToken() != JsonToken.END_ARRAY) {
      list.add(jp.getValueAsString(null));
    }
    return list.toArray(new String[list.size()]);
  }

  @Override
  public ZalleRioResouce parse(JsonParser jp) throws IOException {
    ZalleRioResouce object = new ZalleRioResouce();
    if (jp.getCurrentToken() == null) { jp.nextToken(); }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) { jp.skipChildren(); return null; }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String name = jp.getCurrentName();
      jp.nextToken();
      parseField(object, name, jp);
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(ZalleRioResouce object, String key, JsonParser jp) throws IOException {
    if ("id".equals(key)) {
      object.mID = jp.getValueAsString(null);
    } else if ("preview".equals(key)) {
      object.mPreview = jp.getValueAsString(null);
    } else if ("support_low_case".equals(key)) {
      object.mSupportLowCase = jp.getValueAsBoolean();
    } else if ("support_upper_case".equals(key)) {
      object.mSupportUpperCase = jp.getValueAsBoolean();
    } else if ("vip".equals(key)) {
      object.mVip = jp.getValueAsBoolean();
    } else if ("low_case".equals(key)) {
      object.mLowCaseArray = readArray(jp);
    } else if ("upper_case".equals(key)) {
      object.mUpperCaseArray = readArray(jp);
    }
  }
}
