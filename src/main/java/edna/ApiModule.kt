package edna

import app.network.NetworkModule
import app.subscribers.api.SubscriberApi
import auth.TokenProvider
import com.google.gson.Gson
import okhttp3.OkHttpClient

object ApiModule {
    /**
     * The subscribers api on NetworkModule's edna Retrofit (app.edna.ru). A new client on every call.
     */
    fun create(tokenProvider: TokenProvider): SubscriberApi =
        NetworkModule.provideRetrofit(OkHttpClient.Builder(), Gson()).create(SubscriberApi::class.java)
}
