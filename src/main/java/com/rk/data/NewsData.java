/*
 * Holds one news item's fields as plain values with getters and setters. Identity comes from id
 * alone: equals compares only id, and hashCode is computed only from id. Two objects with the same
 * id therefore match in sets and maps even when their other fields differ.
 */
package com.rk.data;

/**
 * 新闻实体类
 * 
 */
public class NewsData {

	private long id;
	private String title;
	private long commentcount;
	private long hitcount;// 点击数
	private String orderflag;
	private long tid;
	private String summary;
	private String logofile;
	private long catalogid;
	private String publishdate;
	private long topflag;
	
	public NewsData() {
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
	public long getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(long commentcount) {
		this.commentcount = commentcount;
	}
	public long getHitcount() {
		return hitcount;
	}
	public void setHitcount(long hitcount) {
		this.hitcount = hitcount;
	}
	public String getOrderflag() {
		return orderflag;
	}
	public void setOrderflag(String orderflag) {
		this.orderflag = orderflag;
	}
	public long getTid() {
		return tid;
	}
	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLogofile() {
		return logofile;
	}

	public void setLogofile(String logofile) {
		this.logofile = logofile;
	}

	public long getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(long catalogid) {
		this.catalogid = catalogid;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public long getTopflag() {
		return topflag;
	}

	public void setTopflag(long topflag) {
		this.topflag = topflag;
	}
	/*
	 * 比较id,判断是否相等
	 *
	 */
	@Override
	public int hashCode() {
		// The >>> operator binds tighter than ^, so this computes id ^ (id >>> 32), folding the
		// high 32 bits into the low ones. The result is cast to int and 31 is added. For id 5: 5 ^
		// 0 = 5, giving 36. For id 2^32: 2^32 ^ 1 = 2^32+1, which casts to 1, giving 32.
		return (int) (this.id^id>>>32) +31 ; 
	    } 

	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		}if(obj == null){
			return false;
		}
		// Comparing classes means an instance of a subclass is never equal to a plain NewsData,
		// even when the ids match.
		if(getClass() != obj.getClass()){
			return false;
		}
		NewsData other = (NewsData) obj;
	    if (this.id != other.id){
	    	return false;
	    }
	    return true;
	}

}
