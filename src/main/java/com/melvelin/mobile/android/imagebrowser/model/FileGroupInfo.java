/*
 * Serializable named list of FileInfo entries, filled by addGroupFile and emptied by clear.
 */
package com.melvelin.mobile.android.imagebrowser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupName = "";

	private ArrayList<FileInfo> groupFiles = new ArrayList<FileInfo>();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns the live list, so changes made by callers alter the group itself.
	 */
	public List<FileInfo> getGroupFiles() {
		return groupFiles;
	}

	/**
	 * Null entries are ignored; duplicates are added again.
	 */
	public void addGroupFile(FileInfo finfo) {
		if (finfo == null)
			return;
		if (groupFiles == null)
			groupFiles = new ArrayList<FileInfo>();
		groupFiles.add(finfo);
	}

	public void clear() {
		if (groupFiles != null)
			groupFiles.clear();
	}
}
