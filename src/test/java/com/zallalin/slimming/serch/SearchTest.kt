/*
 * Covers food search through HomeSearchActivity and knowledge search through
 * KnowledgeSearchActivity, each built from the intent a tap or an ARouter route left on the shadow
 * application. The class setup puts 23 foods sharing one prefix and one sport on the server, so a
 * search gives a full page of 20, then 3 more on load-more. Helpers type into the edit box, press
 * the search key, lay out the RecyclerView so rows can be tapped, and read the history chips in
 * order. The tests check paging, the empty result, opening the detail screen, add mode handing a
 * sport back to the record screen, and the history rules: newest first, a repeat moves to the
 * front, ten kept per type, blank keywords skipped.
 */
package com.zallalin.slimming.serch

import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.beltetra.jgcodes.values.ARouterValues
import com.brasanix.tools.sp.ToolSpUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.UpdateFoodExerciseDialog
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.record.RecordFoodExerciseActivity
import com.zallalin.slimming.record.adapter.AddRecordAdapter
import com.zallalin.slimming.view.tagview.TagView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Food search with history, knowledge search and the history's rules. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun catalogue() {
            // The numbered names set up the counts the tests wait for: the prefix alone matches
            // all 23 foods, and the prefix with "1" matches 1 and 10 to 19, which is 11 foods.
            for (i in 1..23) TestApp.server.addFood("山楂$i", 95.0, "0", "水果", "1", "")
            TestApp.server.addSport("山楂跑", 600.0, "2", "户外", "")
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the last tap started, built. */
    private fun opened() = Robolectric.buildActivity(HomeSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

    /** Opened by its route, as the home bar and the add screen open it. */
    private fun search(type: String): HomeSearchActivity {
        // Navigating the route records a started activity on the shadow application, and opened()
        // builds the screen from that intent.
        ARouter.getInstance().build(ARouterValues.APP_HOME_SEARCH).withString("type", type).withBoolean("is_home_search", true).navigation()
        return opened()
    }

    /** The search key stores the text in the history; searches are a few ms apart, as a user's are. */
    private fun HomeSearchActivity.enter(text: String? = null) {
        text?.let { findViewById<EditText>(R.id.edit).setText(it) }
        Thread.sleep(5)
        // The search key is the step that saves the keyword into history; setting text alone only
        // runs the search.
        findViewById<EditText>(R.id.edit).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun RecyclerView.layOut() {
        // The list is measured and laid out by hand on a 1080×1920 area, so view holders exist for
        // the rows on screen.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun RecyclerView.clickRow(position: Int) {
        layOut()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs whatever the click posted, such as opening the detail screen or the dialog, before
        // the test checks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Chip texts in child order, which is the order the history is shown in.
     */
    private fun tags(a: HomeSearchActivity) = a.findViewById<TagView>(R.id.tag_layout).let { t -> (0 until t.childCount).map { (t.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun homeSearchPagesStoresHistoryAndOpensDetail() {
        userWithGoal("13700000029", 70.0, 65.0)
        val home = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get().recordHomeFragment
        // Clears the starts the main screen made at setup, so opened() gets the search screen the
        // tap starts.
        shadowOf(app).clearNextStartedActivities()
        home.requireView().findViewById<View>(R.id.ll_search).performClick()
        val a = opened()
        a.findViewById<EditText>(R.id.edit).setText("山楂")
        // Typing already runs a search and loads the first page of 20.
        TestApp.waitFor { a.searchItemAdapter.data.size == 20 }
        a.findViewById<SmartRefreshLayout>(R.id.srl_search_home).autoLoadMore()
        TestApp.waitFor { a.searchItemAdapter.data.size == 23 }
        // After 20 + 3, the short second page marks the end, so another load-more is not started.
        assertFalse(a.findViewById<SmartRefreshLayout>(R.id.srl_search_home).autoLoadMore()) // a short page is the last
        // Pressing search with the same text stores it in history and reloads from the first page,
        // so the list is 20 rows again.
        a.enter()
        TestApp.waitFor { a.searchItemAdapter.data.size == 20 }
        val list = a.findViewById<RecyclerView>(R.id.recycler)
        list.clickRow(0)
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(NutrientElementsActivity::class.java.name, detail.component!!.className)
        assertEquals("detail_food", detail.getStringExtra("detail_type"))
        // The detail intent carries the id of the tapped row.
        assertEquals(a.searchItemAdapter.data[0].id, detail.getStringExtra("detail_id"))

        a.enter("榴莲")
        TestApp.waitFor { a.searchItemAdapter.data.isEmpty() }
        list.layOut()
        // With no result, the list shows one row with the empty message.
        assertEquals(listOf("没有找到相关食物"), TestApp.texts(list))

        val again = search("record_food")
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.history_layout).visibility)
        // Newest first: the no-result keyword, then the name of the result tapped earlier, then
        // the first keyword.
        assertEquals(listOf("榴莲", "山楂1", "山楂"), tags(again))
        again.findViewById<TagView>(R.id.tag_layout).getChildAt(1).performClick() // a chip searches again
        assertEquals("山楂1", again.findViewById<EditText>(R.id.edit).text.toString())
        // The chip's keyword matches 11 foods, which all fit on one page.
        TestApp.waitFor { again.searchItemAdapter.data.size == 11 }
        val last = search("record_food")
        // Searching again from a chip moves that keyword to the front, and it is not added twice.
        assertEquals(listOf("山楂1", "榴莲", "山楂"), tags(last))
        // The delete tap needs a 500 ms gap after the earlier taps.
        Thread.sleep(510)
        last.findViewById<View>(R.id.ll_delete).performClick()
        assertEquals(emptyList<String>(), tags(last))
        // An emptied history hides its whole area on the next opening.
        assertEquals(View.GONE, search("record_food").findViewById<View>(R.id.history_layout).visibility)
    }

    @Test
    fun addModeHandsTheItemToTheAddScreen() {
        TestApp.login("13700000030")
        val record = Robolectric.buildActivity(RecordFoodExerciseActivity::class.java, Intent(app, RecordFoodExerciseActivity::class.java)
            .putExtra("type", "record_sport")).setup().get()
        // The search bar tap needs a 500 ms gap after the screen was set up.
        Thread.sleep(510)
        record.findViewById<View>(R.id.ll_srarch).performClick()
        val a = opened()
        a.findViewById<EditText>(R.id.edit).setText("山楂跑")
        TestApp.waitFor { a.searchItemAdapter.data.size == 1 }
        // In add mode a tapped row opens the amount dialog instead of the detail screen.
        a.findViewById<RecyclerView>(R.id.recycler).clickRow(0)
        val dialog = ShadowDialog.getLatestDialog() as UpdateFoodExerciseDialog
        assertEquals(InputType.TYPE_NULL, dialog.findViewById<EditText>(R.id.edit).inputType) // minutes come from the keypad only
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        // Confirming closes the search screen and passes the sport to the record screen's basket.
        assertTrue(a.isFinishing)
        assertEquals(listOf("山楂跑"), record.dataList.map { it.sportName })
    }

    @Test
    fun historyIsNewestFirstKeepsTenPerTypeAndSkipsBlankKeywords() {
        TestApp.login("13700000032")
        val a = search("record_food")
        a.findViewById<EditText>(R.id.edit).setText("山楂")
        TestApp.waitFor { a.searchItemAdapter.data.size == 20 }
        a.enter("   ") // a blank keyword clears the list, sends nothing and is not kept
        // The list is emptied right away, with no wait, since no request is sent.
        assertTrue(a.searchItemAdapter.data.isEmpty())
        for (i in 1..12) a.enter("词$i")
        a.enter("词3")
        search("record_sport").enter("跑步")
        // Thirteen searches with one repeat leave 12 keywords; the repeat goes to the front and
        // only the newest ten stay, so the first two are dropped. The sport search is kept apart.
        assertEquals(listOf("词3", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4"), tags(search("record_food")))
        assertEquals(listOf("跑步"), tags(search("record_sport")))
    }

    @Test
    fun knowledgeSearchInFoodAndSportTabs() {
        // The real token is kept so it can be put back after the failed load.
        val token = TestApp.login("13700000031")
        // Nothing in the app opens it: started by its route.
        ARouter.getInstance().build(ARouterValues.APP_KNOWLEDGE_SEARCH).navigation()
        val a = Robolectric.buildActivity(KnowledgeSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val edit = a.findViewById<EditText>(R.id.edit)
        // Both tabs are SearchFragment instances with an AddRecordAdapter, so one helper reads
        // either tab's rows.
        fun rows(f: SearchFragment) = (f.requireView().findViewById<RecyclerView>(R.id.search_recycler).adapter as AddRecordAdapter).data
        edit.setText("山楂")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor { rows(a.foodFragment).size == 20 }
        // a failed load-more is asked for again: the next try brings the second page
        val more = a.foodFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_knowledge_search)
        // A token the server turns down makes the next load-more fail with the server's message.
        ToolSpUtils.setString("myjk_token", "expired")
        a.foodFragment.onLoadMore(more)
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "token time out." }
        ToolSpUtils.setString("myjk_token", token)
        a.foodFragment.onLoadMore(more)
        // With the token back, the retried load-more brings the 3 rows of the second page and
        // nothing goes missing.
        TestApp.waitFor { rows(a.foodFragment).size == 23 }
        a.findViewById<ViewPager>(R.id.view_page).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // After switching to the sport tab, the search key searches the current text in that tab's
        // fragment.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor { rows(a.sportFragment).size == 1 }
        assertEquals("山楂跑", rows(a.sportFragment)[0].sportName)
        edit.setText("榴莲")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A keyword that matches no sport empties the sport list.
        TestApp.waitFor { rows(a.sportFragment).isEmpty() }
    }
}
