// Stand-in for biweekly's StreamReader as the shrunk build reads it: the warnings and the default
// time zone of the calendar being read.
package app.calendar.reader;

import java.util.TimeZone;

import app.calendar.warnings.WarningList;

public class ExceptionReporter extends WarningList {
    public static final String LABEL = "ExceptionReporter";
    public TimeZone zone;

    public ExceptionReporter(TimeZone zone) {
        this.zone = zone;
    }
}
