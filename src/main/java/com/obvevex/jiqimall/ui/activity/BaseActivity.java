/*
 * Base for activities that load data: subclasses implement requestData and start it through
 * startReqTask, which queues a NET_LOAD message so the loading dialog appears. mLoadHandler turns
 * Constant status messages into showing the dialog with a loading or refreshing text, or
 * dismissing it, with a server-failure toast added for NET_FAILURE. The dialog is created in
 * setContentView, so that call must happen before any message reaches the handler.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseActivity extends Activity implements LoadingDialog.LoadingDialogListener {
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		// Made non-cancelable both by back key and by outside touch, so it closes only through the
		// handler's dismiss calls or onDestroy.
		mLoadingDialog = new LoadingDialog(this); 
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		
		ViewUtils.inject(this);
	}
	@Override
	public void onDataRefresh() {}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Ensures outState always holds at least one entry before the superclass saves its state.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	// 根据加载状态消息显示或关闭加载对话框
	@SuppressLint("HandlerLeak") 
	protected Handler mLoadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.NET_LOAD:
				mLoadingDialog.createLoadingDialog(getApplicationContext(), "正在加载...", BaseActivity.this, null);
				break;

			case Constant.NET_STATUS_NODATA:
				mLoadingDialog.dismiss(true);
				break;
			case Constant.NET_SUCCESS:
			case Constant.NET_REFRESH:
				mLoadingDialog.dismiss(true);
				break;
				//服务器错误
			case Constant.NET_FAILURE:
				mLoadingDialog.dismiss(true);
				SmartToast.showText(getApplicationContext(), R.string.loading_fail_server);
				break;
				
			case Constant.NET_REFRESHING:
				mLoadingDialog.createLoadingDialog(getApplicationContext(), "正在刷新...", BaseActivity.this, null);
				break;
			default:
				break;
			}
		}
	};
	
	protected void startReqTask(BaseActivity baseActivity)
	{
		// Removing any queued NET_LOAD first leaves at most one pending. When called on the main
		// thread, requestData is entered before that message is handled.
		mLoadHandler.removeMessages(Constant.NET_LOAD);
		mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		requestData();
	}
	
	public abstract void requestData();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismiss(true);
		}
	}

}
