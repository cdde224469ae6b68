/*
 * Background job that downloads the update text file, takes a version string from it, compares it
 * with the installed version name and posts the result to the manager's handler. It posts 2 for a
 * newer version, 4 for up to date and 1 for a network, parse or package-lookup failure, the last
 * two only when showErrors is set. It stores both versions on the manager before posting, so the
 * dialogs raised later read them.
 */
package com.rk.util;

import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class CheckVersionTask implements Runnable {
	final UpdateManager manager;
	/**
	 * False makes the check silent unless an update exists.
	 */
	private final boolean showErrors;
	
	CheckVersionTask(UpdateManager manager, boolean alertFlg) {
		this.manager = manager;
		this.showErrors = alertFlg;
	}

	@Override
	public void run() {
		StringBuilder builder = new StringBuilder();
    	HttpClient client = new DefaultHttpClient();
    	HttpParams params = client.getParams();
    	// Connect within 3 s and wait at most 5 s per read, so a dead server ends as an
    	// IOException rather than a stalled worker.
    	HttpConnectionParams.setConnectionTimeout(params, 3000);
    	HttpConnectionParams.setSoTimeout(params, 5000);
    	HttpGet get = new HttpGet("http://www.update-server.example/apk/update.txt");
    	try {
    		HttpResponse response = client.execute(get);
    		HttpEntity entity = response.getEntity();
    		if (entity != null) {
    			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8 * 1024);
    			String line = null;
    			while ((line = reader.readLine()) != null) {
    				builder.append(line);
    			}
    			reader.close();
    		}
    		// the version number sits at characters 7 to 10 of the update file
    	 	manager.latestVersion = builder.toString().substring(7, 10);
	    	manager.currentVersion = manager.context.getPackageManager().getPackageInfo("com.rk", 0).versionName;
	        // Versions compare as floats: "1.3" against "1.2" posts 2, and an equal or lower value
	        // takes the up-to-date branch.
	        if (Float.parseFloat(manager.latestVersion) > Float.parseFloat(manager.currentVersion)) {
	        	manager.handler.sendEmptyMessage(2);
	        } else if (showErrors) {
	        	manager.handler.sendEmptyMessage(4);
	        }
    	} catch (PackageManager.NameNotFoundException e) {
    		if (showErrors)
    			manager.handler.sendEmptyMessage(1);
    	}catch (ClientProtocolException e) {
    		if (showErrors)
    			manager.handler.sendEmptyMessage(1);
    	} catch (IOException e) {
    		if (showErrors)
    			manager.handler.sendEmptyMessage(1);
    	} catch (IndexOutOfBoundsException | NumberFormatException e) {
    		// an update file too short to hold a version, or a version that is not a number
    		if (showErrors)
    			manager.handler.sendEmptyMessage(1);
    	}
	}
}
