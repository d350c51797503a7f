// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a JSONObject read from text.
package com.alvaza.base.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEx extends JSONObject {
    public JSONObjectEx(String json) throws JSONException {
        super(json);
    }
}
