/*
 * Implemented by whatever must redraw after a day off is saved.
 */
package app.dayoff;

public interface Refreshable {
    void refresh();
}
