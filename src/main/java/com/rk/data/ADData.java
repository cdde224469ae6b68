/*
 * Plain data holder for an advertisement: an id, its text content and a list of images, each image
 * carrying only a path, plus ADDContent, which wraps another image list.
 */
package com.rk.data;

import java.util.List;

public class ADData {
	
	private String id;
	private String adcontent;
	private List<ADImage> images;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAdcontent() {
		return adcontent;
	}
	
	public void setAdcontent(String adcontent) {
		this.adcontent = adcontent;
	}
	public List<ADImage> getImages() {
		return images;
	}
	public void setImages(List<ADImage> images) {
		this.images = images;
	}
	
	/**
	 * ADImage and ADDContent are inner, non-static classes, so each instance needs an enclosing
	 * ADData to be created.
	 */
	public class ADImage {
		private String ImgPath;

		public String getImgPath() {
			return ImgPath;
		}

		public void setImgPath(String imgPath) {
			ImgPath = imgPath;
		}
	}
	
	public class ADDContent {
		private List<ADImage> Images;

		public List<ADImage> getImages() {
			return Images;
		}

		public void setImages(List<ADImage> list) {
			Images = list;
		}
	}
}
