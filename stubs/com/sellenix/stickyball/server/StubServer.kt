// Stand-in for the app's server, which can't be had here: the /oapi REST API of http/Api.kt, the
// TianDiTu geocoder (RetrofitClient sends its absolute URL here), uploaded files, and the two calls
// the SDK stand-ins make (/stub/alipay/notify, /stub/gateway/token). State is in memory, seeded from
// seed.json next to this file; every answer is computed from that state.
package com.sellenix.stickyball.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Test and start API: [start] listens on the address of the setting "stickyball.server" (the app's
 * base URL) with fresh seeded state, [reset] restores the seeded state, [stop] closes it.
 */
object StubServer {
    private const val RUNNING = "stickyball.server.running"
    private var server: HttpServer? = null
    private val closer = AutoCloseable { stop() }
    private val lock = Any()
    private lateinit var st: Stand

    val baseUrl: String
        get() = System.getProperty("stickyball.server", "http://127.0.0.1:18080/").let { if (it.endsWith("/")) it else "$it/" }

    @JvmStatic
    @Synchronized
    fun start() {
        stop()
        // An earlier instance loaded by another class loader (Robolectric sandbox) holds the port
        (System.getProperties()[RUNNING] as? AutoCloseable)?.close()
        reset()
        val uri = URI(baseUrl)
        val s = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        System.getProperties()[RUNNING] = closer
    }

    @JvmStatic
    fun reset() {
        val text = StubServer::class.java.getResourceAsStream("seed.json")!!.readBytes().toString(Charsets.UTF_8)
        val seed = JsonParser.parseString(text.replace("\"/files/", "\"${baseUrl}files/")).asJsonObject
        synchronized(lock) { st = Stand(seed, baseUrl) }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        val s = server ?: return
        server = null
        s.stop(0)
        System.getProperties().remove(RUNNING, closer)
    }

    /** The last login code sent to [phone] (also printed, as the SMS gateway would send it). */
    @JvmStatic
    fun loginCode(phone: String): String? = synchronized(lock) { st.codes[phone]?.first }

    /** Logs [phone] in (creating the user on first login) and returns the session token. */
    @JvmStatic
    fun login(phone: String): String = synchronized(lock) { st.login(phone) }

    /** Moves the server's clock forward, e.g. past an exercise's or an order's time. */
    @JvmStatic
    fun advanceClock(seconds: Long) = synchronized(lock) { st.offset += seconds }

    /** The operator's review of the coach application of [phone]: [state] "ACCEPTED" lists the coach. */
    @JvmStatic
    fun review(phone: String, state: String) = synchronized(lock) {
        st.coaches.values.first { st.users[it.uid]!!.phone == phone }.p.addProperty("review_state", state)
    }

    /** The operator publishes a release: the latest and the minimum version /sys/params reports. */
    @JvmStatic
    fun release(latest: String, min: String) = synchronized(lock) {
        st.version = JsonObject().apply { addProperty("latest_version", latest); addProperty("min_version", min) }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("stand-in server on $baseUrl")
    }

    private fun handle(ex: HttpExchange) {
        try {
            val raw = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath
            if (ex.requestMethod == "GET" && path.startsWith("/files/")) {
                val key = path.removePrefix("/files/")
                val bytes = synchronized(lock) { st.files[key] } ?: if (key.endsWith(".png") || key.endsWith(".jpg")) image(key) else null
                return send(ex, if (bytes == null) 404 else 200, bytes ?: ByteArray(0), type(key))
            }
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            val key = ex.requestMethod + " " + if (path.startsWith("/stub/upload/")) "/stub/upload/" else path
            val out = synchronized(lock) {
                val me = ex.requestHeaders.getFirst("token")?.let { st.sessions[it] }?.let { st.users[it] }
                val route = st.routes[key]
                try {
                    if (route == null) throw Fail("接口不存在", 404)
                    st.settle()
                    val data = Req(path, q, raw, me).route()
                    if (data is Raw) data.map else o("code" to 0, "message" to "", "data" to data)
                } catch (f: Fail) {
                    o("code" to f.code, "message" to f.message)
                }
            }
            send(ex, 200, gson.toJson(out).toByteArray(), "application/json; charset=utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(ex, 500, ByteArray(0), "text/plain") }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun type(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "mp4" -> "video/mp4"; "html" -> "text/html"
        else -> "application/octet-stream"
    }

    // Seeded pictures have no file: a plain square in a colour of their own
    private fun image(name: String): ByteArray {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        val rgb = (name.hashCode() and 0x7F7F7F) or 0x404040
        for (x in 0 until 96) for (y in 0 until 96) img.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, if (name.endsWith(".png")) "png" else "jpg", it) }.toByteArray()
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()
}

private class Fail(message: String, val code: Int = 1) : Exception(message)

/** A reply sent as it is, not in the {code, message, data} envelope (the geocoder's). */
private class Raw(val map: Map<String, Any?>)

private fun o(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*p)

private fun JsonObject.el(k: String): JsonElement? = get(k)?.takeUnless { it.isJsonNull }
private fun JsonObject.s(k: String): String? = el(k)?.asString
private fun JsonObject.i(k: String): Int? = el(k)?.let { runCatching { it.asInt }.getOrElse { throw Fail("参数错误：$k") } }
private fun JsonObject.strings(k: String): List<String> = el(k)?.asJsonArray?.map { it.asString } ?: emptyList()
private fun JsonObject.objs(k: String): List<JsonObject> = el(k)?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

private class Req(val path: String, val q: Map<String, String>, val raw: ByteArray, val me: User?) {
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(raw.toString(Charsets.UTF_8)).asJsonObject }.getOrElse { throw Fail("请求格式错误") }
    }
    val user: User get() = me ?: throw Fail("请先登录", 401)
    fun qi(k: String): Int? = q[k]?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: throw Fail("参数错误：$k") }
    fun need(k: String): Int = qi(k) ?: throw Fail("缺少参数：$k")
    fun bi(k: String): Int? = body.i(k)
    fun bs(k: String): String? = body.s(k)

    /** Newest-first [all]: with mid > 0 only the items newer than mid, else page `page` of `count` (0 = 20). */
    fun <T> page(all: List<T>, id: ((T) -> Int)? = null): List<T> {
        val mid = qi("mid") ?: 0
        if (id != null && mid > 0) return all.filter { id(it) > mid }
        val count = qi("count")?.takeIf { it > 0 } ?: 20
        return all.drop((max(qi("page") ?: 1, 1) - 1) * count).take(count)
    }
}

