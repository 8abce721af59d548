/*
 * Lazily created singleton that holds at most one LoginCallBack and forwards a login success to
 * it. Registering a callback replaces any earlier one, and onNotifyLoginSuccess ignores its Bundle
 * and does nothing when no callback is set.
 */
package com.obvevex.jiqimall.bizz.logic;

import android.os.Bundle;

/**
 * 登录状态监听管理类
 */
public class OnLoginManager {

  /**
   * 登录回调
   */
  private LoginCallBack mLoginCallBack;
  private static OnLoginManager mListener;
  private static Object object = new Object();

  public static OnLoginManager getLoginLisManager() {
    if (mListener == null) {
      synchronized (object) {
        if (mListener == null) {
          mListener = new OnLoginManager();
        }
      }
    }
    return mListener;
  }

  private OnLoginManager() {
  }

  /**
   * 注册登录回调
   * @param callBack
   */
  public void onRegisterLoginListener(LoginCallBack callBack) {
    this.mLoginCallBack = callBack;
  }

  /**
   * 在登录成功后，通知注册了登录回调的页面
   * @param bundle
   */
  public void onNotifyLoginSuccess(Bundle bundle) {
    if (mLoginCallBack != null) {
      mLoginCallBack.onSuccess();
    }
  }

  /**
   * 取消注册登录
   * @param callBack
   */
  public void onUnRegisterLoginListener(LoginCallBack callBack) {
    // The argument is not compared, so any unregister call clears whatever callback is currently
    // registered, even one a different page registered later.
    mLoginCallBack = null;
  }
  /**
   * 登录回调接口
   */
  public static interface LoginCallBack {
    public void onSuccess();
  }

}
