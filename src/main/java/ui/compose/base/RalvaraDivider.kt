package ui.compose.base

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors

// A 1dp line in the theme's divider colour
@Composable
fun RalvaraDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = AppColors.current.divider,
) = HorizontalDivider(modifier, thickness, color)
