// Stand-in for the protobuf message com.google.firestore.v1.MapValue (firebase-firestore is not
// served here): named field values.
package com.google.firestore.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapValue {
    private final Map<String, Value> fields;

    private MapValue(Map<String, Value> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Value getFieldsOrDefault(String key, Value defaultValue) {
        if (key == null) throw new NullPointerException("map key");
        Value value = fields.get(key);
        return value == null ? defaultValue : value;
    }

    public Value getFieldsOrThrow(String key) {
        if (key == null) throw new NullPointerException("map key");
        Value value = fields.get(key);
        if (value == null) throw new IllegalArgumentException();
        return value;
    }

    public static final class Builder {
        private final Map<String, Value> fields = new LinkedHashMap<>();

        public Builder putFields(String key, Value value) {
            // Null keys and values are stored here without a check, while protobuf's generated
            // putFields throws NullPointerException for either.
            fields.put(key, value);
            return this;
        }

        public MapValue build() {
            return new MapValue(fields);
        }
    }
}
