/*
 * Drives the ad-posting entry screen inside gold_miner_main. It reads the stored login user at
 * attach, and chooses between a ruzhu panel and a company panel from the user's storeid. A storeid
 * of 0 shows only the ruzhu button and makes each onResume request member info. The parsed User
 * replaces mUser and is saved back through SharePreferenceUtils. The panels are switched only in
 * onViewCreated and onResume, so a fetched user is reflected on the next resume. Buttons open the
 * posting screen, the manager screen, or an external page for ruzhu.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.Posted_ad_main;
import com.obvevex.jiqimall.ui.activity.gold_miner.goldMiner_manager;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class goldMiner_fa extends CommonFragment implements View.OnClickListener {

	private gold_miner_main mGold_miner_main;
	private ImageView iv_goldFa_fabu;
	private ImageView iv_goldFa_manager;
	private ImageView iv_goldFa_companyIcon;
	private TextView tv_goldFa_companyName;
	/**
	 * Read in onAttach and replaced by each fetched user; it is used without null checks, so a
	 * stored user must exist.
	 */
	private User mUser;
	private TextView table_name;
	private LinearLayout ruzhu_ll;
	private LinearLayout companyinfo_ll;
	private LinearLayout something_ll;
	private Button ruzhu;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mGold_miner_main = (gold_miner_main) activity;
		// 获取登录用户信息
		mUser = SharePreferenceUtils.getInstance(mGold_miner_main).getUser();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gd_fa_activity, null);
		iv_goldFa_fabu = (ImageView) view.findViewById(R.id.gd_fa_fabu);
		iv_goldFa_manager = (ImageView) view.findViewById(R.id.gd_fa_manager);
		iv_goldFa_companyIcon = (ImageView) view
				.findViewById(R.id.gd_fa_companyIcon);
		tv_goldFa_companyName = (TextView) view
				.findViewById(R.id.gd_fa_companyName);
		table_name = (TextView) view.findViewById(R.id.tv_gd_header);

		ruzhu_ll = (LinearLayout) view.findViewById(R.id.ll_ruzhu);
		companyinfo_ll = (LinearLayout) view.findViewById(R.id.ll_companyinfo);
		something_ll = (LinearLayout) view.findViewById(R.id.ll_something);

		ruzhu = (Button) view.findViewById(R.id.bt_ruzhu);
		ruzhu.setOnClickListener(this);

		iv_goldFa_fabu.setOnClickListener(this);
		iv_goldFa_manager.setOnClickListener(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		table_name.setText("发广告");

		// storeid 0 shows only the ruzhu panel; any other value shows the company icon, name and
		// action rows.
		if (mUser.getStoreid() == 0) {
			ruzhu_ll.setVisibility(View.VISIBLE);
			companyinfo_ll.setVisibility(View.GONE);
			something_ll.setVisibility(View.GONE);

		} else {
			ruzhu_ll.setVisibility(View.GONE);
			companyinfo_ll.setVisibility(View.VISIBLE);
			something_ll.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(mUser.getStore_label(),
					iv_goldFa_companyIcon, ImageLoaderUtil.mUsershop);

			// A null company name shows a placeholder; an empty name is shown as is.
			if (mUser.getCompany_name() != null) {
				tv_goldFa_companyName.setText(mUser.getCompany_name());
			} else {

				tv_goldFa_companyName.setText("尚未编辑公司名称");
			}
		}

	}

	@Override
	public void requestData() {
		// 请求接口------主信息用户id
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=getMemberInfo");
		// The member id comes from the current mUser, which is the stored user until a fetch
		// replaces it.
		url.setmGetParamPrefix("member_id")
				.setmGetParamValus(String.valueOf(mUser.getId()));
		param.setmHttpURL(url);

		param.setPostRequestMethod();
		// The parser class tells RequestManager how to turn the response into an object; the
		// success listener casts it to User, so the parser must produce one.
		param.setmParserClassName(LoginParser.class.getName());

		RequestManager.getRequestData(mGold_miner_main,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				// The saved user is what onAttach reads the next time the fragment attaches.
				mUser = (User) object;
				SharePreferenceUtils.getInstance(mGold_miner_main).saveUser(
						mUser);

				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// After the toast, the handler gets the same NET_SUCCESS message as the success
				// path, but only while attached.
				showSmartToast(R.string.login_error, Toast.LENGTH_SHORT);
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Users with storeid 0 refetch on every resume. Others repeat the company-panel setup from
		// onViewCreated, so changes to mUser appear.
		if (mUser.getStoreid() == 0) {
			startReqTask(this);
		} else {
			ruzhu_ll.setVisibility(View.GONE);
			companyinfo_ll.setVisibility(View.VISIBLE);
			something_ll.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(mUser.getStore_label(),
					iv_goldFa_companyIcon, ImageLoaderUtil.mUsershop);

			if (mUser.getCompany_name() != null) {
				tv_goldFa_companyName.setText(mUser.getCompany_name());
			} else {

				tv_goldFa_companyName.setText("尚未编辑公司名称");
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.gd_fa_fabu:

			Intent intent = new Intent();
			intent.setClass(mGold_miner_main, Posted_ad_main.class);
			startActivity(intent);

			break;

		case R.id.gd_fa_manager:
			// 跳转金矿工管理
			Intent intent_2 = new Intent();
			intent_2.setClass(mGold_miner_main, goldMiner_manager.class);
			startActivity(intent_2);

			break;

		case R.id.bt_ruzhu:

			// Opens the ruzhu page with ACTION_VIEW, passing the member id and app=1 as query
			// parameters.
			Uri uri = Uri
					.parse("http://shop.example:8080/shop/page/appstore/appenteringui.action?memberid="
							+ mUser.getId() + "&app=1");

			Intent it = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(it);

			// 跳转开店页面

			break;
		}

	}
}
