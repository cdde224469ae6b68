/*
 * Turns server JSON text into app data objects with Gson. Every parser first reads the envelope
 * into JsonData and decodes its result field as a list only when the status equals 1; any other
 * status, or any exception, yields null. Picture groups also decode each group's nested images
 * string, and ads decode their nested content string. Ads and articles return only the first list
 * element.
 */
package com.rk.util;

import com.google.gson.Gson;
import com.rk.data.ADData;
import com.rk.data.ArticleData;
import com.rk.data.JsonData;
import com.rk.data.NewsData;
import com.rk.data.PictureGroup;
import com.rk.data.PictureInformation;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

	/**
	 * 解析新闻列表
	 */
	public static List<NewsData> parseNewsList(String response) {
		// Stays null when the status is not 1 or parsing throws.
		List<NewsData> listNews = null;
		try {
			Gson gson = new Gson();
			JsonData jobj = gson.fromJson(response, JsonData.class);
			if (jobj.get_ZVING_STATUS() == 1) {
				Gson gson1 = new Gson();
				listNews = gson1.fromJson(jobj.get_ZVING_RESULT(), new NewsListType().getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listNews;
	}
	
	

	public static List<PictureGroup> parsePictureGroups(String response) {
		// 解析图片组列表
		List<PictureGroup> groups = new ArrayList<PictureGroup>();
		try {
			Gson gson = new Gson();
			JsonData jobj = gson.fromJson(response, JsonData.class);
			if (jobj.get_ZVING_STATUS() == 1) {
				Gson gson1 = new Gson();
				groups = gson1.fromJson(jobj.get_ZVING_RESULT(), new PictureGroupListType().getType());
				// One failing group, such as an images string that does not parse, throws into the
				// catch and makes the whole result null.
				for(PictureGroup pg:groups){
					Gson gson2 = new Gson();
					List<PictureInformation>limg=gson2.fromJson(pg.getImages(), new ImageInfoListType().getType());
					for(PictureInformation p:limg){
						// Builds a full address from a fixed preview base, the image's path and
						// its file name, and tags each image with its group's id.
						p.setPath("http://cms.example/cms/preview/SITE/"+p.getPath()+p.getFilename());
						p.setId(pg.getId());
						pg.getImageList().add(p);
					}
				}
			} else {
				groups = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			groups = null;
		}
		return groups;
	}
	
	
	

	public static List<PictureInformation> parsePictureInfos(String response) {
		// 解析图片信息列表
		List<PictureInformation> limg = new ArrayList<PictureInformation>();
		try {
			Gson gson = new Gson();
			JsonData jobj = gson.fromJson(response, JsonData.class);
			if (jobj.get_ZVING_STATUS() == 1) {
				Gson gson1 = new Gson();
				limg = gson1.fromJson(jobj.get_ZVING_RESULT(), new LinkInfoListType().getType());
				
				for(PictureInformation p:limg){
					if(p.getLinkurl()!=null && p.getLinkurl().indexOf(".shtml")!=-1){
						String s=p.getLinkurl();
						// Keeps the text between the last "/" and the last ".", so a link ending
						// in "a/b/123.shtml" gets link ID "123".
						s=s.substring(s.lastIndexOf("/")+1,s.lastIndexOf("."));
						p.setLinkID(s);
					}
				}
			} else {
				limg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			limg = null;
		}
		return limg;
	}
	
	

	public static ADData parseAd(String response) {
		// 解析广告
		List<ADData> ads=null;
		try {
			Gson gson = new Gson();
			JsonData jobj = gson.fromJson(response, JsonData.class);
			if (jobj.get_ZVING_STATUS() == 1) {
				Gson gson1 = new Gson();
				ads = gson1.fromJson(jobj.get_ZVING_RESULT(), new AdListType().getType());
			for(ADData ad:ads){
				Gson gson2 = new Gson();
				// The ad content is itself a JSON string inside the result and is parsed a second
				// time to fill the ad's images.
				ADData.ADDContent adc = gson2.fromJson(ad.getAdcontent(), ADData.ADDContent.class);
				ad.setImages(adc.getImages());
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ads = null;
		}
		// A status other than 1 leaves ads null, so this null check also covers that path.
		if(ads!=null && !ads.isEmpty()){
			return ads.get(0);
		}else {
			return null;
		}
	}
	
	

	public static ArticleData parseArticle(String response) {
		// 解析文章
		List<ArticleData> articles = new ArrayList<ArticleData>();
		try {
			Gson gson = new Gson();
			JsonData jobj = gson.fromJson(response, JsonData.class);
			if (jobj.get_ZVING_STATUS() == 1) {
				Gson gson1 = new Gson();
				articles = gson1.fromJson(jobj.get_ZVING_RESULT(), new ArticleListType().getType());
			for(ArticleData article:articles){
				article.setStrPublishdate(article.getPublishdate());
				String cont=article.getBodytext();
				if(cont!=null&&!cont.equals("")){
					// Wraps the body in a div that fixes 16px text and a 30px line height; a null
					// or empty body gets placeholder text instead.
					cont="<div style=\"font-size:16px;line-height:30px !important;\">"+cont+"</div>";
				}else{
					cont="<div style=\"font-size:16px;line-height:30px !important;\">暂无内容</div>";
				}
				// Expands every {ContextPath} placeholder in the HTML to the fixed site base
				// address.
				cont=cont.replace("{ContextPath}", "http://cms.example/cms/");
				article.setBodytext(cont);
			}
			} else {
				articles = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			articles = null;
		}
		if(articles!=null && !articles.isEmpty()){
			return articles.get(0);
		}else {
			return null;
		}
	}

}
