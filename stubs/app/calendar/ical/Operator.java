// Stand-in for Firestore's FieldFilter.Operator (firebase-firestore is not served here): the
// operators that the index matching tells apart.
package app.calendar.ical;

public enum Operator {
    LESS_THAN, LESS_THAN_OR_EQUAL, EQUAL, NOT_EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, IN, NOT_IN
}
