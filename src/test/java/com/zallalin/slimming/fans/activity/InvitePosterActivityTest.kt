/*
 * Signs in a user, stores the server's user id and publishes five invite posters, of which only
 * the first points at a served picture, then opens the poster screen. The test checks that the
 * first poster shows that picture's colour and that paging to the end and back keeps the pager's
 * child count. Sharing to WeChat must send an image. Copying must put an invite text on the
 * clipboard whose short link redirects to a download page carrying the user id.
 */
package com.zallalin.slimming.fans.activity

import android.content.ClipboardManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.InviteFriendDialog
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class InvitePosterActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    @Test
    fun postersShareImageAndCopyInviteLink() {
        val s = TestApp.server
        TestApp.login("13800003701")
        val userId = JsonParser.parseString(TestApp.call("GET", s.url() + "/api/account/myjkUserAccount/personalCenter", null))
            .asJsonObject["userId"].asString
        // Storing the server's id under user_id lets the final assert expect that id in the
        // redirect.
        ToolSpUtils.setString("user_id", userId)
        s.addBanner("INVITE_FRIENDS", s.serveFile("poster1.png", TestApp.picture(0xCC3344)), "{}")
        // Posters 2 to 5 point at files that are never served; only the first is checked for its
        // picture.
        for (i in 2..5) s.addBanner("INVITE_FRIENDS", s.url() + "/files/poster$i.png", "{}")

        val a = Robolectric.buildActivity(InvitePosterActivity::class.java).setup().get()
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        // Five pages must be set and at least one page view laid out before the first child can be
        // read.
        TestApp.waitFor { pager.adapter?.count == 5 && pager.childCount > 0 }
        TestApp.waitFor { TestApp.shows(pager.getChildAt(0).findViewById(R.id.iv_poster), 0xCC3344) }
        // the last poster is beyond the three pages kept on each side: going there and back keeps one view a page
        val kept = pager.childCount
        pager.currentItem = 4
        pager.currentItem = 0
        assertEquals(kept, pager.childCount)

        a.findViewById<View>(R.id.tv_share).performClick()
        (ShadowDialog.getLatestDialog() as InviteFriendDialog).findViewById<View>(R.id.wx_share).performClick()
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform)
        assertTrue(ShareAction.lastShare.media is UMImage)

        a.findViewById<View>(R.id.tv_copy).performClick()
        val clip = a.getSystemService(ClipboardManager::class.java)
        // The copied text may arrive after the click, so the wait polls for a short-link path.
        TestApp.waitFor { clip.primaryClip?.getItemAt(0)?.text?.contains("/s/") == true }
        val text = clip.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(text.startsWith("我正在用一个专业靠谱的【健康减重】平台"))
        val short = Regex("http://\\S+/s/\\w+").find(text)!!.value
        val c = URL(short).openConnection() as HttpURLConnection
        // Redirects are not followed, so the short link's own Location header can be read.
        c.instanceFollowRedirects = false
        assertTrue(c.getHeaderField("Location").endsWith("#/pages/download-app/download-app?invitedUserId=$userId"))
    }
}
