package com.zallalin.slimming

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start (README "Start"), the host's part only: the backend replacement on 127.0.0.1, then in
 * Robolectric the manifest's application and its launcher activity (and what that one opens when it
 * finishes for it); prints the activity showing and the visible texts of its window and dialogs, and saves
 * the screen to target/start-screen.png. Not named *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            println("backend replacement: " + TestApp.server.url())
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: " + app.javaClass.name)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            TestApp.waitFor { true }
            intent = shadowOf(app).nextStartedActivity ?: break
            if (!activity.isFinishing) break
        }
        val root = activity.window.decorView
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        println("showing: " + activity.javaClass.name)
        (listOf(root) + dialogs.map { it.window!!.decorView }).forEach { w ->
            println((if (w == root) "window:" else "dialog:") + TestApp.texts(w).filter { it.isNotBlank() }.joinToString("") { "\n  $it" })
        }

        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        root.draw(canvas)
        for (d in dialogs) {
            val a = d.window!!.attributes
            val v = d.window!!.decorView
            if (a.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((255 * a.dimAmount).toInt(), 0, 0, 0))
            val at = Rect()
            Gravity.apply(a.gravity, v.width, v.height, Rect(0, 0, root.width, root.height), at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        val png = File("target/start-screen.png")
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + png.absolutePath)
    }
}
