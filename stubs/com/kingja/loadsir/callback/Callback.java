// Stand-in for LoadSir's Callback (com.kingja.loadsir.callback), which no registry serves: one state
// page (loading, empty, error ...) whose layout a LoadService shows over its target.
package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    private View rootView;

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** This page's view inside parent, inflated on first use. */
    public View getRootView(ViewGroup parent) {
        if (rootView == null) rootView = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
