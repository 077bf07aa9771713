/*
 * Adapts render to Function2 by unboxing the flags. render calls BaseBottomSheetKt.dragHandle,
 * unless the low two bits of the flags equal 2 and j() is true, in which case it calls N() and
 * returns.
 */
package ui.compose.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import o0.B_2;
import o0.q_2;

public final class Lambda1 implements Function2 {
    public static final Lambda1 INSTANCE = new Lambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        render((q_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(q_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.j()) {
            composer.N();
            return;
        }
        if (B_2.j()) {
            B_2.n(-1827075729, changed, -1, "ru.ralvara.core.ui.compose.base.ComposableSingletons$BaseBottomSheetKt.lambda$-1827075729.<anonymous> (BaseBottomSheet.kt:37)");
        }
        BaseBottomSheetKt.dragHandle(composer, 0);
        if (B_2.j()) {
            B_2.m();
        }
    }
}
