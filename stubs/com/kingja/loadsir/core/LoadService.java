// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core), which no registry serves: puts a
// layout in the target's place that holds the target and shows either it (SuccessCallback) or one
// callback's page; clicks on a page reach the OnReloadListener.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {
    private final LoadSir loadSir;
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    LoadService(LoadSir loadSir, Object target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.onReloadListener = onReloadListener;
        if (target instanceof Activity) target = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        if (!(target instanceof View)) throw new IllegalArgumentException("LoadSir target must be an Activity or a View: " + target);
        this.target = (View) target;
        loadLayout = new FrameLayout(this.target.getContext());
        ViewGroup parent = (ViewGroup) this.target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(this.target);
            parent.removeView(this.target);
            parent.addView(loadLayout, index, this.target.getLayoutParams());
        }
        loadLayout.addView(this.target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCallback(loadSir.defaultCallback != null ? loadSir.defaultCallback : SuccessCallback.class);
    }

    /** The layout that took the target's place. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View pageOf(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            if (!loadSir.callbacks.contains(callbackClass)) throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
            try {
                // The stub builds each page's callback by reflection, so a callback class needs an
                // accessible no-argument constructor; LoadSir itself copies the instance that was
                // added to the builder.
                callback = callbackClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            callbacks.put(callbackClass, callback);
            final View page = callback.getRootView(loadLayout);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) onReloadListener.onReload(v);
                }
            });
            page.setVisibility(View.GONE);
            loadLayout.addView(page);
        }
        return callback.getRootView(loadLayout);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        // This runs on whatever thread calls it, whereas LoadSir posts a call made off the main
        // thread to the main thread.
        boolean success = callbackClass == SuccessCallback.class;
        View shown = success ? target : pageOf(callbackClass);
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Runs transport on that callback's page, e.g. to set its text before it shows. */
    public LoadService setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        View page = callbackClass == SuccessCallback.class ? target : pageOf(callbackClass);
        transport.order(page.getContext(), page);
        return this;
    }
}
