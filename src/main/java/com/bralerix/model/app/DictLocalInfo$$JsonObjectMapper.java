package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/** LoganSquare's mapper for DictLocalInfo (no annotation processor runs in this build). */
public final class DictLocalInfo$$JsonObjectMapper extends JsonMapper<DictLocalInfo> {
	@Override
	public DictLocalInfo parse(JsonParser jp) throws IOException {
		DictLocalInfo instance = new DictLocalInfo();
		if (jp.getCurrentToken() == null) {
			jp.nextToken();
		}
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			parseField(instance, fieldName, jp);
			jp.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(DictLocalInfo instance, String fieldName, JsonParser jp) throws IOException {
		if ("engine_type".equals(fieldName)) {
			instance.engineType = jp.getValueAsInt();
		} else if ("to_down_locale".equals(fieldName)) {
			instance.toDownLocale = jp.getValueAsString();
		} else if ("using_locale".equals(fieldName)) {
			instance.usingLocale = jp.getValueAsString();
		} else if ("version".equals(fieldName)) {
			instance.version = jp.getValueAsInt();
		} else if ("dict_type".equals(fieldName)) {
			instance.dictType = jp.getValueAsInt();
		} else if ("is_ab_test_dict".equals(fieldName)) {
			instance.isABTestDict = jp.getValueAsInt();
		} else if ("dict_file_name".equals(fieldName)) {
			instance.dictFileName = jp.getValueAsString();
		} else if ("dict_size".equals(fieldName)) {
			instance.dictSize = jp.getValueAsLong();
		}
	}

	@Override
	public void serialize(DictLocalInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jgen.writeStartObject();
		}
		jgen.writeNumberField("engine_type", object.engineType);
		if (object.toDownLocale != null) {
			jgen.writeStringField("to_down_locale", object.toDownLocale);
		}
		if (object.usingLocale != null) {
			jgen.writeStringField("using_locale", object.usingLocale);
		}
		jgen.writeNumberField("version", object.version);
		jgen.writeNumberField("dict_type", object.dictType);
		jgen.writeNumberField("is_ab_test_dict", object.isABTestDict);
		if (object.dictFileName != null) {
			jgen.writeStringField("dict_file_name", object.dictFileName);
		}
		jgen.writeNumberField("dict_size", object.dictSize);
		if (writeStartAndEnd) {
			jgen.writeEndObject();
		}
	}
}
