/*
 * Handles string action names sent over the CC component bus for the "mine" feature. It can build
 * the index fragment from a JSON module list, refresh user info, fetch the coin statistic, upload
 * face data, sign in, or open one of two activities. Each branch of onCall hands off to one
 * private handler. The Boolean it returns tells CC whether the result comes later: branches that
 * start network or cross-component work return true and send their result from callbacks, while
 * the rest send it (or return early) before onCall returns false. Unknown action names get CC's
 * unsupported-action error.
 */
package com.galmetra.biz.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.galmetra.biz.mine.mvp.model.MineIndexModel
import com.galmetra.biz.mine.mvp.model.MineUserInfoModel
import com.galmetra.biz.mine.ui.MineCollectionsIndexActivity
import com.galmetra.biz.mine.ui.MineIndexFragment
import com.galmetra.biz.mine.ui.MineReleaseAndReplyActivity
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import com.galmetra.lib.base.utils.CCUtils

class BizMineComponent : IComponent {

    override fun onCall(cc: CC): Boolean {
        // Returning true keeps the call open until a callback calls CC.sendCCResult. Returning
        // false means the handler has already finished with the call.
        return when (cc.actionName) {
            "mine_new_instance_mine_index_fragment" -> {
                getMineIndexFragment(cc)
                false
            }
            "mine_update_user_info" -> {
                updateUserInfo(cc)
                false
            }
            "mine_user_tbc_coin_count" -> {
                getUserStatisticsInfo4TbcCoin(cc)
                true
            }
            "mine_face_info_upload" -> {
                uploadFaceInfo(cc)
                true
            }
            "mine_auto_sign_in" -> {
                autoSignIn(cc, cc.context)
                true
            }
            "action_mine_intent_mine_release_and_reply_activity" -> {
                intent2MineReleaseAndReply(cc, cc.context)
                false
            }
            "action_mine_intent_mine_collections_activity" -> {
                intent2MineCollectionsActivity(cc, cc.context)
                false
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
                false
            }
        }
    }

    /**
     * 跳转至我的收藏页
     */
    private fun intent2MineCollectionsActivity(cc: CC, context: Context) {
        // When this check returns true, the method returns without starting the activity and
        // without sending a result of its own.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, MineCollectionsIndexActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    /**
     * 跳转至我的发帖与回复页
     */
    private fun intent2MineReleaseAndReply(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, MineReleaseAndReplyActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    private fun uploadFaceInfo(cc: CC) {
        // Both params are assigned to non-null String types, so a param that is missing makes this
        // assignment throw instead of passing null on.
        val faceSupplier: String = cc.getParamItem("faceSupplier")
        val imgPath: String = cc.getParamItem("imgPath")
        // Only imgPath goes to the "biz_mine_provide" component. faceSupplier and the original cc
        // go to the callback, which is what answers this call.
        CC.obtainBuilder("biz_mine_provide")
                .setActionName("mine_face_info_upload_provide")
                .setParamWithNoKey(imgPath)
                .build()
                .callAsync(UploadFaceInfoCallback(faceSupplier, cc))
    }

    /**
     * 获取用户的tbcCoin数
     */
    private fun getUserStatisticsInfo4TbcCoin(cc: CC) {
        // With no user info or no userId, an error is sent at once.
        GlobalData.getInstance().getUserInfo()?.userId?.let { userId ->
            MineIndexModel()
                    .getUserStatisticsInfo(userId)
                    .compose(SchedulerUtils.ioToMain())
                    .compose(ResponseUtils.handleResult())
                    .subscribe(TbcCoinStatisticsSuccess(cc), TbcCoinStatisticsError(cc))
        } ?: CC.sendCCResult(cc.callId, CCResult.error("no userId"))
    }

    @SuppressLint("CheckResult")
    private fun updateUserInfo(cc: CC) {
        // The success result on the next line is sent at once, before getUserBaseInfo completes,
        // and the empty error handler ignores failures, so the result says nothing about the
        // request's outcome.
        MineUserInfoModel()
                .getUserBaseInfo()
                .subscribe(UpdateUserInfoConsumer(), {})
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    private fun autoSignIn(cc: CC, context: Context) {
        // The same activity-context check as the intent handlers runs before the sign request, so
        // an early return sends no result here.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        MineIndexModel()
                .saveSign()
                .subscribe(AutoSignInSuccess(cc, context), AutoSignInError(cc))
    }

    private fun getMineIndexFragment(cc: CC) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<LabelBean> type at runtime,
        // so Gson builds LabelBean items instead of maps.
        val type = object : TypeToken<ArrayList<LabelBean>>() {}.type
        val moduleList: ArrayList<LabelBean> = GsonUtils.fromJson(cc.getParamItem<String>("moduleList"), type)
        val templateName = cc.getParamItem<String>("templateName")
        CC.sendCCResult(cc.callId, CCResult.successWithNoKey(MineIndexFragment(moduleList, templateName)))
    }

    override fun getName(): String = "biz_mine"

    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor. Gson can
     * use it, and JSON fields that are absent keep these defaults: for example, a missing name
     * stays "" and the adapter then shows its built-in label.
     */
    data class LabelBean(
            val id: String = "",
            val appIcon: String = "",
            val moduleId: String = "",
            val moduleType: String = "",
            val name: String = "",
            val showOrder: Int = 0
    )
}
