// Stand-in for the CC component bus, which no registry serves: components are registered in META-INF/services.
package com.billy.cc.core.component

import android.content.Context
import com.blankj.utilcode.util.Utils
import java.util.ServiceLoader

interface IComponent {
    fun getName(): String
    fun onCall(cc: CC): Boolean
}

fun interface IComponentCallback {
    fun onResult(cc: CC, result: CCResult)
}

private const val NO_KEY = "<no key>"

data class CCResult(val code: Int, val errorMessage: String? = null, val data: Map<String, Any?> = emptyMap()) {
    val isSuccess get() = code == 0

    @Suppress("UNCHECKED_CAST")
    fun <T> getDataItemWithNoKey() = data[NO_KEY] as T

    companion object {
        fun success() = CCResult(0)
        fun success(key: String, value: Any?) = CCResult(0, data = mapOf(key to value))
        fun successWithNoKey(value: Any?) = success(NO_KEY, value)
        fun error(message: String?) = CCResult(1, message)
        fun errorUnsupportedActionName() = CCResult(2, "unsupported action")
    }
}

class CC private constructor(private val componentName: String) {
    val callId = "$componentName.${++ids}"
    var actionName = ""
        private set
    private var caller: Context? = null
    private val params = HashMap<String, Any?>()

    fun setActionName(actionName: String) = apply { this.actionName = actionName }
    fun setContext(context: Context) = apply { caller = context }
    fun addParams(params: Map<String, Any?>) = apply { this.params.putAll(params) }
    fun setParamWithNoKey(value: Any?) = apply { params[NO_KEY] = value }
    fun build() = this

    val context: Context get() = caller ?: Utils.getApp()

    @Suppress("UNCHECKED_CAST")
    fun <T> getParamItem(key: String = NO_KEY) = params[key] as T

    fun callAsync(callback: IComponentCallback) {
        callbacks[callId] = this to callback
        // onCall's Boolean is ignored here. CC itself uses it to learn whether the component will
        // send its result later.
        ServiceLoader.load(IComponent::class.java)
                .firstOrNull { it.getName() == componentName }?.onCall(this)
                ?: sendCCResult(callId, CCResult(3, "no component $componentName"))
    }

    companion object {
        private var ids = 0
        private val callbacks = HashMap<String, Pair<CC, IComponentCallback>>()

        fun obtainBuilder(componentName: String) = CC(componentName)

        fun sendCCResult(callId: String, result: CCResult) {
            callbacks.remove(callId)?.let { (cc, callback) -> callback.onResult(cc, result) }
        }
    }
}
