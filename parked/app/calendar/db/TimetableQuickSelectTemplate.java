package app.calendar.db;

public final class TimetableQuickSelectTemplate {
    public final Long id;
    public String timetableUids;
    public String label;

    /**
     * id alone is stored without a check and may be null. A null id is bound through the d(1)
     * branch of StatementBinderAdapter.
     */
    public TimetableQuickSelectTemplate(Long id, String timetableUids, String label) {
        ba.t_2.q(timetableUids, "timetableUids");
        ba.t_2.q(label, "label");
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
        // All three fields take part, so a template with a null id never equals the same template
        // with an assigned id.
        return ba.t_2.b(this.id, timetableQuickSelectTemplate.id) && ba.t_2.b(this.timetableUids, timetableQuickSelectTemplate.timetableUids) && ba.t_2.b(this.label, timetableQuickSelectTemplate.label);
    }

    @Override
    public final int hashCode() {
        Long id = this.id;
        return this.label.hashCode() + v2.h_2.i(this.timetableUids, (id == null ? 0 : id.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        return androidx.activity.g_2.q(new StringBuilder("TimetableQuickSelectTemplate(id=").append(this.id).append(", timetableUids=").append(this.timetableUids).append(", label="), this.label, ")");
    }
}
