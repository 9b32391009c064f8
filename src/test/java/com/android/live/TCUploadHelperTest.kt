package com.android.live

import com.brasanix.tools.bean.CosInfo
import com.brasanix.tools.sp.ToolSpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TCUploadHelperTest {
    /** Its OSS server can't be had here and nothing calls the upload: what runs is the set-up of its bucket and keys. */
    @Test
    fun theCosInfoComesFromTheAssetOnceThenFromTheStoredCopy() {
        val app = RuntimeEnvironment.getApplication()
        val helper = TCUploadHelper.getInstance()
        fun bucket() = (TCUploadHelper::class.java.getDeclaredField("mCosInfo").apply { isAccessible = true }.get(helper) as CosInfo).bucket
        helper.setCosInfo(app)
        assertEquals("placeholder-bucket", bucket())
        assertEquals(app.assets.open("cos_info").reader().readText(), ToolSpUtils.getString("cos_info"))
        ToolSpUtils.setString("cos_info", """{"bucket":"stored-bucket"}""")
        helper.setCosInfo(app)
        assertEquals("stored-bucket", bucket())
    }
}
