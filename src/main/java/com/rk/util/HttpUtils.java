/*
 * Sends form POST requests over one shared, lazily built Apache HttpClient and returns the
 * response body as text. getHttpClient builds that client once with a thread-safe connection
 * manager for HTTP and HTTPS, and both post methods go through it. On any failure the post methods
 * return a short single-quoted JSON-like string with Status FAIL and a message instead of
 * throwing, so callers always get a string back. isNetworkAvailable checks the active connection
 * on its own.
 */
package com.rk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpUtils {
	/**
	 * Shared client, null until the first getHttpClient call; the synchronized getter keeps two
	 * threads from building two clients.
	 */
	private static HttpClient client = null;
	
	public static synchronized HttpClient getHttpClient(){
		if(client == null){
			HttpParams params = new BasicHttpParams();
			//设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
			// Default charset for content that names none; form bodies below set UTF-8 on their
			// own entity.
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");  
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 设置从连接池获取连接的超时
			ConnManagerParams.setTimeout(params, 2000);
			// 设置连接超时和Socket超时
	        HttpConnectionParams.setConnectionTimeout(params, 10000);
	        // Both values are in milliseconds, so a stalled connect or read fails after 10 seconds
	        // and shows up as the network-error string in postFormRequest.
	        HttpConnectionParams.setSoTimeout(params, 10000);
	        
	        //设置我们的HttpClient支持HTTP和HTTPS两种模式  
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			//使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			client = new DefaultHttpClient(conMgr, params);
		}
		return client;
	}
	
	/**
	 * 判断系统是否联网
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// True only when an active network exists, is available, and is connected or connecting; a
		// null active network gives false.
		if (info != null && info.isAvailable()) {
			// 判断当前网络是否已经连接
			if (info.isConnectedOrConnecting()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 不带参数的post请求，返回响应字符串。
	 */
	public static String postRequest(Context context, String url) {
		// A null map adds no pairs, so this posts an empty form.
		return postFormRequest(context,url,null);
	}

	/**
	 * Posts params as a UTF-8 url-encoded form and reads the whole body. Failures while building
	 * or executing the request return the network-error string, and failures while reading return
	 * the read-error string.
	 */
	public static String postFormRequest(Context context,String url,LruCacheMap<String, String> params) {
		InputStream is;
		try {
			HttpPost pRequest = new HttpPost(url);

			HttpParams reqTimeoutParams = new BasicHttpParams();
			// 构造参数
			List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
			if(params!=null){
				for (int index = 0; index < params.size(); index++) {
					// Keys and values are paired by position; both lists follow the map's
					// insertion order, so index i always yields a matching pair.
					data.add(new BasicNameValuePair(params.keyList().get(index), params.valueList().get(index)));
				}
			}
			pRequest.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
			reqTimeoutParams.setParameter("http.connection.timeout",new Integer(10000));
			reqTimeoutParams.setParameter("http.socket.timeout",new Integer(10000));
			// 取得HttpClient对象

			HttpResponse httpResponse = getHttpClient().execute(pRequest);
			is = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
			return "{'Status':'FAIL','Message':'网络异常，请检查网络'}";
		}
		try {
			// 绑定到输入流，并设置编码
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				// Each line gets a trailing newline, so a non-empty body always ends with "\n".
				sb.append(line + "\n");
			}
			is.close();
			return sb.toString();
		} catch (Exception e) {
			return "{'Status':'FAIL','Message':'获取网络数据异常'}";
		}
	}
}
