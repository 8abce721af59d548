/*
 * Image carousel adapter that passes its arguments to ViewPagerAdapter in the opposite order.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 商品详情的图片轮播.
 */
public class BannerPagerAdapter extends ViewPagerAdapter {

	public BannerPagerAdapter(Context context, List<String> images) {
		super(images, context);
	}
}
