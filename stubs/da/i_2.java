// Stand-in for the obfuscated Firestore composite filter da.i_2 (firebase-firestore is not served
// here): a = the child filters, b = the operator (1 AND, 2 OR); b() the children as an array,
// e() whether it is a conjunction.
package da;

import java.util.ArrayList;
import java.util.List;

public class i_2 extends q_2 {
    public final List<q_2> a;
    public final int b;

    public i_2(List<q_2> filters, int operator) {
        this.a = new ArrayList<>(filters);
        this.b = operator;
    }

    public q_2[] b() {
        return a.toArray(new q_2[0]);
    }

    public boolean e() {
        return b == 1;
    }
}
