/*
 * Feeds a pager with one full-size image page per ImageInfo, loaded from its pic address. Tapping
 * a page that has a url opens a detail screen through RedirectHelper. instantiateItem adds each
 * page to the container as a new ImageView, and destroyItem removes it again.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvevex.jiqimall.bean.ImageInfo;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<ImageInfo> mData;

	public HomeAdPagerAdapter(Context context, List<ImageInfo> data) {
		mContext = context;
		// The list must be an ArrayList because it is cast; any other List type throws
		// ClassCastException.
		mData = (ArrayList<ImageInfo>) data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView img = new ImageView(mContext);
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		img.setLayoutParams(imgLp);
		// FIT_XY stretches the image to fill the page and ignores its aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// A page with an empty pic stays blank and gets no click handling, even when it has a url.
		if (!TextUtils.isEmpty(mData.get(position).getPic())) {
			ImageLoader.getInstance().displayImage(mData.get(position).getPic(), img, ImageLoaderUtil.mHallIconLoaderOptions);
			if (!TextUtils.isEmpty(mData.get(position).getUrl())) {
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final and captured, so a tap reads this page's title and url
						// from mData at click time.
						RedirectHelper.showImageTextDetail(mData.get(position).getTitle(), mContext,
								mData.get(position).getUrl());
					}
				});
			}
		}
		container.addView(img);
		return img;
	}

}
