/*
 * Shows a sign-in reminder notification, but only while no user is logged in. Otherwise it
 * finishes at once. Dependencies are field-injected at the start of doWork. The session check then
 * decides whether a PendingIntent and a notification are built and posted. Both paths report
 * success, so the work is not retried.
 */
package ru.ralvara.workmanager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.UiComponent
import javax.inject.Inject
import logging.Logger
import navigation.DeepLinks
import preferences.AppPreferences
import ru.ralvara.R
import app.ralvara.settings.SessionStorage

class AuthNotificationWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    @Inject
    lateinit var repository: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    override fun doWork(): Result {
        // This must run before any injected field is read, because reading an uninitialized
        // lateinit field throws.
        UiComponent.holder.component.injectAuthNotificationWorker(this)
        if (kmpPrefs.isUserLoggedIn()) return Result.success()

        val resultIntent = Intent(Intent.ACTION_VIEW, DeepLinks.authUri())
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs and
        // replaces its intent each time.
        val resultPendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(
            applicationContext,
            "default"
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentTitle(applicationContext.getString(R.string.authorization_notification_title))
            .setContentText(applicationContext.getString(R.string.authorization_notification_text))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentIntent(resultPendingIntent)

        Logger.info("Sending notification work")

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        val notification = builder.build()
        // The fixed id 1 makes a later run replace the earlier reminder instead of adding a second
        // one.
        notificationManager.notify(1, notification)
        return Result.success()
    }
}