private class User(val uid: Int, val phone: String, var nick: String, var avatar: String, var gender: Int) {
    var alipay = false
    var online = 0
    var lastLogin = 0L
    var balance = 0
    var points = 0
    val follows = mutableSetOf<Int>()
    val history = mutableListOf<Map<String, Any?>>()
}

private class City(val code: String, val name: String, val province: String, val lon: Double, val lat: Double)

private class Exercise(val id: Int, val owner: Int, var city: String, var title: String, var price: Int, var content: String,
                       var required: Int, var begin: Long, var edit: Long) {
    val players = mutableListOf<Int>()
    var canceled = false
    val comments = mutableListOf<Comment>()
}

private class Comment(val id: Int, val uid: Int, val text: String, val time: Long, val score: Int = 0)

private class Channel(val id: Int, val name: String, val tag: String, val icon: String, val members: MutableSet<Int>) {
    val subs = mutableListOf<Sub>()
}

private class Sub(val id: Int, val name: String, val parent: Channel) {
    val messages = mutableListOf<Msg>()
}

private class Msg(val id: Int, val type: String, val uid: Int, val text: String, val time: Long,
                  val mentioned: Int?, val all: Int?, val aid: Int?) {
    var read = false
}

private class Chat(val id: Int, val from: Int, val to: Int, val text: String, val time: Long) {
    var read = false
}

/** A coach application; [p] holds the keys of CoachProfile. Listed once review_state is ACCEPTED. */
private class Coach(val id: Int, val uid: Int, var p: JsonObject, var lon: Double, var lat: Double, val vip: Int, val baseCount: Int) {
    val packages = mutableListOf<JsonObject>()
    val reviews = mutableListOf<Comment>()
    val state: String get() = p.s("review_state") ?: "PENDING"
}

private class Order(val id: Int, val uid: Int, val coach: Int, val title: String, val date: Long, val price: Int,
                    val pointsValue: Int, val req: JsonObject, val time: Long) {
    var state = "UNPAID"
    var comment: Comment? = null
}

private class Payment(val uid: Int, val price: Int, val exercise: Int?, val order: Int?) {
    var paid = false
}

/** The server's state and its routes ("METHOD path" -> handler returning the envelope's data). */
private class Stand(seed: JsonObject, val base: String) {
    var offset = 0L
    fun now() = System.currentTimeMillis() / 1000 + offset

    val routes = hashMapOf<String, Req.() -> Any?>()
    val users = linkedMapOf<Int, User>()
    val sessions = hashMapOf<String, Int>()
    val codes = hashMapOf<String, Pair<String, Long>>()
    val gatewayTokens = hashMapOf<String, String>()
    val cities = linkedMapOf<String, City>()
    val exercises = linkedMapOf<Int, Exercise>()
    val channels = linkedMapOf<Int, Channel>()
    val subs = hashMapOf<Int, Sub>()
    val msgs = hashMapOf<Int, Msg>()
    val chats = mutableListOf<Chat>()
    val coaches = linkedMapOf<Int, Coach>()
    val orders = linkedMapOf<Int, Order>()
    val payments = hashMapOf<String, Payment>()
    val uploads = hashMapOf<String, String>()
    val uploaded = hashMapOf<String, ByteArray>()
    val files = hashMapOf<String, ByteArray>()
    val ids = hashMapOf<String, Int>()
    var version: JsonElement? = seed.el("version")
    val banner: JsonElement? = seed.el("banner")

