// Stand-in for the obfuscated outside interface vd.QueueItem (library not served here): an item
// of a queue that knows whether it is active and its position.
package vd;

public interface QueueItem {
    boolean isActive();

    int position();
}
