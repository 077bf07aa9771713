/*
 * Holds a RowScope composable lambda that draws only the text "reset".
 */
package app.scheme.selection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object SchemeScreenComposables {

    val resetButtonLambda: @Composable RowScope.() -> Unit = {
        Text("reset")
    }
}
