/*
 * Drives the real launch path: it waits for the splash advert to replace the placeholder, advances
 * the clock past the splash timer, follows the started activity and waits for headline rows. Each
 * screen's decor view is drawn into a bitmap and saved as a PNG.
 */
package com.rk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone does, in its host Robolectric: Splash, its 3-second timer, then the
 * main screen once its headlines have loaded. Writes a PNG of each screen into target/screens.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Width of the default drawable. The advert counts as loaded once the shown bitmap's width
		// differs from it.
		int placeholderWidth = BitmapFactory.decodeResource(splash.getResources(), R.drawable.sx_pic_defaults).getWidth();
		waitFor("the splash advert", () -> ((BitmapDrawable) splash.welcomeImage.getDrawable())
				.getBitmap().getWidth() != placeholderWidth);
		settle(300);
		screenshot(splash, "1-splash");

		// Advances the main looper's clock, so the splash's delayed transition fires without real
		// waiting.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		MainActivity main = follow(splash, MainActivity.class);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptrlvHeadLineNews))
				.getRefreshableView();
		// The adapter count includes header and footer views, as ids in AppTestCase shows by
		// subtracting them.
		waitFor("the headlines", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		settle(1000);
		screenshot(main, "2-main");
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor must already be laid out, because a zero width or height makes bitmap creation
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
	}
}
