package cn.norvavex.biandanbang_company.photo.utils;

/**
 * 相片类: one image of an ImageBucket.
 */
public class ImageItem {
}
