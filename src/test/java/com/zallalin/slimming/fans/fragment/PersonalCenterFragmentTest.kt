/*
 * Runs the main screen, switches to its third tab and checks the personal centre fragment against
 * the TestApp server: profile figures, version hint, rows that open screens, a clipboard copy, the
 * privacy page, nickname rules, and an avatar picked from the album, cropped and uploaded.
 * centre() must be called before anything that uses main, because it assigns that lateinit field.
 * Every tap through tap() waits 510 ms first, since the screen ignores taps closer than 500 ms,
 * and returns the intent the tap started. Stored values are read back from the server through
 * profile.
 */
package com.zallalin.slimming.fans.fragment

import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.album.PickerActivity
import com.zallalin.slimming.fans.activity.AboutActivity
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.login.value.H5AddressValues
import com.zallalin.slimming.utils.Constants
import me.kareluo.imaging.IMGEditActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The personal centre, the nickname, the avatar from the album, the privacy page. */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterFragmentTest {
    companion object {
        /**
         * Runs once before the class's tests so that the server access is set up before any
         * request.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }
    }

    /**
     * A getter, so each use asks Robolectric for the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by centre(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: ZmssMainActivity

    /** The main screen on its personal tab, once the profile has arrived. */
    private fun centre(): View {
        main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        // The tab bar's third child selects the personal tab.
        main.findViewById<ViewGroup>(R.id.tab_view).getChildAt(2).performClick()
        val v = main.personalCenterFragment.requireView()
        // A non-empty user name is the sign that the profile has arrived.
        TestApp.waitForClock { v.text(R.id.tv_user_name).isNotEmpty() }
        return v
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps [id] (taps closer than 500 ms are ignored) and returns the screen it starts. */
    private fun View.tap(id: Int) = run {
        Thread.sleep(510)
        findViewById<View>(id).performClick()
        // Consumes the recorded start; null if the tap started nothing.
        shadowOf(app).nextStartedActivity
    }

    /**
     * Returns one field of the personalCenter response as a string; an absent key makes the call
     * fail.
     */
    private fun profile(key: String) =
        JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/account/myjkUserAccount/personalCenter", null)).asJsonObject[key].asString

    @Test
    fun theCentreShowsTheProfilePointsAndNewVersionAndItsRowsOpenTheirScreens() {
        userWithGoal("13900003101", 70.0, 65.0)
        // One share is posted before the screen opens; the energy count of 10 checked below is
        // expected to come from it.
        TestApp.call("GET", TestApp.server.url() + "/api/activity/myjkAppUserShare/share?shareType=1&shareGoal=1", null)
        // A newer version makes the hint appear; finally removes it even if the wait fails, so
        // later tests see no update.
        TestApp.server.publishVersion("99.0", false, TestApp.server.url() + "/files/app.apk", "")
        try {
            val v = centre()
            TestApp.waitForClock { v.findViewById<View>(R.id.tv_version_hint).visibility == View.VISIBLE }
        } finally {
            TestApp.server.clearVersions()
        }
        // Read again because the earlier v only lives inside the try block.
        val v = main.personalCenterFragment.requireView()
        // The default nickname ends with the last four digits of the phone number.
        assertEquals("用户3101", v.text(R.id.tv_user_name))
        assertEquals("10", v.text(R.id.tv_energy_num))
        assertEquals("已设定", v.text(R.id.tv_setting))
        assertEquals(AboutActivity::class.java.name, v.tap(R.id.qualifications_layout).component!!.className)
        assertEquals(InvitePosterActivity::class.java.name, v.tap(R.id.account_security_Layout).component!!.className)
        val web = v.tap(R.id.constraint_cornfield)
        assertEquals(MyWebActivity::class.java.name, web.component!!.className)
        assertEquals(Constants.H5_WHEAT_FIELD, web.getStringExtra("web_url"))

        // This row starts no screen; it copies a contact id to the clipboard and shows a toast.
        v.tap(R.id.user_service)
        assertEquals("13800000000", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("复制客服微信号成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePrivacyRowOpensThePrivacyPage() {
        signIn("13900003601")
        // The intent from the privacy row is what BaseUrlActivity is built with.
        val page = Robolectric.buildActivity(BaseUrlActivity::class.java, centre().tap(R.id.account_privacy_Layout)).setup().get()
        assertEquals(H5AddressValues.USER_PRIVACY, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theNicknameIsRefusedWhenEmptyShortOrLongAndTheNewOneIsShown() {
        signIn("13900003201")
        val v = centre()
        v.tap(R.id.ll_name)
        val d = main.personalCenterFragment.modificationHeadDialog!!
        val edit = d.findViewById<EditText>(R.id.edit)
        assertEquals("用户3201", edit.text.toString())
        // Blank, one character, and thirteen characters, each paired with the hint it must show.
        for ((name, hint) in listOf("  " to "昵称不能为空", "胖" to "昵称至少2个", "一二三四五六七八九十一二三" to "昵称需为1-12个字")) {
            edit.setText(name)
            d.findViewById<View>(R.id.tv_confirm).performClick()
            // The hint view becomes visible once a name is refused.
            TestApp.waitForClock { d.findViewById<View>(R.id.tv_occupation).visibility == View.VISIBLE }
            assertEquals(hint, d.findViewById<TextView>(R.id.tv_occupation).text.toString())
        }
        edit.setText("瘦身达人")
        d.findViewById<View>(R.id.tv_confirm).performClick()
        TestApp.waitForClock { v.text(R.id.tv_user_name) == "瘦身达人" }
        assertTrue(!d.isShowing)
        assertEquals("瘦身达人", profile("nickName"))
    }

    /** The device's images as MediaStore lists them. */
    class Images(private val paths: List<String>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply { paths.forEach { addRow(arrayOf(it, "Camera")) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun anAlbumImageIsCroppedUploadedAndShownAsTheAvatar() {
        signIn("13900003301")
        // A picture of one solid colour, so the avatar view can later be checked for that colour.
        val photo = File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg").apply { parentFile!!.mkdirs(); writeBytes(TestApp.picture(0x22AA55, "jpg")) }
        // Registered under the "media" authority so the picker's MediaStore queries reach Images.
        ShadowContentResolver.registerProviderInternal("media", Images(listOf(photo.path)))
        val v = centre()
        v.findViewById<View>(R.id.iv_center_head).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choosePhoto).performClick()

        // The photo choice starts PickerActivity for a result on main.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(PickerActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(PickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<GridView>(R.id.grid)
        TestApp.waitFor { grid.adapter.count == 1 }
        // Selects the single image; done sets the picker's result, which is then passed to main.
        grid.performItemClick(null, 0, 0)
        picker.findViewById<View>(R.id.tv_done).performClick()
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // After the pick main starts the image editor for a result; its result code goes back with
        // no data.
        val crop = shadowOf(main).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(IMGEditActivity::class.java, crop.intent).setup().get()
        shadowOf(main).receiveResult(crop.intent, shadowOf(editor).resultCode, null)
        // The avatar URL changes to one on the test server once the upload has finished.
        TestApp.waitForClock { main.personalCenterFragment.avatarUrl.startsWith(TestApp.server.url()) }
        assertEquals(profile("avatarUrl"), main.personalCenterFragment.avatarUrl)
        // The uploaded file must equal the original bytes.
        assertArrayEquals(photo.readBytes(), URL(profile("avatarUrl")).readBytes())
        TestApp.waitForClock { TestApp.shows(v.findViewById(R.id.iv_center_head), 0x22AA55) }
    }
}
