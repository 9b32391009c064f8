// Stand-in for Umeng one-key login's UMAuthUIControlClickListener (com.umeng.umverify.listener), which no registry serves.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
