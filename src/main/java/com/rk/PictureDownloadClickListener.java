/*
 * Copies the picture shown on the current page from the image cache into the download folder, then
 * closes the popup in every case. The picture is found through pageIndex, which the page listener
 * keeps up to date.
 */
package com.rk;

import android.view.View;

import com.rk.data.PictureInformation;
import com.rk.util.FileUtils;
import com.rk.util.ToastUtil;

class PictureDownloadClickListener implements View.OnClickListener {

	final PictureBrowseActivity activity;

	PictureDownloadClickListener(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PictureInformation info = activity.pictures.get(activity.pageIndex);
		// The cache file name is the hashCode of the picture's path. The download name wraps the
		// same hash as "zving" + hash + ".jpg", so both names derive from one value.
		String cacheImgPath = AppConstants.imageCacheDir
				+ info.getPath().hashCode();
		String downImgPath = AppConstants.zvingDownPicDir + "zving"
				+ info.getPath().hashCode() + ".jpg";
		// 将缓存图片复制到下载目录
		if (FileUtils.fileExists(cacheImgPath)) {
			FileUtils.copyFile(cacheImgPath, downImgPath);
			ToastUtil.show(activity,
					activity.getText(R.string.msg_download_pic_ok).toString());
		} else {
			ToastUtil.show(activity,
					activity.getText(R.string.msg_download_pic_faile)
							.toString());
		}
		activity.popupWindow.dismiss();
	}

}
