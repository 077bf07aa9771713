/*
 * Lists the two media kinds a sub-story can be: image or video.
 */
package ru.ralvara.core.domain

import androidx.annotation.Keep

@Keep
enum class SubStoriesType {
    IMAGE,
    VIDEO;
}
