/*
 * Scans a root directory for image or video files by extension and keeps the results in two static
 * lists. Each immediate subfolder of the root becomes one FileGroupInfo holding every matching
 * file found anywhere beneath it. Callers run scanLocalImagesInPath, scanLocalVideosInPath or
 * scanLocalFile first, then read the results through the getters, which return null before any
 * scan. A rescan clears and refills the same list objects the getters returned earlier. Exceptions
 * during a scan are swallowed, so a failed scan leaves a partial or empty list.
 */
package com.melvelin.mobile.android.imagebrowser.utils;

import com.melvelin.mobile.android.imagebrowser.model.FileGroupInfo;
import com.melvelin.mobile.android.imagebrowser.model.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class SDCardFileLoader {

	/**
	 * Shared by all callers and created on the first scan.
	 */
	private static List<FileGroupInfo> videoList = null;
	private static List<FileGroupInfo> imageList = null;
	
	/*
	 * 获取已扫描的图片文件列表（先扫描，再获取）
	 */
	public static List<FileGroupInfo> getImageListGroupInfo() {
		return imageList;
	}

	/*
	 * 获取已扫描的视频文件列表（先扫描，再获取）
	 */
	public static List<FileGroupInfo> getVideoListGroupInfo() {
		return videoList;
	}

	/*
	 * 扫描本地SDCard目录里的图片集合
	 */
	public static void scanLocalImagesInPath(String rootDir, boolean useMemcaceh) {

		if (StringUtils.isEmpty(rootDir))
			return;
		// With the cache flag set, a non-empty earlier result is kept even if rootDir differs; an
		// empty earlier result triggers a rescan.
		if (useMemcaceh) 
			if (imageList != null && imageList.size() > 0) return;
		
		if (imageList == null)
			imageList = new ArrayList<FileGroupInfo>();
		// The list is cleared in place, so a list already handed out by the getter empties and
		// refills too.
		imageList.clear();

		try {
			getImageFileGroup(imageList, rootDir);
		} catch (Exception ex) {
		}
	}

	/*
	 * 扫描本地SDCard目录里的视频集合
	 */
	public static void scanLocalVideosInPath(String rootDir, boolean useMemcaceh) {

		if (StringUtils.isEmpty(rootDir))
			return;
		if (useMemcaceh) 
			if (videoList != null && videoList.size() > 0) return;
		
		if (videoList == null)
			videoList = new ArrayList<FileGroupInfo>();
		videoList.clear();

		try {
			getVideoFileGroup(videoList, rootDir);
		} catch (Exception ex) {
		}
	}

	/*
	 * 扫描本地SDCard目录里的图片和视频集合
	 */
	public static void scanLocalFile(String imgPath, String videoPath) {
		
		try {
			// Both scans here always use the cached result when one exists.
			if (!StringUtils.isEmpty(imgPath))
				scanLocalImagesInPath(imgPath, true);
			if (!StringUtils.isEmpty(videoPath))
				scanLocalVideosInPath(videoPath, true);
		} catch (Exception ex) {
		}
	}

	/*
	 * 扫描目标目录，获取所有的图片文件组，按文件夹的形式进行分组
	 */
	private static void getImageFileGroup(List<FileGroupInfo> list,
			String rootDir) {
		if (list == null)
			return;

		File root = new File(rootDir);
		// This check only logs; scanLocalFileGroups repeats it and returns without scanning.
		if (!root.exists() || !root.isDirectory()) {
			System.out.println("文件查找失败：" + rootDir + "不是一个目录！");
		}

		// Extensions include the leading dot and are compared case-insensitively with the name
		// from its last dot.
		String[] exts =
		{ ".jpg", ".jpeg", ".bmp", ".gif", ".png" };

		scanLocalFileGroups(list, rootDir, exts);
	}

	/*
	 * 扫描目标目录，获取所有的视频文件组，按文件夹的形式进行分组
	 */
	private static void getVideoFileGroup(List<FileGroupInfo> list,
			String rootDir) {
		if (list == null)
			return;

		File root = new File(rootDir);
		if (!root.exists() || !root.isDirectory()) {
			System.out.println("文件查找失败：" + rootDir + "不是一个目录！");
		}

		String[] exts =
		{ ".mp4", ".3gp", ".wmv", ".ts", ".rmvb", ".mov", ".m4v", ".avi",
				".m3u8", ".3gpp", ".3gpp2", ".mkv", ".flv", ".divx", ".f4v",
				".rm", ".asf", ".ram", ".mpg", ".v8", ".swf", ".m2v", ".asx",
				".ra", ".ndivx", ".xvid" };

		scanLocalFileGroups(list, rootDir, exts);
	}

	/**
	 * 文件扫描方法 扫描整个文件夹下面的文件或者文件夹
	 * 
	 * @param rootDir 指定的根目录
	 * @param exts 指定扫描的文件的扩展名，比如：.txt，.mp3 。
	 *            为null或为空时不扫描，返回false
	 */
	public static boolean scanLocalFileGroups(List<FileGroupInfo> list,
			String rootDir, String[] exts) {
		// Returns false for bad arguments or an unlistable root, and true otherwise, even when no
		// group was found.
		if (list == null || StringUtils.isEmpty(rootDir)) {
			return false;
		}
		if (exts == null || exts.length < 1) {
			return false;
		}
		File root = new File(rootDir);
		if (!root.exists() || !root.isDirectory()) {
			System.out.println("文件查找失败：" + rootDir + "不是一个目录！");
			return false;
		}

		File[] files = root.listFiles();
		if (files == null)
			return false;
		for (int i = 0; i < files.length; i++) {
			File tempFile = files[i];
			// Plain files directly in the root are skipped; only subfolders become groups, each
			// named after its folder.
			if (tempFile.isDirectory()) {
				FileGroupInfo fileGroupInfo = new FileGroupInfo();
				fileGroupInfo.setGroupName(tempFile.getName());

				try {
					scanLocalFileGroup(fileGroupInfo, tempFile, exts);
				} catch (Exception ex) {
				}

				// Folders with no matching files are dropped. Group order follows whatever order
				// listFiles returns.
				if (fileGroupInfo != null
						&& fileGroupInfo.getGroupFiles().size() > 0)
					list.add(fileGroupInfo);
			}
		}
		return true;
	}

	/*
	 * 获取指定文件夹内的所有指定类型的文件，以文件组的形式存储在fileGroupInfo里面
	 */
	public static void scanLocalFileGroup(final FileGroupInfo fileGroupInfo,
			File rootDir, final String[] exts) {
		if (fileGroupInfo == null || rootDir == null) {
			return;
		}
		if (exts == null || exts.length < 1) {
			return;
		}
		// 自定义的文件过滤规则
		rootDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				boolean result = false;
				String name = file.getName();
				int index = name.lastIndexOf('.');
				// A name without a dot skips the extension test. A directory, even one with a dot
				// in its name, falls through to the recursion below.
				if (index != -1) {
					if (file.isFile()) {
						name = name.substring(index);
						boolean b = false;
						for (String ext : exts) {
							if (name.equalsIgnoreCase(ext)) {
								b = true;
								break;
							}
						}
						if (b) {
							FileInfo finfo = new FileInfo();
							calcFileContent(finfo, file);
							finfo.isWebFile = false;
							fileGroupInfo.addGroupFile(finfo);
							result = true;
						}
						return result;
					}
				}
				if (file.isDirectory()) {
					scanLocalFileGroup(fileGroupInfo, file, exts);
				}
				return result;
			}
		});
	}

	/*
	 * 添加文件内容（文件和文件夹的数目）
	 */
	private static void calcFileContent(FileInfo info, File f) {
		// For a file it records name, absolute path, size and extension. For a directory it walks
		// the tree, totalling sizes and counting entries into the same info.
		if (info != null && f != null) {
			info.Name = f.getName();
			info.Path = f.getAbsolutePath();

			if (f.isFile()) {
				// Sizes are added, so recursive calls sum the sizes of all nested files.
				info.Size += f.length();
				int subIndex = f.getName().lastIndexOf('.');
				if (subIndex != -1)
					info.extension = f.getName().substring(subIndex);
			}

			if (f.isDirectory()) {
				info.IsDirectory = true;
				File[] files = f.listFiles();
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						File tmp = files[i];

						if (tmp.isDirectory())
							info.FolderCount++;
						else if (tmp.isFile())
							info.FileCount++;

						// 每个文件夹最多只统计10000个文件和文件夹
						if (info.FileCount + info.FolderCount >= 10000)
							break;
						// The same info is passed down, so the 10000 limit counts entries across
						// the whole subtree, not per folder.
						calcFileContent(info, tmp);
					}
				}
			}
		}
	}
}
