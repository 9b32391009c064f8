// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) BarHide, which no registry serves.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
