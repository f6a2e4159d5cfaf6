package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringWriter;

// A LoganSquare mapper for the sticker models, reading and writing them with the same field names Gson uses for the API.
public class GsonJsonMapper<T> extends JsonMapper<T> {

    private static final Gson GSON = new Gson();
    private static final JsonFactory FACTORY = new JsonFactory();

    private final Class<T> type;

    public GsonJsonMapper(Class<T> type) {
        this.type = type;
    }

    @Override
    public T parse(JsonParser jp) throws IOException {
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        StringWriter writer = new StringWriter();
        JsonGenerator generator = FACTORY.createGenerator(writer);
        generator.copyCurrentStructure(jp);
        generator.close();
        return GSON.fromJson(writer.toString(), type);
    }

    @Override
    public void parseField(T instance, String fieldName, JsonParser jp) throws IOException {
        jp.skipChildren();
    }

    @Override
    public void serialize(T object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        generator.writeRawValue(GSON.toJson(object, type));
    }
}
