// Stand-in for the shrunk build's name of androidx.fragment's SpecialEffectsController.Operation:
// the real operation under that name.
package androidx.fragment.app;

public class h_2 extends SpecialEffectsController.Operation {
    public h_2(State finalState, LifecycleImpact lifecycleImpact, Fragment fragment) {
        super(finalState, lifecycleImpact, fragment);
    }
}
