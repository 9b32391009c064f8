package com.zallalin.slimming.serch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.dialog.UpdateFoodExerciseDialog
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.record.adapter.AddRecordAdapter
import com.zallalin.slimming.view.tagview.TagView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 29-30 (food search with history, knowledge search) and the history's order and limit. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun catalogue() {
            for (i in 1..23) TestApp.server.addFood("山楂$i", 95.0, "0", "水果", "1", "")
            TestApp.server.addSport("山楂跑", 600.0, "2", "户外", "")
        }
    }

    private fun search(type: String, home: Boolean): HomeSearchActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeSearchActivity::class.java)
            .putExtra("type", type).putExtra("is_home_search", home)
        return Robolectric.buildActivity(HomeSearchActivity::class.java, intent).setup().get()
    }

    /** The search key stores the text in the history; searches are a few ms apart, as a user's are. */
    private fun HomeSearchActivity.enter(text: String? = null) {
        text?.let { findViewById<EditText>(R.id.edit).setText(it) }
        Thread.sleep(5)
        findViewById<EditText>(R.id.edit).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tags(a: HomeSearchActivity) = a.findViewById<TagView>(R.id.tag_layout).let { t -> (0 until t.childCount).map { (t.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun homeSearchPagesStoresHistoryAndOpensDetail() {
        TestApp.login("13700000029")
        val a = search("record_food", true)
        a.findViewById<EditText>(R.id.edit).setText("山楂")
        TestApp.waitFor { a.searchItemAdapter.data.size == 20 }
        a.findViewById<SmartRefreshLayout>(R.id.srl_search_home).autoLoadMore()
        TestApp.waitFor { a.searchItemAdapter.data.size == 23 }
        a.enter()
        TestApp.waitFor { a.searchItemAdapter.data.size == 20 }
        a.findViewById<RecyclerView>(R.id.recycler).clickRow(0)
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(NutrientElementsActivity::class.java.name, detail.component!!.className)
        assertEquals("detail_food", detail.getStringExtra("detail_type"))
        assertEquals(a.searchItemAdapter.data[0].id, detail.getStringExtra("detail_id"))

        a.enter("榴莲")
        TestApp.waitFor { a.searchItemAdapter.data.isEmpty() }

        val again = search("record_food", true)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.history_layout).visibility)
        assertEquals(listOf("榴莲", "山楂1", "山楂"), tags(again))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        again.findViewById<View>(R.id.ll_delete).performClick()
        assertEquals(emptyList<String>(), tags(again))
        assertEquals(View.GONE, search("record_food", true).findViewById<View>(R.id.history_layout).visibility)
    }

    private var posted: SelectBean? = null

    @Subscribe
    fun onPick(bean: SelectBean) { posted = bean }

    @Test
    fun addModeHandsTheItemToTheAddScreen() {
        TestApp.login("13700000030")
        EventBus.getDefault().register(this)
        try {
            val a = search("record_sport", false)
            a.findViewById<EditText>(R.id.edit).setText("山楂跑")
            TestApp.waitFor { a.searchItemAdapter.data.size == 1 }
            a.findViewById<RecyclerView>(R.id.recycler).clickRow(0)
            val dialog = ShadowDialog.getLatestDialog() as UpdateFoodExerciseDialog
            dialog.findViewById<View>(R.id.tv_sure).performClick()
            assertEquals("山楂跑", posted!!.sportName)
            assertTrue(a.isFinishing)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun historyIsNewestFirstAndKeepsTen() {
        TestApp.login("13700000032")
        val a = search("record_food", true)
        for (i in 1..12) a.enter("词$i")
        a.enter("词3")
        search("record_sport", true).enter("跑步")
        assertEquals(listOf("词3", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4"), tags(search("record_food", true)))
        assertEquals(listOf("跑步"), tags(search("record_sport", true)))
    }

    @Test
    fun knowledgeSearchInFoodAndSportTabs() {
        TestApp.login("13700000031")
        val intent = Intent(ApplicationProvider.getApplicationContext(), KnowledgeSearchActivity::class.java)
        val a = Robolectric.buildActivity(KnowledgeSearchActivity::class.java, intent).setup().get()
        val edit = a.findViewById<EditText>(R.id.edit)
        fun rows(f: SearchFragment) = (f.requireView().findViewById<RecyclerView>(R.id.search_recycler).adapter as AddRecordAdapter).data
        edit.setText("山楂")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor { rows(a.foodFragment).size == 20 }
        a.findViewById<ViewPager>(R.id.view_page).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor { rows(a.sportFragment).size == 1 }
        assertEquals("山楂跑", rows(a.sportFragment)[0].sportName)
        edit.setText("榴莲")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor { rows(a.sportFragment).isEmpty() }
    }
}
