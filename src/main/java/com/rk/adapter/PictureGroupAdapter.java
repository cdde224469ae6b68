/*
 * Binds PictureGroup items into the item_picture row, which holds three alternative arrangements:
 * one large image (mainImage3) and two three-image layouts (mainLayout1 and mainLayout2). The row
 * position and the group's image count decide which one is visible. Up to three paths come from
 * the group's picture list, or, if that is null or empty, from its comma-separated images string.
 * A path containing .jpg or .png is loaded through the shared ImageLoader, and any other path gets
 * MainActivity's default bitmap. addGroups appends only new groups, insertGroups prepends a batch
 * unchecked, and neither notifies the list.
 */
package com.rk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.MainActivity;
import com.rk.R;
import com.rk.data.PictureGroup;
import com.rk.data.PictureInformation;

import java.util.List;

public class PictureGroupAdapter extends BaseAdapter {
	private List<PictureGroup> groupList;
	private MainActivity activity;

	public PictureGroupAdapter(Context context, List<PictureGroup> groupList) {
		this.activity = (MainActivity) context;
		this.groupList = groupList;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	public int getCount() {
		return groupList.size();
	}

	public PictureGroup getGroup(int position) {

		return groupList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PictureGroupViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.item_picture, null);

			LinearLayout imageMain1 = (LinearLayout) convertView
					.findViewById(R.id.image_main1);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageMain1
					.getLayoutParams();
			// Each image area is sized once at inflation to two thirds of the screen width: on a
			// 1080 px wide screen, 1080 * 2 / 3 gives 720 px. Multiplying before dividing keeps
			// the integer result exact for widths divisible by 3.
			params1.height = activity.displayMetrics.widthPixels * 2 / 3;

			LinearLayout imageMain2 = (LinearLayout) convertView
					.findViewById(R.id.image_main2);
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageMain2
					.getLayoutParams();
			params2.height = activity.displayMetrics.widthPixels * 2 / 3;

			ImageView mainImage3 = (ImageView) convertView
					.findViewById(R.id.image_main3);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) mainImage3
					.getLayoutParams();
			params3.height = activity.displayMetrics.widthPixels * 2 / 3;

			// Setting the params again makes the changed heights take effect.
			imageMain1.setLayoutParams(params1);
			imageMain2.setLayoutParams(params2);
			mainImage3.setLayoutParams(params3);

			holder = new PictureGroupViewHolder();