    fun nid(kind: String) = ids.merge(kind, 1, Int::plus)!!
    fun r(key: String, f: Req.() -> Any?) { routes[key] = f }

    init {
        seed.objs("cities").forEach { cities[it.s("code")!!] = City(it.s("code")!!, it.s("name")!!, it.s("province") ?: "", it["lon"].asDouble, it["lat"].asDouble) }
        seed.objs("users").forEach {
            users[it.i("uid")!!] = User(it.i("uid")!!, it.s("phone")!!, it.s("nick")!!, it.s("avatar") ?: "", it.i("gender") ?: 0)
                .apply { online = it.i("online") ?: 0; lastLogin = it["last_login"]?.asLong ?: 0 }
        }
        ids["user"] = users.keys.maxOrNull() ?: 1000
        seed.objs("coaches").forEach {
            val u = users[it.i("uid")!!]!!
            val p = it["profile"].asJsonObject.apply {
                addProperty("phone", u.phone); addProperty("nick", u.nick); addProperty("avatar", u.avatar); addProperty("gender", u.gender)
            }
            coaches[it.i("id")!!] = Coach(it.i("id")!!, u.uid, p, it["lon"].asDouble, it["lat"].asDouble, it.i("vip_level") ?: 0, it.i("coach_count") ?: 0).apply {
                packages += it.objs("packages")
                it.objs("comments").forEach { c -> reviews += Comment(0, c.i("uid")!!, c.s("detail")!!, c["create_time"].asLong, c.i("score")!!) }
            }
        }
        ids["coach"] = coaches.keys.maxOrNull() ?: 0
        seed.objs("channels").forEach {
            val ch = Channel(it.i("id")!!, it.s("name")!!, it.s("tag") ?: "", it.s("icon") ?: "", it["members"].asJsonArray.map { m -> m.asInt }.toMutableSet())
            it.objs("subs").forEach { s -> Sub(s.i("id")!!, s.s("name")!!, ch).let { sub -> ch.subs += sub; subs[sub.id] = sub } }
            channels[ch.id] = ch
        }
        userRoutes(); exerciseRoutes(); channelRoutes(); coachRoutes(); otherRoutes()
    }

    // ---- users and login

    fun login(phone: String): String {
        val u = users.values.find { it.phone == phone }
            ?: User(nid("user"), phone, "用户" + phone.takeLast(4), "", 0).also { users[it.uid] = it }
        u.online = 1
        u.lastLogin = now()
        return UUID.randomUUID().toString().replace("-", "").also { sessions[it] = u.uid }
    }

    fun userOf(uid: Int?) = users[uid] ?: throw Fail("用户不存在")

    fun userJson(u: User, me: User?) = o(
        "uid" to u.uid, "nick" to u.nick, "avatar" to u.avatar, "gender" to u.gender,
        "followed" to if (me != null && u.uid in me.follows) 1 else 0,
        "game_count" to exercises.values.count { !it.canceled && u.uid in it.players },
        "has_alipay_auth" to if (u.alipay) 1 else 0
    )

    fun history(u: User, detail: String, amount: Int) {
        u.balance += amount
        u.history.add(0, o("detail" to detail, "time" to now(), "amount" to amount))
    }

    fun userRoutes() {
        r("POST /oapi/user/send_login_code") {
            val phone = bs("phone") ?: ""
            if (!phone.matches(Regex("1\\d{10}"))) throw Fail("手机号格式不正确")
            val code = (100000..999999).random().toString()
            codes[phone] = code to now() + 300
            println("[SMS stand-in] $phone 验证码 $code")
            null
        }
        r("POST /oapi/user/sms_login") {
            val phone = bs("phone") ?: ""
            val sent = codes[phone]
            if (sent == null || sent.first != bs("code")) throw Fail("验证码错误")
            codes.remove(phone)
            if (sent.second < now()) throw Fail("验证码已过期，请重新获取")
            o("token" to login(phone))
        }
        r("POST /oapi/user/quick_login") {
            val phone = gatewayTokens.remove(bs("token") ?: "") ?: throw Fail("一键登录失败，请使用验证码登录")
            o("token" to login(phone))
        }
        r("POST /stub/gateway/token") {
            val phone = bs("phone")?.takeIf { it.isNotEmpty() } ?: throw Fail("缺少手机号")
            o("token" to UUID.randomUUID().toString().also { gatewayTokens[it] = phone })
        }
        r("GET /oapi/user/info") { userJson(qi("uid")?.let { userOf(it) } ?: user, user) }
        r("POST /oapi/user/info") {
            val u = user
            bs("nick")?.let { if (it.isBlank()) throw Fail("昵称不能为空"); u.nick = it }
            bs("avatar")?.let { u.avatar = it }
            bi("gender")?.let { if (it !in 1..2) throw Fail("性别参数错误"); u.gender = it }
            bs("alipay_auth_code")?.let { if (it.isBlank()) throw Fail("支付宝授权失败"); u.alipay = true }
            null
        }
        r("POST /oapi/user/follow") {
            val me = user
            val other = userOf(bi("uid"))
            if (other == me) throw Fail("不能关注自己")
            when (bi("action")) { 1 -> me.follows += other.uid; 0 -> me.follows -= other.uid; else -> throw Fail("参数错误：action") }
            null
        }
    }

