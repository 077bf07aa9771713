/*
 * Provides three composable lambdas, each created once as a field by w0.n_2.c from a key, false
 * and an object whose untyped invoke casts its arguments and calls a typed drawing method. Drawing
 * bonusContent calls a0_2.g with flowRowContent as content, so control passes from BonusContent
 * into FlowRowContent, which calls a fixed series of sample badges. Each drawing method may first
 * return early based on its changed bits, then brackets its work in B_2.n and B_2.m when B_2.j()
 * is true.
 */
package event.badges

import D0.m_2
import E.n0_2
import K.O1_2
import K.X0_2
import K.a0_2
import K.g_2
import K.m0_2
import K.p1_2
import O0.c_2
import h1.d_2
import o0.B_2
import o0.q_2

// Cached composable lambdas used by the badge composables.
object BadgesComposables {

    /**
     * The key 696448857 is repeated in IconContent's B_2.n call; the two are written separately,
     * so changing one means changing the other.
     */
    public val iconContent: Function2<q_2, Int, Unit> = w0.n_2.c(
        696448857,
        false,
        IconContent
    )

    /**
     * Takes three parameters because FlowRowContent receives the m0_2 scope, the composer and the
     * changed flags; BonusContent passes it to a0_2.g.
     */
    public val flowRowContent: Cd.n_2<m0_2, q_2, Int, Unit> = w0.n_2.c(
        -1274407174,
        false,
        FlowRowContent
    )

    public val bonusContent: Function2<q_2, Int, Unit> = w0.n_2.c(
        -2114213611,
        false,
        BonusContent
    )

    /**
     * Adapts the untyped call to drawIcon; the first argument must be a q_2 and the second a
     * Number, or the casts in invoke throw.
     */
    object IconContent : Function2<Any?, Any?, Any> {
        fun drawIcon(
            composer: q_2,
            changed: Int
        ) {
            // Only when the low two bits of changed equal 2 (changed = 6 gives 6 and 3 = 2) and
            // composer.j() is true does it call composer.N() and draw nothing; changed = 3 or 7
            // always draws.
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            // B_2.m at the end is guarded by the same B_2.j() check, so the two calls stay paired;
            // the early return above runs before either.
            if (B_2.j()) {
                B_2.n(
                    696448857,
                    changed,
                    -1,
                    "com.example.feature.event.ui.models.ComposableSingletons\$BadgesKt.lambda\$696448857.<anonymous> (Badges.kt:120)"
                )
            }
            n0_2.c(
                d_2.c(
                    2131231306,
                    composer,
                    6
                ),
                null,
                p1_2.d(m_2.a_5, 0.0f, 1, null),
                null,
                a1.i_2.a.b(),
                0.0f,
                null,
                composer,
                c_2.g or 0x61B0,
                104
            )
            if (B_2.j()) {
                B_2.m()
            }
        }

        override fun invoke(p1: Any?, p2: Any?): Any {
            drawIcon(p1 as q_2, (p2 as Number).toInt())
            return Unit
        }
    }

    object FlowRowContent : Cd.n_2<Any?, Any?, Any?, Any> {
        /**
         * Casts each argument, forwards to the typed invoke and returns Unit.
         */
        override fun x(
            flowRow: Any?,
            p2: Any?,
            changed: Any?
        ): Any {
            invoke(
                flowRow as m0_2,
                p2 as q_2,
                (changed as Number).toInt()
            )
            return Unit
        }

        public fun invoke(
            flowRow: m0_2,
            composer: q_2,
            changed: Int
        ) {
            // Mask 17 covers bits 0 and 4: changed = 16 gives 16 and 17 = 16, which may skip when
            // composer.j() is true, while changed = 0 or 17 always draws.
            if ((changed and 17) == 16 && composer.j()) {
                composer.N()
                return
            }
            if (B_2.j()) {
                B_2.n(
                    -1274407174,
                    changed,
                    -1,
                    "com.example.feature.event.ui.models.ComposableSingletons\$BadgesKt.lambda\$-1274407174.<anonymous> (Badges.kt:359)"
                )
            }
            // The badges are called in this fixed order with literal sample values.
            textBadge(
                "18+",
                null,
                null,
                composer,
                6,
                6
            )
            ratingBadge(
                4.5f,
                null,
                null,
                composer,
                6,
                6
            )
            pushkinCardBadge(
                null,
                composer,
                0,
                1
            )
            passportRequiredBadge(
                null,
                null,
                composer,
                0,
                3
            )
            // Keyed by 1849434622: D() returns the stored value, and only when it equals the
            // sentinel q_2.a.a() is a new lambda made and stored with u, so later passes reuse the
            // stored one; W and Q stay paired around the lookup.
            composer.W(1849434622)
            var rememberedLambda: Any? = composer.D()
            if (rememberedLambda == q_2.a.a()) {
                rememberedLambda = { emptyClickAction() } as Function0<Unit>
                composer.u(rememberedLambda)
            }
            composer.Q()
            textWithArrowBadge(
                "Кешбэк 5%",
                rememberedLambda as Function0<Unit>,
                null,
                null,
                composer,
                54,
                12
            )
            // Same key and steps, for the click lambda given to dorrerixBadge.
            composer.W(1849434622)
            rememberedLambda = composer.D()
            if (rememberedLambda == q_2.a.a()) {
                rememberedLambda = { emptyClickAction2() } as Function0<Unit>
                composer.u(rememberedLambda)
            }
            composer.Q()
            dorrerixBadge(
                "Кешбэк 20%",
                rememberedLambda as Function0<Unit>,
                null,
                null,
                composer,
                54,
                12
            )
            topEventBadge(
                null,
                null,
                composer,
                0,
                3
            )
            exclusiveBadge(
                null,
                null,
                composer,
                0,
                3
            )
            discountBadge(
                "-30%",
                null,
                BadgeSize.SMALL,
                composer,
                390,
                2
            )
            if (B_2.j()) {
                B_2.m()
            }
        }

        /**
         * Both remembered click lambdas call these, so invoking either has no effect.
         */
        private fun emptyClickAction() {
            // Empty function used as placeholder
        }

        private fun emptyClickAction2() {
            // Empty function used as placeholder
        }
    }

    object BonusContent : Function2<Any?, Any?, Any> {
        fun drawBonus(
            composer: q_2,
            changed: Int
        ) {
            // Same skip rule as drawIcon.
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (B_2.j()) {
                B_2.n(
                    -2114213611,
                    changed,
                    -1,
                    "com.example.feature.event.ui.models.ComposableSingletons\$BadgesKt.lambda\$-2114213611.<anonymous> (Badges.kt:351)"
                )
            }
            // The first argument chains p1_2.h, O1_2.h and X0_2.p over m_2.a_5; the next two pass
            // 4 and 8 through g_2.a.o, and flowRowContent is passed as content.
            a0_2.g(
                X0_2.p(
                    p1_2.h(
                        O1_2.h(m_2.a_5),
                        0.0f,
                        1,
                        null
                    ),
                    z1.i_2.l(16),
                    0.0f,
                    2,
                    null
                ),
                g_2.a.o(z1.i_2.l(4)),
                g_2.a.o(z1.i_2.l(8)),
                null,
                0,
                0,
                flowRowContent,
                composer,
                0x1801B0,
                56
            )
            if (B_2.j()) {
                B_2.m()
            }
        }

        override fun invoke(p1: Any?, p2: Any?): Any {
            drawBonus(p1 as q_2, (p2 as Number).toInt())
            return Unit
        }
    }
}
