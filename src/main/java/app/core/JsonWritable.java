package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Something that writes itself into a JSONObject (JsonField). */
public interface JsonWritable {
    void writeJson(JSONObject jo) throws JSONException;
}