    // ---- exercises

    fun ex(id: Int?) = exercises[id]?.takeUnless { it.canceled } ?: throw Fail("活动不存在或已取消")

    fun exJson(e: Exercise, me: User?): Map<String, Any?> {
        val owner = users[e.owner]!!
        val joined = me != null && me.uid in e.players
        val open = e.begin > now()
        return o(
            "id" to e.id, "owner_uid" to e.owner, "city_code" to e.city, "city_name" to (cities[e.city]?.name ?: ""),
            "title" to e.title, "price" to e.price, "detailed_content" to e.content, "nick" to owner.nick, "avatar" to owner.avatar,
            "required_headcount" to e.required, "involved_headcount" to e.players.size, "begin_time" to e.begin, "edit_time" to e.edit,
            "owner_flag" to if (coaches.values.any { it.uid == e.owner && it.vip == 1 && it.state == "ACCEPTED" }) 1 else 0,
            "involved_users" to e.players.map { users[it]!!.let { u -> o("id" to u.uid, "nick" to u.nick, "avatar" to u.avatar) } },
            "state" to o(
                "can_join" to (me != null && !joined && open && e.players.size < e.required),
                "can_cancel" to (me != null && open && (joined || e.owner == me.uid)),
                "has_joined" to joined
            )
        )
    }

    fun time(s: String?): Long = runCatching { LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toEpochSecond() }
        .getOrElse { throw Fail("时间格式错误") }

    /** Checks and stores the fields of a new exercise. */
    fun Req.fill(e: Exercise) {
        e.city = bs("city_code")?.takeIf { it in cities } ?: throw Fail("请选择城市")
        e.title = bs("title")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请填写标题")
        e.price = bi("price")?.takeIf { it >= 0 } ?: throw Fail("请填写价格")
        e.required = bi("required_headcount")?.takeIf { it >= max(2, e.players.size) } ?: throw Fail("人数不正确")
        e.begin = time(bs("begin_time")).takeIf { it > now() } ?: throw Fail("开始时间需晚于当前时间")
        e.content = bs("detailed_content") ?: ""
        e.edit = now()
    }

    fun exerciseRoutes() {
        r("GET /oapi/activities/cities") { o("cities" to cities.values.map { o("code" to it.code, "name" to it.name) }) }
        r("GET /oapi/activities/list") {
            val me = user
            val t = now()
            val expired = qi("is_expired")
            exercises.values.filter { e ->
                !e.canceled && (q["city"].isNullOrEmpty() || e.city == q["city"]) &&
                    (expired == null || (expired == 1) == (e.begin <= t)) &&
                    (qi("is_friend_attending") != 1 || e.players.any { it in me.follows }) &&
                    (qi("is_self_attending") != 1 || me.uid in e.players) &&
                    (qi("is_waiting") != 1 || (e.owner == me.uid && e.begin > t && e.players.size < e.required))
            }.let { l -> if (expired == 1) l.sortedByDescending { it.begin } else l.sortedBy { it.begin } }
                .let { o("list" to it.map { e -> exJson(e, me) }) }
        }
        r("GET /oapi/activities/detail") { exJson(ex(need("id")), user) }
        r("POST /oapi/activities/create") {
            val me = user
            val e = Exercise(nid("exercise"), me.uid, "", "", 0, "", 0, 0, 0)
            if ((bi("self_not_attended") ?: 0) == 0) e.players += me.uid
            fill(e)
            exercises[e.id] = e
            o("id" to e.id)
        }
        r("POST /oapi/activities/cancel") {
            val me = user
            val e = ex(bi("id"))
            if (e.begin <= now()) throw Fail("活动已开始，无法取消")
            when (me.uid) {
                e.owner -> e.canceled = true
                in e.players -> e.players -= me.uid
                else -> throw Fail("你未参加该活动")
            }
            null
        }
        r("POST /oapi/activities/join") {
            val me = user
            val e = ex(bi("id"))
            if (me.uid in e.players) throw Fail("你已参加该活动")
            if (e.begin <= now()) throw Fail("活动已过期")
            if (e.players.size >= e.required) throw Fail("活动人数已满")
            pay(me, bi("channel"), e.price, "活动报名：" + e.title, e.id, null)
        }
        r("GET /oapi/activities/comments") {
            val e = ex(need("id"))
            val cid = qi("cid") ?: 0
            o("comments" to e.comments.filter { it.id > cid }.sortedByDescending { it.id }.map {
                o("id" to it.id, "uid" to it.uid, "nick" to users[it.uid]!!.nick, "content" to it.text, "create_time" to it.time)
            })
        }
        r("POST /oapi/activities/comments") {
            val me = user
            val e = ex(bi("id"))
            val text = bs("content")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("评论内容不能为空")
            e.comments += Comment(nid("comment"), me.uid, text, now())
            null
        }
    }

