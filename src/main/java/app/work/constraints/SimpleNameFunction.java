/*
 * Function object that turns a ConstraintController into its class's simple name; a
 * BatteryChargingController becomes "BatteryChargingController". CompatWrapper.allConstraintsMet
 * passes INSTANCE to joinToString to label the blocking controllers in its log line.
 */
package app.work.constraints;

import androidx.work.impl.constraints.controllers.ConstraintController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SimpleNameFunction extends Lambda<CharSequence> implements Function1<Object, CharSequence> {
    public static final SimpleNameFunction INSTANCE = new SimpleNameFunction(1);

    @Override
    public final CharSequence invoke(Object value) {
        ConstraintController controller = (ConstraintController) value;
        Intrinsics.checkNotNullParameter(controller, "it");
        return controller.getClass().getSimpleName();
    }

    public SimpleNameFunction(int arity) {
        super(arity);
    }
}
