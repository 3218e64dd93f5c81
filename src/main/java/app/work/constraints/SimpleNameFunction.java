package app.work.constraints;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleNameFunction extends C1.i_2 implements B1.l_2 {
    public static final SimpleNameFunction INSTANCE = new SimpleNameFunction(1);

    /**
     * Returns the controller's simple class name; allConstraintsMet uses it to list blocking
     * controllers in its log line.
     */
    @Override
    public final Object g(Object obj) {
        B0.e_2 controller = (B0.e_2) obj;
        Intrinsics.checkNotNullParameter(controller, "it");
        return controller.getClass().getSimpleName();
    }

    public SimpleNameFunction(int arity) {
        super(arity);
    }
}
