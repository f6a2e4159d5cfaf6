package com.bralerix.keyboardtheme.installedapk;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class InstalledThemeConfig$$JsonObjectMapper extends JsonMapper<InstalledThemeConfig> {
	@Override
	public InstalledThemeConfig parse(JsonParser jp) throws IOException {
		InstalledThemeConfig instance = new InstalledThemeConfig();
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
	public void parseField(InstalledThemeConfig instance, String fieldName, JsonParser jp) throws IOException {
		if ("prefix".equals(fieldName)) {
			instance.prefix = jp.getValueAsString();
		} else if ("name".equals(fieldName)) {
			instance.name = jp.getValueAsString();
		} else if ("is_default".equals(fieldName)) {
			instance.isDefault = jp.getValueAsBoolean();
		}
	}

	@Override
	public void serialize(InstalledThemeConfig object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jgen.writeStartObject();
		}
		if (object.prefix != null) {
			jgen.writeStringField("prefix", object.prefix);
		}
		if (object.name != null) {
			jgen.writeStringField("name", object.name);
		}
		jgen.writeBooleanField("is_default", object.isDefault);
		if (writeStartAndEnd) {
			jgen.writeEndObject();
		}
	}
}
