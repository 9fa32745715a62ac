// Stand-in for a library callback type the shrinker left under the made-up name b2.f_2, which
// app.action.EventListenerBase implements. No member of it is called.
package b2;

public interface f_2 {
}
