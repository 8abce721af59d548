/*
 * Supplies one image view per banner item, loads its picture with Universal Image Loader and opens
 * the matching link on tap. The three lists are read at the same index, so they must be equally
 * long.
 */
package com.obvevex.jiqimall.ui.view.adbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvevex.jiqimall.utility.RedirectHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横幅的图片适配器：每项一张图，点图打开对应的链接页（标题为该项的名字）。循环时项数不限，
 * 第 position 项显示第 position % 图片数 张。
 */
public class ImagePagerAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<String> mImageUrls, mLinkUrls, mTitles;
	private boolean mInfiniteLoop;

	public ImagePagerAdapter(Context context, List<String> imageUrls, List<String> linkUrls, List<String> titles) {
		mContext = context;
		mImageUrls = imageUrls;
		mLinkUrls = linkUrls;
		mTitles = titles;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
		mInfiniteLoop = infiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// Looping reports Integer.MAX_VALUE items so the banner can keep advancing; an empty list
		// reports 0, so nothing is shown.
		return mInfiniteLoop && !mImageUrls.isEmpty() ? Integer.MAX_VALUE : mImageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageUrls.get(position % mImageUrls.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled ImageView; its click listener is replaced each time, so it follows the
		// new index.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Maps a looping position onto the real images: with 3 images, position 7 shows image 1.
		final int index = position % mImageUrls.size();
		ImageLoader.getInstance().displayImage(mImageUrls.get(index), image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedirectHelper.showImageTextDetail(mTitles.get(index), mContext, mLinkUrls.get(index));
			}
		});
		return image;
	}
}
