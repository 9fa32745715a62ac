// Stand-in for a library type the shrinker left under the made-up name b2.a_2: the database handle that
// UiActionHandler kind 0 receives and calls y(null) on. No library exposes it under this name and nothing in the
// app creates one (kind 0 is never constructed), so only the called member is declared.
package b2;

public interface a_2 {
    void y(Object argument);
}
