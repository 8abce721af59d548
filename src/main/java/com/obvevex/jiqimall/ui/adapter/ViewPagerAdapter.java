/*
 * Pages one image per URL. Each page is a new center-cropped ImageView that ImageLoader fills; it
 * is added to the container and removed when the pager destroys it.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片轮播：每页一张按地址加载的图片。
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<String> mUrls;
	private final Context mContext;

	public ViewPagerAdapter(List<String> urls, Context context) {
		mUrls = urls;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page object, so identity decides the
		// match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No views are reused: each instantiation builds a fresh ImageView, so a page that scrolls
		// back into range requests its image again.
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(mUrls.get(position), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
