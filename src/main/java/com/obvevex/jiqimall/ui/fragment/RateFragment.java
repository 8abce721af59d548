/*
 * Shows a review screen for one order and posts the user's ratings to the shop server. The Order
 * comes from the launching intent, and setView turns each of its products into a Rate row in
 * mList, shown through RateAdapter. Tapping the button runs setJsonData, which reads every row's
 * comment and stars plus three shop-wide rating bars into mJson. If mJson is set, startReqTask is
 * called, and requestData sends mJson as the comments parameter. A result code of zero shows a
 * success toast and finishes the activity; any other code shows the server's message.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.Rate;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.RateActivity;
import com.obvevex.jiqimall.ui.adapter.RateAdapter;
import com.obvevex.jiqimall.ui.view.ListViewForScrollView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RateFragment extends CommonFragment implements View.OnClickListener{
	
	private RateActivity mActivity;
	private User mUser;
	private Order mOrder;
	private TextView mTvTime;
	private TextView mTvShopName;
	private ImageView mImageView;
	private ListViewForScrollView mListView;
	private RateAdapter mAdapter;
	private RatingBar mRatingBar1;
	private RatingBar mRatingBar2;
	private RatingBar mRatingBar3;
	private Button mButton;
	
	/**
	 * Filled once in setView from the order's products. Row i of the list view must stay in step
	 * with element i here, because setJsonData pairs them by index.
	 */
	private ArrayList<Rate> mList=new ArrayList<Rate>();
	/**
	 * Stays null until setJsonData builds it. onClick only starts the request once it is non-null,
	 * and requestData sends it as the comments parameter.
	 */
	private String mJson=null;
	
	@SuppressLint("HandlerLeak")
	public Handler rateHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			mAdapter.updateList(mList);
		};
	};
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=(RateActivity)activity;
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser=SharePreferenceUtils.getInstance(mActivity).getUser();
		// setView reads this Order without a null check, so the intent must carry an Order under
		// this key.
		mOrder=(Order)mActivity.getIntent().getSerializableExtra(IntentBundleKey.ORDER_ID);
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_rate, container, false);
		return v;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	};
	
	private void onInitView(View v){
		setTitleText(R.string.rate_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mTvTime=(TextView) v.findViewById(R.id.rate_time);
		mListView=(ListViewForScrollView) v.findViewById(R.id.rate_list);
		mButton=(Button) v.findViewById(R.id.rate_btn);
		mTvShopName=(TextView) v.findViewById(R.id.rate_shop_name);
		mImageView=(ImageView) v.findViewById(R.id.rate_shop_img);
		mRatingBar1=(RatingBar) v.findViewById(R.id.rate_bar1);
		mRatingBar2=(RatingBar) v.findViewById(R.id.rate_bar2);
		mRatingBar3=(RatingBar) v.findViewById(R.id.rate_bar3);
		mButton.setOnClickListener(this);
		setView();
	}
	
	/**
	 * Runs after the views are bound, because it fills them from mOrder and attaches the adapter
	 * that setJsonData later reads back through the list's child views.
	 */
	private void setView(){
		mTvShopName.setText(mOrder.getmShop());
		ImageLoader.getInstance().displayImage(mOrder.getmShopImg(), mImageView);
		ArrayList<Product> list=mOrder.getmList();
		if(list!=null){
			Product bean;
			Rate rate;
			// Copies the product fields across as written: the price goes into setmTime and the
			// amount into setmSize. It adds one Rate per product; a null product list leaves mList
			// empty.
			for(int i=0,length=list.size();i<length;i++){
				bean=list.get(i);
				rate=new Rate();
				rate.setmID(bean.getmId());
				rate.setmImg(bean.getmImgUrl());
				rate.setmTitle(bean.getmName());
				rate.setmTime(bean.getmPrice());
				rate.setmSize(bean.getmAmount());
				mList.add(rate);
			}
		}
		mAdapter=new RateAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
		mTvTime.setText(getString(R.string.rate_time, mOrder.getmTime()));
	}
	
	public void onDestroy() {
		super.onDestroy();
	};
	
	public void onDestroyView() {
		super.onDestroyView();
	};
	
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed entry in before the superclass saves, so the saved bundle is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	};

	@Override
	public void requestData() {
		RequestParam reqParam=new RequestParam();
		HttpURL httpURL=new HttpURL();
		httpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=comment");
		// member_id comes from the stored user, and comments carries the JSON built by
		// setJsonData.
		httpURL.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf(mUser.getId()));
		httpURL.setmGetParamPrefix("comments").setmGetParamValus(mJson);
		reqParam.setmHttpURL(httpURL);
		reqParam.setPostRequestMethod();
		// The named parser turns the response into the ResultInfo that onResponse casts to.
		reqParam.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(), 
				createReqSuccessListener(), createReqErrorListener(), reqParam);
	}
	
	private Response.Listener<Object> createReqSuccessListener(){
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				ResultInfo result=(ResultInfo) response;
				// The result is dropped once the fragment has lost its activity, because the toast
				// and finish() need mActivity.
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (isDetached()) {
					return;
				}
				if(result.getmCode()==0){
					SmartToast.makeText(mActivity, R.string.common_success, Toast.LENGTH_SHORT).show();
					mActivity.finish();
				}else{
					SmartToast.makeText_2(mActivity, result.getmMessage(), Toast.LENGTH_SHORT).show();
				}
				// Any pending copy is removed first, so only one NET_SUCCESS message waits in
				// mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}
	
	private Response.ErrorListener createReqErrorListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (isDetached()) {
					return;
				}
				// Any pending copy is removed first, so only one NET_STATUS_NODATA message waits
				// in mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
			    mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rate_btn:
			setJsonData();
			if(mJson!=null){
				startReqTask(this);
			}
			break;
		default:
			break;
		}
	}
	
	private void setJsonData(){
		try {
			JSONStringer jsonStringer=new JSONStringer();
			ArrayList<String> mJsons=new ArrayList<String>();
			Rate rate;
			RelativeLayout layout;
			EditText et;
			RatingBar bar;
			JSONObject json;
			JSONArray array=new JSONArray();
			for(int i=0;i<mList.size();i++){
				rate=mList.get(i);
				// Each row's views are found by child position. This matches the mList index only
				// while every row is laid out as a child of the list view.
				layout=(RelativeLayout) mListView.getChildAt(i);
				et=(EditText) layout.findViewById(R.id.irate_et);
				bar=(RatingBar) layout.findViewById(R.id.irate_bar);
				json=new JSONObject();
				json.put("goods_id", rate.getmID());
				json.put("comment", et.getText().toString());
				// Stars are cut down to a whole number and sent as a string, so a rating of 3.5
				// becomes "3".
				json.put("score", String.valueOf((int)bar.getRating()));
				mJsons.add(json.toString());
				array.put(json);
			}
			// Builds an object of this shape:
			// {"order_id":..,"desccredit":4.5,"servicecredit":..,"deliverycredit":..,"goods":[{"goods_id":..,"comment":"..","score":"3"}]}.
			// The three shop-wide ratings keep their float values.
			jsonStringer.object();
			jsonStringer.key("order_id");
			jsonStringer.value(mOrder.getmId());
			jsonStringer.key("desccredit");
			jsonStringer.value(mRatingBar1.getRating());
			jsonStringer.key("servicecredit");
			jsonStringer.value(mRatingBar2.getRating());
			jsonStringer.key("deliverycredit");
			jsonStringer.value(mRatingBar3.getRating());
			jsonStringer.key("goods");
			jsonStringer.value(array);
			jsonStringer.endObject();
			mJson=jsonStringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
