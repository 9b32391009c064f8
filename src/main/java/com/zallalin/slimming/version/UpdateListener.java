/*
 * Callbacks that UpdateManager posts on the main thread: a percent while downloading, then the
 * saved APK path on completion.
 */
package com.zallalin.slimming.version;

interface UpdateListener {
    void onProgress(int progress);
    void onSuccess(String path);
}
