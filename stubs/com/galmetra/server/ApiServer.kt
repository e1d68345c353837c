// Stand-in for the app's API server: in-process on 127.0.0.1, state in memory, for the signed-in user.
package com.galmetra.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.time.LocalDate

class ApiServer(private val userId: String) {
    val tbcCoins = mutableMapOf(userId to 0)
    val faceInfos = mutableMapOf<String, Map<*, *>>()
    private val images = mutableMapOf<String, ByteArray>()
    private var signDay: LocalDate? = null
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            val (code, msg, data) = synchronized(this) { answer(exchange.requestURI, exchange.requestBody.readBytes()) }
            val body = Gson().toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
    }

    private fun ok(data: Any) = Triple(200, "ok", data)
    private fun refused(msg: String) = Triple(400, msg, null)
    private fun statistics(id: String) = ok(mapOf("userId" to id, "tbcCoin" to tbcCoins[id]))

    private fun answer(uri: URI, body: ByteArray) = when (uri.path) {
        "/user/baseInfo" -> ok(mapOf("userId" to userId))
        "/user/statistics" -> uri.query.orEmpty().removePrefix("userId=").let {
            if (it in tbcCoins) statistics(it) else refused("unknown user $it")
        }
        "/user/sign" -> if (signDay == LocalDate.now()) refused("signed already today") else {
            signDay = LocalDate.now()
            tbcCoins.merge(userId, 1, Int::plus)
            statistics(userId)
        }
        "/file/upload" -> ok(mapOf("fileId" to "img${images.size}".also { images[it] = body }))
        "/user/faceInfo" -> Gson().fromJson(String(body), Map::class.java).let {
            if ((it["faceSupplier"] as? String).isNullOrBlank() || it["fileId"] !in images) refused("no supplier or image")
            else ok(it.also { faceInfos[userId] = it })
        }
        else -> refused("no such call")
    }
}
