/*
 * Reads and writes ButtonInfo as JSON with Jackson's streaming parser and generator, as the
 * JsonMapper that LoganSquare uses for this type. parse walks one JSON object token by token and
 * passes each value to parseField, which copies known names into the matching public String field
 * and ignores the rest. serialize writes each non-null field back under the same names. Both sides
 * cover fourteen names, including download_url, icon and icon_bg_color, which ButtonInfo's own
 * JSONObject and Parcel code leave out.
 */
package com.bralerix.tortaren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ButtonInfo$$JsonObjectMapper extends JsonMapper<ButtonInfo> {
	@Override
	public ButtonInfo parse(JsonParser jp) throws IOException {
		// Starts from the no-argument constructor, so any field absent from the input stays null.
		ButtonInfo instance = new ButtonInfo();
		// A fresh parser has no current token yet; advancing once lets this accept either a fresh
		// parser or one already on the object's START_OBJECT.
		if (jp.getCurrentToken() == null) {
			jp.nextToken();
		}
		// Anything but an object yields null; skipChildren steps past an array's contents so the
		// caller's parser stays in step.
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			parseField(instance, fieldName, jp);
			// For an object or array value, getValueAsString gave null and this skips the whole
			// nested structure, so the next token is a field name again; for a scalar it does
			// nothing.
			jp.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ButtonInfo instance, String fieldName, JsonParser jp) throws IOException {
		// Unknown names fall through every branch and are dropped; getValueAsString gives numbers
		// and booleans as text and JSON null as null.
		if ("download_url".equals(fieldName)) {
			instance.downloadUrl = jp.getValueAsString();
		} else if ("function_key_normal".equals(fieldName)) {
			instance.functionKeyNormal = jp.getValueAsString();
		} else if ("function_key_press".equals(fieldName)) {
			instance.functionKeyPress = jp.getValueAsString();
		} else if ("gesture_line_color".equals(fieldName)) {
			instance.gestureLineColor = jp.getValueAsString();
		} else if ("icon".equals(fieldName)) {
			instance.icon = jp.getValueAsString();
		} else if ("icon_bg_color".equals(fieldName)) {
			instance.iconBackgroundColor = jp.getValueAsString();
		} else if ("id".equals(fieldName)) {
			instance.id = jp.getValueAsString();
		} else if ("key_normal".equals(fieldName)) {
			instance.keyNormal = jp.getValueAsString();
		} else if ("key_press".equals(fieldName)) {
			instance.keyPress = jp.getValueAsString();
		} else if ("more_key_press".equals(fieldName)) {
			instance.moreKeyPress = jp.getValueAsString();
		} else if ("more_keyboard_background".equals(fieldName)) {
			instance.moreKeyboardBackground = jp.getValueAsString();
		} else if ("preview".equals(fieldName)) {
			instance.preview = jp.getValueAsString();
		} else if ("space_key_normal".equals(fieldName)) {
			instance.spaceKeyNormal = jp.getValueAsString();
		} else if ("space_key_press".equals(fieldName)) {
			instance.spaceKeyPress = jp.getValueAsString();
		}
	}

	@Override
	public void serialize(ButtonInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
		// With writeStartAndEnd false only the fields are written, for a caller that has already
		// opened the enclosing object.
		if (writeStartAndEnd) {
			jgen.writeStartObject();
		}
		// Null fields are left out entirely, so parsing the output back leaves them null.
		if (object.downloadUrl != null) {
			jgen.writeStringField("download_url", object.downloadUrl);
		}
		if (object.functionKeyNormal != null) {
			jgen.writeStringField("function_key_normal", object.functionKeyNormal);
		}
		if (object.functionKeyPress != null) {
			jgen.writeStringField("function_key_press", object.functionKeyPress);
		}
		if (object.gestureLineColor != null) {
			jgen.writeStringField("gesture_line_color", object.gestureLineColor);
		}
		if (object.icon != null) {
			jgen.writeStringField("icon", object.icon);
		}
		if (object.iconBackgroundColor != null) {
			jgen.writeStringField("icon_bg_color", object.iconBackgroundColor);
		}
		if (object.id != null) {
			jgen.writeStringField("id", object.id);
		}
		if (object.keyNormal != null) {
			jgen.writeStringField("key_normal", object.keyNormal);
		}
		if (object.keyPress != null) {
			jgen.writeStringField("key_press", object.keyPress);
		}
		if (object.moreKeyPress != null) {
			jgen.writeStringField("more_key_press", object.moreKeyPress);
		}
		if (object.moreKeyboardBackground != null) {
			jgen.writeStringField("more_keyboard_background", object.moreKeyboardBackground);
		}
		if (object.preview != null) {
			jgen.writeStringField("preview", object.preview);
		}
		if (object.spaceKeyNormal != null) {
			jgen.writeStringField("space_key_normal", object.spaceKeyNormal);
		}
		if (object.spaceKeyPress != null) {
			jgen.writeStringField("space_key_press", object.spaceKeyPress);
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject();
		}
	}
}
