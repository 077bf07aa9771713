/*
 * Draws one event card: a clickable row with a poster box and an optional age pill on one side,
 * and a text column with badges, title, date, venue and a price row on the other. Before anything
 * is drawn, the function fills a two-bit slot per parameter in changedFlags from the caller's
 * changed and defaults masks. It then either skips the whole body or opens five nested layout
 * nodes in a fixed open and close order, with each optional piece inside its own keyed group. The
 * lambdas handed to the cashback and bonus badge calls forward to onCashbackClick, and onClick
 * goes only to the card's debouncedClickable chain. At the end, a restart lambda that calls the
 * function again with the same arguments is registered when composer2.l() returns a scope.
 */
package ui.compose.event

import Cd.n_2
import D0.e_2
import D0.k_2
import D0.m_2
import E.j_2
import K.B0_2
import K.C_2
import K.D0_2
import K.G_2
import K.X0_2
import K.a0_2
import K.j1_2
import K.m0_2
import K.m1_2
import K.n1_2
import K.p1_2
import K.s1_2
import K.v_2
import R.g_2
import event.badges.Badge
import event.badges.BadgeSize
import event.badges.EventBadgesKt
import app.modifier.DebouncedClickableModifiers
import k0.T4_2
import kotlin.text.StringsKt
import o0.o1_2
import o0.q_2
import o0.w2_2
import q1.t_2
import app.ui.typography.AppColors
import app.ui.typography.ThemeColors
import y4.u_2
import z1.i_2

/**
 * changed holds per-argument state from the caller in slots three bits apart, with two bits used
 * in each: imageUrl at mask 6, ageGroup at 0x30, and so on up to onCashbackClick at 0x30000000.
 * defaults has one bit per argument in the same order, from bit 0 for imageUrl to 0x200 for
 * onCashbackClick.
 */
