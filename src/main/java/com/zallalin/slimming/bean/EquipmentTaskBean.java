/*
 * Holds one image path, exposed read-only; no constructor or setter assigns it.
 */
package com.zallalin.slimming.bean;

public class EquipmentTaskBean {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
