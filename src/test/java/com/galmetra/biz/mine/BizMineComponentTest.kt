/*
 * Robolectric tests that drive the biz_mine component through CC calls against MineHost's
 * in-process server. They check results, the stored user, coin counts, saved face info and started
 * activities. Each test builds its own MineHost, which clears GlobalData's user and points
 * RetrofitClient at a fresh server, so tests share no state through those singletons.
 */
package com.galmetra.biz.mine

import androidx.fragment.app.Fragment
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.CloudSettingBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BizMineComponentTest {
    private val host = MineHost()

    /**
     * Gives null when no result arrived within MineHost's wait, and false on an error result.
     */
    private fun ok(action: String, params: Map<String, Any?> = emptyMap()) = host.call(action, params)?.isSuccess

    /**
     * The user is refreshed first, because the count call fails while no user is stored, as
     * tbcCoinCountIsTheServers shows.
     */
    private fun tbcCoins() = ok("mine_update_user_info").let { host.call("mine_user_tbc_coin_count")?.data?.get("tbcCoin") }

    /**
     * Reading the next started activity also removes it from the shadow's queue, so each check
     * sees only its own start.
     */
    private fun opened(action: String) = ok(action) to shadowOf(host.activity).nextStartedActivity?.component?.shortClassName

    @Test
    fun mineIndexFragmentShowsOneRowPerModuleInOrder() {
        val modules = """[{"moduleType":"module_collect","name":"Saved"},{"moduleType":"module_course","name":""}]"""
        val fragment = host.call("mine_new_instance_mine_index_fragment", mapOf("moduleList" to modules))!!.getDataItemWithNoKey<Fragment>()
        // An empty name falls back to a label for its type: module_course with "" shows "My
        // courses", while "Saved" is kept as given.
        assertEquals(listOf("Saved biz_mine_ic_my_collection", "My courses biz_mine_ic_my_course"), host.rows(fragment))
    }

    @Test
    fun updateUserInfoStoresTheServersUser() {
        ok("mine_update_user_info")
        assertEquals("u1", GlobalData.getInstance().getUserInfo()?.userId)
    }

    @Test
    fun tbcCoinCountIsTheServers() {
        assertEquals(false, ok("mine_user_tbc_coin_count"))
        host.server.tbcCoins["u1"] = 7
        assertEquals(7, tbcCoins())
    }

    @Test
    fun autoSignInAddsACoinOnceADayAndNeedsAnActivity() {
        // An Application context is refused, and it adds no coin, as the later count of 1 shows.
        assertEquals(false, host.call("mine_auto_sign_in", context = host.activity.application)?.isSuccess)
        // The server refuses a second sign-in on the same day.
        assertEquals(listOf(true, false), listOf(ok("mine_auto_sign_in"), ok("mine_auto_sign_in")))
        assertEquals(1, tbcCoins())
    }

    @Test
    fun faceInfoUploadSavesTheUploadedImage() {
        val upload = { path: String -> ok("mine_face_info_upload", mapOf("faceSupplier" to "a", "imgPath" to path)) }
        assertEquals(true, upload(File.createTempFile("face", ".jpg").apply { writeText("jpg") }.path))
        assertEquals("a", host.server.faceInfos["u1"]?.get("faceSupplier"))
        // A path with no file fails the upload, and that failure reaches the outer call.
        assertEquals(false, upload("/no"))
    }

    @Test
    fun releaseAndReplyOpensItsScreen() =
            assertEquals(true to ".ui.MineReleaseAndReplyActivity", opened("action_mine_intent_mine_release_and_reply_activity"))

    @Test
    fun collectionsOpensItsScreen() =
            assertEquals(true to ".ui.MineCollectionsIndexActivity", opened("action_mine_intent_mine_collections_activity"))

    @Test
    fun unknownActionIsUnsupported() =
            assertEquals(CCResult.errorUnsupportedActionName(), host.call("mine_no_such_action"))

    @Test
    fun cloudSettingBeanKeepsGivenFieldsAndDefaults() {
        val bean = GsonUtils.fromJson("""{"sign":true,"popularizeList":[{"linkUrl":"u"}]}""", CloudSettingBean::class.java)
        val popularize = bean.popularizeList!![0]
        // Fields absent from the JSON keep their defaults: false, null and 0L.
        assertEquals(listOf(true, false, null, "u", 0L), listOf(bean.sign, bean.autoSign, bean.helpUrl, popularize.linkUrl, popularize.createTime))
    }
}