public fun EventMultiCardView(
    imageUrl: String?,
    ageGroup: String,
    badges: List<Badge>,
    title: String,
    date: String,
    venue: String,
    price: String,
    modifier: m_2?,
    onClick: () -> Unit,
    onCashbackClick: (Badge) -> Unit,
    composer: q_2,
    changed: Int,
    defaults: Int,
) {
    // Each block below fills an argument's slot only when the caller left that slot at zero, so
    // state the caller supplied is never overwritten.
    var changedFlags = changed
    val composer2 = composer.i(1253661202)
    // A set defaults bit forces both slot bits (6 here). Otherwise the slot gets 4 when
    // composer2.V(imageUrl) returns true and 2 when it returns false. Example: changed = 0,
    // defaults = 0 and V false give changedFlags = 2.
    if ((defaults and 1) != 0) {
        changedFlags = changed or 6
    } else if ((changed and 6) == 0) {
        changedFlags = (if (composer2.V(imageUrl)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        changedFlags = changedFlags or 0x30
    } else if ((changed and 0x30) == 0) {
        changedFlags = changedFlags or (if (composer2.V(ageGroup)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        changedFlags = changedFlags or 0x180
    } else if ((changed and 0x180) == 0) {
        // The list and both lambdas go through composer2.F instead of composer2.V, with the same
        // 4-or-2 pattern shifted into their slot, here 256 or 128.
        changedFlags = changedFlags or (if (composer2.F(badges)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        changedFlags = changedFlags or 0xc00
    } else if ((changed and 0xc00) == 0) {
        changedFlags = changedFlags or (if (composer2.V(title)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        changedFlags = changedFlags or 0x6000
    } else if ((changed and 0x6000) == 0) {
        changedFlags = changedFlags or (if (composer2.V(date)) 16384 else 8192)
    }
    if ((defaults and 0x20) != 0) {
        changedFlags = changedFlags or 0x30000
    } else if ((changed and 0x30000) == 0) {
        changedFlags = changedFlags or (if (composer2.V(venue)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        changedFlags = changedFlags or 0x180000
    } else if ((changed and 0x180000) == 0) {
        changedFlags = changedFlags or (if (composer2.V(price)) 1048576 else 524288)
    }
    // Kept in a variable because the modifier default is resolved only inside the non-skipping
    // branch, and the restart lambda reuses whatever resolvedModifier then holds.
    val modifierDefault = defaults and 0x80
    var resolvedModifier: m_2?
    if (modifierDefault != 0) {
        changedFlags = changedFlags or 0xc00000
        resolvedModifier = modifier
    } else {
        resolvedModifier = modifier
        if ((changed and 0xc00000) == 0) {
            changedFlags = changedFlags or (if (composer2.V(modifier)) 8388608 else 4194304)
        }
    }
    if ((defaults and 0x100) != 0) {
        changedFlags = changedFlags or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        changedFlags = changedFlags or (if (composer2.F(onClick)) 67108864 else 33554432)
    }
    if ((defaults and 0x200) != 0) {
        changedFlags = changedFlags or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        changedFlags = changedFlags or (if (composer2.F(onCashbackClick)) 536870912 else 268435456)
    }
    // skip when no argument changed
    if ((0x12492493 and changedFlags) == 306783378 && composer2.j()) {
        // The test keeps bit 0 and the low bit of every slot and expects 0x12492492, meaning bit 0
        // is clear and every low bit is set. Slot values 2 and 6 set the low bit but 4 does not.
        // So a single argument whose check returned true forces the body to run, and composer2.j()
        // must also return true for the skip.
        composer2.N()
    } else {
        // This runs only after the skip test, so the skipped path keeps the caller's modifier.
        if (modifierDefault != 0) {
            resolvedModifier = m_2.a_5
        }
        // The key 1253661202 is the same one given to composer.i at the top. The same o0.B_2.j()
        // check guards this call and the closing o0.B_2.m(), which keeps the two paired.
        if (o0.B_2.j()) {
            o0.B_2.n(1253661202, changedFlags, -1,
                    "com.example.feature.event.ui.compose.event.EventMultiCardView (EventMultiCardView.kt:56)")
        }
        val cardModifier = B0_2.a(p1_2.h(resolvedModifier, 0.0f, 1, null), D0_2.Min)
        // cornerRadius (8f) shapes both the card itself and the age pill.
        val cornerRadius = 8f
        // The surface color and shape chain is built on top of resolvedModifier first, then
        // wrapped by debouncedClickable. That call is the only place onClick is passed.
        val clickableModifier = DebouncedClickableModifiers.debouncedClickable(
                j_2.d(H0.g_2.a(cardModifier, g_2.c(i_2.l(cornerRadius))),
                        (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).surface, null, 2, null),
                false, false, 0L, null, null, null, onClick, 61, null)
        val arrangement = K.g_2.a
        val horizontalArrangement = arrangement.g()
        val alignment = e_2.a

        // card row
        val rowMeasurePolicy = j1_2.b(horizontalArrangement, alignment.l(), composer2, 0)
        val rowKeyHash = o0.m_2.b(composer2, 0).hashCode()
        val rowLocals = composer2.s()
        val rowModifier = k_2.e(composer2, clickableModifier)
        val uiNode = c1.g_2.W
        val rowFactory = uiNode.b()
        if (composer2.k() == null) {
            o0.m_2.d()
        }
        // Every node in this function follows the same steps: compute the measure policy, key
        // hash, locals and modifier, call composer2.K(), then call composer2.M(factory) when
        // composer2.g() is true or composer2.t() otherwise. Each node is later closed by exactly
        // one composer2.w(), innermost first.
        composer2.K()
        if (composer2.g()) {
            composer2.M(rowFactory)
        } else {
            composer2.t()
        }
        val rowUpdater = w2_2.c(composer2)
        // These five writes use uiNode.d(), f(), c(), a() and e() in this order in every node
        // block; a new node should repeat the same order.
        w2_2.i(rowUpdater, rowMeasurePolicy, uiNode.d())
        w2_2.i(rowUpdater, rowLocals, uiNode.f())
        w2_2.d(rowUpdater, rowKeyHash, uiNode.c())
        w2_2.g(rowUpdater, uiNode.a())
        w2_2.i(rowUpdater, rowModifier, uiNode.e())
        // rowScope and baseModifier are shared by the children below. The poster box and the text
        // column call m1_2.b on rowScope with 30f and 65f respectively.
        val rowScope = n1_2.a
        val baseModifier = m_2.a_5

        // poster box
        val imageBoxModifier = m1_2.b(rowScope, baseModifier, 30.0f, false, 2, null)
        val boxMeasurePolicy = K.p_2.i(alignment.o(), false)
        val boxKeyHash = o0.m_2.b(composer2, 0).hashCode()
        val boxLocals = composer2.s()
        val boxModifier = k_2.e(composer2, imageBoxModifier)
        val boxFactory = uiNode.b()
        if (composer2.k() == null) {
            o0.m_2.d()
        }
        composer2.K()
        if (composer2.g()) {
            composer2.M(boxFactory)
        } else {
            composer2.t()
        }
        val boxUpdater = w2_2.c(composer2)
        w2_2.i(boxUpdater, boxMeasurePolicy, uiNode.d())
        w2_2.i(boxUpdater, boxLocals, uiNode.f())
        w2_2.d(boxUpdater, boxKeyHash, uiNode.c())
        w2_2.g(boxUpdater, uiNode.a())
        w2_2.i(boxUpdater, boxModifier, uiNode.e())
        val boxScope = v_2.a
        // The poster modifier starts from baseModifier, not from imageBoxModifier, and hands 172f
        // to p1_2.k.
        val posterSizeModifier = p1_2.k(p1_2.h(baseModifier, 0.0f, 1, null), i_2.l(172.0f), 0.0f, 2, null)
        // The spacing value (4f) is shared by the poster's shape, the age pill's horizontal value,
        // both badge gaps and the info column's gap. Changing it moves all of them together.
        val spacing = 4f
        val posterModifier = H0.g_2.a(posterSizeModifier, g_2.c(i_2.l(spacing)))
        val contentScale = a1.i_2.a.a()
        // The fallback, error and placeholder painters are loaded from the same resource id
        // through three separate calls.
        val fallbackPainter = h1.d_2.c(2131231297, composer2, 6)
        val errorPainter = h1.d_2.c(2131231297, composer2, 6)
        val placeholderPainter = h1.d_2.c(2131231297, composer2, 6)
        val painterStable = O0.c_2.g
        // The flags argument keeps imageUrl's slot as it is: mask 0xe covers bits 1 to 3, where
        // imageUrl already sits. It puts 0x30 in the second slot for the null argument.
        // painterStable goes in at shifts 9, 12 and 15, which are 3 times positions 3, 4 and 5,
        // the placeholder, error and fallback painters.
        u_2.a(imageUrl, null, posterModifier, placeholderPainter, errorPainter, fallbackPainter, null, null, null, null,
                contentScale, 0.0f, null, 0, false, null, composer2,
                (changedFlags and 0xe) or 0x30 or (painterStable shl 9) or (painterStable shl 12) or (painterStable shl 15),
                6, 64448)
        // This keyed group wraps the optional age pill. composer2.Q() closes it whether or not the
        // pill was drawn, so the group structure is the same in both cases.
        composer2.W(947529696)
        if (!StringsKt.s0(ageGroup)) {
            val fontWeight = t_2.b.d()
            val fontFamily = q1.i_2.b.d()
            val fontSize = z1.x_2.i(8)
            val lineHeight = z1.x_2.i(8)
            val letterSpacing = z1.x_2.g(0.4)
            val textColor = (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).textPrimary
            // The pill's modifier is one chain built in this order: X0_2.n with 6f, then the
            // cornerRadius shape, then the cardBackground color, then X0_2.o with spacing and 3f.
            // The flags move ageGroup's slot from bits 4-5 to bits 1-2 (0x30 shr 3 = 6), the text
            // call's first-argument slot.
            T4_2.j(ageGroup,
                    X0_2.o(j_2.d(H0.g_2.a(X0_2.n(baseModifier, i_2.l(6.0f)), g_2.c(i_2.l(cornerRadius))),
                            (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).cardBackground,
                            null, 2, null), i_2.l(spacing), i_2.l(3.0f)), textColor, null, fontSize, null, fontWeight,
                    fontFamily, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null, null, composer2,
                    ((changedFlags shr 3) and 0xe) or 0x6186000, 48, 259624)
        }
        // Q() ends the age pill group and w() closes the poster box, so the column below becomes
        // the card row's next child.
        composer2.Q()
        composer2.w()

        // event info column
        val textColumnModifier = X0_2.n(m1_2.b(rowScope, baseModifier, 65.0f, false, 2, null), i_2.l(12.0f))
        val columnMeasurePolicy = C_2.a(arrangement.h(), alignment.k(), composer2, 0)
        val columnKeyHash = o0.m_2.b(composer2, 0).hashCode()
        val columnLocals = composer2.s()
        val columnModifier = k_2.e(composer2, textColumnModifier)
        val columnFactory = uiNode.b()
        if (composer2.k() == null) {
            o0.m_2.d()
        }
        composer2.K()
        if (composer2.g()) {
            composer2.M(columnFactory)
        } else {
            composer2.t()
        }
        val columnUpdater = w2_2.c(composer2)
        w2_2.i(columnUpdater, columnMeasurePolicy, uiNode.d())
        w2_2.i(columnUpdater, columnLocals, uiNode.f())
        w2_2.d(columnUpdater, columnKeyHash, uiNode.c())
        w2_2.g(columnUpdater, uiNode.a())
        w2_2.i(columnUpdater, columnModifier, uiNode.e())
        val columnScope = G_2.a
        // This inner column holds the badges, title, date and venue, spaced by
        // arrangement.o(spacing). It uses only baseModifier, so the outer column keeps it and the
        // price row as siblings.
        val infoMeasurePolicy = C_2.a(arrangement.o(i_2.l(spacing)), alignment.k(), composer2, 6)
        val infoKeyHash = o0.m_2.b(composer2, 0).hashCode()
        val infoLocals = composer2.s()
        val infoModifier = k_2.e(composer2, baseModifier)
        val infoFactory = uiNode.b()
        if (composer2.k() == null) {
            o0.m_2.d()
        }
        composer2.K()
        if (composer2.g()) {
            composer2.M(infoFactory)
        } else {
            composer2.t()
        }
        val infoUpdater = w2_2.c(composer2)
        w2_2.i(infoUpdater, infoMeasurePolicy, uiNode.d())
        w2_2.i(infoUpdater, infoLocals, uiNode.f())
        w2_2.d(infoUpdater, infoKeyHash, uiNode.c())
        w2_2.g(infoUpdater, uiNode.a())
        w2_2.i(infoUpdater, infoModifier, uiNode.e())
        // This keyed group wraps the badge row. When badges is empty, the group is opened and
        // closed and no badge row is composed.
        composer2.W(-632674603)
        if (!badges.isEmpty()) {
            // Both arrangement arguments use spacing, giving a 4f gap in each direction. The
            // content object is wrapped by w0.n_2.e under key -1010877470, the same key given to
            // o0.B_2.n inside it.
            a0_2.g(p1_2.h(baseModifier, 0.0f, 1, null), arrangement.o(i_2.l(spacing)), arrangement.o(i_2.l(spacing)),
                    null, 0, 0,
                    w0.n_2.e(-1010877470, true, object : n_2 {
                        // This is reached through x. Every badge renders at BadgeSize.SMALL and in
                        // list order, so a duplicate badge appears twice.
                        fun content(flowRowScope: m0_2, composer3: q_2, changed3: Int) {
                            // Mask 0x11 checks bits 0 and 4. The content is skipped only when bit
                            // 0 is clear, bit 4 is set and composer3.j() returns true.
                            if ((changed3 and 0x11) == 16 && composer3.j()) {
                                composer3.N()
                                return
                            }
                            if (o0.B_2.j()) {
                                o0.B_2.n(-1010877470, changed3, -1,
                                        "com.example.feature.event.ui.compose.event.EventMultiCardView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EventMultiCardView.kt:116)")
                            }
                            // Each branch opens its own keyed group with composer3.W and closes it
                            // with composer3.Q before the next badge, and each branch uses a
                            // different key.
                            for (badge in badges) {
                                // The call is chosen by subtype. AgeBadge passes its ageGroup to
                                // textBadge, PercentBadge passes percent to ratingBadge and
                                // DiscountBadge passes discount to discountBadge. SaleBadge,
                                // PresaleBadge, NewcomerBadge and VipBadge pass no badge data to
                                // exclusiveBadge, passportRequiredBadge, pushkinCardBadge and
                                // topEventBadge.
                                if (badge is Badge.AgeBadge) {
                                    composer3.W(70045065)
                                    EventBadgesKt.textBadge(badge.ageGroup, null, BadgeSize.SMALL, composer3, 384, 2)
                                    composer3.Q()
                                } else if (badge is Badge.BonusBadge) {
                                    composer3.W(-2123428702)
                                    // Both BonusBadge kinds give a lambda that calls
                                    // onCashbackClick with the badge itself, so the receiver can
                                    // only tell them apart by the Badge subtype it gets.
                                    if (badge is Badge.BonusBadge.CashbackBadge) {
                                        composer3.W(70051844)
                                        val cashback = badge.cashback
                                        composer3.W(-1633490746)
                                        // The lambda is rebuilt and stored through composer3.u
                                        // only when composer3.V is true for onCashbackClick or for
                                        // badge, or when composer3.D() returns q_2.a.a().
                                        // Otherwise the object D() returned is cast to () -> Unit
                                        // and reused.
                                        val invalid = composer3.V(onCashbackClick) or composer3.V(badge)
                                        var remembered = composer3.D()
                                        if (invalid || remembered == q_2.a.a()) {
                                            remembered = { onCashbackClick.invoke(badge) }
                                            composer3.u(remembered)
                                        }
                                        val onBadgeClick = remembered as () -> Unit
                                        composer3.Q()
                                        EventBadgesKt.textWithArrowBadge(cashback, onBadgeClick, null, BadgeSize.SMALL,
                                                composer3, 3072, 4)
                                        composer3.Q()
                                    } else {
                                        // Any other BonusBadge subtype closes its group and throws
                                        // NoWhenBranchMatchedException, so a new BonusBadge
                                        // subtype needs its own branch here.
                                        if (badge !is Badge.BonusBadge.BonusWithDescription) {
                                            composer3.W(70049632)
                                            composer3.Q()
                                            throw NoWhenBranchMatchedException()
                                        }
                                        // This branch uses the same group key -1633490746 and the
                                        // same lambda pattern as the cashback branch, but passes
                                        // badge.bonus to dorrerixBadge.
                                        composer3.W(70060293)
                                        val bonus = badge.bonus
                                        composer3.W(-1633490746)
                                        val invalid = composer3.V(onCashbackClick) or composer3.V(badge)
                                        var remembered = composer3.D()
                                        if (invalid || remembered == q_2.a.a()) {
                                            remembered = { onCashbackClick.invoke(badge) }
                                            composer3.u(remembered)
                                        }
                                        val onBadgeClick = remembered as () -> Unit
                                        composer3.Q()
                                        EventBadgesKt.dorrerixBadge(bonus, onBadgeClick, null, BadgeSize.SMALL,
                                                composer3, 3072, 4)
                                        composer3.Q()
                                    }
                                    composer3.Q()
                                } else if (badge is Badge.SaleBadge) {
                                    composer3.W(70069302)
                                    EventBadgesKt.exclusiveBadge(null, BadgeSize.SMALL, composer3, 48, 1)
                                    composer3.Q()
                                } else if (badge is Badge.PresaleBadge) {
                                    composer3.W(70073021)
                                    EventBadgesKt.passportRequiredBadge(null, BadgeSize.SMALL, composer3, 48, 1)
                                    composer3.Q()
                                } else if (badge is Badge.NewcomerBadge) {
                                    composer3.W(70076792)
                                    EventBadgesKt.pushkinCardBadge(BadgeSize.SMALL, composer3, 6, 0)
                                    composer3.Q()
                                } else if (badge is Badge.PercentBadge) {
                                    composer3.W(70080266)
                                    EventBadgesKt.ratingBadge(badge.percent, null, BadgeSize.SMALL, composer3, 384, 2)
                                    composer3.Q()
                                } else if (badge is Badge.VipBadge) {
                                    composer3.W(70084341)
                                    EventBadgesKt.topEventBadge(null, BadgeSize.SMALL, composer3, 48, 1)
                                    composer3.Q()
                                } else if (badge is Badge.DiscountBadge) {
                                    composer3.W(70087788)
                                    EventBadgesKt.discountBadge(badge.discount, null, BadgeSize.SMALL, composer3, 384, 2)
                                    composer3.Q()
                                } else {
                                    // Any Badge outside the listed subtypes throws
                                    // NoWhenBranchMatchedException after closing its group. The
                                    // exception leaves the loop, so later badges are not drawn.
                                    composer3.W(70044263)
                                    composer3.Q()
                                    throw NoWhenBranchMatchedException()
                                }
                            }
                            if (o0.B_2.j()) {
                                o0.B_2.m()
                            }
                        }

                        // The casts throw ClassCastException if the scope or composer has another
                        // type. flags is read through Number.toInt().
                        override fun x(scope: Any?, innerComposer: Any?, flags: Any?): Any? {
                            content(scope as m0_2, innerComposer as q_2, (flags as Number).toInt())
                            return Unit
                        }
                    }, composer2, 54), composer2, 1573302, 56)
        }
        // This closes the badge group, which was opened whether or not badges was empty.
        composer2.Q()
        composer2.W(-632612477)
        // The title uses t_2.b.c() with size 16, line height 24, letter spacing 0.5 and
        // textDefault. Its slot moves from bits 10-11 to bits 1-2 (0xc00 shr 9 = 6).
        if (!StringsKt.s0(title)) {
            val fontWeight = t_2.b.c()
            val fontFamily = q1.i_2.b.d()
            val fontSize = z1.x_2.i(16)
            val lineHeight = z1.x_2.i(24)
            val letterSpacing = z1.x_2.g(0.5)
            T4_2.j(title, null, (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).textDefault, null,
                    fontSize, null, fontWeight, fontFamily, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null,
                    null, composer2, ((changedFlags shr 9) and 0xe) or 0x6186000, 48, 259626)
        }
        composer2.Q()
        composer2.W(-632597534)
        // Date and venue share size 14, line height 20, letter spacing 0.25 and t_2.b.d(). Date
        // shifts by 12 (0x6000 shr 12 = 6) and venue by 15 (0x30000 shr 15 = 6) to land in the
        // first-argument slot.
        if (!StringsKt.s0(date)) {
            val fontWeight = t_2.b.d()
            val fontFamily = q1.i_2.b.d()
            val fontSize = z1.x_2.i(14)
            val lineHeight = z1.x_2.i(20)
            val letterSpacing = z1.x_2.g(0.25)
            T4_2.j(date, null, (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).textDefault, null,
                    fontSize, null, fontWeight, fontFamily, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null,
                    null, composer2, ((changedFlags shr 12) and 0xe) or 0x6186000, 48, 259626)
        }
        composer2.Q()
        composer2.W(-632582618)
        // Venue differs from date only in using textSecondary in place of textDefault.
        if (!StringsKt.s0(venue)) {
            val fontWeight = t_2.b.d()
            val fontFamily = q1.i_2.b.d()
            val fontSize = z1.x_2.i(14)
            val lineHeight = z1.x_2.i(20)
            val letterSpacing = z1.x_2.g(0.25)
            T4_2.j(venue, null, (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).textSecondary, null,
                    fontSize, null, fontWeight, fontFamily, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null,
                    null, composer2, ((changedFlags shr 15) and 0xe) or 0x6186000, 48, 259626)
        }
        composer2.Q()
        // This closes the inner info column. The s1_2.a call that follows is a child of the outer
        // text column, placed between the info block and the price row, and gets 1.0f through
        // K.F_2.b on columnScope.
        composer2.w()
        s1_2.a(K.F_2.b(columnScope, baseModifier, 1.0f, false, 2, null), composer2, 0)

        // price row
        val priceRowModifier = p1_2.h(baseModifier, 0.0f, 1, null)
        val verticalAlignment = alignment.i()
        // The price row is nested in the text column and built with arrangement.d(), alignment.i()
        // and flag 54. Its modifier comes from p1_2.h on baseModifier.
        val priceMeasurePolicy = j1_2.b(arrangement.d(), verticalAlignment, composer2, 54)
        val priceKeyHash = o0.m_2.b(composer2, 0).hashCode()
        val priceLocals = composer2.s()
        val priceModifier = k_2.e(composer2, priceRowModifier)
        val priceFactory = uiNode.b()
        if (composer2.k() == null) {
            o0.m_2.d()
        }
        composer2.K()
        if (composer2.g()) {
            composer2.M(priceFactory)
        } else {
            composer2.t()
        }
        val priceUpdater = w2_2.c(composer2)
        w2_2.i(priceUpdater, priceMeasurePolicy, uiNode.d())
        w2_2.i(priceUpdater, priceLocals, uiNode.f())
        w2_2.d(priceUpdater, priceKeyHash, uiNode.c())
        w2_2.g(priceUpdater, uiNode.a())
        w2_2.i(priceUpdater, priceModifier, uiNode.e())
        composer2.W(1157405350)
        // Price shifts by 18 (0x180000 shr 18 = 6). It gets 1.0f through m1_2.b on rowScope, the
        // scope object taken for the card row.
        if (!StringsKt.s0(price)) {
            val fontWeight = t_2.b.d()
            val fontFamily = q1.i_2.b.d()
            val fontSize = z1.x_2.i(14)
            val lineHeight = z1.x_2.i(20)
            val letterSpacing = z1.x_2.g(0.25)
            val textColor = (composer2.H(AppColors.getColorSchemeProvider()) as ThemeColors).textDefault
            T4_2.j(price, m1_2.b(rowScope, baseModifier, 1.0f, false, 2, null), textColor, null, fontSize, null,
                    fontWeight, fontFamily, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null, null, composer2,
                    ((changedFlags shr 18) and 0xe) or 0x6186000, 48, 259624)
        }
        composer2.Q()
        // These three w() calls close the price row, the outer text column and the card row, in
        // that order. With the earlier closes of the poster box and the info column, they match
        // the five nodes opened above.
        composer2.w()
        composer2.w()
        composer2.w()
        if (o0.B_2.j()) {
            o0.B_2.m()
        }
    }
    // restart with the same arguments on recomposition
    val scope = composer2.l()
    if (scope != null) {
        // This holds the caller's modifier when the body was skipped, and m_2.a_5 when the body
        // ran with bit 0x80 set. defaults is passed back unchanged, so a set 0x80 bit replaces the
        // modifier again on the rerun.
        val restartModifier = resolvedModifier
        // The rerun gets the original changed, with bit 0 added and passed through o1_2.a, rather
        // than changedFlags. Every other argument is the value captured from this call.
        scope.a { composer3, _ ->
            EventMultiCardView(imageUrl, ageGroup, badges, title, date, venue, price, restartModifier, onClick,
                    onCashbackClick, composer3, o1_2.a(changed or 1), defaults)
        }
    }
}
