/*
 * Returns true only after answering the call with an error, so a caller that gets true must send
 * no other result.
 */
package com.galmetra.lib.base.utils

import android.app.Activity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

object CCUtils {
    /** True, after sending cc an error result, when its context is not an Activity. */
    fun checkContextInstanceOfActivity(cc: CC): Boolean {
        if (cc.context is Activity) return false
        CC.sendCCResult(cc.callId, CCResult.error("${cc.actionName} needs an Activity context"))
        return true
    }
}
