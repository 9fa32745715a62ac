// Stand-in for the protobuf message com.google.firestore.v1.ArrayValue (firebase-firestore is not
// served here). a() is the obfuscated getValuesList the recovered callers use.
package com.google.firestore.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArrayValue {
    private final List<Value> values;

    private ArrayValue(List<Value> values) {
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Value> getValuesList() {
        return values;
    }

    public List<Value> a() {
        return getValuesList();
    }

    public static final class Builder {
        private final List<Value> values = new ArrayList<>();

        public Builder addValues(Value value) {
            values.add(value);
            return this;
        }

        public ArrayValue build() {
            return new ArrayValue(values);
        }
    }
}
