// Stand-in for the observance of a time-zone boundary as the shrunk build names it: biweekly's
// STANDARD/DAYLIGHT Observance component under another name.
package app.rules;

import biweekly.component.Observance;

public class Rule extends Observance {
    public Rule() {
        super();
    }
}
