package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's FragmentActivity base: the window holds the SlidingMenu,
 * and what the activity passes to setContentView becomes the menu's content.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	/** getSlidingMenu */
	public SlidingMenu a() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu);
		}
		return slidingMenu;
	}

	/** setBehindContentView: the left menu's layout */
	public void a(int layoutRes) {
		a().b(layoutRes);
	}

	@Override
	public void setContentView(int layoutRes) {
		setContentView(getLayoutInflater().inflate(layoutRes, a(), false));
	}

	@Override
	public void setContentView(View view) {
		a().a(view);
	}
}
