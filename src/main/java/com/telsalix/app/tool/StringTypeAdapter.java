package com.telsalix.app.tool;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.TypeAdapter;

public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws java.io.IOException {
        // When peek reports JsonToken.NULL, that token is consumed and an empty string is returned.
        if (in.peek() == JsonToken.NULL){
            in.nextNull();
            return "";
        }
        return in.nextString();
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, String value) throws java.io.IOException {

        if (value == null){
            out.nullValue();
            return;
        }
        out.value(value);
    }
}
