/*
 * Runs view animations: a short translation that keeps its end position, and show or hide
 * animations loaded from resources that also set the view's visibility.
 */
package com.rk.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * 控件动画特效
 */
public class ViewAnimUtils {
	public static void translateView(View view,int fromX,int toX,int fromY,int toY){  
        try {  
            TranslateAnimation trans = new TranslateAnimation(fromX,toX,fromY,toY);  
            trans.setDuration(100);  
            // fillAfter keeps the view drawn at the end offset after the 100 ms run; only the
            // drawing moves, and the layout position is unchanged.
            trans.setFillAfter(true);  
            view.startAnimation(trans);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
    } 
	
	public static void showView(Context context,int animID,View view){
        Animation animation = AnimationUtils.loadAnimation(context, animID);
        // The view is made visible before the animation starts, so the entry animation is drawn
        // from its first frame.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
	}
	
	/**
	 * Hides the view when the animation starts; it stays hidden when the animation ends.
	 */
	public static void hideView(Context context,int animID,final View view){
        Animation animation = AnimationUtils.loadAnimation(context, animID);
        animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// A parent still draws a child whose animation is running, so hiding the view at
				// the start does not cut the exit animation short.
				view.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}
		});
        view.startAnimation(animation);
	}
}