			holder.mainLayout1 = imageMain1;
			holder.mainLayout2 = imageMain2;
			holder.newsImage1 = (ImageView) convertView
					.findViewById(R.id.item_picture_news1);
			holder.newsImage2 = (ImageView) convertView
					.findViewById(R.id.item_picture_news2);
			holder.mainImage3 = mainImage3;
			holder.leftImage1 = (ImageView) convertView
					.findViewById(R.id.image_main_left1);
			holder.leftImage2 = (ImageView) convertView
					.findViewById(R.id.image_main_left2);
			holder.rightImage1 = (ImageView) convertView
					.findViewById(R.id.image_main_right1);
			holder.rightImage2 = (ImageView) convertView
					.findViewById(R.id.image_main_right2);
			holder.titleView = (TextView) convertView.findViewById(R.id.picTitle);
			holder.idView = (TextView) convertView.findViewById(R.id.picId);
			holder.commentCountView = (TextView) convertView
					.findViewById(R.id.picCommentCnt);
			convertView.setTag(holder);

		} else {
			holder = (PictureGroupViewHolder) convertView.getTag();
		}

		PictureGroup picGroup = getGroup(position);
		String img = picGroup.getImages();
		String[] images = img.split(",");
		String firstPath = "";
		String secondPath = "";
		String thirdPath = "";
		List<PictureInformation> pictures = picGroup.getImageList();

		// The picture list wins whenever it has entries. The second and third paths are filled
		// only when there are more than two entries. For example, a list of two pictures gives
		// only firstPath, and the other two stay empty and fall back to the default bitmap.
		if (pictures != null && (pictures.size()) > 0) {
			firstPath = pictures.get(0).getPath();
			if (pictures.size() > 2) {
				secondPath = pictures.get(1).getPath();
				thirdPath = pictures.get(2).getPath();
			}
		} else {
			if (images != null && images.length > 0) {
				firstPath = images[0];
				if (images.length > 2) {
					secondPath = images[1];
					thirdPath = images[2];
				}
			}
		}

		// Even rows and groups with too few images show a single large picture
		if (position % 2 == 0
				|| ((images != null) && (images.length) <= 2)) {
			// The image-count test uses the split images string, even when the paths came from the
			// picture list.
			holder.mainLayout1.setVisibility(View.GONE);
			holder.mainLayout2.setVisibility(View.GONE);
			holder.mainImage3.setVisibility(View.VISIBLE);
			if (firstPath.contains(".jpg") || firstPath.contains(".png")) {
				ImageLoader.getInstance().displayImage(firstPath, holder.mainImage3,
						activity.app.displayOptions);
			} else {
				holder.mainImage3.setImageBitmap(activity.defaultBitmap);
			}
		} else {
			// An odd position here always has position % 4 equal to 1 or 3. Positions 3, 7 and 11
			// use mainLayout1 with newsImage1, leftImage1 and leftImage2. Positions 1, 5 and 9 use
			// mainLayout2 with newsImage2, rightImage1 and rightImage2. For example, position 5
			// with four images gives 5 % 4 = 1, so mainLayout2 is used.
			if (position % 4 == 3) {
				holder.mainLayout1.setVisibility(View.VISIBLE);
				holder.mainLayout2.setVisibility(View.GONE);
				holder.mainImage3.setVisibility(View.GONE);
				// The extension test is a substring check, so .jpg or .png anywhere in the path
				// passes. An empty path fails it and gets the default bitmap.
				if (firstPath.contains(".jpg") || firstPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(firstPath, holder.newsImage1,
							activity.app.displayOptions);
				} else {
					holder.newsImage1.setImageBitmap(activity.defaultBitmap);
				}
				if (secondPath.contains(".jpg") || secondPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(secondPath, holder.leftImage1,
							activity.app.displayOptions);
				} else {
					holder.leftImage1.setImageBitmap(activity.defaultBitmap);
				}
				if (thirdPath.contains(".jpg") || thirdPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(thirdPath, holder.leftImage2,
							activity.app.displayOptions);
				} else {
					holder.leftImage2.setImageBitmap(activity.defaultBitmap);
				}

			} else if (position % 4 == 1) {
				holder.mainLayout1.setVisibility(View.GONE);
				holder.mainLayout2.setVisibility(View.VISIBLE);
				holder.mainImage3.setVisibility(View.GONE);
				if (firstPath.contains(".jpg") || firstPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(firstPath, holder.newsImage2,
							activity.app.displayOptions);
				} else {
					holder.newsImage2.setImageBitmap(activity.defaultBitmap);
				}
				if (secondPath.contains(".jpg") || secondPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(secondPath, holder.rightImage1,
							activity.app.displayOptions);
				} else {
					holder.rightImage1.setImageBitmap(activity.defaultBitmap);
				}
				if (thirdPath.contains(".jpg") || thirdPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(thirdPath, holder.rightImage2,
							activity.app.displayOptions);
				} else {
					holder.rightImage2.setImageBitmap(activity.defaultBitmap);
				}

			}
		}
		// Text fields are bound for every arrangement. getGroup(position) returns the same item as
		// picGroup.
		holder.titleView.setText(getGroup(position).getTitle());
		holder.idView.setText(getGroup(position).getId());
		holder.commentCountView.setText(getGroup(position).getCommentcount() + "");

		return convertView;
	}

	/**
	 * A group is skipped when the list already contains one equal to it.
	 */
	public void addGroups(List<PictureGroup> list) {
		for (PictureGroup group : list) {
			if (!groupList.contains(group)) {
				groupList.add(group);
			}
		}
	}

	/**
	 * Adds the batch at the head in its own order, without the contains check that addGroups
	 * makes.
	 */
	public void insertGroups(List<PictureGroup> list) {
		groupList.addAll(0, list);
	}

	public List<PictureGroup> getGroupList() {
		return this.groupList;
	}

	/**
	 * Holds the children of all three arrangements, so a recycled row can switch arrangement
	 * without new lookups.
	 */
	public static class PictureGroupViewHolder {
		LinearLayout mainLayout1;
		LinearLayout mainLayout2;

		ImageView newsImage1;
		ImageView newsImage2;
		ImageView mainImage3;
		ImageView leftImage1;
		ImageView leftImage2;
		ImageView rightImage1;
		ImageView rightImage2;
		TextView titleView;
		TextView idView;
		TextView commentCountView;
	}
}
