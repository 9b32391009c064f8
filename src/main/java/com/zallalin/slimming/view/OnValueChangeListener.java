/*
 * Receives float value updates; onStopChanged may be left as a no-op.
 */
package com.zallalin.slimming.view;

public interface OnValueChangeListener {
  void onValueChanged(float value);
  default void onStopChanged(float value){}
}
