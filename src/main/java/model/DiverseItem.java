package model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One category: its name and its first pictures ("pics").
 */
public final class DiverseItem {
    public int id;
    public String name;
    public JSONArray pictures;

    public DiverseItem(JSONObject json) {
        id = json.getIntValue("id");
        name = json.getString("name");
        // getJSONArray returns null when "pics" is missing. getIntValue gives 0 for a missing id.
        pictures = json.getJSONArray("pics");
    }
}
