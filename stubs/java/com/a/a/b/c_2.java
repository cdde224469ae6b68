package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the shrunk name of Universal Image Loader's DisplayImageOptions: wraps the real
 * options, and its nested a wraps the real Builder.
 */
public final class c_2 {
	final DisplayImageOptions options;

	private c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** The real options, or null (the loader's defaults) for null. */
	static DisplayImageOptions real(c_2 options) {
		return options == null ? null : options.options;
	}

	/** DisplayImageOptions.Builder */
	public static class a {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** showImageOnLoading */
		public a a(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		/** showImageForEmptyUri */
		public a b(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		/** showImageOnFail */
		public a c(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		/*
		 * The three switches are taken in the Builder's order (resetViewBeforeLoading,
		 * cacheInMemory, cacheOnDisk): RKApplication's a(true).b(false).c(true) then caches on disk,
		 * where the picture browser's save (PictureDownloadClickListener) copies the file from.
		 */

		/** resetViewBeforeLoading */
		public a a(boolean reset) {
			builder.resetViewBeforeLoading(reset);
			return this;
		}

		/** cacheInMemory */
		public a b(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		/** cacheOnDisk */
		public a c(boolean cache) {
			builder.cacheOnDisk(cache);
			return this;
		}

		/** displayer */
		public a a(com.a.a.b.c.b displayer) {
			builder.displayer(displayer);
			return this;
		}

		/** build */
		public c_2 a() {
			return new c_2(builder.build());
		}
	}
}
