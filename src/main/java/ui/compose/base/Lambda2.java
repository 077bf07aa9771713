/*
 * Adapts render to Function2 by unboxing the flags. render passes m_2.a_5, run through p1_2.r with
 * i_2.l(32) and i_2.l(4), to p_2.b, unless the low two bits of the flags equal 2 and j() is true,
 * in which case it calls N() and returns.
 */
package ui.compose.base;

import D0.m_2;
import K.p1_2;
import K.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import o0.B_2;
import o0.q_2;
import z1.i_2;

public final class Lambda2 implements Function2 {
    public static final Lambda2 INSTANCE = new Lambda2();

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
            B_2.n(1158883214, changed, -1, "ru.ralvara.core.ui.compose.base.ComposableSingletons$BaseBottomSheetKt.lambda$1158883214.<anonymous> (BaseBottomSheet.kt:68)");
        }
        p_2.b(p1_2.r(m_2.a_5, i_2.l(32), i_2.l(4)), composer, 6);
        if (B_2.j()) {
            B_2.m();
        }
    }
}
