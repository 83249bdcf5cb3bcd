/*
 * Plain holder for a named group of image items and its count.
 */
package com.melvelin.ecity.android.imagepicker.model;

import java.util.List;

/**
 * 相册类（多张共有的属性）
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
