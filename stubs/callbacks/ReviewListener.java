// Stand-in for the state listener type of Play Core's service client (internal in
// com.google.android.play:review): what a ListenerOwner's registry holds.
package callbacks;

public interface ReviewListener {
}
