/*
 * Plain holder for one article's detail fields. Every field starts at null or 0 until its setter
 * runs, and no value is checked or converted on the way in or out.
 */
package com.rk.data;

/**
 * 文章详情实体类
 */
public class ArticleData {
	private long id;
	private String title;
	/**
	 * This is read through getSource only, because the class defines no setter for it.
	 */
	private String source;
	private String bodytext;
	private String publishdate;
	private String strPublishdate;
	private int commentcount;

	public ArticleData() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public String getBodytext() {
		return bodytext;
	}

	public void setBodytext(String bodytext) {
		this.bodytext = bodytext;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getStrPublishdate() {
		return strPublishdate;
	}

	public void setStrPublishdate(String strPublishdate) {
		this.strPublishdate = strPublishdate;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
}
