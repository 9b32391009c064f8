/*
 * Callback given the index of the item a wheel has selected.
 */
package com.zallalin.slimming.view;

public interface LoopScrollListener {
	void onItemSelect(int item);
}
