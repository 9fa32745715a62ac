/*
 * Holds one grade entry, its raw text and its weight, with value-based equality, hashing and
 * toString.
 */
package app.calendar;

import app.neo.util.TimetableUtils;

public final class Grade {
    public final String value;
    public final float weight;

    public Grade(String str, float f) {
        this.value = str;
        this.weight = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Grade)) {
            return false;
        }
        Grade grade = (Grade) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return TimetableUtils.areEqual(this.value, grade.value) && Float.compare(this.weight, grade.weight) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.weight) + (this.value.hashCode() * 31);
    }

    public final String toString() {
        return "Grade(value=" + this.value + ", weight=" + this.weight + ")";
    }
}
