/*
 * Fragment inside the gold_miner_main activity that shows a looping banner and three grids: two
 * product lists and one store list, all filled from JSON server responses. The banner request
 * lives in requestData, the base class hook started from onCreate. The three grid requests start
 * in onViewCreated and run again when their refresh images are tapped. Each grid's success
 * callback parses the response into a list and an adapter, then posts a numbered message to
 * timeHandler, which binds the adapter to its grid or shows placeholders. All the callbacks share
 * the scratch fields result, goodsArray, pList, sList and message.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.bean.StoreAd;
import com.obvevex.jiqimall.bean.TestBean;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.EarnGoldActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.VIP_TQ_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilverActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.ui.activity.invite.invite_huoban_main;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.adapter.ProductListAdapter;
import com.obvevex.jiqimall.ui.adapter.RecomStoreAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.adbanner.CircleFlowIndicator;
import com.obvevex.jiqimall.ui.view.adbanner.ImagePagerAdapter;
import com.obvevex.jiqimall.ui.view.adbanner.ViewFlow;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class goldMiner_see extends CommonFragment implements View.OnClickListener{
	
	/**
	 * Host activity, set in onAttach. Every request, adapter and Intent uses it as the Context, so
	 * attaching to any other activity type throws ClassCastException.
	 */
	private gold_miner_main mGold_miner_main;
	private View view;
	private ImageView back;
	private ImageView share;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	/**
	 * Parallel banner lists: index i of imageUrlList, linkUrlArray and titleList all come from
	 * banner item i. They are only appended to, so each banner response adds to them.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	private ArrayList<String> linkUrlArray = new ArrayList<String>();
	private ArrayList<String> titleList = new ArrayList<String>();
	private GridView likeGV;
	/**
	 * Replaced by a new list on every "guess you like" response; case 4 of timeHandler appends its
	 * placeholders to that fresh list.
	 */
	private List<ProductList> mDatas;
	private List<StoreAd> storelist;
	private ProductListAdapter mAdapter;
	private GridView overGV;
	private List<ProductList> mDatas2;
	private ProductListAdapter mAdapter2;
	private GridView recomGV;
	private RecomStoreAdapter reAdapter;
	
	/**
	 * Scratch fields reused by every response callback; each callback overwrites them before
	 * reading them.
	 */
	private ProductList pList;
	private StoreAd sList;
	private JSONArray goodsArray;
	private JSONObject result;
	 
	private ImageView likeIV;
	private ImageView overIV;
	private ImageView recomIV;
	private ImageView iv_qiang,iv_vip,iv_yaoqing,iv_zhuan;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mGold_miner_main = (gold_miner_main) activity;
	}

	@Override
	public void onDataRefresh() {
		super.onDataRefresh();
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The banner success callback reads the view field, so it only works once onCreateView has
		// run and stored the inflated layout.
		startReqTask(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and kept in a field so the banner callback can look up the
		// ViewFlow later.
		view=inflater.inflate(R.layout.gd_see_activity, null);
		iv_qiang=(ImageView) view.findViewById(R.id.gd_qiang);
		iv_vip=(ImageView) view.findViewById(R.id.gd_vip);
		iv_yaoqing=(ImageView) view.findViewById(R.id.gd_yaoqing);
		iv_zhuan=(ImageView) view.findViewById(R.id.gd_zhuan);
		back=(ImageView) view.findViewById(R.id.fabu_main_back);
		share=(ImageView) view.findViewById(R.id.fabu_main_share);
		// Finds the three grids and their refresh images that timeHandler binds to, and wires
		// those images to onClick.
		onInitView(view);
		iv_qiang.setOnClickListener(this);
		iv_vip.setOnClickListener(this);
		iv_yaoqing.setOnClickListener(this);
		iv_zhuan.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The three requests are independent and may answer in any order; each reports through its
		// own timeHandler code, so no grid waits on another.
		requestGoods();
		requestGoods2();
		requestStore();
	}
	private void onInitView(View view){
		overGV = (GridView) view.findViewById(R.id.over_gv);//即将上架
		recomGV=(GridView)view.findViewById(R.id.recom_gv);//推荐店铺
		likeGV=(GridView)view.findViewById(R.id.like_gv);//猜你喜欢
		likeIV=(ImageView)view.findViewById(R.id.like_iv);//喜欢转一转
		overIV=(ImageView)view.findViewById(R.id.over_iv);//即将上架
		recomIV=(ImageView)view.findViewById(R.id.recom_iv);//推荐店铺
		likeIV.setOnClickListener(this);
		overIV.setOnClickListener(this);
		recomIV.setOnClickListener(this);
		
	}
	
	@Override
	public void requestData() {
		// Banner request: the response goes to CreatReqSuccessListener and failures go to the
		// shared error listener.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=banner&a=getBannerListm=Home&c=banner&a=getBannerList&type=1");
		param.setmHttpURL(url);
		RequestManager.getRequestData(mGold_miner_main,
				CreatReqSuccessListener(), CreateErrorListener(), param);
		
	}
	/**
	 * Builds the banner callback. It signals NET_SUCCESS to the base handler before parsing, so
	 * even a body that fails to parse counts as success there.
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				// Removing before sending leaves at most one pending NET_SUCCESS message in mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				JSONObject result;
				try {
					result = new JSONObject(obj.toString());
					// A missing "code" reads as -1 and, like any non-zero code, leaves the banner
					// unbuilt without any error signal.
					int code = result.optInt("code", -1);
					if (code == 0) {
						JSONArray ja = result.optJSONArray("data");
						// An empty or absent data array also leaves the banner unbuilt, so
						// initBanner never runs with zero images.
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								imageUrlList.add(ja.optJSONObject(i).optString("image"));
								linkUrlArray.add(ja.optJSONObject(i).optString("url"));
								titleList.add(ja.optJSONObject(i).optString("name"));
							}
							// Stores the total banner count in the TestBean singleton.
							TestBean.getInstance().setCount(imageUrlList.size());
							mViewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
							mFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
							initBanner(imageUrlList);
						}
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		};
	}
	/**
	 * Binds the looping image adapter, links the dot indicator and starts auto-scroll. It needs
	 * mViewFlow and mFlowIndicator to have been looked up first.
	 */
	private void initBanner(ArrayList<String> imageUrlList) {
		mFlowIndicator.requestLayout(); 
		mViewFlow.setAdapter(new ImagePagerAdapter(getActivity(), imageUrlList,linkUrlArray,titleList).setInfiniteLoop(true));
		// The side buffer equals the image count, e.g. 3 images keep 3 pages buffered on each
		// side.
		mViewFlow.setmSideBuffer(imageUrlList.size());  
		mViewFlow.setFlowIndicator(mFlowIndicator);
		// Auto-advances every 4500 ms.
		mViewFlow.setTimeSpan(4500);
		// Starts at count*1000, e.g. 3 images gives position 3000. That is a multiple of the count
		// and far from zero in the looping adapter, so the user can swipe backward.
		mViewFlow.setSelection(imageUrlList.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}
	
	/**
	 * Store callback. "Success" with a real array builds the adapter and posts code 1. "Success"
	 * with the literal no-data string posts code 6. Any other message posts nothing and leaves the
	 * grid as it was.
	 */
	private Response.Listener<Object> StoreReqSuccessListener() { 
		return new Response.Listener<Object>() {
			 
			@Override
			public void onResponse(Object obj) {
			    // Rebuilt on every response, so case 6 of timeHandler adds its placeholders to an
			    // empty list.
			    storelist=new ArrayList<StoreAd>();
				try {   
					result = new JSONObject(obj.toString());
					if(result.optString("message").equals("Success")){
						if(!result.optString("data").equals("暂无数据")){
						goodsArray=result.optJSONArray("data");
						for(int i=0;i<goodsArray.length();i++){
							sList=new StoreAd();
							// store_id arrives as a string and is parsed to an int; the click
							// handler in timeHandler later turns it back into a string extra.
							sList.setmId(Integer.parseInt(goodsArray.optJSONObject(i).optString("store_id")));
				            sList.setmImage(goodsArray.optJSONObject(i).optString("store_label"));
				            sList.setName(goodsArray.optJSONObject(i).optString("store_name"));
				            sList.setCredit(goodsArray.optJSONObject(i).optString("credit"));
				            storelist.add(sList);
						}
						reAdapter = new RecomStoreAdapter(mGold_miner_main, storelist);
						message = timeHandler.obtainMessage();
						message.what = 1;
						timeHandler.sendMessage(message);
						}else{
							message = timeHandler.obtainMessage();
							message.what = 6;
							timeHandler.sendMessage(message);
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
	}
	/**
	 * Handler created with no Looper argument, so it runs on the looper of the thread that built
	 * the fragment. Codes 1, 2 and 3 bind the store, "guess you like" and "coming soon" adapters.
	 * Codes 6, 4 and 5 fill those same grids with two placeholders each.
	 */
	@SuppressLint("HandlerLeak") private Handler timeHandler = new Handler() {  
		  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case 1:
            	recomGV.setAdapter(reAdapter);
				reAdapter.notifyDataSetChanged();
				recomGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
	                    intent.setClass(mGold_miner_main,StoreDetaiActivity.class); 
	                    // Uses storelist as it stands at click time, so the position maps into the
	                    // most recent store response.
	                    intent.putExtra("store_id",String.valueOf((storelist.get(position)).getmId()));
	                    startActivity(intent);
					}
				});
			break;
            case 2:
            	likeGV.setAdapter(mAdapter);
            	mAdapter.notifyDataSetChanged();
            	likeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						RedirectHelper.showProductInfo(mGold_miner_main, mDatas.get(position).getmId());
					}
				});
				break;
            case 3:
            	overGV.setAdapter(mAdapter2);
            	mAdapter2.notifyDataSetChanged();
            	overGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// goods_type "3" and "2" open different product screens; any other type
						// makes the click do nothing.
						if(mDatas2.get(position).getGoods_type().equals("3")){
							RedirectHelper.showYBProduct(mGold_miner_main, mDatas2.get(position).getmId());
						}
						if(mDatas2.get(position).getGoods_type().equals("2")){
							RedirectHelper.showJBProduct(mGold_miner_main, mDatas2.get(position).getmId());
						}
					}
				});
				break;
            case 4:
            	// Two placeholder items with the no-data text in name and price. Clicks are
            	// removed and the refresh image is made unclickable, so this grid stays on
            	// placeholders while the view lives.
            	pList=new ProductList();
            	pList.setmName("暂无数据");
            	pList.setmPrice("暂无数据");
            	mDatas.add(pList);
            	pList=new ProductList();
            	pList.setmName("暂无数据");
            	pList.setmPrice("暂无数据");
            	mDatas.add(pList);
        		mAdapter = new ProductListAdapter(mGold_miner_main, mDatas);
        		likeGV.setAdapter(mAdapter);
        		mAdapter.notifyDataSetChanged();	
        		likeGV.setItemChecked(getId(), false);
        		likeGV.setOnItemClickListener(null);
        		likeIV.setClickable(false);
                break;
            case 5:
            	// Same placeholder handling as case 4, applied to the "coming soon" grid and its
            	// refresh image.
            	pList=new ProductList();
            	pList.setmName("暂无数据");
            	pList.setmPrice("暂无数据");
            	mDatas2.add(pList);
            	pList=new ProductList();
            	pList.setmName("暂无数据");
            	pList.setmPrice("暂无数据");
            	mDatas2.add(pList);
            	
        		mAdapter2= new ProductListAdapter(mGold_miner_main, mDatas2);
        		overGV.setAdapter(mAdapter2);
        		mAdapter2.notifyDataSetChanged();	
        		overGV.setItemChecked(getId(), false);
        		overGV.setOnItemClickListener(null);
        		overIV.setClickable(false);
                break;
            case 6:
            	// Same placeholder handling for the store grid. Removing item clicks keeps
            	// storelist.get from running on the StoreAd placeholders.
            	sList=new StoreAd();
            	sList.setName("暂无数据");
            	sList.setCredit("暂无数据");
            	storelist.add(sList);
            	sList=new StoreAd();
            	sList.setName("暂无数据");
            	sList.setCredit("暂无数据");
            	storelist.add(sList);
            	reAdapter = new RecomStoreAdapter(mGold_miner_main, storelist);
        		recomGV.setAdapter(reAdapter);
        		reAdapter.notifyDataSetChanged();
        		recomGV.setItemChecked(getId(), false);
        		recomGV.setOnItemClickListener(null);
        		recomIV.setClickable(false);
                break;
            }  
        };  
    };  
	/**
	 * Shared by all four requests, so a failure in any of them posts NET_FAILURE to the base
	 * handler. Callbacks that arrive after the fragment is detached are ignored.
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (isDetached())
					return;
				// Removing before sending leaves at most one pending NET_FAILURE message in mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
	}

	/**
	 * Scratch field for timeHandler messages; each callback obtains a new Message into it just
	 * before sending it.
	 */
	private Message message;
	@Override
	public void onClick(View v) {
		// Top-bar and shortcut images open other screens. The three refresh images re-run their
		// grid's request, and the result replaces that grid's list and adapter.
		switch(v.getId()){
		case R.id.fabu_main_back:
			mGold_miner_main.finish();
			break;
		case R.id.fabu_main_share:
			Intent intent = new Intent(mGold_miner_main, invite_share.class);
			// TYPE 1 is passed to the share screen.
			intent.putExtra("TYPE", 1);
			startActivity(intent);
			break;
		case R.id.gd_qiang:
			Intent i=new Intent(mGold_miner_main,GoldMinerSilverActivity.class);
			// The "jinbi" extra is sent as an empty string.
			i.putExtra("jinbi", "");
			startActivity(i);
			break;
		case R.id.gd_zhuan:
			Intent i1=new Intent(mGold_miner_main,EarnGoldActivity.class);
			startActivity(i1);
			break;
		case R.id.gd_yaoqing:
			Intent i2=new Intent(mGold_miner_main,invite_huoban_main.class);
			startActivity(i2);
			break;
		case R.id.gd_vip:
			Intent i3=new Intent(mGold_miner_main,VIP_TQ_Activity.class);
			startActivity(i3);
			break;
		case R.id.like_iv:
			requestGoods();
			break;
		case R.id.over_iv:
			requestGoods2();
			break;
		case R.id.recom_iv:
			requestStore();
			break;
		}
		
	}
	
	/**
	 * Loads type=1 goods for the "guess you like" grid and reports through timeHandler code 2 on
	 * data or code 4 on the no-data string. The response runs through the same rules as the store
	 * callback.
	 */
	public void requestGoods(){
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=goods&a=randomExGoods&type=1");
		param.setmHttpURL(url);
		RequestManager.getRequestData(mGold_miner_main,new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				try {    
					// A new list per response keeps repeated refreshes from piling items onto the
					// old list.
					mDatas=new ArrayList<ProductList>();
					result = new JSONObject(obj.toString());
					if(result.optString("message").equals("Success")){
						if(!result.optString("data").equals("暂无数据")){
						// Reached only when "data" is not the no-data string, so "data" is
						// expected to be an array here.
						goodsArray=result.optJSONArray("data");
						for(int i=0;i<goodsArray.length();i++){
							pList=new ProductList();
							pList.setmId(goodsArray.optJSONObject(i).optString("goods_id"));
				            pList.setmImage(goodsArray.optJSONObject(i).optString("goods_image"));
				            pList.setmName(goodsArray.optJSONObject(i).optString("goods_name"));
				            pList.setmPrice(goodsArray.optJSONObject(i).optString("goods_price"));
				            pList.setGoods_type(goodsArray.optJSONObject(i).optString("goods_type"));
				            mDatas.add(pList);
				            
						}
						mAdapter = new ProductListAdapter(mGold_miner_main, mDatas);
						message = timeHandler.obtainMessage();
						message.what = 2;
						timeHandler.sendMessage(message);
						}else{
							message = timeHandler.obtainMessage();
							message.what = 4;
							timeHandler.sendMessage(message);
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		},CreateErrorListener(),param);
	}
	/**
	 * Same flow as requestGoods but for type=2 goods in the "coming soon" grid, using mDatas2,
	 * mAdapter2 and codes 3 and 5.
	 */
	public void requestGoods2(){
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=goods&a=randomExGoods&type=2");
		param.setmHttpURL(url);
		RequestManager.getRequestData(mGold_miner_main,new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				try {    
					mDatas2=new ArrayList<ProductList>();
					result = new JSONObject(obj.toString());
					if(result.optString("message").equals("Success")){
						if(!result.optString("data").equals("暂无数据")){
						goodsArray=result.optJSONArray("data");
						for(int i=0;i<goodsArray.length();i++){
							pList=new ProductList();
							pList.setmId(goodsArray.optJSONObject(i).optString("goods_id"));
				            pList.setmImage(goodsArray.optJSONObject(i).optString("goods_image"));
				            pList.setmName(goodsArray.optJSONObject(i).optString("goods_name"));
				            pList.setmPrice(goodsArray.optJSONObject(i).optString("goods_price"));
				            pList.setGoods_type(goodsArray.optJSONObject(i).optString("goods_type"));
				            mDatas2.add(pList);
				            
						}
						mAdapter2 = new ProductListAdapter(mGold_miner_main, mDatas2);
						message = timeHandler.obtainMessage();
						message.what = 3;
						timeHandler.sendMessage(message);
						}else{
							message = timeHandler.obtainMessage();
							message.what = 5;
							timeHandler.sendMessage(message);
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},CreateErrorListener(),param);
	}
	/**
	 * Loads random stores for the recommended-store grid; StoreReqSuccessListener parses the
	 * response and posts code 1 or 6.
	 */
	public void requestStore(){
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=store&a=randomStore");
		param.setmHttpURL(url);
		RequestManager.getRequestData(mGold_miner_main,StoreReqSuccessListener(),CreateErrorListener(),param);
	}
	
}
