/*
 * Resolves the localized cancelled and success order status labels from string resources, using
 * the Context the caller passes in.
 */
package app.ui2

import android.content.Context
import app.res.ResourceIdsSecondary

object OrderStrings {
    
    // Status button labels
    fun getCancelLabel(context: Context): String {
        // The cancel label is read from the cancelled-status resource.
        return context.getString(ResourceIdsSecondary.order_status_cancelled_label)
    }
    
    fun getSuccessLabel(context: Context): String {
        return context.getString(ResourceIdsSecondary.order_status_success_label)
    }
}
