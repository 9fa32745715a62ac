// Stand-in for the callback that a kind-13 holder hands out (a library internal that no served
// library exposes): the owner it reports to and its own kind.
package app.calendar.io;

public final class ActionHandler {
    public final Object owner;
    public final int kind;

    public ActionHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
