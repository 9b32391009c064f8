// Stand-in for the Umeng/Agoo Meizu push channel's MeizuPushReceiver (org.android.agoo.mezu), which
// no registry serves: there is no Meizu push here, so it receives nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
