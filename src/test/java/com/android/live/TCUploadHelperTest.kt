/*
 * Runs TCUploadHelper under Robolectric against the local backend replacement from TestApp.server.
 * The first test writes a generated JPEG to the emulated external storage and uploads it. It
 * checks that the name given to the listener equals the key the helper logged, and that the bucket
 * path returns the same bytes. The second test uploads a path that was never written and expects
 * the fail code. Each test waits up to 30 seconds on a future that the listener completes.
 */
package com.android.live

import android.os.Environment
import com.zallalin.slimming.TestApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TCUploadHelperTest {
    companion object {
        /**
         * Reading TestApp.server starts the server and sets the backend property before any test
         * gets the application.
         */
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    /** A picture goes through the OSS SDK to the cos_info bucket on the backend replacement and reads back the same. */
    @Test
    fun aPictureUploadsToTheBucketAndReadsBack() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(Environment.getExternalStorageDirectory(), "DCIM/up.jpg").apply { parentFile!!.mkdirs(); writeBytes(TestApp.picture(0x4488CC, "jpg")) }
        val result = CompletableFuture<String>()
        TCUploadHelper.getInstance().apply { setCosInfo(app) }.uploadPic(photo.path, object : OnUploadLinstener {
            override fun onUploadResult(resultCode: Int, filesName: String) { result.complete(filesName) }
            override fun onProgress(currentSize: Long, totalSize: Long) {}
        }, app)
        // The helper's last log line under this tag holds the object key after a "netUrl" prefix;
        // removing the prefix leaves the key to compare.
        val key = ShadowLog.getLogsForTag("TCUploadHelper").last().msg.removePrefix("netUrl")
        assertEquals(key, result.get(30, TimeUnit.SECONDS))
        // Reading the key back from the server's bucket path proves the stored bytes equal the
        // photo written above.
        assertArrayEquals(photo.readBytes(), URL(TestApp.server.url() + "/placeholder-bucket/" + key).readBytes())
    }

    /** A file that cannot be read fails the upload, and the listener hears of it. */
    @Test
    fun aFailedUploadReachesTheListener() {
        val app = RuntimeEnvironment.getApplication()
        val result = CompletableFuture<Int>()
        TCUploadHelper.getInstance().apply { setCosInfo(app) }.uploadPic(File(Environment.getExternalStorageDirectory(), "DCIM/none.jpg").path, object : OnUploadLinstener {
            override fun onUploadResult(resultCode: Int, filesName: String) { result.complete(resultCode) }
            override fun onProgress(currentSize: Long, totalSize: Long) {}
        }, app)
        assertEquals(TCUploadHelper.UPLOAD_RESULT_FAIL, result.get(30, TimeUnit.SECONDS))
    }
}
