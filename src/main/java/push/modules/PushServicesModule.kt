/*
 * Creates push-handling objects and keeps no state of its own. Outputs are passed on by the
 * caller. createNotificationGenerator's factory and an image downloader go into
 * createPushNotifier. Both mappers, the settings manager and the two configurations go into
 * createPushHandler.
 */
package push.modules

import android.content.Context
import app.analytics3.AnalyticsEventManager
import app.belderio.NotificationDispatcher
import app.belderio.BeldeRioHandler
import image.ImageDownloaderRepository
import mapper.BundleMapper
import mapper.PushMessagesMapper
import notifier.PushNotifier
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import push.notification.NotificationFactory
import settings.PushSettingsManager

class PushServicesModule {
    /**
     * Both mappers take an AnalyticsEventManager, so callers can pass them the same instance.
     */
    fun createBundleMapper(eventManager: AnalyticsEventManager): BundleMapper {
        return BundleMapper(eventManager)
    }

    fun createPushNotifier(
        context: Context,
        notificationGenerator: NotificationFactory,
        imageDownloaderRepo: ImageDownloaderRepository
    ): PushNotifier {
        return PushNotifier(context, notificationGenerator, imageDownloaderRepo)
    }

    /**
     * Returns BeldeRioHandler behind the NotificationDispatcher type, so callers depend only on
     * that type.
     */
    fun createPushHandler(
        context: Context,
        pushSettingsManager: PushSettingsManager,
        bundleMapper: BundleMapper,
        pushMessagesMapper: PushMessagesMapper,
        configuration: PushConfig,
        networkConfiguration: ServerRegistry
    ): NotificationDispatcher {
        return BeldeRioHandler(
            context,
            pushSettingsManager,
            bundleMapper,
            pushMessagesMapper,
            configuration,
            networkConfiguration
        )
    }

    fun createNotificationGenerator(context: Context): NotificationFactory {
        return NotificationFactory(context)
    }

    fun createPushMessagesMapper(eventManager: AnalyticsEventManager): PushMessagesMapper {
        return PushMessagesMapper(eventManager)
    }
}
