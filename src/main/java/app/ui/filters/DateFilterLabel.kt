/*
 * Shows the localized string whose resource id is the Number returned by f(), narrowed to Int.
 */
package app.ui.filters

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import nd.u_2
import ui.compose.base.TextFunctions

data class DateFilterLabel(private val resource: u_2<*, *>) {

    @Composable
    fun Content() {
        // A non-Number result from f() fails the cast with ClassCastException.
        TextFunctions.bodyMediumText(stringResource((resource.f() as Number).toInt()))
    }
}
