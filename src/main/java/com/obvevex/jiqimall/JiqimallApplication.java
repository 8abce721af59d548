/*
 * Sets up two process-wide services once, when the app process starts: the Universal Image Loader
 * singleton with its default configuration, and JPush.
 */
package com.obvevex.jiqimall;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

/**
 * 初始化图片加载和推送
 */
public class JiqimallApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader has to be initialized before any screen calls it to load an image, and
		// Application.onCreate runs before any activity starts.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}
}
