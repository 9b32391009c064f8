// Stand-in for the Easemob Kefu chat screen (com.hyphenate.helpdesk.easeui.ui.NewChatFragment),
// which no registry serves: an empty fragment, as there is no chat service here.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class NewChatFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
