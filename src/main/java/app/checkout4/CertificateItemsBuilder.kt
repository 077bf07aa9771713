/*
 * Turns certificate data, the user's chosen counts and page content into an ordered list of screen
 * items: the title, the custom-amount section, the fixed-nominal certificates and the HTML body.
 * Each block is added only when its data is present. The list holds mixed item types, so whatever
 * renders it has to branch on each item's class. The result depends only on the arguments and the
 * given context.
 */
package app.checkout4

import android.content.Context
import android.util.Base64
import android.view.ContextThemeWrapper
import app.format.CommonUtils
import app.ui2.resolveThemeAttribute
import list.items.CertificateAmountNominalItem
import list.items.toAmountItem
import list.items.HtmlTextItem
import list.items.PlaceholderItem
import list.items.TextBlockItem
import list.items.TextItem
import ru.ralvara.core.domain.certificates.CertificateContentDTO
import ru.ralvara.core.domain.certificates.CertificateForBuyDTO

class CertificateItemsBuilder(private val context: Context) {

    fun buildItems(
        pair: Pair<List<CertificateForBuyDTO>, CertificateContentDTO>,
        updatedCertificates: Map<Int, Int>,
        updatedCustomCertificates: Map<Int, Int>,
        hasCustomCertificates: Boolean
    ): List<Any> {
        // The first element of the pair is the certificates on offer; the second is the page text
        // and HTML body.
        val (certificates, content) = pair
        val items = mutableListOf<Any>()

        // 1. Title
        if (content.title.isNotEmpty()) {
            items.add(TextItem(content.title))
        }

        // 2. Custom Amount Section
        if (hasCustomCertificates) {
            // Once custom certificates are enabled, this header is always shown, and a placeholder
            // stands in when nothing has been chosen yet.
            items.add(TextBlockItem(context.getString(R.string.certificate_buy_checkout_title_custom)))
            if (updatedCustomCertificates.isEmpty()) {
                items.add(PlaceholderItem())
            } else {
                // Map keys are nominals and values are amounts.
                updatedCustomCertificates.forEach { (nominal, amount) ->
                    items.add(
                        CertificateAmountNominalItem(
                            currentCount = amount,
                            nominal = nominal,
                            isCustom = true
                        )
                    )
                }
            }
        }

        // 3. Certificates Section
        if (certificates.isNotEmpty()) {
            // This header is added only when there is at least one certificate. Each certificate
            // becomes one amount row, in the order it was received.
            items.add(TextBlockItem(context.getString(R.string.certificate_buy_checkout_title_many)))
            
            certificates.forEach { certificate ->
                val nominal = certificate.nominal
                // Counts are looked up by nominal, and a nominal with no count shows 0. For
                // example, if the map is {500: 2}, a 1000 certificate shows 0 and a 500
                // certificate shows 2.
                val amount = updatedCertificates.getOrDefault(nominal, 0)
                items.add(
                    certificate.toAmountItem(
                        nominal = nominal,
                        currentCount = amount
                    )
                    
                )
            }
        }

        // 4. Body HTML
        if (content.body.isNotEmpty()) {
             // Colours come from this fixed theme, not the caller's theme, so the HTML colours
             // stay the same whichever theme the activity uses.
             val themedContext = ContextThemeWrapper(context, R.style.Theme_StartAquamarine)
             
             // Resolve colors
             val colorOnSurfaceVariant = com.google.android.material.R.attr.colorOnSurfaceVariant
             val colorOnSecondary = com.google.android.material.R.attr.colorOnSecondary
             val colorSecondary = com.google.android.material.R.attr.colorSecondary
             
             val onSurfaceVariant = themedContext.resolveThemeAttribute(colorOnSurfaceVariant)
             val onSecondary = themedContext.resolveThemeAttribute(colorOnSecondary)
             val secondary = themedContext.resolveThemeAttribute(colorSecondary)
             
             // The format string takes its arguments by position: the on-surface-variant hex, the
             // on-secondary hex, the secondary hex, and then the raw body. Reordering them would
             // swap colours in the markup.
             val src = themedContext.getString(
                 R.string.html_html_checkout,
                 CommonUtils.colorToHex(color = onSurfaceVariant),
                 CommonUtils.colorToHex(color = onSecondary),
                 CommonUtils.colorToHex(color = secondary),
                 content.body
             )
             // The HTML is encoded as Base64 without padding. The string is turned into bytes
             // using Kotlin's default UTF-8 charset.
             items.add(HtmlTextItem(Base64.encodeToString(src.toByteArray(), Base64.NO_PADDING)))
        }

        // A read-only copy is returned, so callers cannot change the builder's working list.
        return items.toList()
    }
}
