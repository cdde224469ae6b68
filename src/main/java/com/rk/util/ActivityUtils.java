/*
 * Android screen and dialog helpers: reads the default display width, opens the login screen with
 * a reason string, and shows a custom-layout dialog whose width is fitted to that display.
 */
package com.rk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rk.LoginActivity;
import com.rk.data.DataTable;

public class ActivityUtils {
	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay(); 
        return display.getWidth();
	}
	
	/**
	 * Opens LoginActivity and passes why under the "WhyCallMe" extra; no new-task flag is added,
	 * so context is expected to be an Activity.
	 */
	public static void startLoginActivity(Context context, String why) {
		Intent loginIntent = new Intent(context, LoginActivity.class);
    	loginIntent.putExtra("WhyCallMe", why);
		context.startActivity(loginIntent);
	 }
	
	/**
	 * 显示自定义提示框
	 */
	public static Dialog showDialog(Activity activity, int customerLayoutView, int customerStyle,int width,DataTable dt){
		LayoutInflater inflater=activity.getLayoutInflater();
		View view=inflater.inflate(customerLayoutView, null);
		Dialog dialog= new Dialog(activity,customerStyle);
		dialog.setContentView(view);
		dialog.show();
		
		Display display=activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();

		// Width in pixels is the screen width minus 60, so on a 1080-wide display the dialog
		// becomes 1020 wide.
		layoutParams.width=display.getWidth()-60;

		// Attributes are changed after show(), and setAttributes applies the new width to the
		// window already on screen.
		dialog.getWindow().setAttributes(layoutParams);
		
		return dialog;
	}
	

}
