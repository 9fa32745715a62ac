// Stand-in for the vobject property that a parse warning names (vinnie's VObjectProperty, kept
// internal by the reader): its name.
package app.calendar.model;

public final class LabeledValue {
    public final String label;

    public LabeledValue(String label) {
        this.label = label;
    }
}
