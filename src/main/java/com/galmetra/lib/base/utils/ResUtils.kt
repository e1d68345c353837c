/*
 * Reads a string resource through the app Context that Utils holds, so the caller needs no
 * Context.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.Utils

object ResUtils {
    fun getString(id: Int): String = Utils.getApp().getString(id)
}
