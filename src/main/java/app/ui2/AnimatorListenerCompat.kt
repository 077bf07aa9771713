/*
 * Empty start, end and cancel callbacks leave only onAnimationRepeat for implementers to write.
 */
package app.ui2

import android.animation.Animator

interface AnimatorListenerCompat : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
