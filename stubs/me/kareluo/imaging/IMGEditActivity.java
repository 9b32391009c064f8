// Stand-in for Imaging's IMGEditActivity (me.kareluo.imaging), which no registry serves: writes the
// image of IMAGE_URI (a Uri or a file path) to IMAGE_SAVE_PATH without edits and returns RESULT_OK,
// or RESULT_CANCELED when it cannot.
package me.kareluo.imaging;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {
    private static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    private static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object source = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_IMAGE_URI);
        String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        int result = RESULT_CANCELED;
        if (source != null && savePath != null) {
            try (InputStream in = source instanceof Uri ? getContentResolver().openInputStream((Uri) source) : new FileInputStream(source.toString());
                 OutputStream out = new FileOutputStream(savePath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
