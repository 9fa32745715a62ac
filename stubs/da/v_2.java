// Stand-in for the obfuscated Firestore IN filter da.v_2 (firebase-firestore is not served here):
// the field equals one of the elements of the array value b.
package da;

import com.google.firestore.v1.Value;

public class v_2 extends p_2 {
    public v_2(String field, Value arrayValue) {
        super(field, o_2.IN, arrayValue);
    }
}
