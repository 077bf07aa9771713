/*
 * Builds an amount item from the given nominal and count, with isCustom left at its false default.
 */
package list.items

import ru.ralvara.core.domain.certificates.CertificateForBuyDTO

fun CertificateForBuyDTO.toAmountItem(
    nominal: Int,
    currentCount: Int
) =
    CertificateAmountNominalItem(
        currentCount = currentCount,
        nominal = nominal,
    )
