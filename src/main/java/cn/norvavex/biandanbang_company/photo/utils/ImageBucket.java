/*
 * Groups a named set of image items with a count that starts at zero.
 */
package cn.norvavex.biandanbang_company.photo.utils;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
