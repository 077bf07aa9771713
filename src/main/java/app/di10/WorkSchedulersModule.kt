package app.di10

import app.format.getWorkManager
import app.work.ServiceScheduler
import app.work.ServiceWorkScheduler
import app.work.TicketScheduler
import app.work.TicketWorkScheduler
import org.koin.core.module.Module
import org.koin.dsl.module
import stories.SendViewedStoriesUseCase
import stories.WorkManagerStoryScheduler

// The order-history and stories view models' schedulers, on the WorkManager that app.di.AppModule provides.
val workSchedulersModule: Module = module {
    factory<TicketScheduler> { TicketWorkScheduler(getWorkManager(get())) }

    factory<ServiceScheduler> { ServiceWorkScheduler(getWorkManager(get())) }

    factory<SendViewedStoriesUseCase> { WorkManagerStoryScheduler(getWorkManager(get())) }
}
