// Stand-in for the protobuf message com.google.firestore.v1.Value (the Firestore protos come with
// firebase-firestore, which is not served here): one field value, string, timestamp, map or array.
// G() is the obfuscated getArrayValue the recovered callers use.
package com.google.firestore.v1;

import com.google.protobuf.Timestamp;

/**
 * Protobuf messages compare by content, but this Value keeps Object's identity equals and
 * hashCode, so two values built alike are not equal here.
 */
public final class Value {
    private final String stringValue;
    private final Timestamp timestampValue;
    private final MapValue mapValue;
    private final ArrayValue arrayValue;

    private Value(Builder builder) {
        stringValue = builder.stringValue;
        timestampValue = builder.timestampValue;
        mapValue = builder.mapValue;
        arrayValue = builder.arrayValue;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getStringValue() {
        return stringValue == null ? "" : stringValue;
    }

    public Timestamp getTimestampValue() {
        return timestampValue == null ? Timestamp.getDefaultInstance() : timestampValue;
    }

    public MapValue getMapValue() {
        return mapValue == null ? MapValue.newBuilder().build() : mapValue;
    }

    public ArrayValue getArrayValue() {
        return arrayValue == null ? ArrayValue.newBuilder().build() : arrayValue;
    }

    public ArrayValue G() {
        return getArrayValue();
    }

    /** A value holds one kind: setting one clears the others. */
    public static final class Builder {
        private String stringValue;
        private Timestamp timestampValue;
        private MapValue mapValue;
        private ArrayValue arrayValue;

        private void clear() {
            stringValue = null;
            timestampValue = null;
            mapValue = null;
            arrayValue = null;
        }

        /**
         * These setters accept null, and the getters then read it back as that kind's default;
         * protobuf's generated setters throw NullPointerException on null.
         */
        public Builder setStringValue(String value) {
            clear();
            stringValue = value;
            return this;
        }

        public Builder setTimestampValue(Timestamp value) {
            clear();
            timestampValue = value;
            return this;
        }

        public Builder setMapValue(MapValue value) {
            clear();
            mapValue = value;
            return this;
        }

        public Builder setArrayValue(ArrayValue value) {
            clear();
            arrayValue = value;
            return this;
        }

        public Value build() {
            return new Value(this);
        }
    }
}
