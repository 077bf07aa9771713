package ui.base

import android.widget.Toast.LENGTH_SHORT
import androidx.annotation.StringRes

sealed class NotificationEvent : SingleEvent{
    /**
     * Handled if possible by fragment showing notification of some events back the event sender eg. viewmodel
     */
    class ResourceNotification(
        @StringRes
        val resId: Int,
        val duration: Int = LENGTH_SHORT) : NotificationEvent()


    /**
     * Has the same fields as ResourceNotification. BaseFragment resolves this id to a string
     * before showing it.
     */
    class StringResourceNotification(
        @StringRes
        val resId: Int,
        val duration: Int = LENGTH_SHORT) : NotificationEvent()
}
