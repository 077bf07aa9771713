/*
 * Extension that reports whether Google Play services are usable on the device for the given
 * Context.
 */
package app.availability

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Only ConnectionResult.SUCCESS counts as available, so any other status, including ones the user
 * could resolve, yields false.
 */
internal fun Context.isAvailable() =

    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
