/*
 * Plain holder for one picture's fields. All of them are strings and default to null.
 */
package com.rk.data;

/**
 * 图片信息实体类：图组中的图片，或轮播图
 */
public class PictureInformation {
	private String id;
	private String path;
	private String filename;
	private String info;
	private String oldname;
	/**
	 * NewsCategoryFragment's banner joins linkID, linkurl and an image URL into one
	 * comma-separated view tag, so commas inside these values would shift the fields when the tag
	 * is split.
	 */
	private String linkurl;
	private String linkID;

	public PictureInformation() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOldname() {
		return oldname;
	}

	public void setOldname(String oldname) {
		this.oldname = oldname;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}
}
