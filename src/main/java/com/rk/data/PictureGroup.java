/*
 * Picture-group entity whose identity is its string id. equals and hashCode compare only id, so
 * groups with the same id collapse into one entry in hash sets and maps, whatever their other
 * fields hold.
 */
package com.rk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 图组实体类
 */
public class PictureGroup {
	private String id;
	private String title;
	private String publishdate;
	private String images;
	private long commentcount;
	private long tid;
	// 本地解析出的图片列表，不从服务器读取
	private transient List<PictureInformation> imageList = new ArrayList<PictureInformation>();

	public PictureGroup() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	/**
	 * Returns the field itself, which starts as an empty list. Callers fill it in place, and
	 * because the field is transient it is left out of Java serialization.
	 */
	public List<PictureInformation> getImageList() {
		return imageList;
	}

	public long getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(long commentcount) {
		this.commentcount = commentcount;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	/*
	 * 按id判断是否相等
	 */
	@Override
	public int hashCode() {
		// Two groups with null ids both hash to 0 and compare equal.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PictureGroup other = (PictureGroup) obj;
		return id == null ? other.id == null : id.equals(other.id);
	}
}
