/*
 * Hosts the shop's five bottom tabs (home, category, discover, cart, mine) as fragments in one
 * container, switching by hiding and showing them rather than replacing them. The cart and mine
 * tabs require a stored user; otherwise they open LoginActivity for a result, and onActivityResult
 * picks the tab to show afterwards. The activity also starts and stops a location service, and
 * reacts to a "second login" broadcast or stored flag with a dialog. That dialog either clears the
 * stored user or logs in again with the stored credentials. Back exits only when pressed twice
 * within two seconds.
 */
package com.obvevex.jiqimall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.bizz.parser.ShopCartParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.fragment.CategoryListFragment;
import com.obvevex.jiqimall.ui.fragment.HomeFragment;
import com.obvevex.jiqimall.ui.fragment.PersonCenterFragment1;
import com.obvevex.jiqimall.ui.fragment.ProductListFragment;
import com.obvevex.jiqimall.ui.fragment.ShopCarFragment;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.Utility;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    private User mUser;
    /**
     * The fragment currently shown. It is null until the first changeFragment, and it is compared
     * by identity.
     */
    private Fragment mContext;
    private RadioGroup mRadioGroup;
    private RadioButton mBottomMain;
    /**
     * Created eagerly; onAttachFragment swaps in the instance the framework actually attaches.
     */
    private ShopCarFragment mShopCarFragment = new ShopCarFragment();

    /**
     * 再按一次退出应用时间
     */
    private long mExitTime;
    private PersonCenterFragment1 pCenterFragment = new PersonCenterFragment1();
    private ProductListFragment productListFragment = new ProductListFragment();
    private HomeFragment homeFragment = new HomeFragment();
    private CategoryListFragment categoryFragment = new CategoryListFragment();

    private LoadingDialog mDialog;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        } else if (fragment instanceof ProductListFragment) {
            productListFragment = (ProductListFragment) fragment;
        } else if (fragment instanceof PersonCenterFragment1) {
            pCenterFragment = (PersonCenterFragment1) fragment;
        } else if (fragment instanceof ShopCarFragment) {
            mShopCarFragment = (ShopCarFragment) fragment;
        } else if (fragment instanceof CategoryListFragment) {
            categoryFragment = (CategoryListFragment) fragment;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //购物车商品个数
        onInitShopCart();
        registerBoradcastReceiver();
        setContentView(R.layout.activity_main);
        initViews();
        Intent intent = new Intent("jiqimall.intent.action.LOCATION");
        // Limits the action intent to this app's package so only its own service matches.
        intent.setPackage(getPackageName());
        startService(intent);
        Utility.getScreenSize(MainActivity.this);
        // A stored "yes" flag means another device logged in; the dialog is shown at startup.
        if (SharePreferenceUtils.getInstance(this).getSecondLogin().equals("yes")) {
            secondLogin();
        }
    }

    // 注册广播
    public void registerBoradcastReceiver() {
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.intent.action.SECONDLOGIN");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    // 第二次登录
    protected void secondLogin() {
        // Not cancelable, so the user must choose exit or log in again. Both paths use mDialog,
        // which initViews creates, so this must run after initViews; onCreate keeps that order.
        MyAlertDialog dialog = new MyAlertDialog(MainActivity.this).builder();
        dialog.setTitle("下线通知").setMsg("您的账号已在另一台设备登录，如非本人操作请尽快修改密码。")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 退出
                        mDialog.createLoadingDialog(MainActivity.this, "正在加载...", null, null);
                        // Clears the stored user and the flag. The app restarts into a new
                        // MainActivity only when PersonCenterFragment1.mActivity is set.
                        SharePreferenceUtils.getInstance(MainActivity.this).clearUser();
                        SharePreferenceUtils.getInstance(MainActivity.this).clearSecondLogin();
                        mDialog.dismiss(true);
                        if (PersonCenterFragment1.mActivity != null) {
                            PersonCenterFragment1.mActivity.finish();
                            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent);
                        }
                    }
                }).setNegativeButton("重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重新登录
                        mDialog.createLoadingDialog(MainActivity.this, "正在登陆...", null, null);
                        // The flag is cleared before reload, so the next start does not prompt
                        // again.
                        SharePreferenceUtils.getInstance(MainActivity.this).clearSecondLogin();
                        reload();
                    }
                }).setCancelable(false).show();
    }

    // 接收广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the second-login action is registered, so this branch is the only one that can
            // match.
            if (action.equals("android.intent.action.SECONDLOGIN")) {
                secondLogin();
            }
        }
    };

    public void onInitShopCart() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        User user = SharePreferenceUtils.getInstance(this).getUser();
        // 0 stands for "no stored user", and in that case no cart request is sent.
        int userId = 0;
        if (user != null) {
            userId = user.getId();
        }
        if (userId != 0) {
            url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Cart&a=getCartList&member_id="
                    + userId);
            param.setmHttpURL(url);
            // ShopCartParser parses the response, but the listeners below ignore both success and
            // error.
            param.setmParserClassName(ShopCartParser.class.getName());
            RequestManager.getRequestData(this, creatSuccessListener(), creatErrorListener(),
                    param);
        }
    }

    /**
     * 创建listener
     * @return
     */
    private Response.Listener<Object> creatSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {

            }
        };
    }

    private Response.ErrorListener creatErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        mBottomMain = (RadioButton) findViewById(R.id.main_home);
        // Must exist before any secondLogin dialog button or reload listener uses it.
        mDialog = new LoadingDialog(this);
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Home, category and discover switch directly. Cart and mine first check for a
                // stored user.
                switch (checkedId) {
                    case R.id.main_home:
                        changeFragment(mContext, homeFragment);
                        break;
                    case R.id.main_category:
                        changeFragment(mContext, categoryFragment);
                        break;
                    case R.id.main_discover:
                        changeFragment(mContext, productListFragment);
                        break;
                    case R.id.main_shopcart:
                        goShopCart();
                        break;
                    case R.id.main_mine:
                        goMine();
                        break;
                    default:
                        break;
                }
            }
        };
        mRadioGroup.setOnCheckedChangeListener(listener);
        // Set after the listener is registered, so the change reaches the listener and displays
        // homeFragment as the first tab.
        mBottomMain.setChecked(true);
    }

    public void requestData() {
        // 设置參數
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?system");
        param.setmHttpURL(url);
        RequestManager.getRequestData(this, createMyReqSuccessListener(), createMyReqErrorListener(),
                param);
    }

    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object object) {
                // Expects the parsed response to be a list of strings and shows its first element
                // as a long toast.
                ArrayList<String> list = (ArrayList<String>) object;
                SmartToast.makeText_2(MainActivity.this, list.get(0), Toast.LENGTH_LONG).show();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    @Override
    public void onBackPressed() {
        // showConfirmToast returns true when this press only showed the toast. Only a false result
        // stops the location service and leaves.
        boolean isReturn = showConfirmToast();
        if (!isReturn) {
            // 停止定位服务
            Intent intent = new Intent("jiqimall.intent.action.LOCATION");
            intent.setPackage(getPackageName());
            stopService(intent);
            super.onBackPressed();
        }
    }

    /**
     * 显示确认退出按钮
     * @return
     */
    public boolean showConfirmToast() {
        boolean isShow = false;
        long secondTime = System.currentTimeMillis();
        // For example, with mExitTime 10000, a press at 11500 gives 1500, so it returns false and
        // the app exits. A press at 12500 gives 2500, so the toast shows again and mExitTime
        // becomes 12500.
        if ((secondTime - mExitTime) > 2000) {
            Toast.makeText(this, R.string.double_back_exit_ap, Toast.LENGTH_SHORT).show();
            isShow = true;
            mExitTime = secondTime;
        }
        return isShow;
    }


    /**
     * 显示碎片页面
     * @param from 当前fragment
     * @param to 需要显示的fragment
     */
    private void changeFragment(Fragment from, Fragment to) {
        // Selecting the tab already shown does nothing.
        if (mContext != to) {
            mContext = to;

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // 此处有必要，以防过多fragment以覆盖的方式堆叠在一起
            hideFragment(transaction);
            // The first visit adds the fragment to the container. Later visits just show the
            // existing instance, keeping its state.
            if (!to.isAdded()) {
                transaction.add(R.id.fragment_home, to);
                if (from != null) {
                    transaction.hide(from);
                }
            } else {
                transaction.show(to);
            }
            // Does not throw when called after state is saved, for example from onActivityResult.
            // The cost is that this change may be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Fragments that were never added are skipped, since hiding them would have no effect in the
     * container.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.hide(homeFragment);
        }
        if (productListFragment != null && productListFragment.isAdded()) {
            transaction.hide(productListFragment);
        }

        if (pCenterFragment != null && pCenterFragment.isAdded()) {
            transaction.hide(pCenterFragment);
        }

        if (mShopCarFragment != null && mShopCarFragment.isAdded()) {
            transaction.hide(mShopCarFragment);
        }

        if (categoryFragment != null && categoryFragment.isAdded()) {
            transaction.hide(categoryFragment);
        }

    }

    /**
     * 处理Activity回调事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is checked first. Any return from the cart's login request, whatever its
        // result, shows the cart. Otherwise the result code decides, and unmatched results fall
        // back to home.
        if (requestCode == Constant.CART_LOGIN_INTENT) {
            changeFragment(mContext, mShopCarFragment);
        } else if (resultCode == Constant.LOGIN_SUCCESS) {
            changeFragment(mContext, pCenterFragment);
        } else if (resultCode == Constant.LOGINCOLLECT_SUCCESS) {
            goMine();
        } else if (requestCode == 131882) {
            goMine();
        } else {
            // Calls changeFragment directly as well as checking the home button. If home is
            // already checked, the button change alone would not fire the listener.
            changeFragment(mContext, homeFragment);
            mBottomMain.setChecked(true);
        }
    }

    private void goMine() {
        // 如果登录返回非空
        mUser = SharePreferenceUtils.getInstance(getApplicationContext()).getUser();
        // A stored user counts as logged in; no server check is made here.
        if (mUser != null) {
            changeFragment(mContext, pCenterFragment);
        } else {
            // Login is started with request code LOGIN_INTENT. Its result code then drives
            // onActivityResult, LOGIN_SUCCESS leading to the mine tab.
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
            // 跳转到登录界面；登录后执行什么操作可以由Extra这个标识得知；
            startActivityForResult(intent, Constant.LOGIN_INTENT);
        }
    }

    private void goShopCart() {
        // 如果登录返回非空
        mUser = SharePreferenceUtils.getInstance(getApplicationContext()).getUser();
        if (mUser != null) {
            changeFragment(mContext, mShopCarFragment);
        } else {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            // 跳转到登录界面；登录后执行什么操作可以由Extra这个标识得知；
            intent.putExtra(IntentBundleKey.LOGIN_EXTRA,
                    Constant.LOGIN_INTENT);
            // Request code CART_LOGIN_INTENT makes onActivityResult open the cart after login
            // returns.
            startActivityForResult(intent, Constant.CART_LOGIN_INTENT);
        }
    }
    
    public void reload() {
        // 如果登录返回非空
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        // Writes the stored user back unchanged before the request is sent.
        SharePreferenceUtils.getInstance(this).saveUser(mUser);
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=login");
        // Sends the stored username and password, the push registration id, and platform "1" as
        // request parameters.
        url.setmGetParamPrefix("username").setmGetParamValus(mUser.getUsername());
        url.setmGetParamPrefix("password").setmGetParamValus(mUser.getPass());
        url.setmGetParamPrefix("registrationid").setmGetParamValus(
                JPushInterface.getRegistrationID(this));
        url.setmGetParamPrefix("platform").setmGetParamValus("1");
        param.setmHttpURL(url);
        // Switches the request to POST, and LoginParser turns the reply into a User.
        param.setPostRequestMethod();
        param.setmParserClassName(LoginParser.class.getName());
        RequestManager.getRequestData(this, createloadListener(), createloadErrorListener(),
                param);
    }
    private Response.Listener<Object> createloadListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // The logged-in user is kept only in mUser; this listener does not save it to
                // preferences.
                mUser = (User) object;
                mDialog.dismiss(true);
            }
        };
    }

    private Response.ErrorListener createloadErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the "logging in" dialog that the re-login button opened, then reports a
                // network error.
                mDialog.dismiss(true);
                SmartToast.showText(MainActivity.this, R.string.error_network);
            }
        };
    }
}
