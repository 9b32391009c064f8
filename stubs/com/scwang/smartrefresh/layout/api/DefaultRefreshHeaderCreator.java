// Stand-in for SmartRefreshLayout 1.x DefaultRefreshHeaderCreator (com.scwang.smartrefresh.layout.api), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
