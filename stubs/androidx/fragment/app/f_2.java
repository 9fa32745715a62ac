// Stand-in for the animation effect of androidx.fragment's DefaultSpecialEffectsController
// (internal there): c() completes the effect on its operation.
package androidx.fragment.app;

public final class f_2 {
    public final SpecialEffectsController.Operation operation;
    public final SpecialEffectsController.Effect effect;

    public f_2(SpecialEffectsController.Operation operation, SpecialEffectsController.Effect effect) {
        this.operation = operation;
        this.effect = effect;
    }

    public void c() {
        operation.completeEffect(effect);
    }
}
