// Stand-in for the obfuscated outside interface vd.ItemCheck (the shrinker merged an
// implementation of it into app/adapters/ScheduleHelper.kt; the library itself is not served
// here): asks a queued item whether it is still active and where it sits.
package vd;

public interface ItemCheck {
    boolean isActive(Object item);

    int position(Object item);
}