    // ---- payments: confirmed only by /stub/alipay/notify with the order_str handed out; WeChat never confirms

    fun pay(me: User, channel: Int?, price: Int, subject: String, exercise: Int?, order: Int?): MutableMap<String, Any?> {
        if (channel != 1 && channel != 2) throw Fail("不支持的支付方式")
        val n = nid("payment")
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val orderStr = if (channel == 2) "app_id=stickyball&out_trade_no=P$n&total_amount=${price / 100.0}" +
            "&subject=${URLEncoder.encode(subject, "UTF-8")}&nonce=$nonce" else ""
        val prepay = if (channel == 1) "wx$n$nonce".take(32) else ""
        if (order != null) payments.values.removeIf { it.order == order }
        payments[if (channel == 2) orderStr else prepay] = Payment(me.uid, price, exercise, order)
        // sign is just the nonce reversed, not a signature made with a merchant key of the kind
        // WeChat Pay and Alipay check.
        return o(
            "app_id" to "stickyball", "prepay_id" to prepay, "nonce" to nonce, "sign" to nonce.reversed(),
            "timestamp" to now(), "order_str" to orderStr, "price" to price
        )
    }

    fun paid(p: Payment) {
        p.paid = true
        exercises[p.exercise]?.let { e ->
            if (!e.canceled && p.uid !in e.players && e.players.size < e.required) {
                e.players += p.uid
                history(users[e.owner]!!, "活动报名收入：" + e.title, p.price)
            }
        }
        orders[p.order]?.let { if (it.state == "UNPAID") it.state = "PAID" }
    }

    /** A paid order whose time has passed is finished: the coach is paid and the customer gets points. */
    fun settle() = orders.values.filter { it.state == "PAID" && it.date <= now() }.forEach {
        it.state = "FINISHED"
        history(users[coaches[it.coach]!!.uid]!!, "陪练收入：" + it.title, it.price + it.pointsValue)
        users[it.uid]!!.points += it.price / 100
    }

    // ---- channels

    fun channel(id: Int?) = channels[id] ?: throw Fail("频道不存在")
    fun sub(id: Int?) = subs[id] ?: throw Fail("频道不存在")

    fun msgJson(m: Msg) = o(
        "id" to m.id, "type" to m.type, "uid" to m.uid, "nick" to users[m.uid]!!.nick, "avatar" to users[m.uid]!!.avatar,
        "mentioned_uid" to m.mentioned, "mentioned_nick" to m.mentioned?.let { users[it]?.nick },
        "mentioned_read" to m.mentioned?.let { if (m.read) 1 else 0 }, "time" to m.time, "text" to m.text,
        "ball" to exercises[m.aid]?.let {
            o("id" to it.id, "avatar" to users[it.owner]!!.avatar, "title" to it.title, "required" to it.required,
                "involved" to it.players.size, "date" to it.begin)
        },
        "mentioned_all" to m.all
    )

    fun channelRoutes() {
        r("GET /oapi/channel/list") {
            val me = user
            o("channels" to channels.values.map { c ->
                o("id" to c.id, "name" to c.name, "tag" to c.tag, "icon" to c.icon, "joined" to if (me.uid in c.members) "1" else "0",
                    "unread" to c.subs.sumOf { s -> s.messages.count { it.mentioned == me.uid && !it.read } },
                    "member_count" to c.members.size)
            })
        }
        r("GET /oapi/channel/sub_list") { o("previews" to channel(need("channel_id")).subs.map { o("id" to it.id, "name" to it.name) }) }
        r("POST /oapi/channel/group/member") {
            val c = channel(need("channel_id"))
            when (qi("action") ?: 1) { 1 -> c.members += user.uid; 0 -> c.members -= user.uid; else -> throw Fail("参数错误：action") }
            null
        }
        r("GET /oapi/channel/group/member") {
            o("members" to channel(need("channel_id")).members.map { userOf(it) }.map { o("id" to it.uid, "avatar" to it.avatar, "nick" to it.nick) })
        }
        r("GET /oapi/channel/group/message") {
            user
            o("messages" to page(sub(need("channel_id")).messages.reversed()) { it.id }.map { msgJson(it) })
        }
        r("POST /oapi/channel/group/message") {
            val me = user
            val s = sub(bi("channel_id"))
            if (me.uid !in s.parent.members) throw Fail("请先加入频道")
            val type = bs("type")
            val aid = if (type == "BALL") ex(bi("aid")).id else null
            if (type != "TEXT" && type != "BALL") throw Fail("消息类型错误")
            val text = bs("text")?.takeIf { it.isNotBlank() } ?: throw Fail("消息不能为空")
            val mentioned = bi("mentioned_uid")?.let { userOf(it).uid }
            val all = bi("mentioned_all")?.takeIf { it == 1 }
            Msg(nid("message"), type, me.uid, text, now(), mentioned, all, aid).let { s.messages += it; msgs[it.id] = it }
            null
        }
        r("POST /oapi/channel/group/unread") {
            val m = msgs[need("id")] ?: throw Fail("消息不存在")
            if (m.mentioned != user.uid) throw Fail("该消息未提及你")
            m.read = true
            null
        }
    }

