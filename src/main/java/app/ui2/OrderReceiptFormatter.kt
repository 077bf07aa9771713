package app.ui2

import android.content.Context
import app.format.DateTimeFormats
import app.res.ResourceIdsSecondary
import app.seatmap.ZoneItem

/**
 * Formatter for order ticket seat information receipt.
 * 
 * It formats zone item information into a localized receipt string.
 */
object OrderReceiptFormatter {

    /**
     * Formats a zone item into a receipt string.
     * 
     * Zero values and items matching conditions are omitted from the receipt.
     * 
     * @param context Android context for accessing string resources
     * @param item ZoneItem containing seat information
     * @return Formatted receipt string
     */
    fun formatReceipt(context: Context, item: ZoneItem): String {
        // Output order is fixed: startX, startY, the optional fields, services in list order, then
        // radius last.
        val sb = StringBuilder()
        
        // Always include these fields
        sb.append(context.getString(ResourceIdsSecondary.startXText, DateTimeFormats.formatPrice(item.startX)))
        sb.append(context.getString(ResourceIdsSecondary.startYText, DateTimeFormats.formatPrice(item.startY)))
        
        // Optional: paddingEnd (omit if 0)
        if (item.paddingEnd != 0.0) {
            sb.append(context.getString(ResourceIdsSecondary.paddingEndText, DateTimeFormats.formatPrice(item.paddingEnd)))
        }
        
        // Optional: paddingStart (omit if 0 or if any service has id 98)
        if (item.paddingStart != 0.0 && !item.services.any { it.first.id == 98 }) {
            // Skipped whenever any service has id 98, even with a non-zero paddingStart; that
            // service still gets its own line below.
            sb.append(context.getString(ResourceIdsSecondary.paddingStartText, DateTimeFormats.formatPrice(item.paddingStart)))
        }
        
        // Optional: endX (omit if 0)
        if (item.endX != 0.0) {
            sb.append(context.getString(ResourceIdsSecondary.endXText, DateTimeFormats.formatPrice(item.endX)))
        }
        
        // Optional: endY (omit if 0)
        if (item.endY != 0.0) {
            sb.append(context.getString(ResourceIdsSecondary.endYText, DateTimeFormats.formatPrice(item.endY)))
        }
        
        // Optional: colorIndex (omit if 0)
        if (item.colorIndex != 0) {
            // colorIndex uses the integer format, not the price format used by every other numeric
            // field.
            sb.append(context.getString(ResourceIdsSecondary.colorIndexText, DateTimeFormats.integerFormat.format(item.colorIndex)))
        }
        
        // Optional: services (omit if empty list)
        if (item.services.isNotEmpty()) {
            for ((match, amount) in item.services) {
                // One line per pair, in list order; duplicate pairs are printed repeatedly.
                sb.append(context.getString(ResourceIdsSecondary.serviceText, match.name, DateTimeFormats.formatPrice(amount)))
            }
        }
        
        // Always include radius
        sb.append(context.getString(ResourceIdsSecondary.radiusText, DateTimeFormats.formatPrice(item.radius)))
        
        return sb.toString()
    }
}
