// Replacement for the maker's HTTP library JSON object: org.json's object whose nested objects keep this type.
package mobi.ixtevan.http.json;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSONObject optJSONObject(String name) {
        org.json.JSONObject value = super.optJSONObject(name);
        try {
            return value == null ? null : new JSONObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
