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

    /** The value as the given type, which it must already be. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(getValue());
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
