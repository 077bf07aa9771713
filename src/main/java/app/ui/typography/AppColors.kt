package app.ui.typography

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.compose.utils.LocalSnackBarHostState

// The app's colours: a light and a dark ThemeColors, each colour at the same place in both
object AppColors {
    val lightColorScheme = ThemeColors(
        0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
        0xFFFFFFFF, 0x1F000000, 0xFF242424, 0xFFC2B178, 0xFF000000, 0xFFC2C2C2,
        0xFF242424, 0xFFFFFFFF, 0xFF787878, 0x99FFFFFF, 0xFF1D1D1D, 0xFFC2C2C2,
        0x66000000, 0xFFFFC500, 0xFFFFEEC1, 0xFFFFC508, 0xFFEDDEFF, 0xFF9747FF,
        0xFFEBEBEB, 0xFFEBEBEB, 0xFFEBEBEB, 0xFF1B1E26, 0xFFFFA939, 0xFFF85959,
        0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF2A8250, 0xFFFFFFFF,
        0xFF1B1E26, 0xFFEBEBEB, 0xFFEBEBEB, 0xFFEBEBEB, 0xFF1D1346, 0x29F85959,
        0xFFFF9041, 0xFFFF2E2E,
    )

    val darkColorScheme = ThemeColors(
        0xFF262931, 0xFF2D3037, 0xFF34373E, 0xFF363940, 0xFF3B3E44, 0xFF3D4047,
        0xFF2B2E35, 0x1FFFFFFF, 0xFF242424, 0xFF94844F, 0xFF000000, 0xFF52545A,
        0xFFE1E2E3, 0xFF1D1D1D, 0xFF888A8E, 0x99FFFFFF, 0xFF1D1D1D, 0xFF52545A,
        0x66000000, 0xFFFFC500, 0xFF725D18, 0xFFFFC508, 0xFF5C3F81, 0xFFF5EDFF,
        0xFF4E5158, 0xFF2B2E35, 0xFF1B1E26, 0xFFEBEBEB, 0xFFFCC276, 0xFFDD6F71,
        0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF7FB496, 0xFF1B1E26,
        0xFFFFFFFF, 0xFF1B1E26, 0xFF2B2E35, 0xFF0D0E12, 0xFFF4F1E9, 0x29F85959,
        0xFFFF9041, 0xFFDD6F71,
    )

    val colorSchemeProvider = staticCompositionLocalOf { lightColorScheme }

    val current: ThemeColors
        @Composable @ReadOnlyComposable get() = colorSchemeProvider.current

    @Composable
    @ReadOnlyComposable
    fun localColors() = colorSchemeProvider.current
}

private val materialLight = lightColorScheme(
    primary = Color(0xFFFFC500), onPrimary = Color(0xFF242424), onSurfaceVariant = Color(0xFF787878),
    surfaceTint = Color(0xFFEBEBEB), error = Color(0xFFF85959), onError = Color(0xFFFFFFFF), outline = Color(0xFFC2C2C2),
)

private val materialDark = darkColorScheme(
    primary = Color(0xFFFFC500), onPrimary = Color(0xFF242424), surface = Color(0xFF1B1E26), onSurfaceVariant = Color(0xFF888A8E),
    surfaceTint = Color(0xFF0D0E12), error = Color(0xFFDD6F71), onError = Color(0xFF000000), outline = Color(0xFF52545A),
)

// The light or dark colours, by the system's night mode, for AppColors and MaterialTheme, and the
// screen's snackbar host
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    CompositionLocalProvider(
        AppColors.colorSchemeProvider provides if (dark) AppColors.darkColorScheme else AppColors.lightColorScheme,
        LocalSnackBarHostState provides remember { SnackbarHostState() },
    ) {
        MaterialTheme(colorScheme = if (dark) materialDark else materialLight, content = content)
    }
}
