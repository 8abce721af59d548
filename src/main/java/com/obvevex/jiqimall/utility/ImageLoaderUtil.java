/*
 * Defines shared Universal Image Loader display settings for different kinds of pictures, such as
 * user avatars, shop images and category tiles. Each set shows one placeholder drawable while
 * loading, for an empty address and on failure, decodes to RGB_565, and caches in both memory and
 * on disk. The sets differ only in the placeholder and in whether corners are rounded.
 */
package com.obvevex.jiqimall.utility;

import android.graphics.Bitmap;

import com.obvevex.jiqimall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderUtil {

	/**
	 * RGB_565 stores two bytes per pixel instead of four for ARGB_8888, so a 100 by 100 avatar
	 * takes about 20 KB rather than 40 KB, at the cost of transparency.
	 */
	public static DisplayImageOptions mUserIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head_default)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.head_default).cacheInMemory(true)
			.cacheOnDisk(true).showImageOnLoading(R.drawable.head_default)
			.displayer(new SimpleBitmapDisplayer()).build();
	public static DisplayImageOptions mUsershop = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.jiqimao_logo)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.jiqimao_logo).cacheInMemory(true)
	.cacheOnDisk(true).showImageOnLoading(R.drawable.jiqimao_logo)
	.displayer(new SimpleBitmapDisplayer()).build();
	public static DisplayImageOptions mShopIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.friends_sends_pictures_no).showImageOnLoading(R.drawable.friends_sends_pictures_no)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.friends_sends_pictures_no)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer()).build();
	/**
	 * RoundedBitmapDisplayer(2) rounds corners with a 2-pixel radius, a slight softening compared
	 * with the 15-pixel radius used for home product categories below.
	 */
	public static DisplayImageOptions mHallIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_hall_no_url).showImageOnLoading(R.drawable.ic_hall_no_url)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.ic_hall_no_url)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(2)).build();
	public static DisplayImageOptions mCollectCaterOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.collect_cater_img).showImageOnLoading(R.drawable.collect_cater_img)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.collect_cater_img)
	.cacheInMemory(true).cacheOnDisk(true)
	.displayer(new SimpleBitmapDisplayer()).build();
	public static DisplayImageOptions mHomeproductCateLoaderOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.ic_hall_no_url).showImageOnLoading(R.drawable.ic_hall_no_url)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.ic_hall_no_url)
	.cacheInMemory(true).cacheOnDisk(true)
	.displayer(new RoundedBitmapDisplayer(15)).build();
	/**
	 * mUserman and mUserwoman share every setting and differ only in the man or woman drawable
	 * shown until a real picture arrives or when it fails.
	 */
	public static DisplayImageOptions mUserman = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.man)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.man).cacheInMemory(true)
	.cacheOnDisk(true).showImageOnLoading(R.drawable.man)
	.displayer(new SimpleBitmapDisplayer()).build();
	public static DisplayImageOptions mUserwoman = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.woman)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.woman).cacheInMemory(true)
	.cacheOnDisk(true).showImageOnLoading(R.drawable.woman)
	.displayer(new SimpleBitmapDisplayer()).build();

}
