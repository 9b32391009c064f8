// Stand-in for Umeng one-key login's UMAbstractPnsViewDelegate (com.umeng.umverify.view), which no
// registry serves: the app's hook into its custom layout on the login page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** A view of the login page: none, as this stand-in shows no login page. */
    public View findViewById(int id) {
        return null;
    }
}
