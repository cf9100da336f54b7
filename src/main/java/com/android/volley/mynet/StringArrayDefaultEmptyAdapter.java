package com.android.volley.mynet;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson adapter for String[] fields: a missing (null) array in the reply reads as an empty array,
 * so readers can loop over it without a null check.
 */
public class StringArrayDefaultEmptyAdapter extends TypeAdapter<String[]> {

    /**
     * Writes the array as a JSON array of strings, or null for a null array.
     */
    @Override
    public void write(JsonWriter out, String[] value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (String item : value) {
            out.value(item);
        }
        out.endArray();
    }

    /**
     * Reads a JSON array of strings; null reads as an empty array.
     */
    @Override
    public String[] read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return new String[0];
        }
        List<String> items = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                items.add(null);
            } else {
                items.add(in.nextString());
            }
        }
        in.endArray();
        return items.toArray(new String[0]);
    }
}
