/*
 * Callback contract that hands a list of Folder objects to its implementer through a single onData
 * call.
 */
package com.zallalin.slimming.album.data;

import com.zallalin.slimming.album.entity.Folder;

import java.util.ArrayList;

public interface DataCallback {
    void onData(ArrayList<Folder> folders);
}
