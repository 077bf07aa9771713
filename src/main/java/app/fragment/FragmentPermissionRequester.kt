/*
 * Builds a PermissionRequest by sorting the requested permissions into regular and background
 * sets. The sorting uses BackgroundPermissions, the device SDK level and the app's target SDK. The
 * target SDK comes from context when it is set, otherwise from the fragment's context.
 */
package app.fragment

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.permission.request.PermissionRequest
import app.permission.BackgroundPermissions

class FragmentPermissionRequester(fragment: Fragment) {

    /**
     * This field stays null unless it is assigned from outside. When it is null, fragment must be
     * non-null and attached, because requireContext throws otherwise.
     */
    var context: FragmentActivity? = null

    var fragment: Fragment? = fragment

    fun createPermissionRequest(permissions: List<String>): PermissionRequest {
        // Sets drop duplicate permissions passed in the list.
        val regularPermissionList = mutableSetOf<String>()
        val backgroundPermissionList = mutableSetOf<String>()

        val sdkInt = Build.VERSION.SDK_INT
        val targetSdkVersion = context?.applicationInfo?.targetSdkVersion ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        for (permission in permissions) {
            if (BackgroundPermissions.getBackgroundPermissions().contains(permission)) {
                backgroundPermissionList.add(permission)
            } else {
                regularPermissionList.add(permission)
            }
        }

        if (backgroundPermissionList.contains(ACCESS_BACKGROUND_LOCATION)) {
            // `&&` binds tighter than `||`, so the test is SDK 29, or SDK 30 with a target below
            // 30. For example, SDK 30 with target 29 moves background location into the regular
            // set, while SDK 30 with target 30 keeps it as background.
            if (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30) {
                backgroundPermissionList.remove(ACCESS_BACKGROUND_LOCATION)
                regularPermissionList.add(ACCESS_BACKGROUND_LOCATION)
            }
        }

        // POST_NOTIFICATIONS is moved only when both device and target are at 33 or higher. SDK 34
        // with target 32 leaves it in the background set.
        if (backgroundPermissionList.contains(POST_NOTIFICATIONS) &&
            sdkInt >= 33 && targetSdkVersion >= 33) {
            backgroundPermissionList.remove(POST_NOTIFICATIONS)
            regularPermissionList.add(POST_NOTIFICATIONS)
        }

        val permissionsRequest = PermissionRequest(
            context = context,
            requester = fragment,
            permissionList = regularPermissionList,
            backgroundPermissionList = backgroundPermissionList
        )

        return permissionsRequest
    }

    fun createPermissionRequest(vararg permissions: String): PermissionRequest {
        return createPermissionRequest(permissions.toList())
    }
}
