package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk name of Universal Image Loader's ImageLoaderConfiguration: wraps the
 * real configuration, and its nested a wraps the real Builder.
 */
public final class e_2 {
	final ImageLoaderConfiguration config;

	private e_2(ImageLoaderConfiguration config) {
		this.config = config;
	}

	/** ImageLoaderConfiguration.Builder */
	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		/** taskExecutor */
		public a a(Executor executor) {
			builder.taskExecutor(executor);
			return this;
		}

		/** denyCacheImageMultipleSizesInMemory */
		public a a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** diskCache: an UnlimitedDiskCache in cacheDir, its files named by the generator */
		public a a(File cacheDir, FileNameGenerator generator) {
			builder.diskCache(new UnlimitedDiskCache(cacheDir, null, generator));
			return this;
		}

		/** tasksProcessingOrder */
		public a a(com.a.a.b.a.g order) {
			builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
			return this;
		}

		/** build */
		public e_2 b() {
			return new e_2(builder.build());
		}
	}
}
