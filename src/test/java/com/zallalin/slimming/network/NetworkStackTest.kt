/*
 * Exercises the networking layer directly rather than through screens. This covers login and
 * profile calls made through the app's models, RetrofitHelper callbacks for server errors, expired
 * tokens and timeouts, the net-error view on AddressListActivity reacting to connectivity
 * broadcasts, and ApiRetrofit serving several service interfaces from one instance. Most calls
 * block with blockingFirst. The token used by each request is whatever is currently stored under
 * "myjk_token", which is how the tests switch accounts.
 */
package com.zallalin.slimming.network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import com.brasanix.tools.sp.ToolSpUtils
import com.miteria.common.baseApi.ApiRetrofit
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.WeightAbnormalBean
import com.zallalin.slimming.fans.address.AddressListActivity
import com.zallalin.slimming.fans.mvp.model.PersonalModel
import com.zallalin.slimming.login.mvp.model.LoginModel
import com.zallalin.slimming.net.ApiService
import com.zallalin.slimming.version.download.DownLoadService
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class NetworkStackTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    /** The SMS code, then the code login, through the app's login model; returns the token. */
    private fun codeLogin(phone: String): String {
        // The code must be requested first, because the login body reads it back from the test
        // server.
        LoginModel().getCode(mapOf("mobile" to phone)).blockingFirst()
        val body = RequestBody.create(MediaType.parse("application/json"),
            """{"mobile":"$phone","verifyCode":"${TestApp.server.smsCode(phone)}"}""")
        // The login's data field is the token, which the caller stores.
        return LoginModel().sponsorLogin(body).blockingFirst().data
    }

    /**
     * Reports the nickname of the account whose token is currently stored.
     */
    private fun nickName() = PersonalModel().getPersonageInfo(emptyMap()).blockingFirst().data.nickName

    @Test
    fun theCodeLoginsTokenIsCarriedByTheNextRequests() {
        ToolSpUtils.setString("myjk_token", codeLogin("13800000501"))
        // The rename is sent with the first account's token, so only that account changes.
        PersonalModel().amendUserName(mapOf("nickName" to "小满")).blockingFirst()
        assertEquals("小满", nickName())
        ToolSpUtils.setString("myjk_token", codeLogin("13800000502"))
        // With the second account's token the nickname is not the one set above, so the token
        // really selects the account.
        assertNotEquals("小满", nickName())
    }

    @Test
    fun serverErrorsToastTheirMessage_anExpiredTokenReachesItsHook_timeoutsToastTheCodesText() {
        TestApp.login("13800004901")
        var answers = 0
        var expired = false
        val callback = object : RxCallback<WeightAbnormalBean>() {
            override fun onSuccess(response: WeightAbnormalBean?) { answers++ }
            override fun tokenTimeOut() { expired = true }
        }
        // A weight of 5 is rejected by the server. The callback toasts the server's message and
        // does not call onSuccess.
        RetrofitHelper.getInstance().weightDetection(mapOf("weight" to 5, "inputType" to 0), null, callback)
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "请输入正确的体重" }
        // The toast count is recorded so the expired-token case can be shown to add no toast.
        val toasts = ShadowToast.shownToastCount()
        // An empty token makes the server treat the session as expired. The callback must call
        // tokenTimeOut, not onSuccess, and show no toast.
        ToolSpUtils.setString("myjk_token", "")
        RetrofitHelper.getInstance().weightDetection(mapOf("weight" to 60, "inputType" to 0), null, callback)
        TestApp.waitFor { expired }
        assertEquals(0, answers)
        assertEquals(toasts, ShadowToast.shownToastCount())
        // onError is called directly with a timeout exception, which toasts the text for that
        // error.
        callback.onError(SocketTimeoutException())
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLostConnectionShowsTheNetErrorUntilTheNetworkReturns() {
        TestApp.login("13800005201")
        val app = RuntimeEnvironment.getApplication()
        val net = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Setting no active network makes the screen show its net-error view on setup.
        net.setActiveNetworkInfo(null)
        val a = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val error = a.findViewById<View>(R.id.my_form_base_net_error)
        assertEquals(View.VISIBLE, error.visibility)
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The connectivity broadcast is delivered once the main looper is idled. It must hide the
        // error and show the content area.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, error.visibility)
        assertTrue(a.findViewById<View>(R.id.my_form_base_context).isShown)
    }

    @Test
    fun oneApiInstanceServesEachInterfaceAskedOfIt() {
        TestApp.login("13800003613")
        // The instance is keyed by the hash of ApiService's name, and the same instance also
        // returns a DownLoadService.
        val api = ApiRetrofit.getApi(ApiService::class.java.name.hashCode())
        api.getService(ApiService::class.java)
        assertTrue(DownLoadService::class.java.isInstance(api.getService(DownLoadService::class.java)))
    }
}
