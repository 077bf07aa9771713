/*
 * Holds two composable lambdas as mutable static fields. The first draws the localized
 * add-certificates label as large label text inside the m1_2 scope it receives. The second renders
 * AddCertificatesScreen with an empty state and two no-op callbacks. Each lambda runs its body
 * only when the changed bitmask or a non-skipping composer requires it. Trace events bracket the
 * body only while tracing is in progress.
 */
package ru.ralvara.ui.fragments.certificates

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import checkout.CertificatesViewModel2
import ru.ralvara.R
import ui.compose.base.TextFunctions

/**
 * Composable lambdas of the [AddCertificatesScreen] file: the add button label and the screen preview.
 */
object AddCertificatesComposables {
    @JvmField
    var lambda1: Function3<m1_2, Composer, Int, Any?> =
                    composableLambdaInstance(
                         1717735207, false
                    ) { buttonScope: m1_2, composer: Composer, changed: Int ->
                        if ((changed and 0b0001_0001) xor 0b0001_0000 != 0 || !composer.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    1717735207,  changed,  -1,  "ru.ralvara.ui.fragments.certificates.ComposableSingletons\$AddCertificatesScreenKt.lambda\$1717735207.<anonymous> (AddCertificatesScreen.kt:144)"
                                )
                            }
                            // stringResource reads through the same composer, so the label follows
                            // the resources of the current configuration, such as its locale.
                            TextFunctions.labelLargeText(
                                 stringResource(R.string.add_certificates_add, composer, 6),
                                 null,
                                 0L,
                                 0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                 false,
                                 0,
                                null,
                                null,
                                 composer,
                                 0,
                                 0,
                                 65534
                            )
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            // Skipping keeps the previously emitted label and does not read the
                            // string resource again.
                            composer.skipToGroupEnd()
                        }
                    
                    }
            
    @JvmField
    var lambda2: Function2<Composer, Int, Any?> =
                    composableLambdaInstance(
                         653098578, false
                    ) { composer: Composer, changed: Int ->
                        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    653098578,  changed,  -1,  "ru.ralvara.ui.fragments.certificates.ComposableSingletons\$AddCertificatesScreenKt.lambda\$653098578.<anonymous> (AddCertificatesScreen.kt:246)"
                                )
                            }
                            // A default State and two empty lambdas give the screen no data and
                            // make its actions do nothing when they fire.
                            AddCertificatesScreen(
                                 CertificatesViewModel2.State(),
                                 {  },
                                 {  }
                            )
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            composer.skipToGroupEnd()
                        }
                    
                    }
}
