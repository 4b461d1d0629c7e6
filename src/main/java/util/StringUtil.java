package util;

import java.util.HashMap;

public final class StringUtil {
    public static HashMap newMap(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
