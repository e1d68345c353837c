/*
 * MineHost joins the biz_mine component to a fresh ApiServer and a Robolectric activity. It turns
 * CC's callbacks into blocking calls by idling the main looper until a result is set. MineExample
 * uses it to run the comma-separated actions named in system properties, printing each result, any
 * fragment's rows and any started activity.
 */
package com.galmetra.biz.mine

import android.content.Context
import android.os.Looper.getMainLooper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.net.RetrofitClient
import com.galmetra.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's part: the API server for user u1 and a host activity. */
class MineHost {
    val server = ApiServer("u1")
    /**
     * setup drives the activity to resumed, so fragments can be attached to its content view.
     */
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init {
        // Models read the base URL when they are built, so only those created after this reach
        // this server.
        RetrofitClient.baseUrl = server.baseUrl
        GlobalData.getInstance().setUserInfo(null)
    }

    /** The refresh of the user info answers at once: its user is waited for too. */
    fun call(action: String, params: Map<String, Any?> = emptyMap(), context: Context = activity): CCResult? {
        var result: CCResult? = null
        CC.obtainBuilder("biz_mine").setActionName(action).setContext(context).addParams(params).build().callAsync { _, it -> result = it }
        waitFor { result != null && (action != "mine_update_user_info" || GlobalData.getInstance().getUserInfo() != null) }
        return result
    }

    private fun waitFor(done: () -> Boolean) {
        // After ten seconds the loop stops, and call returns whatever is set, possibly null.
        val end = System.currentTimeMillis() + 10_000
        // Idling runs queued main-looper tasks, which is where results observed on the main thread
        // arrive. Without it, under Robolectric's paused looper, those callbacks would never run.
        while (!done() && System.currentTimeMillis() < end) shadowOf(getMainLooper()).idle()
    }

    fun rows(fragment: Fragment): List<String> {
        // commitNow creates the fragment's view at once, and the idle that follows lets the
        // RecyclerView lay out its rows.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(getMainLooper()).idle()
        val list = fragment.view as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            // createdFromResId gives the drawable's resource id, which is printed as its entry
            // name, such as biz_mine_ic_my_collection.
            val icon = shadowOf(it.findViewById<ImageView>(R.id.ivBizMineIndexFragmentRvItemView).drawable).createdFromResId
            "${it.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text} ${activity.resources.getResourceEntryName(icon)}"
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class MineExample {
    @Test
    fun run() {
        val host = MineHost()
        // Gson parses the params JSON into a map, with numbers arriving as Double.
        val params = GsonUtils.fromJson<Map<String, Any?>>(System.getProperty("params", "{}"), Map::class.java)
        val context = if (System.getProperty("context") == "app") host.activity.application else host.activity
        // All actions run on one host, so they share its server state and its stored user.
        for (action in System.getProperty("action", "").split(",")) {
            val result = host.call(action, params, context)
            println("$action -> ${result ?: "no result"}")
            (result?.getDataItemWithNoKey<Any?>() as? Fragment)?.let { host.rows(it).forEach { println("  row: $it") } }
            shadowOf(host.activity).nextStartedActivity?.let { println("  started: ${it.component?.className}") }
        }
    }
}
