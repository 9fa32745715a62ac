// Stand-in for Kotlin's empty list (kotlin.collections.EmptyList, internal in the standard
// library) under the name com/ixlerex/neo/backup/AutoBackupActivity.java uses.
package collections;

import java.util.Collections;
import java.util.List;

public final class AuthRequest {
    public static final List EMPTY = Collections.emptyList();

    private AuthRequest() {
    }
}
