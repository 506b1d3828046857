// Stand-in for Google's Firebase DataSnapshot: the key and value of one node of the in-process
// database at the moment of the callback.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** String, Long, Double, Boolean, a Map of the children, or null when the node does not exist. */
    public Object getValue() {
        return copy(value);
    }

    /** The value as the given type; numbers convert to Long, Integer or Double, anything else must already be of that type. */
    public <T> T getValue(Class<T> valueType) {
        Object result = getValue();
        if (result instanceof Number) {
            Number number = (Number) result;
            if (valueType == Long.class) {
                result = number.longValue();
            } else if (valueType == Integer.class) {
                result = number.intValue();
            } else if (valueType == Double.class) {
                result = number.doubleValue();
            }
        }
        return valueType.cast(result);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
