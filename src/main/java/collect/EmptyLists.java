package collect;

import java.util.Collections;
import java.util.List;

/** The shared empty, read-only list a list field starts out with. */
public final class EmptyLists {
    public static final List empty = Collections.emptyList();

    private EmptyLists() {
    }
}
