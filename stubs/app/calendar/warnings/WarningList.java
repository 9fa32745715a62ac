// Stand-in for the warning list of biweekly's StreamReader (kept internal there): the warnings of
// the calendar being read.
package app.calendar.warnings;

import java.util.ArrayList;

public class WarningList {
    public final ArrayList<ParseWarning> warnings = new ArrayList<>();
}
