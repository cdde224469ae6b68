/*
 * Shows and hides menus at once by visibility, with no drag or animation, and lets a menu cover
 * the content. The library instead slides the content aside to reveal a menu behind it, and
 * follows touch drags as the touch mode allows.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's view, written from the app's calls: it holds the
 * content, a left menu and a right menu. A shown menu lies over the content, as wide as the
 * screen less the behind offset, and is hidden (GONE) again when the content is shown. It does
 * not slide, draw shadows or fade.
 */
public class SlidingMenu extends FrameLayout {
	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;

	public SlidingMenu(Context context) {
		super(context);
		content = addFrame(Gravity.LEFT, VISIBLE);
		menu = addFrame(Gravity.LEFT, GONE);
		secondaryMenu = addFrame(Gravity.RIGHT, GONE);
	}

	private FrameLayout addFrame(int gravity, int visibility) {
		FrameLayout frame = new FrameLayout(getContext());
		// Each frame takes the touches that fall on it, so a shown menu keeps them from the content.
		frame.setClickable(true);
		frame.setVisibility(visibility);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return frame;
	}

	private static void setView(FrameLayout frame, View view) {
		frame.removeAllViews();
		frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private View inflate(int layoutRes) {
		return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
	}

	public void setContent(View view) {
		setView(content, view);
	}

	/** The left menu's layout. */
	public void setMenu(int layoutRes) {
		setView(menu, inflate(layoutRes));
	}

	/** The right menu's layout. */
	public void setSecondaryMenu(int layoutRes) {
		setView(secondaryMenu, inflate(layoutRes));
	}

	/** The strip of content left beside a shown menu. */
	public void setBehindOffsetRes(int dimenRes) {
		int offset = getResources().getDimensionPixelSize(dimenRes);
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	/** Both menus are always offered here. */
	public void setMode(int mode) {
	}

	/** The menus open only through the calls below. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** Nothing fades here. */
	public void setFadeDegree(float fadeDegree) {
	}

	/** No shadow is drawn. */
	public void setShadowWidthRes(int dimenRes) {
	}

	/** No shadow is drawn. */
	public void setShadowDrawable(int drawableRes) {
	}

	/** No shadow is drawn. */
	public void setSecondaryShadowDrawable(int drawableRes) {
	}

	public void showContent() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	/** Closes a shown menu, else shows the left one. */
	public void toggle() {
		if (menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE) {
			showContent();
		} else {
			menu.setVisibility(VISIBLE);
		}
	}

	public void showSecondaryMenu() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(VISIBLE);
	}
}
