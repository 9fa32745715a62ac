// Stand-in for the constraint solver's indexed variable (the solver internals are not served
// here): its index in the solver, -1 until it is added.
package app.solver;

public final class Slot {
    public int id = -1;
}
