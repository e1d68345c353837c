/*
 * Turns network results into CC results. Each class keeps the CC it must answer and, when RxJava
 * or CC invokes it, sends a result under that call's callId. UploadFaceInfoCallback links two
 * steps: it takes the fileId from an inner component call's result, then saves it with the
 * supplier through MineUserInfoModel.
 */
package com.galmetra.biz.mine

import android.content.Context
import android.widget.Toast
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.galmetra.biz.mine.mvp.model.MineUserInfoModel
import com.galmetra.biz.mine.mvp.model.UserStatisticsBean
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.UserInfoBean
import io.reactivex.functions.Consumer

class UpdateUserInfoConsumer : Consumer<UserInfoBean> {
    /**
     * Replaces the process-wide user, so later code that reads GlobalData sees the refreshed user.
     */
    override fun accept(userInfo: UserInfoBean) = GlobalData.getInstance().setUserInfo(userInfo)
}

class TbcCoinStatisticsSuccess(private val cc: CC) : Consumer<UserStatisticsBean> {
    /**
     * The count goes under the key tbcCoin, which is the key callers read back from the result's
     * data.
     */
    override fun accept(statistics: UserStatisticsBean) = CC.sendCCResult(cc.callId, CCResult.success("tbcCoin", statistics.tbcCoin))
}

class TbcCoinStatisticsError(private val cc: CC) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CC.sendCCResult(cc.callId, CCResult.error(error.message))
}

class AutoSignInSuccess(private val cc: CC, private val context: Context) : Consumer<Any> {
    override fun accept(sign: Any) {
        Toast.makeText(context, R.string.biz_mine_sign_in_success, Toast.LENGTH_SHORT).show()
        CC.sendCCResult(cc.callId, CCResult.success())
    }
}

class AutoSignInError(private val cc: CC) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CC.sendCCResult(cc.callId, CCResult.error(error.message))
}

/**
 * cc is the outer call that gets the answer, while result comes from the inner call.
 */
class UploadFaceInfoCallback(private val faceSupplier: String, private val cc: CC) : IComponentCallback {
    override fun onResult(provideCc: CC, result: CCResult) {
        // An inner failure is passed on unchanged, with its code and message, to the outer caller.
        if (!result.isSuccess) return CC.sendCCResult(cc.callId, result)
        // The inner result's no-key item is taken as the fileId. An error while saving is sent as
        // an error with the exception's message.
        MineUserInfoModel()
                .saveFaceInfo(faceSupplier, result.getDataItemWithNoKey())
                .subscribe({ CC.sendCCResult(cc.callId, CCResult.success()) }, TbcCoinStatisticsError(cc))
    }
}
