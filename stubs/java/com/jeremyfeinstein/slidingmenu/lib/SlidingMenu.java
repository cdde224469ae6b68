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

	/** setContent */
	public void a(View view) {
		setView(content, view);
	}

	/** setMenu: the left menu's layout */
	public void b(int layoutRes) {
		setView(menu, inflate(layoutRes));
	}

	/** setSecondaryMenu: the right menu's layout */
	public void c(int layoutRes) {
		setView(secondaryMenu, inflate(layoutRes));
	}

	/** setBehindOffsetRes: the strip of content left beside a shown menu */
	public void f(int dimenRes) {
		int offset = getResources().getDimensionPixelSize(dimenRes);
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	/** setMode: both menus are always offered here */
	public void d(int mode) {
	}

	/** setTouchModeAbove: the menus open only through the calls below */
	public void h(int touchMode) {
	}

	/** setFadeDegree: nothing fades here */
	public void b(float fadeDegree) {
	}

	/** setShadowWidthRes: no shadow is drawn */
	public void l(int dimenRes) {
	}

	/** setShadowDrawable: no shadow is drawn */
	public void j(int drawableRes) {
	}

	/** setSecondaryShadowDrawable: no shadow is drawn */
	public void k(int drawableRes) {
	}

	/** showContent */
	public void e() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	/** toggle: closes a shown menu, else shows the left one */
	public void f() {
		if (menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE) {
			e();
		} else {
			menu.setVisibility(VISIBLE);
		}
	}

	/** showSecondaryMenu */
	public void d() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(VISIBLE);
	}
}
