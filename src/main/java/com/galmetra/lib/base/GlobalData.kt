/*
 * Holds the signed-in user in one process-wide instance. It starts as null and anyone may replace
 * it.
 */
package com.galmetra.lib.base

/**
 * With every parameter defaulted, Gson leaves a missing userId null.
 */
data class UserInfoBean(val userId: String? = null)

class GlobalData private constructor() {
    private var userInfo: UserInfoBean? = null

    fun getUserInfo() = userInfo

    fun setUserInfo(userInfo: UserInfoBean?) {
        this.userInfo = userInfo
    }

    companion object {
        private val instance = GlobalData()

        fun getInstance() = instance
    }
}
