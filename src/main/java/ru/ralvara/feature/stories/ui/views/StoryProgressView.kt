/*
 * Shows one story's progress segment. It inflates a layout holding a fill view and a container
 * view. startProgress hides the container and scales the fill horizontally from 0 to full width
 * over duration. The callback gets onStart once per run and onEnd when the animation finishes.
 * setVisibleState, showFilled and showActive remove the listener before cancelling a running
 * animation, so cancel cannot reach the callback; only setVisibleState then calls onEnd itself.
 */
package ru.ralvara.feature.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.ui.pager.PausableScaleAnimation
import app.res.ids.LayoutResources
import app.res.ids.StyleResources
import app.res.ids.ViewIds

class StoryProgressView
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    // Target of the scale animation; made visible on the first start of a run.
    private var fillView: View? = null
    // Shows the segment's static state through its background; hidden while progress runs.
    private var containerView: View? = null
    private var animation: PausableScaleAnimation? = null
    private var callback: ProgressCallback? = null
    // Ensures onStart fires once per run; reset when the animation ends.
    private var started = false
    // Milliseconds; startProgress replaces zero or negative values with 5000.
    private var duration: Long = 5000L

    fun setCallback(callback: ProgressCallback) {
        this.callback = callback
    }

    // Restarts a running progress so the new duration takes effect
    fun setDuration(duration: Long) {
        this.duration = duration
        if (animation != null) {
            animation = null
            startProgress()
        }
    }

    // Any member that uses the two views needs the inflated layout to contain both ids.
    init {
        LayoutInflater.from(context).inflate(LayoutResources.fourthLayoutId, this)
        fillView = findViewById(ViewIds.fillView)
        containerView = findViewById(ViewIds.containerView)
    }

    // Detaching the listener first keeps cancel from delivering onEnd to the callback.
    fun cancelAnimation() {
        animation?.apply {
            setAnimationListener(null)
            cancel()
        }
        animation = null
    }

    // True shows the container with the secondary background and false hides it. Either way a
    // running animation is cancelled silently, then onEnd is reported once from here.
    fun setVisibleState(value: Boolean) {
        if (value) {
            containerView!!.setBackgroundResource(StyleResources.secondaryStyleId)
        }
        containerView!!.visibility = if (value) VISIBLE else GONE
        if (animation != null) {
            animation!!.setAnimationListener(null)
            animation!!.cancel()
            animation = null
            if (callback != null) {
                callback!!.onEnd()
            }
        }
    }

    fun pause() {
        animation?.pause()
    }

    fun resume() {
        animation?.resume()
    }

    fun show() {
        setVisibleState(true)
    }

    // Like show, but a cancelled animation does not report onEnd.
    fun showFilled() {
        containerView!!.setBackgroundResource(StyleResources.secondaryStyleId)
        containerView!!.visibility = VISIBLE
        animation?.let {
            it.setAnimationListener(null)
            it.cancel()
        }
        animation = null
    }

    fun hide() {
        setVisibleState(false)
    }

    // Marks the segment current with the tertiary background, cancelling any animation without
    // calling onEnd.
    fun showActive() {
        containerView!!.setBackgroundResource(StyleResources.tertiaryStyleId)
        containerView!!.visibility = VISIBLE
        if (animation != null) {
            animation!!.setAnimationListener(null)
            animation!!.cancel()
            animation = null
        }
    }

    fun startProgress() {
        containerView!!.visibility = GONE
        if (duration <= 0) {
            duration = 5000L
        }
        // X scales from 0 to 1 with an absolute pivot at 0, so the fill grows from its left edge,
        // while Y stays at 1. With duration 0 the run lasts 5000 ms.
        animation =
            PausableScaleAnimation(
                0f,
                1f,
                1f,
                1f,
                Animation.ABSOLUTE,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
            )
        animation?.let {
            it.duration = duration
            it.interpolator = LinearInterpolator()
            it.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        if (!started) {
                            started = true
                            fillView!!.visibility = VISIBLE
                            if (callback != null) {
                                callback!!.onStart()
                            }
                        }
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        started = false
                        // Clearing the field means a later setVisibleState will not call onEnd for
                        // this run again.
                        this@StoryProgressView.animation = null
                        if (callback != null) {
                            callback!!.onEnd()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                },
            )
            // Keeps the fill at full width after the animation ends.
            it.fillAfter = true
            fillView!!.startAnimation(it)
        }
    }

    // Receives the start and end of each progress run.
    interface ProgressCallback {
        fun onStart()

        fun onEnd()
    }

    companion object
}
