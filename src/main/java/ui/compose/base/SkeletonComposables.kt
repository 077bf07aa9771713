/*
 * Provides two composable function values for placeholder UI: a card-content slot that draws
 * nothing, and a preview that draws one full-width ShimmerCard 24dp high.
 */
package ui.compose.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SkeletonComposables {
    /**
     * drawSkeletonCard ignores its ColumnScope argument, so any column that receives this lambda
     * stays empty.
     */
    val skeletonContent: @Composable (
        card: ColumnScope
    ) -> Unit = SkeletonCardLambda::drawSkeletonCard

    object SkeletonCardLambda {
        @Composable
        fun drawSkeletonCard(card: ColumnScope) {
            // The card is intentionally left without content
        }
    }

    val skeletonPreview: @Composable () -> Unit = SkeletonPlaceholderLambda::drawSkeletonPlaceholder

    object SkeletonPlaceholderLambda {
        @Composable
        fun drawSkeletonPlaceholder() {
            ShimmerCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
            )
        }
    }
}
