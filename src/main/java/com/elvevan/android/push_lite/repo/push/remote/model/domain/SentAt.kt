/*
 * Wraps a send timestamp in milliseconds, parcelable for Android bundles.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class SentAt(val millis: Long) : Parcelable
