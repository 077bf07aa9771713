/*
 * Declares an internal marker annotation, kept at runtime so reflection can still read it.
 */
package ru.ralvara.feature.retail.rocket.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
internal annotation class PushTracking
