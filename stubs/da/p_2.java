// Stand-in for the obfuscated Firestore field filter da.p_2 (firebase-firestore is not served
// here): a = operator, b = value, c = field path; e(...) makes one, an IN filter as v_2.
package da;

import com.google.firestore.v1.Value;

public class p_2 extends q_2 {
    public final o_2 a;
    public final Value b;
    public final String c;

    protected p_2(String field, o_2 operator, Value value) {
        this.c = field;
        this.a = operator;
        this.b = value;
    }

    public static p_2 e(String field, o_2 operator, Value value) {
        return operator == o_2.IN ? new v_2(field, value) : new p_2(field, operator, value);
    }
}