    // ---- coaches and orders

    fun coach(id: Int?) = coaches[id] ?: throw Fail("教练不存在")

    fun firstOrder(me: User?) = if (me == null || orders.values.none { it.uid == me.uid && it.state != "CANCELED" }) 1 else 0

    fun rate(c: Coach) = if (c.reviews.isEmpty()) 50 else c.reviews.sumOf { it.score } / c.reviews.size

    fun coachCount(c: Coach) = c.baseCount + orders.values.count { it.coach == c.id && it.state == "FINISHED" }

    /** Packages with the price charged: the coach's own discount, else 10% off a first order when the coach takes part. */
    fun items(c: Coach, me: User?): List<Map<String, Any?>> {
        val list = c.packages.ifEmpty {
            listOf(JsonObject().apply { addProperty("id", "${c.id}-1"); addProperty("name", "1小时陪练"); addProperty("price", (c.p.i("price") ?: 0) * 100) })
        }
        return list.map {
            val price = it.i("price") ?: 0
            val own = it.i("discounted_price") ?: 0
            val final = if (own > 0) own else if (firstOrder(me) == 1 && c.p.i("discount") == 1) price * 9 / 10 else price
            o("id" to it.s("id"), "name" to it.s("name"), "price" to price, "discounted_price" to own, "final_price" to final)
        }
    }

    fun orderJson(it: Order): Map<String, Any?> {
        val c = coaches[it.coach]!!
        return o(
            "id" to it.id, "order_time" to it.time, "coach_id" to it.coach, "uid" to it.uid, "nick" to c.p.s("nick"),
            "avatar" to c.p.s("avatar"), "date_time" to it.date, "price" to it.price, "state" to it.state,
            "stadium" to (it.req.s("stadium") ?: ""), "stadium_number" to (it.req.s("stadium_number") ?: ""),
            "review_state" to if (it.comment != null) "REVIEWED" else "UNREVIEWED",
            "contact_person" to it.req.s("contact_person"), "contact_info" to it.req.s("contact_info"), "title" to it.title,
            "points_earned" to it.price / 100, "points_value" to it.pointsValue
        )
    }

    fun commentJson(c: Comment) = users[c.uid]!!.let {
        o("score" to c.score, "nick" to it.nick, "avatar" to it.avatar, "detail" to c.text, "create_time" to c.time)
    }

    /** An order the requester placed or, when [coachToo], one they coach. */
    fun Req.order(id: Int?, coachToo: Boolean = true) = orders[id]?.takeIf { it.uid == user.uid || (coachToo && coaches[it.coach]!!.uid == user.uid) }
        ?: throw Fail("订单不存在")

