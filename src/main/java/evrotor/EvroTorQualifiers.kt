package evrotor

import javax.inject.Qualifier

// Which OkHttp client or Retrofit of EvroTorNetworkModule a parameter takes.

@Qualifier
annotation class EvroTorHttp

@Qualifier
annotation class EvroTorAuthorizedOkHttp

@Qualifier
annotation class EvroTorOkHttpWithoutKey

@Qualifier
annotation class EvroTorAuthorizedOkHttpWithSessionId

@Qualifier
annotation class EvroTorPushRetrofit

@Qualifier
annotation class EvroTorExternalRetrofit

@Qualifier
annotation class EvroTorTrackingRetrofit
