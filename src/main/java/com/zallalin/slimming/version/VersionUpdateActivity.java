/*
 * Shows a progress bar while AppUpdateService downloads the APK whose URL arrives in the
 * APK_VERSION_URL extra. Notification mode is off, so progress comes to this screen. The listener
 * is set before startLoad so early progress calls reach it, and it is cleared in onDestroy so the
 * shared service stops holding this activity.
 */
package com.zallalin.slimming.version;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zallalin.slimming.R;
import com.zallalin.slimming.base.JGActivityBase;
import com.zallalin.slimming.version.download.AppUpdateService;

public class VersionUpdateActivity extends JGActivityBase {
    public static final String APK_VERSION_URL = "apk_version_url";

    private ProgressBar mProgress;
    private boolean isFinsh = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_version_update);
        findViewById();
        initView();
        String url = getIntent().getStringExtra(APK_VERSION_URL);
        AppUpdateService.getInstance(getBaseContext()).setOnUpdateProgressListener(new AppUpdateService.OnUpdateProgressListener() {
            @Override
            public void onProgress(int progress) {

                mProgress.setProgress(progress);
            }

            @Override
            public void onError(String msg) {
                // The service's message is not shown; every failure gives the same toast.
                Toast.makeText(VersionUpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
        AppUpdateService.getInstance(getBaseContext()).startLoad(url, false);

    }


    @Override
    protected void findViewById() {
        mProgress = findViewById(R.id.progress);

    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed. The activity finishes only when isFinsh is true, and this
        // class never sets it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFinsh) {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        AppUpdateService.getInstance(getBaseContext()).setOnUpdateProgressListener(null);
        super.onDestroy();
    }


}
