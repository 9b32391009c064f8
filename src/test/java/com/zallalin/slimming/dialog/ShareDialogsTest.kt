/*
 * Tests three sharing features: the weight-goal card dialog, the three-gifts prompt and
 * MyShareUtils.shareUrl. The goal card draws an invite QR code. The test reads it back with ZXing,
 * saves the card as a PNG, then shares it to Weibo. ShareAction.lastShare records the last share
 * made, so the tests can read the platform and link without another app. The last test catches
 * crashes on other threads through the default uncaught-exception handler and puts the old handler
 * back afterwards.
 */
package com.zallalin.slimming.dialog

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.bean.ShareBean
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.MyShareUtils
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShareDialogsTest {
    companion object {
        /**
         * The read happens once, before the tests, so the shared server is set up.
         */
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    @Test
    fun targetCardShowsFiguresAndInviteQr_savesAndShares() {
        TestApp.login("13800003801")
        // The QR code is expected to contain this userId, so it is read from the server and stored
        // as user_id.
        val userId = JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/account/myjkUserAccount/personalCenter", null))
            .asJsonObject["userId"].asString
        ToolSpUtils.setString("user_id", userId)
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Storage permissions are granted so the save button can write the image.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The test expects the title to use useDays and the current-weight field to show
        // currentWeight unchanged.
        val bean = MyTargetBean().apply { useDays = "12"; targetWeight = "55"; weight = "62"; currentWeight = "58.5"; expectedDay = "60"; weightRate = 50 }
        val d = MyTargetDialog(a, bean).apply { show() }
        assertEquals("我的减重flag第12天", d.findViewById<TextView>(R.id.tv_target_title).text.toString())
        assertEquals("58.5", d.findViewById<TextView>(R.id.tv_current_weight).text.toString())
        val qr = d.findViewById<ImageView>(R.id.iv_qrcode)
        // The wait ends once the QR image has been set as a bitmap.
        TestApp.waitFor { qr.drawable is BitmapDrawable }
        val bmp = (qr.drawable as BitmapDrawable).bitmap
        // The pixels are copied into an ARGB array, which is the form RGBLuminanceSource reads for
        // ZXing to decode.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
        // The code holds the server's download page, with the signed-in user as invitedUserId.
        assertEquals(TestApp.server.url() + "/#/pages/download-app/download-app?invitedUserId=$userId", text)

        d.findViewById<View>(R.id.iv_save).performClick()
        // The card is saved under the app's external Pictures folder. The test only requires a
        // non-empty .png.
        val saved = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!
        assertTrue(saved.any { it.name.endsWith(".png") && it.length() > 0 })

        // A new dialog is used for sharing, and it is shown again before tv_weibo is clicked.
        val d2 = MyTargetDialog(a, bean).apply { show() }
        TestApp.waitFor { d2.findViewById<ImageView>(R.id.iv_qrcode).drawable != null }
        d2.findViewById<View>(R.id.iv_weibo).performClick()
        assertEquals(SHARE_MEDIA.SINA, ShareAction.lastShare.platform)
        // Sharing to Weibo both records a SINA share and closes the dialog.
        assertFalse(d2.isShowing)
    }

    @Test
    fun giftsPromptOffersEquipmentAndInvite() {
        TestApp.login("13800004001")
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val app = shadowOf(a.application)
        // Each gif button is tested on its own new dialog. Gif two opens MyWebActivity at the
        // activity home page.
        NewThreePartsGifsDialog(a).apply { show() }.findViewById<View>(R.id.iv_gif_two).performClick()
        assertEquals(Constants.H5_ACTIVITY_HOME, app.nextStartedActivity.getStringExtra(MyWebActivity.WEB_URL))
        NewThreePartsGifsDialog(a).apply { show() }.findViewById<View>(R.id.iv_gif_three).performClick()
        // Gif three's launch is read from the activity's shadow, while gif two's is read from the
        // application's.
        assertEquals(InvitePosterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShareWhoseImageUrlIsNoUrlStillSharesTheLink() {
        TestApp.login("13800003611")
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A crash on any thread completes this future, so the test can see failures outside the
        // test thread.
        val crashed = CompletableFuture<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashed.complete(e) }
        try {
            // imageUrl is a relative path, not a URL. The share must still go out with the link.
            MyShareUtils.shareUrl(a, SHARE_MEDIA.SINA, ShareBean("t", Constants.H5_DOWN_LOAD + "?n=27", "d").apply { imageUrl = "images/top.png" }, 0)
            TestApp.waitFor { (ShareAction.lastShare?.media as? UMWeb)?.toUrl() == Constants.H5_DOWN_LOAD + "?n=27" }
            // The test waits up to one second for a crash. A timeout makes runCatching return
            // null, which counts as no crash.
            assertNull(runCatching { crashed.get(1, TimeUnit.SECONDS) }.getOrNull())
        } finally {
            // The old handler is put back even on failure, so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
