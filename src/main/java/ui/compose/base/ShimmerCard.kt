package ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors

// An empty block in the skeleton colour, held in place of content that is loading
@Composable
fun ShimmerCard(modifier: Modifier) = Box(modifier.background(AppColors.current.skeleton, RoundedCornerShape(4.dp)))
