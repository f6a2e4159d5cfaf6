package com.bralerix.tortaren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
	@Override
	public ButtonEffectItem parse(JsonParser jp) throws IOException {
		ButtonEffectItem instance = new ButtonEffectItem();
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
	public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jp) throws IOException {
		if ("id".equals(fieldName)) {
			instance.id = jp.getValueAsInt();
		} else if ("type".equals(fieldName)) {
			instance.type = jp.getValueAsInt();
		} else if ("icon".equals(fieldName)) {
			instance.previewIcon = jp.getValueAsString();
		} else if ("download_url".equals(fieldName)) {
			instance.downloadUrl = jp.getValueAsString();
		}
	}

	@Override
	public void serialize(ButtonEffectItem object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jgen.writeStartObject();
		}
		jgen.writeNumberField("id", object.id);
		jgen.writeNumberField("type", object.type);
		if (object.previewIcon != null) {
			jgen.writeStringField("icon", object.previewIcon);
		}
		if (object.downloadUrl != null) {
			jgen.writeStringField("download_url", object.downloadUrl);
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject();
		}
	}
}
