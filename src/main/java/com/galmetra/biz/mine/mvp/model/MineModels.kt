/*
 * Declares the user endpoints of the API and two models. Each model builds its Retrofit proxy when
 * it is constructed, so it uses the base URL in effect at that moment. Every call except
 * getUserStatisticsInfo goes through ioToMainData, which unwraps BaseResponse into its data or an
 * error, on the main thread.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.lib.base.UserInfoBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitClient
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses. A
 * tbcCoin missing from the JSON therefore stays 0.
 */
data class UserStatisticsBean(val tbcCoin: Int = 0)

data class FaceInfoBean(val faceSupplier: String = "", val fileId: String = "")

interface MineApiService {
    @GET("user/baseInfo")
    fun getUserBaseInfo(): Observable<BaseResponse<UserInfoBean>>

    @GET("user/statistics")
    fun getUserStatisticsInfo(@Query("userId") userId: String): Observable<BaseResponse<UserStatisticsBean>>

    @POST("user/sign")
    fun saveSign(): Observable<BaseResponse<UserStatisticsBean>>

    /**
     * The body is the raw image bytes, not a multipart form.
     */
    @POST("file/upload")
    fun uploadFile(@Body image: RequestBody): Observable<BaseResponse<FaceInfoBean>>

    @POST("user/faceInfo")
    fun saveFaceInfo(@Body faceInfo: FaceInfoBean): Observable<BaseResponse<FaceInfoBean>>
}

/**
 * Schedulers are applied first, so handleResult's check also runs on the main thread. For example,
 * code 200 with data emits just the data, and code 400 emits an error.
 */
private fun <T> Observable<BaseResponse<T>>.ioToMainData() =
        compose(SchedulerUtils.ioToMain()).compose(ResponseUtils.handleResult())

class MineIndexModel {
    private val api = RetrofitClient.create(MineApiService::class.java)

    /** The raw envelope: the caller composes it. */
    fun getUserStatisticsInfo(userId: String) = api.getUserStatisticsInfo(userId)

    fun saveSign() = api.saveSign().ioToMainData()
}

class MineUserInfoModel {
    private val api = RetrofitClient.create(MineApiService::class.java)

    fun getUserBaseInfo() = api.getUserBaseInfo().ioToMainData()

    /**
     * OkHttp reads the file only when the request is written, so a missing file fails through
     * onError, not here.
     */
    fun uploadFile(image: File) = api.uploadFile(RequestBody.create(MediaType.get("image/*"), image)).ioToMainData()

    fun saveFaceInfo(faceSupplier: String, fileId: String) = api.saveFaceInfo(FaceInfoBean(faceSupplier, fileId)).ioToMainData()
}
