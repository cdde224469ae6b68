/*
 * Drives an in-app update: checkUpdate runs the version check on the executor, the handler offers
 * the update, startDownload shows a progress dialog and queues the download, and a saved file
 * whose signature matches the installed package leads to an install prompt. Worker tasks touch no
 * views; they post message codes that UpdateHandler turns into dialogs. latestVersion names both
 * the remote and the local file, so a check must precede any download.
 */
package com.rk.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.rk.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateManager {
	
	Context context;
	public String latestVersion = "";
	public String currentVersion = "";
	/**
	 * Static so the handler's failure and progress cases reach the current download's dialog; it
	 * is null until startDownload first runs.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Built with the manager, so it binds to the looper of the constructing thread, which must
	 * have one.
	 */
	Handler handler = new UpdateHandler(this);
	int progress;
	private ExecutorService executor;
	
	public UpdateManager(Context context, ExecutorService executor) {
		this.context = context;
		this.executor = executor;
	}
	
	public void checkUpdate(boolean alertFlg) {
		executor.submit(new CheckVersionTask(this, alertFlg));
	}
	
	public void showUpdateDialog() {
		try {
	        Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle("软件更新");
	        builder.setMessage("当前版本:" + currentVersion + "发现新版本:" + latestVersion + "是否更新?");

	        builder.setPositiveButton("更新", new StartDownloadListener(this));

	        builder.setNegativeButton("暂不更新", new CancelUpdateListener(this));

	        Dialog noticeDialog = builder.create();
	        noticeDialog.show();
        } catch (Exception e) {
            Log.e("updateVersion", e.getMessage());
        }
	}
	
	final void startDownload() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // each download counts its steps from the start
        progress = 0;
        
        // The remote file is named by the checked version, e.g. "1.3" fetches .../apk/1.3.
        executor.submit(new DownloadTask("http://www.update-server.example/apk/" + latestVersion));
	}
	
	final void showInstallDialog() {
		// Message 0 is only posted after a download, so the dialog opened by startDownload exists
		// here.
		progressDialog.cancel();
        Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载完成");
        builder.setMessage("是否安装新应用");
        builder.setPositiveButton("确定", new InstallListener(this));
        builder.setNegativeButton("取消", new CancelInstallListener(this));
        Dialog installDialog = builder.create();
        installDialog.show();
	}
	
	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(AppConstants.appRootDir, latestVersion)), "application/vnd.android.package-archive");
        context.startActivity(intent);
	}
	
	/**
	 * Accepts the archive only if it parses, has at least one signature, has the installed app's
	 * package name and has an equal signature array.
	 */
	private boolean hasMatchingSignature(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo("com.rk", PackageManager.GET_SIGNATURES);
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private class DownloadTask implements Runnable {
		private String url;
		
		public DownloadTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
	        HttpGet get = new HttpGet(url);
	        HttpResponse response;
	        try {
	            response = client.execute(get);
	            HttpEntity entity = response.getEntity();
	            InputStream is = entity.getContent();
	            if (is == null) {
	                throw new RuntimeException("程序下载失败！");
	            }
	            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
	            // one progress step per tenth of the content length
	            int total = (int)conn.getContentLength() / 10;
	            File file = new File(AppConstants.appRootDir, latestVersion);
	            FileOutputStream fos = new FileOutputStream(file);

	            byte[] buf = new byte[8072];
	            int ch = -1;
	            long count = 0;
	            int tt = total;
	            int step = 1;
	            while ((ch = is.read(buf)) > 0) {
	                fos.write(buf, 0, ch);
	                
	                count += ch;
					// A crossing posts one step and raises the threshold by total; a read that
					// crosses two thresholds still posts only one step.
					if (count >= tt) {
						step++;
						handler.sendEmptyMessage(3);
						tt = total * step;
						Thread.sleep(100);
					}
	            }
	            is.close();
	            fos.close();
	            // An empty file is a failure and gets no install prompt.
	            if (file.length() <= 0) {
	            	handler.sendEmptyMessage(1);
	                return;
	            }
	            if (!hasMatchingSignature(file)) {
	            	// A mismatching archive is deleted before the failure is reported.
	            	file.delete();
	            	handler.sendEmptyMessage(1);
	                return;
	            }
	        } catch (Exception e) {
	        	handler.sendEmptyMessage(1);
	            return;
	        }

	        // Reached only for a non-empty, signature-matched file.
	        handler.sendEmptyMessage(0);
		}
	}
}
