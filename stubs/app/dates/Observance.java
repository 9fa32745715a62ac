// Stand-in for the date of a time-zone boundary as the shrunk build names it: biweekly's bundled
// google-rfc-2445 DateValue under another name.
package app.dates;

import biweekly.util.com.google.ical.values.DateValue;

public interface Observance extends DateValue {
}
