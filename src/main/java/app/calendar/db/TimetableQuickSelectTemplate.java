/*
 * Holds a template with an optional id, a timetableUids string and a label, with value equality
 * over all three fields. Unlike the other holders here, the constructor rejects a null
 * timetableUids or label with NullPointerException. That lets hashCode call their hashCode without
 * null checks.
 */
package app.calendar.db;

public final class TimetableQuickSelectTemplate {
    public final Long id;
    public String timetableUids;
    public String label;

    public TimetableQuickSelectTemplate(Long id, String timetableUids, String label) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timetableUids, "timetableUids");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.timetableUids = timetableUids;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimetableQuickSelectTemplate)) {
            return false;
        }
        TimetableQuickSelectTemplate timetableQuickSelectTemplate = (TimetableQuickSelectTemplate) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, timetableQuickSelectTemplate.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.timetableUids, timetableQuickSelectTemplate.timetableUids) && kotlin.jvm.internal.Intrinsics.areEqual(this.label, timetableQuickSelectTemplate.label);
    }

    @Override
    public final int hashCode() {
        Long id = this.id;
        // Computed as ((idHash·31) + uidsHash)·31 + labelHash, with a null id counted as 0. It is
        // the same chaining as the other holders, written as one expression.
        return this.label.hashCode() + (((id == null ? 0 : id.hashCode()) * 31 + this.timetableUids.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("TimetableQuickSelectTemplate(id=").append(this.id).append(", timetableUids=").append(this.timetableUids).append(", label=").append(this.label).append(")").toString();
    }
}
