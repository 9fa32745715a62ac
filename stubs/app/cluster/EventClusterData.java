// Stand-in for the component stack of biweekly's ICalReader listener (kept internal there): the
// components that are open while a calendar is read, innermost last.
package app.cluster;

import java.util.ArrayList;

public final class EventClusterData extends ArrayList<Object> {
}
