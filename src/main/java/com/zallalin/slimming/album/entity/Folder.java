/*
 * A named list of Media; medias starts empty and ImageLoader fills it.
 */
package com.zallalin.slimming.album.entity;

import java.util.ArrayList;

public class Folder {
    public String           name;
    public ArrayList<Media> medias = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }
}
