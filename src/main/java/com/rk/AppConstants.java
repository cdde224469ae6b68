/*
 * Builds the app's fixed configuration once, when the class is first loaded. The storage paths are
 * all rooted at a "newsapp" folder on external storage, and the three directory paths end in "/"
 * so that callers can append a file name directly. The static block fills three shared maps that
 * work as a chain. A numeric catalog id leads to a channel name through catalogNames. That name is
 * then the key into channelCodes for a short code, or into channelUrls for the request address of
 * the channel's article list.
 */
package com.rk;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用配置入口
 */
public class AppConstants {
	// 应用程序数据目录
	public static final String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/newsapp";
	// 数据库文件存放目录
	public static final String dbDir = appRootDir + "/db/";
	// 图片缓存文件存放目录
	public static final String imageCacheDir = appRootDir + "/imagecache/";
	// 下载图片存放目录
	public static final String zvingDownPicDir = appRootDir + "/zving_down_pic/";
	// 频道编码关联 key:栏目名称汉字 value:频道编码
	public static final Map<String, String> channelCodes = new HashMap<String, String>();
	// 栏目ID数据集 key:栏目ID  value:栏目名称汉字
	public static final Map<Long, String> catalogNames = new HashMap<Long, String>();
	// 频道数据集 key:栏目名称汉字 value:栏目数据请求地址
	public static final Map<String, String> channelUrls = new HashMap<String, String>();

	static{
		// The first seven entries are the top-level channels. Each id here is also the catalogid
		// value inside the channelUrls entry for the same name. For example, 18859 maps to 热点, and
		// the 热点 URL carries catalogid=18859. An id that is missing from this map makes get return
		// null, so no name and no URL can be found for it.
		catalogNames.put(18859L, "热点");
		catalogNames.put(18858L, "山西");
		catalogNames.put(18857L, "国际");
		catalogNames.put(18856L, "国内");
		catalogNames.put(18860L, "电商");
		catalogNames.put(18884L, "科技");
		catalogNames.put(18885L, "活动");
		
		// The eleven regional channels follow. Grouping them after the first seven has no effect
		// on lookups: a HashMap keeps no insertion order, so any code that iterates these maps
		// sees the entries in no fixed order.
		catalogNames.put(18863L, "太原");
		catalogNames.put(18866L, "晋中");
		catalogNames.put(18865L, "大同");
		catalogNames.put(18867L, "朔州");
		catalogNames.put(18869L, "吕梁");
		catalogNames.put(18872L, "长治");
		catalogNames.put(18873L, "晋城");
		catalogNames.put(18871L, "临汾");
		catalogNames.put(18874L, "运城");
		catalogNames.put(18868L, "忻州");
		catalogNames.put(18870L, "阳泉");
		
		// The keys must be character-for-character equal to the names stored as values in
		// catalogNames. Lookups go by that string, so a name that is spelled differently in one
		// map yields null from the other. All 18 names appear in both maps.
		channelCodes.put("热点", "TopLineNews");
		channelCodes.put("山西", "SXNews");
		channelCodes.put("国际", "GJNews");
		channelCodes.put("国内", "GNNews");
		channelCodes.put("科技", "KJNews");
		channelCodes.put("电商", "DSNews");
		channelCodes.put("活动", "HDNews");
		channelCodes.put("太原", "TYNews");
		channelCodes.put("晋中", "JZNews");
		channelCodes.put("大同", "DTNews");
		channelCodes.put("朔州", "SZNews");
		channelCodes.put("吕梁", "LLNews");
		channelCodes.put("长治", "CZNews");
		channelCodes.put("晋城", "JCNews");
		channelCodes.put("临汾", "LFNews");
		channelCodes.put("运城", "YCNews");
		channelCodes.put("忻州", "XZNews");
		channelCodes.put("阳泉", "YQNews");

		// Each URL ends in "pageindex=" with no value, so the caller must append a page number
		// before requesting it. Every request asks for pagesize=12, so each page returns at most
		// 12 articles, each with the listed columns and a comment count. The entries differ only
		// in their catalogid.
		channelUrls.put("热点", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18859&pageindex=");
		channelUrls.put("山西", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18858&pageindex=");
		channelUrls.put("国际", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18857&pageindex=");
		channelUrls.put("国内", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18856&pageindex=");
		channelUrls.put("电商", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18860&pageindex=");
		channelUrls.put("科技", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18884&pageindex=");
		channelUrls.put("活动", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18885&pageindex=");
		
		// The regional URLs repeat the same query and differ only in catalogid. Each of these
		// values matches the catalogNames id for the same name.
		channelUrls.put("太原", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18863&pageindex=");
		channelUrls.put("晋中", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18866&pageindex=");
		channelUrls.put("大同", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18865&pageindex=");
		channelUrls.put("朔州", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18867&pageindex=");
		channelUrls.put("吕梁", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18869&pageindex=");
		channelUrls.put("长治", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18872&pageindex=");
		channelUrls.put("晋城", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18873&pageindex=");
		channelUrls.put("临汾", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18871&pageindex=");
		channelUrls.put("运城", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18874&pageindex=");
		channelUrls.put("忻州", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18868&pageindex=");
		channelUrls.put("阳泉", "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18870&pageindex=");
	}
}
