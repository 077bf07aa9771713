package app.nordetro

import apiresult.ApiUrls
import app.analytics.FlockApi
import app.di.AnalyticsDependencies
import app.di.BaseDependencies
import app.di.PreferencesDependencies
import app.di.ResourcesDependencies
import app.obtetec.Obtetec
import app.obtetec.ObtetecActions
import app.obtetec.enqueue.AddToCartObtetecEnqueuer
import app.obtetec.enqueue.EventVisitObtetecEnqueuer
import app.obtetec.enqueue.MadeOrderObtetecEnqueuer
import app.obtetec.enqueue.RemoveFromCartObtetecEnqueuer
import app.obtetec.enqueue.SelectCategoryObtetecEnqueuer
import app.obtetec.enqueue.SetPushSettingsObtetecEnqueuer
import app.obtetec.enqueue.SignInObtetecEnqueuer
import app.obtetec.usecase.AddToCartObtetecUseCase
import app.obtetec.usecase.EventVisitObtetecUseCase
import app.obtetec.usecase.MadeOrderObtetecUseCase
import app.obtetec.usecase.RemoveFromCartObtetecUseCase
import app.obtetec.usecase.SelectCategoryObtetecUseCase
import app.obtetec.usecase.SetPushSettingsObtetecUseCase
import app.obtetec.usecase.SignInObtetecUseCase
import app.session.NetworkDependencies
import app.session.RetrofitDependencies
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hand-written in place of the generated dependencies component of ObtetecComponent2. FlockApi is
 * made once, on the base-URL setting's host; getObtetec builds a new ObtetecActions on every call.
 */
class DaggerObtetecDependenciesComponent private constructor(
    private val core: BaseDependencies,
    private val storage: PreferencesDependencies,
    private val retrofit: RetrofitDependencies,
) : ObtetecFeatureDependencies {
    private val flockApiInstance by lazy {
        Retrofit.Builder().baseUrl(ApiUrls.baseUrl + "/").addConverterFactory(GsonConverterFactory.create(getGson()))
            .build().create(FlockApi::class.java)
    }

    override fun getFlockApi(): FlockApi = flockApiInstance
    override fun getAppPreferences() = storage.getAppPreferences()
    override fun getGson() = retrofit.getGson()
    override fun getObtetec(): Obtetec {
        val prefs = getAppPreferences()
        val context = core.getContext()
        return ObtetecActions(
            SignInObtetecUseCase(SignInObtetecEnqueuer(prefs, storage.getDeviceInfo(), getGson(), context)),
            MadeOrderObtetecUseCase(MadeOrderObtetecEnqueuer(prefs, storage.getDeviceInfo(), getGson(), context)),
            EventVisitObtetecUseCase(EventVisitObtetecEnqueuer(prefs, getGson(), context)),
            SelectCategoryObtetecUseCase(SelectCategoryObtetecEnqueuer(prefs, getGson(), context)),
            AddToCartObtetecUseCase(AddToCartObtetecEnqueuer(prefs, getGson(), context)),
            RemoveFromCartObtetecUseCase(RemoveFromCartObtetecEnqueuer(prefs, getGson(), context)),
            SetPushSettingsObtetecUseCase(SetPushSettingsObtetecEnqueuer(context)),
        )
    }

    class Builder {
        private var core: BaseDependencies? = null
        private var storage: PreferencesDependencies? = null
        private var retrofit: RetrofitDependencies? = null

        fun coreApi(core: BaseDependencies) = apply { this.core = core }
        fun storageApi(storage: PreferencesDependencies) = apply { this.storage = storage }
        fun analyticsApi(analytics: AnalyticsDependencies) = this
        fun networkApi(network: NetworkDependencies) = this
        fun retrofitApi(retrofit: RetrofitDependencies) = apply { this.retrofit = retrofit }
        fun resourcesApi(resources: ResourcesDependencies) = this

        fun build(): ObtetecFeatureDependencies = DaggerObtetecDependenciesComponent(
            checkNotNull(core) { "coreApi must be set" },
            checkNotNull(storage) { "storageApi must be set" },
            checkNotNull(retrofit) { "retrofitApi must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
