/*
 * Shows the page images of one parts-manual entry. The entry id comes from the
 * IntentBundleKey.product_ID extra, and requestData fetches that entry's detail. Each path in the
 * str_img array is loaded with ImageLoader into a TouchImageView that is added to search_ll, after
 * any images already there. onAttach must run first, because onViewCreated and initView both use
 * the activity reference.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchFragment extends CommonFragment implements AdapterView.OnItemClickListener {
	private Activity mActivity; 
	private LinearLayout search_ll;
	private LayoutInflater mInflater ;
	public ProductSearchFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_search, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// initView has already set the detail title, so the no-extras branch overrides it with 发现;
		// only the extras branch sets partlist_id.
		Bundle b = mActivity.getIntent().getExtras();
		if (b == null) {// 发现
			setTitleText("发现");
			requestData();
		} else {
			partlist_id=b.getString(IntentBundleKey.product_ID);
			requestData();
		}
	}
	private void initView(View view) {
		search_ll=(LinearLayout)view.findViewById(R.id.search_ll);
		// Inflater built from the activity, used to make one image row per str_img entry.
		mInflater = LayoutInflater.from(mActivity);
		setTitleText("零件手册详情页");
		setLeftHeadIcon(R.drawable.back);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	private final int INIT = 0;

	private final int REFRESH = 2;

	/**
	 * Nothing in this class assigns requestDataStatus, so requestData always sends NET_LOAD.
	 */
	private int requestDataStatus = INIT;
	private String partlist_id;
	private JSONObject search_data;
	private JSONArray str_img;
	@Override
	public void requestData() {
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		// The id is built into the base URL, and no page parameter is added; unlike the list
		// fragments, there is no setPostRequestMethod call.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Partlist&a=getdetail&id="+partlist_id);
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(mActivity,// activity
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							search_data = new JSONObject(response.toString());
							str_img=search_data.optJSONArray("str_img");
							// A missing or empty str_img leaves the layout unchanged.
							if(str_img!=null && str_img.length()>0){
								for (int i = 0; i < str_img.length(); i++) {
									// Inflated with search_ll as the parent for layout params but
									// not attached, then added explicitly below.
									View view =mInflater.inflate(R.layout.fragment_product_search_iv, search_ll ,false);
									TouchImageView img = (TouchImageView) view.findViewById(R.id.search_iv);
									// Each entry is a path that is appended to the site host to
									// form the image URL.
									ImageLoader.getInstance().displayImage("http://shop.example"+str_img.get(i).toString(), img);
									search_ll.addView(view);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (!isDetached()) {
							mLoadHandler.removeMessages(Constant.NET_FAILURE);
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						}
					}
				}, mRequestParam);
	}
}
