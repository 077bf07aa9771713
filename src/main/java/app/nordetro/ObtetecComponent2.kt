/*
 * A Dagger component that injects seven obtetec worker classes and exposes ObtetecServiceHolder.
 * It is built from one ObtetecFeatureDependencies object, which is itself a Dagger component
 * assembled from the AppComponent and ApiComponent holders. Both holders must therefore be ready
 * before get or create is first called. get returns a single shared instance that is created on
 * first use.
 */
package app.nordetro

import app.di9.AppComponent
import app.network.ApiComponent
import dagger.Component
import ru.ralvara.feature.obtetec.workers.AddToCartObtetecWorker
import ru.ralvara.feature.obtetec.workers.EventVisitObtetecWorker
import ru.ralvara.feature.obtetec.workers.MadeOdredObtetecWorker
import ru.ralvara.feature.obtetec.workers.RemoveFromCartObtetecWorker
import ru.ralvara.feature.obtetec.workers.SelectCategoryObtetecWorker
import ru.ralvara.feature.obtetec.workers.SetPushSettingsObtetecWorker
import ru.ralvara.feature.obtetec.workers.SignInObtetecWorker

@Component(dependencies = [ObtetecFeatureDependencies::class])
interface ObtetecComponent2 : ObtetecServiceHolder {
    fun inject(worker: SelectCategoryObtetecWorker)

    fun inject(worker: MadeOdredObtetecWorker)

    fun inject(worker: SetPushSettingsObtetecWorker)

    fun inject(worker: EventVisitObtetecWorker)

    fun inject(worker: AddToCartObtetecWorker)

    fun inject(worker: RemoveFromCartObtetecWorker)

    fun inject(worker: SignInObtetecWorker)

    companion object {
        // With PUBLICATION mode, several threads racing on first access may each run create, but
        // only the first stored result is kept and returned to every caller.
        val value: Lazy<ObtetecComponent2> = lazy(LazyThreadSafetyMode.PUBLICATION) { create() }

        fun get(): ObtetecComponent2 = value.value

        // Each call builds a new component graph, separate from the shared one held in value.
        fun create(): ObtetecComponent2 {
            return DaggerObtetecComponent2.builder()
                .dependencies(DaggerObtetecDependenciesComponent.builder()
                    .coreApi(AppComponent.holder.component)
                    .storageApi(AppComponent.holder.component)
                    .analyticsApi(AppComponent.holder.component)
                    .networkApi(ApiComponent.holder.component)
                    .retrofitApi(ApiComponent.holder.component)
                    .resourcesApi(AppComponent.holder.component)
                    .build())
                .build()
        }
    }

    /**
     * The builder must receive dependencies before build is called.
     */
    @Component.Builder
    interface Builder {
        fun dependencies(dependencies: ObtetecFeatureDependencies): Builder
        fun build(): ObtetecComponent2
    }
}
