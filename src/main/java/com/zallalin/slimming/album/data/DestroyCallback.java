/*
 * Callback contract with one no-argument method, destroyCallback, that implementers run when the
 * caller invokes it.
 */
package com.zallalin.slimming.album.data;

public interface DestroyCallback {
    void destroyCallback();
}
