/*
 * Serializable description of one file or folder: its name, path, size and extension, plus entry
 * counts for folders.
 */
package com.melvelin.mobile.android.imagebrowser.model;

import java.io.Serializable;

public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String Name = "";
	public String Path = "";
	/**
	 * calcFileContent adds to this value instead of setting it.
	 */
	public long Size = 0L;
	public boolean IsDirectory = false;

	public int FileCount = 0;
	public int FolderCount = 0;

	public String extension = "";

	// 是否网络地址
	public boolean isWebFile = false;
    
}
