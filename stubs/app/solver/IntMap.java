// Stand-in for the constraint solver's object pools (the solver internals are not served here):
// the real androidx.core SimplePool with the solver's pool kind.
package app.solver;

import androidx.core.util.Pools;

public final class IntMap<T> extends Pools.SimplePool<T> {
    public final int kind;

    public IntMap(int maxPoolSize, int kind) {
        super(maxPoolSize);
        this.kind = kind;
    }
}
