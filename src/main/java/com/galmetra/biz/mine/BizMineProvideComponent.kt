/*
 * Serves one action to other components. The answer is sent later through CC.sendCCResult under
 * the call's callId, which is why onCall returns true once the upload is subscribed.
 */
package com.galmetra.biz.mine

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.mine.mvp.model.MineUserInfoModel
import java.io.File

/** Uploads the image at the no-key param, answering its fileId. */
class BizMineProvideComponent : IComponent {

    override fun onCall(cc: CC): Boolean {
        // Any other action is answered right here, so false tells CC that no result is still to
        // come.
        if (cc.actionName != "mine_face_info_upload_provide") {
            CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
            return false
        }
        MineUserInfoModel()
                .uploadFile(File(cc.getParamItem<String>()))
                .subscribe({ CC.sendCCResult(cc.callId, CCResult.successWithNoKey(it.fileId)) }, TbcCoinStatisticsError(cc))
        return true
    }

    override fun getName(): String = "biz_mine_provide"
}
