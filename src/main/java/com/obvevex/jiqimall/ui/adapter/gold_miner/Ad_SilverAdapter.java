/*
 * Pages one image per URL for a ViewPager. instantiateItem builds a new ImageView, loads the URL
 * with the mUsershop display options and adds it to the container, and destroyItem removes it. The
 * view itself is the page key, so isViewFromObject compares by identity.
 */
package com.obvevex.jiqimall.ui.adapter.gold_miner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of an ad's (or exchange goods') scene pictures, one image per page, for the silver_vpw ViewPager.
 */
public class Ad_SilverAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> imageUrls;

	public Ad_SilverAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_CENTER shows the whole picture, leaving empty bands where the aspect ratio differs
		// from the page.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(imageUrls.get(position), image, ImageLoaderUtil.mUsershop);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
