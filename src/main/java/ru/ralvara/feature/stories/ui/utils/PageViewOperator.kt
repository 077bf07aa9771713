package ru.ralvara.feature.stories.ui.utils

/** The stories pager, as a page asks it to move to the neighbouring story. */
interface PageViewOperator {
    fun onPreviousStory()
    fun onNextStory()
}
