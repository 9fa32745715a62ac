// Stand-in for Firestore's core FieldFilter (firebase-firestore is not served here): a field path
// compared with an operator.
package app.calendar.ical;

public final class FieldFilter {
    public final String field;
    public final Operator operator;

    public FieldFilter(String field, Operator operator) {
        this.field = field;
        this.operator = operator;
    }
}