    fun coachRoutes() {
        r("GET /oapi/coach/cities") { o("cities" to cities.values.map { o("code" to it.code, "name" to it.name) }) }
        r("GET /oapi/coach/list") {
            val lon = coord(q["gcx"])
            val lat = coord(q["gcy"])
            val city = q["city"] ?: ""
            val list = coaches.values.filter { it.state == "ACCEPTED" && (city.isEmpty() || it.p.s("city_code") == city) }
                .map { it to if (lon != null && lat != null) distance(lon, lat, it.lon, it.lat) else null }
                .let { l -> if (lon != null && lat != null) l.sortedBy { it.second } else l }
            o("first_order" to firstOrder(me), "list" to page(list).map { (c, d) ->
                val u = users[c.uid]!!
                o("id" to c.id, "nick" to c.p.s("nick"), "avatar" to c.p.s("avatar"), "gender" to c.p.i("gender"), "level" to c.p.s("level"),
                    "excel_in" to c.p.strings("excel_in"), "price" to c.p.i("price"), "review_state" to c.state, "discount" to c.p.i("discount"),
                    "online" to u.online, "last_login" to u.lastLogin, "positive_rate" to rate(c), "coach_count" to coachCount(c),
                    "distance" to d, "vip_level" to c.vip)
            })
        }
        r("GET /oapi/coach/detail") {
            val c = coach(need("id"))
            val u = users[c.uid]!!
            o("uid" to c.uid, "nick" to c.p.s("nick"), "avatar" to c.p.s("avatar"), "gender" to c.p.i("gender"), "level" to c.p.s("level"),
                "excel_in" to c.p.strings("excel_in"), "price" to c.p.i("price"), "points" to c.p.i("price"), "review_state" to c.state,
                "discount" to c.p.i("discount"), "last_login" to u.lastLogin, "coach_count" to coachCount(c), "positive_rate" to rate(c),
                "introduction" to c.p.s("introduction"), "frequently_stadium" to c.p.s("frequently_stadium"), "videos" to c.p.strings("videos"),
                "available_time" to c.p.s("available_time"), "comments" to c.reviews.sortedByDescending { it.time }.map { commentJson(it) },
                "first_order" to firstOrder(me))
        }
        r("GET /oapi/coach/profile") { coaches.values.find { it.uid == user.uid }?.p ?: o("excel_in" to emptyList<String>()) }
        r("POST /oapi/coach/profile") {
            val me = user
            val b = body.deepCopy()
            if (b.s("phone").isNullOrBlank()) throw Fail("请填写联系方式")
            val city = cities[b.s("city_code")] ?: throw Fail("请选择城市")
            if (b.strings("excel_in").size !in 1..3) throw Fail("请选择擅长项目")
            if ((b.i("price") ?: -1) < 0) throw Fail("请填写陪练价格")
            if (b.s("nick").isNullOrBlank()) b.addProperty("nick", me.nick)
            if (b.s("avatar").isNullOrBlank()) b.addProperty("avatar", me.avatar)
            b.addProperty("review_state", "PENDING")
            val c = coaches.values.find { it.uid == me.uid }
                ?: Coach(nid("coach"), me.uid, b, city.lon, city.lat, 0, 0).also { coaches[it.id] = it }
            if (c.p.s("city_code") != city.code) { c.lon = city.lon; c.lat = city.lat }
            c.p = b
            null
        }
        r("GET /oapi/coach/order") { val c = coach(need("id")); o("first_order" to firstOrder(me), "items" to items(c, me)) }
        r("POST /oapi/coach/order") {
            val me = user
            val c = coach(bi("id")).takeIf { it.state == "ACCEPTED" } ?: throw Fail("该教练暂不接受预约")
            if (c.uid == me.uid) throw Fail("不能预约自己")
            val item = items(c, me).find { it["id"] == bs("package_id") } ?: throw Fail("请选择陪练课程")
            val date = time(bs("date_time")).takeIf { it > now() } ?: throw Fail("预约时间需晚于当前时间")
            if (bs("contact_person").isNullOrBlank() || bs("contact_info").isNullOrBlank()) throw Fail("请填写联系人信息")
            if (bi("channel") != 1 && bi("channel") != 2) throw Fail("不支持的支付方式")
            val final = item["final_price"] as Int
            val points = if (bi("use_points") == 1) min(me.points, final) else 0
            me.points -= points
            val ord = Order(nid("order"), me.uid, c.id, item["name"] as String, date, final - points, points, body, now())
            orders[ord.id] = ord
            pay(me, bi("channel"), ord.price, "陪练：" + ord.title, null, ord.id).apply { put("order_id", ord.id); put("price", ord.price.toString()) }
        }
        r("POST /oapi/coach/order_pay") {
            val ord = order(need("order_id"), false)
            if (ord.state != "UNPAID") throw Fail("订单状态不可支付")
            pay(user, qi("channel"), ord.price, "陪练：" + ord.title, null, ord.id).apply { put("order_id", ord.id); put("price", ord.price.toString()) }
        }
        r("POST /oapi/coach/cancel_order") {
            val ord = order(need("id"))
            if (ord.state != "UNPAID" && ord.state != "PAID") throw Fail("当前订单状态不可取消")
            ord.state = "CANCELED"
            users[ord.uid]!!.points += ord.pointsValue
            payments.values.removeIf { it.order == ord.id }
            null
        }
        r("GET /oapi/coach/order_list") {
            val me = user
            o("orders" to page(orders.values.filter { it.uid == me.uid }.sortedByDescending { it.id }).map { orderJson(it) })
        }
        r("GET /oapi/coach/coach_order_list") {
            val me = user
            o("orders" to page(orders.values.filter { coaches[it.coach]!!.uid == me.uid }.sortedByDescending { it.id }).map { orderJson(it) })
        }
        r("GET /oapi/coach/order_detail") { orderJson(order(need("id"))) }
        r("GET /oapi/coach/order_comment") { order(need("order_id")).comment?.let { commentJson(it) } }
        r("POST /oapi/coach/comments") {
            val ord = order(bi("id"), false)
            if (ord.state != "FINISHED") throw Fail("订单完成后才能评价")
            if (ord.comment != null) throw Fail("该订单已评价")
            val score = bi("score")?.takeIf { it in 0..50 } ?: throw Fail("评分不正确")
            val detail = bs("detail")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请填写评价内容")
            Comment(nid("review"), ord.uid, detail, now(), score).also { ord.comment = it; coaches[ord.coach]!!.reviews += it }.let { commentJson(it) }
        }
    }

