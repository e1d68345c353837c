/*
 * Holds the network layer's shared parts: the JSON envelope every call returns, a transformer that
 * unwraps it, and the factory that builds Retrofit services with Gson and RxJava 2 adapters.
 */
package com.galmetra.lib.base.net

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)

object ResponseUtils {
    /** The data, or an error with msg when code is not 200. */
    fun <T> handleResult() = ObservableTransformer<BaseResponse<T>, T> { upstream ->
        upstream.flatMap {
            // Both checks are needed: code 200 with null data also becomes an error, since RxJava
            // 2 forbids null items.
            if (it.code == 200 && it.data != null) Observable.just(it.data) else Observable.error(RuntimeException(it.msg))
        }
    }
}

object RetrofitClient {
    /** The API server's base URL, which the host sets. */
    var baseUrl = ""
    /**
     * Every service built here shares this one client and its connection pool.
     */
    private val client = OkHttpClient()

    fun <T> create(service: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(service)
}
