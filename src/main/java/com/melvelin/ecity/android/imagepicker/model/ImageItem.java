/*
 * Serializable record of one image: its identifier, thumbnail and full-size paths, and whether it
 * is selected.
 */
package com.melvelin.ecity.android.imagepicker.model;

import java.io.Serializable;

/**
 * 相片类（每一张的属性）
 */
public class ImageItem implements Serializable {


    private static final long serialVersionUID = 1L;
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

}
