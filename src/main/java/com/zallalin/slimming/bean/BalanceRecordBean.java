/*
 * Holds a single open/closed flag, false until setOpen is called.
 */
package com.zallalin.slimming.bean;

public class BalanceRecordBean {
    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
