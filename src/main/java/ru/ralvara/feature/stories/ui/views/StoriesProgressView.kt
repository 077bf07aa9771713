/*
 * A horizontal row of StoryProgressView bars, one per story, with fixed spacers between them, that
 * steps through the stories as the bars report their end. Each bar's callback, attached by
 * setAllStoryDuration, sets currentIndex when the bar starts. When the bar ends, the callback
 * steps back if reverse set isPaused, starts the next bar if one exists, or reports completion
 * through StoriesListener. reverse and skip only set a flag and call hide or show on the current
 * bar, and onEnd reads and clears those flags. setStoriesCount rebuilds the bars, so
 * setAllStoryDuration has to follow it before playback.
 */
package ru.ralvara.feature.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.res.ids.StoriesStyleables

class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var storiesListener: StoriesListener? = null
    private var isReversing = false
    private var isPaused = false
    private var isComplete = false

    private val storyViews = ArrayList<StoryProgressView>()
    /**
     * A value of -1 means no bar has started yet; pause, resume, reverse and skip all check for
     * it.
     */
    private var storiesCount = -1
    private var currentIndex = -1
    private var position = -1

    /**
     * The bounds check covers both the -1 sentinel and an index past the end of a shorter, rebuilt
     * list.
     */
    fun destroy() {
        if (storyViews.size > currentIndex &&
            currentIndex >= 0
        ) storyViews[currentIndex].showActive()

        storiesListener = null
    }

    /**
     * Spacers go only between bars: 3 stories give bar, spacer, bar, spacer, bar, which is 5
     * children.
     */
    private fun rebuildViews() {
        storyViews.clear()
        removeAllViews()

        for (i in 0 until storiesCount) {
            val story = createStoryView()
            // The tag combines position and index, for example "p(2) c(0)".
            story.tag = "p($position) c($i)"
            storyViews.add(story)
            addView(story)
            if (i + 1 < storiesCount) addView(createSpacer())
        }
    }

    private fun createCallback(index: Int): StoryProgressView.ProgressCallback =
        object : StoryProgressView.ProgressCallback {
            override fun onStart() {
                currentIndex = index
            }

            // When isPaused is set (by reverse), the end means stepping back. The previous
            // bar is reset and restarted, or at index 0 the current bar restarts. The early return
            // leaves isReversing untouched.
            override fun onEnd() {
                if (isPaused) {
                    // Step back to the previous story
                    storiesListener?.onStoryPrevious()

                    // At index 0 there is no previous bar, so the current bar restarts and
                    // currentIndex stays 0.
                    if (currentIndex - 1 >= 0) {
                        storyViews[currentIndex - 1].showActive()
                        // The pre-decrement moves currentIndex before the restart, so from index 3
                        // it is bar 2 that restarts.
                        storyViews[--currentIndex].startProgress()
                    } else {
                        storyViews[currentIndex].startProgress()
                    }

                    isPaused = false
                    return
                }
                else if (currentIndex + 1 <= storyViews.size - 1) {
                    storiesListener?.onStoryNext()

                    storyViews[currentIndex + 1].startProgress()
                    currentIndex++
                } else {
                    isComplete = true
                    storiesListener?.onStoriesCompleted()
                }

                // Clears the flag that skip set, so another skip or reverse is accepted.
                isReversing = false
            }
        }

    fun createStoryView() = StoryProgressView(context).apply {
        layoutParams = storyLayoutParams
    }

    private fun createSpacer() = View(context).apply {
        layoutParams = spacerLayoutParams
    }

    fun getProgressBar(index: Int) = storyViews[index]

    fun pause() {
        if (currentIndex < 0) return
        storyViews[currentIndex].pause()
    }

    fun resume() {
        // When no bar has started yet, resume behaves like startStories.
        if (currentIndex < 0) { if (storyViews.size > 0) storyViews[0].startProgress() }
        else storyViews[currentIndex].resume()
    }

    fun reverse() {
        // Ignored while a skip or reverse is still pending, after completion, or before any bar
        // has started.
        if (!isReversing && !isPaused && !isComplete && currentIndex >= 0) {
            val storyProgressView = storyViews[currentIndex]
            isPaused = true
            storyProgressView.hide()
        }
    }

    fun setStoriesCount(storiesCount: Int, position: Int) {
        this.storiesCount = storiesCount
        this.position = position
        rebuildViews()
    }

    fun skip() {
        // skip marks itself with isReversing, and the onEnd that advances to the next bar clears
        // it again.
        if (!isReversing && !isPaused && !isComplete && currentIndex >= 0) {
            val storyProgressView = storyViews[currentIndex]
            isReversing = true
            storyProgressView.show()
        }
    }

    /**
     * Bar callbacks are attached only here. Bars rebuilt by setStoriesCount have none until this is
     * called again.
     */
    fun setAllStoryDuration(duration: Long) {
        storyViews.forEachIndexed { index, storyProgressView ->
            storyProgressView.setDuration(duration)
            storyProgressView.setCallback(createCallback(index))
        }
    }

    fun setStoriesListener(listener: StoriesListener?) {
        storiesListener = listener
    }

    fun startStories() {
        // currentIndex stays -1 here until the first bar's onStart sets it.
        if (storyViews.size > 0) storyViews[0].startProgress()
    }

    fun startStoriesFrom(from: Int) {
        // Setting currentIndex before the bar starts lets pause and reverse aim at the right bar
        // even before onStart runs.
        currentIndex = from
        storyViews.forEach { it.cancelAnimation() }

        // Bars before from are shown filled; the size check skips indexes past the end.
        for (i in 0 until from) {
            if (storyViews.size > i) storyViews[i].showFilled()
        }

        if (storyViews.size > from) storyViews[from].startProgress()
    }

    interface StoriesListener {
        fun onStoryNext()
        fun onStoryPrevious()
        fun onStoriesCompleted()
    }

    init {
        orientation = HORIZONTAL

        val styleableAttributes = context.obtainStyledAttributes(
            attrs,
            StoriesStyleables.storiesProgressStyleable
        )

        // Without a count in XML this is 0, so there are no bars until setStoriesCount is called.
        storiesCount = styleableAttributes.getInt(
            StoriesStyleables.storiesCountAttr,
            0
        )
        styleableAttributes.recycle()

        rebuildViews()
    }

    companion object {
        /**
         * Width 0 with weight 1 splits the row evenly between the bars; the spacer width of 5 is
         * in pixels.
         */
        private val storyLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F)

        private val spacerLayoutParams = LayoutParams(5, LayoutParams.WRAP_CONTENT)
    }
}