    /** gcx/gcy: Base64 of the hex of the coordinate's decimal text (LocationHelper.encodeCoordinate). */
    fun coord(s: String?): Double? = runCatching {
        val hex = String(Base64.getDecoder().decode(s!!.replace(' ', '+')), Charsets.UTF_8)
        String(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), Charsets.UTF_8).toDouble()
    }.getOrNull()

    /** Metres between two lon/lat points. */
    fun distance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Int {
        val rad = Math.PI / 180
        val h = sin((lat2 - lat1) * rad / 2).let { it * it } + cos(lat1 * rad) * cos(lat2 * rad) * sin((lon2 - lon1) * rad / 2).let { it * it }
        return (2 * 6371000 * asin(sqrt(h))).toInt()
    }

    // ---- chat, wallet, uploads, sys params, geocoder, Alipay notification

    fun otherRoutes() {
        r("GET /oapi/chat/list") {
            val me = user
            o("previews" to chats.filter { it.from == me.uid || it.to == me.uid }.groupBy { if (it.from == me.uid) it.to else it.from }
                .map { (uid, l) ->
                    val u = users[uid]!!
                    val last = l.last()
                    o("uid" to uid, "nick" to u.nick, "avatar" to u.avatar, "text" to last.text, "time" to last.time,
                        "unread" to l.count { it.to == me.uid && !it.read })
                }.sortedByDescending { it["time"] as Long })
        }
        r("GET /oapi/chat/detail") {
            val me = user
            val other = userOf(need("uid"))
            val list = chats.filter { (it.from == me.uid && it.to == other.uid) || (it.from == other.uid && it.to == me.uid) }.reversed()
            list.forEach { if (it.to == me.uid) it.read = true }
            o("nick" to other.nick, "avatar" to other.avatar,
                "coach_id" to (coaches.values.find { it.uid == other.uid && it.state == "ACCEPTED" }?.id ?: 0),
                "msg_list" to page(list) { it.id }.map { o("id" to it.id, "uid_from" to it.from, "uid_to" to it.to, "text" to it.text, "time" to it.time) })
        }
        r("POST /oapi/chat/detail") {
            val me = user
            val to = userOf(bi("uid"))
            if (to == me) throw Fail("不能给自己发消息")
            val text = bs("text")?.takeIf { it.isNotBlank() } ?: throw Fail("消息不能为空")
            chats += Chat(nid("chat"), me.uid, to.uid, text, now())
            null
        }
        r("GET /oapi/wallet/balance") { o("amount" to user.balance) }
        r("GET /oapi/wallet/history") { o("history" to user.history) }
        r("GET /oapi/wallet/points_exchange") { o("value" to min(user.points, max(need("price"), 0))) }
        r("POST /oapi/wallet/withdraw") {
            val me = user
            val amount = bi("amount")?.takeIf { it > 0 } ?: throw Fail("提现金额不正确")
            if (!me.alipay) throw Fail("请先完成支付宝授权")
            if (amount > me.balance) throw Fail("余额不足")
            history(me, "提现到支付宝", -amount)
            null
        }
        r("GET /oapi/upload/") {
            user
            val name = q["name"]?.takeIf { it.isNotBlank() } ?: throw Fail("缺少文件名")
            val meta = "m${nid("upload")}" + UUID.randomUUID().toString().take(8)
            uploads[meta] = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
            o("url" to base + "stub/upload/" + meta, "meta" to meta)
        }
        r("PUT /stub/upload/") {
            val meta = path.removePrefix("/stub/upload/")
            if (meta !in uploads) throw Fail("上传地址无效")
            uploaded[meta] = raw
            true
        }
        r("POST /oapi/upload/") {
            user
            val meta = q["meta"] ?: bs("meta")
            val bytes = uploaded.remove(meta) ?: throw Fail("文件未上传")
            val key = meta + "/" + uploads.remove(meta)
            files[key] = bytes
            o("url" to base + "files/" + key)
        }
        r("GET /oapi/sys/params") { o("banner" to banner, "version" to version) }
        // Answers with the seeded city nearest the point as both address and city, and ignores the
        // tk key. TianDiTu's reverse geocoder also returns formatted_address and location in its
        // result, which this reply leaves out.
        r("GET /geocoder") {
            val pos = runCatching { JsonParser.parseString(q["postStr"]).asJsonObject }.getOrNull()
            val lon = pos?.el("lon")?.asDouble
            val lat = pos?.el("lat")?.asDouble
            if (lon == null || lat == null) return@r Raw(o("status" to "1", "msg" to "参数错误"))
            val c = cities.values.minByOrNull { distance(lon, lat, it.lon, it.lat) }!!
            Raw(o("status" to "0", "msg" to "ok", "result" to o("addressComponent" to o(
                "address" to c.name, "address_distance" to 0, "address_position" to "", "city" to c.name,
                "province" to c.province, "poi" to "", "poi_distance" to "0", "poi_position" to "", "road" to "", "road_distance" to 0
            ))))
        }
        // The body is the whole order_str, and no signature is checked. Alipay's own notifications
        // post form fields such as out_trade_no and trade_status, together with a signature.
        r("POST /stub/alipay/notify") {
            val p = payments[raw.toString(Charsets.UTF_8).trim()] ?: throw Fail("订单不存在")
            if (!p.paid) paid(p)
            true
        }
    }
}
