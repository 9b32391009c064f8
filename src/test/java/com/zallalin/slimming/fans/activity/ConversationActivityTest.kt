/*
 * Opens ConversationActivity with a userName extra and checks that the chat fragment in
 * layout_relative gets that name in its arguments and is visible; TestApp.server is touched first
 * so the backend is up.
 */
package com.zallalin.slimming.fans.activity

import android.content.Intent
import com.hyphenate.helpdesk.easeui.ui.NewChatFragment
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    @Test
    fun showsTheChatWithTheIntentExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java).putExtra("userName", "kefu")
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        // The cast fails the test if the container holds any other fragment type.
        val chat = activity.supportFragmentManager.findFragmentById(R.id.layout_relative) as NewChatFragment
        assertEquals("kefu", chat.requireArguments().getString("userName"))
        assertEquals(true, chat.isVisible)
    }
}
