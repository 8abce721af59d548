/*
 * Builds the app's home screen inside a MainActivity. It inflates the home layout and routes every
 * tile and the search field to one shared click handler. It also loads advertising data for a
 * looping, auto-scrolling image banner and runs an update check. requestData sends the banner
 * request, and the success listener parses the JSON reply into three index-aligned lists that
 * initBanner feeds to the ViewFlow adapter. Both listeners also post NET_SUCCESS or NET_FAILURE to
 * mLoadHandler. Several tiles open only for a stored user with a positive id; otherwise they send
 * the user to the login screen.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.TestBean;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.BarcodeActivity;
import com.obvevex.jiqimall.ui.activity.FindPartsActivity;
import com.obvevex.jiqimall.ui.activity.HotParts;
import com.obvevex.jiqimall.ui.activity.HotParts2;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.MainDHSC_Activity;
import com.obvevex.jiqimall.ui.activity.MyAttentionActivity;
import com.obvevex.jiqimall.ui.activity.MyCollectActivity;
import com.obvevex.jiqimall.ui.activity.RetrieveActivity;
import com.obvevex.jiqimall.ui.activity.Self_Help;
import com.obvevex.jiqimall.ui.activity.WDJK_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.GroundingEngineering_Main;
import com.obvevex.jiqimall.ui.activity.message_center.Message_center_mainActivity;
import com.obvevex.jiqimall.ui.view.adbanner.CircleFlowIndicator;
import com.obvevex.jiqimall.ui.view.adbanner.ImagePagerAdapter;
import com.obvevex.jiqimall.ui.view.adbanner.ViewFlow;
import com.obvevex.jiqimall.update.UpdateMgr;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends CommonFragment implements OnClickListener {
	private ImageView scanning, selfHlep, hot_machine, hot_parts, dig_gold, part_search;
	private ImageView my_guanzhu, my_gold;
	private ImageButton message_center;
	private ImageView haiwaiyou;
	private ImageView good_sell,conversion_shop;
	private ImageView parts_shop, transport_cart, repairman, driver;
	/**
	 * These three lists stay index-aligned: entry i of each comes from element i of the same
	 * response. All three are cleared and refilled together before the banner adapter is rebuilt
	 * from them.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	private ArrayList<String> linkUrlArray = new ArrayList<String>();
	private ArrayList<String> titleList = new ArrayList<String>();
	public static int scrollX = 0;
	public static int scrollY = 0;
	private MainActivity mActivity;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	private EditText header_search;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a MainActivity; any other host
		// throws ClassCastException here, before any view exists.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Kept from onCreateView so the success listener can look up the banner views later, after the
	 * response arrives.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request task is started before the layout is inflated. The success listener reads
		// the view field, which is assigned on the next line.
		startReqTask(this);
		view = inflater.inflate(R.layout.home_activity, container, false);
		scanning = (ImageView) view.findViewById(R.id.scanning);
		message_center = (ImageButton) view.findViewById(R.id.message_center);
		// Like the login-gated tiles in onClick, the message center opens only when authLogin
		// passes. Otherwise the login screen is shown and nothing else happens.
		message_center.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (authLogin()) {
					Intent smsIntent = new Intent(mActivity, Message_center_mainActivity.class);
					startActivity(smsIntent);
				} else {
					login();
				}
			}
		});
		scanning.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(getActivity(),
						BarcodeActivity.class);
				// The scanner is started with request code 0, and onActivityResult acts only on
				// MYGUANZHU_INTENT and MYGOLD_INTENT, so a scan result triggers nothing here.
				startActivityForResult(openCameraIntent, 0);
			}
		});

		selfHlep = (ImageView) view.findViewById(R.id.self_help_deal);
		good_sell = (ImageView) view.findViewById(R.id.Grounding_engineering);
		hot_machine = (ImageView) view.findViewById(R.id.hot_machine);
		hot_parts = (ImageView) view.findViewById(R.id.hot_sell_parts);
		part_search = (ImageView) view.findViewById(R.id.part_search);
		dig_gold = (ImageView) view.findViewById(R.id.gold_miner);
		parts_shop = (ImageView) view.findViewById(R.id.find_parts_shop);
		transport_cart = (ImageView) view.findViewById(R.id.find_transport_cart);
		repairman = (ImageView) view.findViewById(R.id.find_repairman);
		driver = (ImageView) view.findViewById(R.id.find_driver);
		conversion_shop = (ImageView) view.findViewById(R.id.conversion_shop);
		header_search = (EditText) view.findViewById(R.id.home_header_search);
		my_guanzhu = (ImageView) view.findViewById(R.id.attention);
		my_gold = (ImageView) view.findViewById(R.id.my_glod);
		haiwaiyou = (ImageView) view.findViewById(R.id.trip);

		// All remaining tiles and the search field share this fragment's onClick, which dispatches
		// on the view id.
		my_guanzhu.setOnClickListener(this);
		my_gold.setOnClickListener(this);
		haiwaiyou.setOnClickListener(this);
		driver.setOnClickListener(this);
		repairman.setOnClickListener(this);
		transport_cart.setOnClickListener(this);
		selfHlep.setOnClickListener(this);
		good_sell.setOnClickListener(this);
		hot_machine.setOnClickListener(this);
		hot_parts.setOnClickListener(this);
		part_search.setOnClickListener(this);
		dig_gold.setOnClickListener(this);
		parts_shop.setOnClickListener(this);
		header_search.setOnClickListener(this);
		conversion_shop.setOnClickListener(this);
		// The update check runs every time the view is created, so recreating the view, not only
		// the first attach, triggers it again.
		UpdateMgr.getInstance(mActivity).checkUpdateInfo(null,false,0);
		return view;
	}

	@Override
	public void onDataRefresh() {

	}

	@Override
	public void requestData() {
		// Only the base URL is set on the request. The reply goes to the success listener and a
		// network error to the error listener built below.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/jqm/index.php?");
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Removing any queued NET_SUCCESS before sending keeps at most one such message pending
				// when responses arrive close together.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject result = new JSONObject(obj.toString());
					// A missing or non-integer code defaults to -1, so only an explicit 0 fills
					// the banner. Any other code is dropped silently, although NET_SUCCESS has
					// already been posted.
					int code = result.optInt("code", -1);

					if (code == 0) {
						JSONArray ja = result.optJSONArray("data");
						// An empty or missing data array leaves the previous lists and banner
						// untouched, because clearing happens only inside this check.
						if (ja != null && ja.length() > 0) {
							imageUrlList.clear();
							linkUrlArray.clear();
							titleList.clear();
							for (int i = 0; i < ja.length(); i++) {
                                imageUrlList.add(ja.optJSONObject(i).optString("pic"));
								// Each link is the advert-info page for this element's id; for
								// example, an id of 7 yields a link ending in adv_id=7.
								linkUrlArray.add("http://store.example/jqm/index.php?m=Home&c=Index&a=advInfo&adv_id="+ja.optJSONObject(i).optString("id"));
								titleList.add(ja.optJSONObject(i).optString("name"));
							}
							// The count is the number of image URLs from this response.
							TestBean.getInstance().setCount(imageUrlList.size());
							// The banner views are looked up again through the stored root view on
							// each successful response, then rebuilt by initBanner.
							mViewFlow = (ViewFlow) view.findViewById(R.id.viewflow);;
							mFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
							initBanner(imageUrlList);
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged. The load handler was already told
					// NET_SUCCESS, and the banner keeps whatever it showed before.
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A detached fragment returns early and posts no failure message, so its load
				// handler is not touched.
				if(HomeFragment.this.isDetached()){
					return;
				}
				// As with NET_SUCCESS, at most one NET_FAILURE message stays queued.
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
	}

	@Override
	public void onClick(View v) {
		// The blank intent either gets a target through setClass or is replaced by a new one,
		// depending on the case. Any id not listed below falls through and does nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.home_header_search:
				RedirectHelper.showSearch(mActivity);
				break;
			case R.id.attention:
				// The attention, my_glod, gold_miner, Grounding_engineering and conversion_shop
				// cases all use the same gate: authLogin first, login() otherwise.
				if (authLogin()) {
					intent = new Intent(mActivity, MyAttentionActivity.class);
					startActivity(intent);
				} else {
					login();
				}
				break;
			case R.id.my_glod:
				if (authLogin()) {
					intent = new Intent(mActivity, WDJK_Activity.class);
					startActivity(intent);
				} else {
					login();
				}
				break;
			case R.id.part_search:
				intent.setClass(mActivity, RetrieveActivity.class);
				startActivity(intent);
				break;
			case R.id.trip:
				// Opens a web page with ACTION_VIEW, so whichever installed app handles the
				// address shows it. No login check applies to this tile.
				intent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://store.example/shop/index.php?act=activitys"));
				startActivity(intent);
				break;
			case R.id.gold_miner:
				if (authLogin()) {
					intent.setClass(mActivity, gold_miner_main.class);
					startActivity(intent);
				} else {
					login();
				}
				break;
			case R.id.Grounding_engineering:
				if (authLogin()) {
					intent.setClass(mActivity, GroundingEngineering_Main.class);
					startActivity(intent);
				} else {
					login();
				}
				break;
			case R.id.conversion_shop:
				if (authLogin()) {
					intent.setClass(mActivity, MainDHSC_Activity.class);
					startActivity(intent);
				} else {
					login();
				}
				break;
			case R.id.hot_sell_parts:
				intent.setClass(mActivity, HotParts.class);
				startActivity(intent);
				break;
			case R.id.hot_machine:
				intent.setClass(mActivity, HotParts2.class);
				startActivity(intent);
				break;
			case R.id.self_help_deal:
				intent.setClass(mActivity, Self_Help.class);
				startActivity(intent);
				break;
			case R.id.find_parts_shop:
				// The parts finder receives its screen title from the parts string resource,
				// passed under the title extra.
				intent.setClass(mActivity, FindPartsActivity.class).putExtra(
						"title",
						getResources().getText(R.string.parts).toString());
				startActivity(intent);
				break;
			case R.id.find_transport_cart:
				// The three find tiles share RedirectHelper.showFindNeed and differ only in the
				// string resource they pass.
				RedirectHelper.showFindNeed(mActivity, R.string.delivery);
				break;
			case R.id.find_repairman:
				RedirectHelper.showFindNeed(mActivity, R.string.repair);
				break;
			case R.id.find_driver:
				RedirectHelper.showFindNeed(mActivity, R.string.driver);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The intent starts blank and gets its target only when the request code matches. Other
		// codes, including the scanner's 0, leave it unused.
		Intent intent = new Intent();
		// MYGUANZHU_INTENT and MYGOLD_INTENT both open MyCollectActivity; resultCode and data are
		// ignored, so this runs even when the result is cancelled.
		if (requestCode == Constant.MYGUANZHU_INTENT) {
			intent.setClass(mActivity, MyCollectActivity.class);
			startActivity(intent);
		} else if (requestCode == Constant.MYGOLD_INTENT) {
			intent.setClass(mActivity, MyCollectActivity.class);
			startActivity(intent);
		}
	}

	private boolean authLogin() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		// A null user, or an id of 0 or below, counts as logged out. Only a positive stored id
		// passes.
		if(user != null && user.getId() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void login() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// The login screen is started with LOGIN_INTENT under LOGIN_EXTRA.
		intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
		// The login screen is started without asking for a result, so nothing comes back here
		// after login. The user must tap the tile again to continue.
		startActivity(intent);
	}

	private void initBanner(ArrayList<String> imageUrlList) {
		// The indicator is asked to lay out again before it is attached to the new adapter, since
		// the number of dots may have changed.
		mFlowIndicator.requestLayout();
		mViewFlow.setAdapter(new ImagePagerAdapter(mActivity, imageUrlList, linkUrlArray, titleList)
				.setInfiniteLoop(true));
		// The side buffer equals the image count; for example, five adverts give a buffer of 5.
		mViewFlow.setmSideBuffer(imageUrlList.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		// Auto-scroll advances every 4500 milliseconds once the timer below is started.
		mViewFlow.setTimeSpan(4500);
		// start far from the first item so the looping banner can scroll either way
		mViewFlow.setSelection(imageUrlList.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}
}
