package utils

import android.app.Activity
import android.content.Context
import app.format.hasPermission
import app.format.shouldShowRationale as rationale

fun isPermissionGranted(context: Context, permission: String) = context.hasPermission(permission)

fun shouldShowRationale(activity: Activity, permission: String) = activity.rationale(permission)
