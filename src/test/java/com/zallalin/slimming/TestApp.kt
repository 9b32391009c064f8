package com.zallalin.slimming

import android.os.Looper
import backend.BackendServer
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Shared by the tests: the backend replacement on 127.0.0.1 (the app is pointed at it by the
 * slimming.backend property before SmtBaseApplication starts: call [server] from a @BeforeClass),
 * a signed-in user, and waiting for the app's network answers on the main looper.
 */
object TestApp {
    private val started: BackendServer by lazy { BackendServer.start(0) }

    /** Each call points the app at this sandbox's server again: a class under other graphics runs in its own sandbox. */
    val server: BackendServer get() = started.also { System.setProperty("slimming.backend", it.url()) }

    /** Idles the main looper until [cond] holds; answers arrive from Rx's io threads. */
    fun waitFor(timeoutMs: Long = 30000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** As [waitFor], but moves the main looper's clock on [stepMs] each round, for the app's timers and delayed posts. */
    fun waitForClock(stepMs: Long = 100, timeoutMs: Long = 30000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(5)
        }
    }

    /** Signs [phone] in with an SMS code on the server and stores consent, login flag and token as the app does. */
    fun login(phone: String): String {
        val login = server.url() + "/api/account/apiLogin/"
        call("GET", login + "getSmsVerifyCodeForLogin?mobile=$phone", null)
        val token = call("POST", login + "appMobileCodeLogin", """{"mobile":"$phone","verifyCode":"${server.smsCode(phone)}"}""")
        ToolSpUtils.setPrivacyStatus(true)
        ToolSpUtils.setMark("isLogin", true)
        ToolSpUtils.setString("myjk_token", token)
        return token
    }

    /** One request to the server with the stored token; returns the envelope's data as text. */
    fun call(method: String, url: String, json: String?): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        ToolSpUtils.getString("myjk_token")?.let { c.setRequestProperty("myjk-token", it) }
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        val env = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
        check(env["code"].asInt == 0) { env.toString() }
        val data = env["data"]
        return if (data == null || data.isJsonNull) "" else if (data.isJsonPrimitive) data.asString else data.toString()
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the shown TextView under [root] whose text is [text] (keypad keys, dialog buttons). */
    fun click(root: View, text: String) {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if (v is TextView && v.text.toString() == text) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        (find(root) ?: throw AssertionError("no \"$text\"")).performClick()
    }

    /** A 40x40 picture of one colour [rgb], as [format] ("png" or "jpg") bytes for the server to serve. */
    fun picture(rgb: Int, format: String = "png"): ByteArray {
        val img = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        for (i in 0 until 1600) img.setRGB(i % 40, i / 40, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()
    }

    /** Whether [image] shows a bitmap decoded from [picture]'s bytes: its centre has the colour [rgb]. */
    fun shows(image: ImageView, rgb: Int): Boolean {
        val bmp = (image.drawable as? BitmapDrawable)?.bitmap ?: return false
        val c = bmp.getPixel(bmp.width / 2, bmp.height / 2)
        return (0..16 step 8).all { Math.abs((c shr it and 255) - (rgb shr it and 255)) <= 8 }
    }
}
