/*
 * Derives an image path from a video path by replacing the file's extension with ".png", turning
 * "/a/clip.mp4" into "/a/clip.png"; an empty path gives "".
 */
package com.melvelin.mobile.android.imagebrowser.utils;

import java.io.File;

public class SDCardVideoThumbUtil {

	public static String getNewImagePath(String path) {
		String newImgPath = "";
		if (StringUtils.isEmpty(path))
			return newImgPath;
		
		File file = new File(path);
		String name = file.getName();
		int index = name.lastIndexOf('.');
		if (index != -1) {
			name = name.substring(index);
		}
		// For a name without a dot, the whole name is replaced: "/a/clip" becomes "/a/.png".
		int start = path.lastIndexOf(name);
		newImgPath = path.substring(0, start) + ".png" + path.substring(start + name.length());
		return newImgPath;
	}
    
}
