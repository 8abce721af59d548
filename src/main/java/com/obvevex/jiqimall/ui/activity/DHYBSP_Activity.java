/*
 * Shows a paged, filterable list of exchange goods, with an ad banner above it and four filter
 * buttons whose popups choose category, region, sort order and screening. Every filter choice and
 * every pull gesture changes shared fields (page, classify, diqu, sort, filter, lng, lat) and then
 * calls requestDataList, which builds the query from those fields. The request mode in
 * requestDataStatus tells the response handler whether to replace the list (refresh), append to it
 * (load more) or append without ending any pull animation (the first load). The banner is fetched
 * once, separately, and filled into a looping ViewFlow when its response arrives.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.bean.TestBean;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.JBSP_Adapter;
import com.obvevex.jiqimall.ui.adapter.MyAdapter;
import com.obvevex.jiqimall.ui.adapter.SubAdapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout.OnRefreshListener;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.ui.view.adbanner.CircleFlowIndicator;
import com.obvevex.jiqimall.ui.view.adbanner.ImagePagerAdapter;
import com.obvevex.jiqimall.ui.view.adbanner.ViewFlow;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换有优惠的商品
 * 
 */
public class DHYBSP_Activity extends Activity implements OnClickListener,
		OnRefreshListener {

	/**
	 * Backing list shared with JBSP_Adapter; the response handler clears it on refresh and appends
	 * new pages to it, then hands it back through adapter.refreshView.
	 */
	private List<SP_Infor> infors = new ArrayList<SP_Infor>();
	/**
	 * Scratch holder reused by the list response loop; each iteration assigns a fresh SP_Infor, so
	 * items already added are not overwritten.
	 */
	private SP_Infor infor;

	private Context context;
	@ViewInject(R.id.my_list)
	private PullableListView listView;

	@ViewInject(R.id.my_rb)
	private LinearLayout group;

	/**
	 * The four buttons are the labels of the filter bar; each popup writes the chosen option text
	 * into its button and swaps the button background while the popup is open.
	 */
	@ViewInject(R.id.rb_fenlei)
	private Button radioButtonOne;
	@ViewInject(R.id.rb_fanwei)
	private Button radioButtonTwo;
	@ViewInject(R.id.rb_paixu)
	private Button radioButtonThree;
	@ViewInject(R.id.rb_saixuan)
	private Button radioButtonFour;

	private JBSP_Adapter adapter;

	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	/**
	 * Parallel lists filled by the banner response at the same index per entry: image address,
	 * click-through link and caption; ImagePagerAdapter receives all three together.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	private ArrayList<String> linkUrlArray = new ArrayList<String>();
	private ArrayList<String> titleList = new ArrayList<String>();
	private ListView lv1;
	private ListView lv2;
	private LinearLayout lv1_layout;
	private MyAdapter myAdapter;
	private SubAdapter subAdapter;
	/**
	 * Full screen size in pixels, set by initScreenWidth and used only to size the region popup.
	 */
	private int screenH;
	private int screenW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhybsp);
		// Fills the @ViewInject fields and binds the @OnClick handler; it must run after
		// setContentView so the views exist, and before initView, which uses listView and
		// refreshView.
		ViewUtils.inject(this);
		context = this;

		LayoutInflater.from(context);
		ToolsUtils.getScreenSize(this);
		BitmapHelp.getBitmapUtils(context);

		// 没有二级城市的位置为 null
		cities = new String[][] {  
				null,  
				null,  
				null,  
				getResources().getStringArray(R.array.hebei),// 河北  
				getResources().getStringArray(R.array.shanxi),// 山西  
				getResources().getStringArray(R.array.neimenggu),// 内蒙古  
				getResources().getStringArray(R.array.liaoning),// 辽宁  
				getResources().getStringArray(R.array.jilin),// 吉林  
				getResources().getStringArray(R.array.heilongjiang),// 黑龙江  
				null,  
				getResources().getStringArray(R.array.jiangsu),// 江苏  
				getResources().getStringArray(R.array.zhejiang),// 浙江  
				getResources().getStringArray(R.array.anhui),// 安徽  
				getResources().getStringArray(R.array.fujian),// 福建  
				getResources().getStringArray(R.array.jiangxi),// 江西  
				getResources().getStringArray(R.array.shandong),// 山东  
				getResources().getStringArray(R.array.henan),// 河南  
				getResources().getStringArray(R.array.hubei),// 湖北  
				getResources().getStringArray(R.array.hunan),// 湖南  
				getResources().getStringArray(R.array.guangdong),// 广东  
				getResources().getStringArray(R.array.guangxi),// 广西  
				getResources().getStringArray(R.array.hainan),// 海南  
				null,  
				getResources().getStringArray(R.array.sichuan), //四川
				getResources().getStringArray(R.array.guizhou), //贵州 
				getResources().getStringArray(R.array.yunnan), //云南 
				getResources().getStringArray(R.array.xizang), //西藏 
				getResources().getStringArray(R.array.shanxisheng), //陕西 
				getResources().getStringArray(R.array.gansu), //甘肃
				getResources().getStringArray(R.array.qinghai), //青海 
				getResources().getStringArray(R.array.ningxia), //宁夏 
				getResources().getStringArray(R.array.xinjiang), //新疆 
				null,  
				null,  
				null,  
				null,  
		};
		

		// initView is called after cities is built; the region popup that reads cities can only
		// open later, from a click.
		initView();
		initScreenWidth();
	}

	private String[][] cities;
	/**
	 * Starts the first list request and the banner request, then attaches the adapter;
	 * requestDataStatus is still INIT here, so the first page is appended without finishing any
	 * pull animation.
	 */
	private void initView() {
		refreshView.setOnRefreshListener(this);
		listView.setDividerHeight(0);
		requestDataList(URL);
		request_pic();
		// The list response handler calls adapter.refreshView, so the adapter has to be assigned
		// before that response is delivered.
		adapter = new JBSP_Adapter(infors, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row comes from the list's own adapter, cast to SP_Infor; only the goods id
				// is passed on, as the "ID" extra for the details screen.
				SP_Infor adapter = (SP_Infor) parent.getAdapter().getItem(
						position);
				if (adapter != null) {
					Bundle bundle = new Bundle();
					bundle.putString("ID", adapter.getGoods_id());
					Intent intent = new Intent(context,
							YBSP_DetailsInfoActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	@OnClick(value = { R.id.rb_fenlei, R.id.rb_fanwei, R.id.rb_paixu,
			R.id.rb_saixuan })
	public void onClick(View v) {
		// Each filter button opens its own popup; the popup is built anew on every click, so its
		// option listeners always act on a fresh window.
		switch (v.getId()) {
		case R.id.rb_fenlei:
			showFeiLei_Pop();
			break;
		case R.id.rb_fanwei:
			showFanWei_Pop();
			break;
		case R.id.rb_paixu:
			showPX_Pop();
			break;
		case R.id.rb_saixuan:
			showSX_Pop();
			break;
		default:
			break;
		}
	}

	/**
	 * 分类选择
	 */
	private void showFeiLei_Pop() {
		// Category popup: options one to five set classify to 1 through 5, and option six resets
		// every filter to the nationwide default.
		View mView = View.inflate(context, R.layout.menu_fenlei, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// The second setBackgroundDrawable call replaces this one; a non-null background is what
		// lets the window close on an outside touch or the back key.
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		// Puts the button back to its normal background once the popup closes, whichever option or
		// outside touch closed it.
		popupWindowMenu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonOne.setBackgroundResource(R.drawable.sp_left);
			}
		});

		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Any filter change restarts from page 1 in REFRESH mode, so the response handler
				// clears the old rows before adding the new ones.
				classify = 1;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtOne.getText().toString());
			}
		});

		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				classify = 2;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtTwo.getText().toString());
			}
		});

		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		txtThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				classify = 3;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtThree.getText().toString());
			}
		});

		final TextView txtFour = (TextView) mView.findViewById(R.id.txt_four);
		txtFour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				classify = 4;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtFour.getText().toString());
			}
		});

		final TextView txtFive = (TextView) mView.findViewById(R.id.txt_five);
		txtFive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				classify = 5;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtFive.getText().toString());
			}
		});

		final TextView txtSix = (TextView) mView.findViewById(R.id.txt_six);

		txtSix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Resets region, coordinates, sort, screening and category all at once, so the
				// query goes back to diqu "0", lng and lat "0" and every sort field 0.
				page = 1;
				/* 全国 */
				diqu = "0";
				lng = "0";
				lat = "0";
				sort = 0;
				filter = 0;
				classify = 0;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtSix.getText().toString());
			}
		});

		/* 用第6个按钮作为全国 */
		TextView six = (TextView) mView.findViewById(R.id.txt_seven);
		// The seventh slot of the shared layout is hidden because the sixth option already serves
		// as the nationwide choice.
		six.setVisibility(View.GONE);

		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			// Places the popup just under the filter bar: with the bar's top at y = 200 and a
			// height of 96, the popup's top sits at y = 296, horizontally centered.
			int[] location = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0, location[1] + group.getHeight());
			radioButtonOne.setBackgroundResource(R.drawable.sp_left_hour);
		}
	}

	/**
	 * 地区选择
	 */
	@SuppressLint("InflateParams")
	private void showFanWei_Pop() {
		// Two-level region picker: the left list shows R.array.fanwei; an entry with a cities row
		// opens a right-hand list of cities, and an entry without one is applied directly.
		final PopupWindow popupWindow = new PopupWindow(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.windows_popupwindow, null);
		lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
		myAdapter = new MyAdapter(DHYBSP_Activity.this,
				initArrayData(R.array.fanwei));
		lv1.setAdapter(myAdapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter() instanceof MyAdapter) {
					// Marks the tapped entry as selected in MyAdapter so that row can be drawn
					// highlighted, then redraws the list.
					myAdapter.setSelectItem(position);
					myAdapter.notifyDataSetChanged();
					lv2.setVisibility(View.INVISIBLE);
					if (lv2.getVisibility() == View.INVISIBLE) {
						lv2.setVisibility(View.VISIBLE);
						// Collapses the left panel's layout width to 0 when the right-hand list is
						// shown.
						lv1_layout.getLayoutParams().width = 0;
						// position is both the index into fanwei and into cities; with the fanwei
						// list and cities not the same length this lookup could go out of range.
						if (cities[position] != null) {  
							// 有二级城市，显示二级列表  
							subAdapter = new SubAdapter(getApplicationContext(),  
	                                cities[position]);  
							} else {  
							subAdapter = null;  
						}  
						if (subAdapter != null) {  
							lv2.setAdapter(subAdapter);  
							subAdapter.notifyDataSetChanged();  
							// A city choice uses the city name as diqu, closes the popup and
							// reloads page 1 in REFRESH mode.
							lv2.setOnItemClickListener(new OnItemClickListener() {  
									@Override  
									public void onItemClick(AdapterView<?> parent,  
	                                        View view, int position, long id) {  
										String string = (String) parent.getAdapter().getItem(  
	                                      position);  
										popupWindow.dismiss();  
										page = 1;
										requestDataStatus = REFRESH;
										diqu = string;
										requestDataList(URL);
										radioButtonTwo.setText(string);
										subAdapter = null;  
									}  
								});
						} else {  
							String str = (String) parent.getAdapter().getItem(position);  
							popupWindow.dismiss();
							page = 1;
							requestDataStatus = REFRESH;
							// The nationwide entry is sent as diqu "0", the same value the
							// category reset uses; any other entry is sent under its own name.
							if (str.equals("全国")) {
								
								diqu = "0";
							} else {
								diqu = str;
							}

							requestDataList(URL);
							radioButtonTwo.setText(str);
						}
					}
				}
			}
		});
		// Sized to the whole screen from initScreenWidth and hung below the filter bar, so the
		// lists fill the space under the bar.
		popupWindow.setWidth(screenW);
		popupWindow.setHeight(screenH);
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				radioButtonTwo.setBackgroundResource(R.drawable.sp_mid);
			}
		});
		popupWindow.showAsDropDown(findViewById(R.id.my_rb));
	}

	/**
	 * 排序
	 */
	private void showPX_Pop() {
		// Sort popup: options one to three set sort to 1 through 3 and option four sets it back to
		// 0.
		View mView = View.inflate(context, R.layout.menu_paixu, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonThree.setBackgroundResource(R.drawable.sp_mid);
			}
		});

		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Only the first sort option loads the saved coordinate into lng and lat; the
				// other options keep whatever coordinates were last set, which is "0" unless this
				// option or the category reset changed them.
				lng = SharePreferenceUtils
						.getInstance(DHYBSP_Activity.this).getCoordinate()
						.getLng();
				lat = SharePreferenceUtils
						.getInstance(DHYBSP_Activity.this).getCoordinate()
						.getLat();
				sort = 1;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtOne.getText().toString());
			}
		});

		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				requestDataStatus = REFRESH;
				sort = 2;
				page = 1;
				requestDataList(URL);
				radioButtonThree.setText(txtTwo.getText().toString());
			}
		});

		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		txtThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				sort = 3;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtThree.getText().toString());
			}
		});

		final TextView txtFour = (TextView) mView.findViewById(R.id.txt_four);
		txtFour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				sort = 0;
				page = 1;
				// 设置标记为刷新从新获取数据
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtFour.getText().toString());
			}
		});

		if (popupWindowMenu.isShowing()) { 
			popupWindowMenu.dismiss();
		} else {
			int[] location = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0, location[1] + group.getHeight());
			radioButtonThree.setBackgroundResource(R.drawable.sp_mid_hour);
		}
	}

	/**
	 * 筛选
	 */
	private void showSX_Pop() {
		// Screening popup: options one to three set filter to 1 through 3 and option four clears
		// it back to 0.
		View mView = View.inflate(context, R.layout.menu_sx, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonFour.setBackgroundResource(R.drawable.sp_right);
			}
		});

		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// 设置标记为刷新从新获取数据
				requestDataStatus = REFRESH;
				page = 1;
				filter = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtOne.getText().toString());
			}

		});

		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// 设置标记为刷新从新获取数据
				requestDataStatus = REFRESH;
				filter = 2;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtTwo.getText().toString());
			}
		});

		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		txtThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// 设置标记为刷新从新获取数据
				requestDataStatus = REFRESH;
				filter = 3;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtThree.getText().toString());
			}

		});

		final TextView txtFour = (TextView) mView.findViewById(R.id.txt_four);
		txtFour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				requestDataStatus = REFRESH;
				filter = 0;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtFour.getText().toString());
			}

		});
		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			int[] location = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0, location[1] + group.getHeight());
			radioButtonFour.setBackgroundResource(R.drawable.sp_right_hour);
		}
	}

	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	/**
	 * Request modes read by the list response handler: REFRESH replaces the list, LOADMORE appends
	 * and ends the load-more animation, and INIT (the first load) appends with no animation to
	 * end.
	 */
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	private int requestDataStatus = INIT;

	/**
	 * Builds a GET request on url with the current filter fields; each setmGetParamPrefix /
	 * setmGetParamValus pair adds one name and value. For page 2 of category 1 sorted by option 3,
	 * nationwide, the values sent are page=2, sort1=1, sort2=0, sort3=3, sort4=0, lng=0, lat=0.
	 */
	public void requestDataList(String url) {
		RequestParam param = new RequestParam();
		HttpURL httpUrl = new HttpURL();
		httpUrl.setmBaseUrl(url);
		httpUrl.setmGetParamPrefix("page").setmGetParamValus(
				page + "");
		httpUrl.setmGetParamPrefix("sort1").setmGetParamValus(
				classify + "");
		httpUrl.setmGetParamPrefix("sort2").setmGetParamValus(diqu);
		httpUrl.setmGetParamPrefix("sort3").setmGetParamValus(sort + "");
		httpUrl.setmGetParamPrefix("sort4").setmGetParamValus(
				filter + "");
		httpUrl.setmGetParamPrefix("lng").setmGetParamValus(lng);
		httpUrl.setmGetParamPrefix("lat").setmGetParamValus(lat);
		param.setmHttpURL(httpUrl);
		RequestManager.getRequestData(DHYBSP_Activity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object obj) {
						List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();
						try {
							// Only code 0 is read as success; a missing code defaults to -1, and
							// any other code leaves the new list empty, so a refresh then clears
							// the rows and shows the no-data toast.
							result = new JSONObject(obj.toString());
							int code = result.optInt("code", -1);
							if (0 == code) {
								ja_pic = result.optJSONArray("data");
								if (ja_pic != null && ja_pic.length() > 0) {
									for (int i = 0; i < ja_pic.length(); i++) {
										infor = new SP_Infor();
										// Every item from this endpoint is tagged type 3 before
										// the adapter sees it.
										infor.setType(3);
										infor.setGoods_id(ja_pic
												.optJSONObject(i).optString(
														"goods_id"));
										infor.setGoods_name(ja_pic
												.optJSONObject(i).optString(
														"goods_name"));
										infor.setGoods_price(ja_pic
												.optJSONObject(i).optString(
														"goods_price"));
										infor.setGoods_image(ja_pic
												.optJSONObject(i).optString(
														"goods_image"));
										mProductListDatas.add(infor);
									}
								}
							}
							/*
							 * 刷新取消刷新动画,加载更多取消加载更多动画
							 */
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								// On refresh the old rows are dropped before the new page is
								// added, so changing a filter never mixes results.
								infors.clear();
								adapter.refreshView(infors);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									SmartToast
											.showText(DHYBSP_Activity.this, R.string.loaded_nodata);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									SmartToast
											.showText(DHYBSP_Activity.this, R.string.loadmore_nodata);
								}
							}
							// New items are appended to the shared list in every mode; on refresh
							// this follows the clear above, and in INIT or LOADMORE mode they are
							// added to the rows already shown.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0) {
								infors.addAll(mProductListDatas);
								adapter.refreshView(infors);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON ends the pull animation as failed.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						/* 错误条用 */
						if (requestDataStatus == REFRESH) {
							refreshView
									.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							// A failed load-more undoes the page increment from onLoadMore, so the
							// next pull asks for the same page again: page 3 fails, page goes back
							// to 2, and the next pull requests 3.
							page -= 1;
							refreshView
									.loadmoreFinish(PullToRefreshLayout.FAIL);
						}
					}
				}, param);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 设置标记为刷新从新获取数据
		requestDataStatus = REFRESH;
		// A pull-down always restarts from page 1 with the filters that are currently set.
		page = 1;
		requestDataList(URL);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 设置标记为加载更多获取数据
		requestDataStatus = LOADMORE;
		// page is advanced before the request; onErrorResponse steps it back if the request fails.
		page += 1;
		requestDataList(URL);
	}

	/**
	 * Shared between list responses; both are overwritten by each response.
	 */
	private JSONArray ja_pic;
	private JSONObject result;

	/**
	 * Banner request; it runs once, from initView, so the banner lists are filled only once.
	 */
	private void request_pic() {
		RequestParam param = new RequestParam();
		HttpURL httpUrl = new HttpURL();
		httpUrl.setmBaseUrl("http://shopserver.example/jqm/index.php?m=Home&c=banner&a=getBannerListm=Home&c=banner&a=getBannerList&type=2");
		param.setmHttpURL(httpUrl);
		RequestManager.getRequestData(DHYBSP_Activity.this,
				CreatReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					JSONObject result = new JSONObject(obj.toString());
					int code = result.optInt("code", -1);
					if (0 == code) {
						JSONArray ja = result.optJSONArray("data");
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								// Each banner entry adds one element to each of the three lists,
								// keeping them at equal length; the link is built from the entry's
								// id.
								imageUrlList.add(ja.optJSONObject(i)
										.optString("image"));
								linkUrlArray.add("http://shopserver.example/jqm/index.php?m=Home&c=Index&a=advInfo&adv_id="
										+ ja.optJSONObject(i).optString("id"));
								titleList.add(ja.optJSONObject(i).optString(
										"name"));
							}
							// The banner count is stored in the shared TestBean before the banner
							// is built.
							TestBean.getInstance().setCount(
									imageUrlList.size());
							// The banner views are looked up only once data has arrived;
							// initBanner uses them, so it must run after these lookups.
							mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
							mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
							initBanner(imageUrlList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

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

	/**
	 * Current filter state sent by requestDataList; 0 and "0" mean no filter or no position, and
	 * the category reset puts all of these back to these starting values.
	 */
	private int classify = 0;
	private int sort = 0;
	private int filter = 0;
	private String diqu = "0";
	private String lng = "0";
	private String lat = "0";
	/**
	 * page页码 sort1分类 sort2地区 sort3排序 sort4筛选 lng、lat 搜索位置经纬度
	 */
	private String URL = "http://shopserver.example/jqm/index.php?m=Home&c=goodsExchange&a=goodsYbList";

	/**
	 * 生成一个数组
	 */
	private List<String> initArrayData(int id) {
		// Copies a string-array resource into a new list for MyAdapter.
		List<String> list = new ArrayList<String>();
		String[] arr = this.getResources().getStringArray(id);
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}
		return list;
	}

	/**
	 * 初始化轮换图
	 */
	private void initBanner(ArrayList<String> imageUrlList2) {
		// Sets up the banner as an endless loop with automatic paging every 4500 ms.
		mFlowIndicator.requestLayout();
		mViewFlow.setAdapter(new ImagePagerAdapter(this, imageUrlList2,
				linkUrlArray, titleList).setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(imageUrlList2.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(4500);
		// Starts at a multiple of the image count, far from position 0: with 5 images the start is
		// 5000, so the user can also swipe backwards.
		mViewFlow.setSelection(imageUrlList2.size() * 1000); // 设置初始位置
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	private int page = 1;

	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced right away by the resources' metrics; only
		// heightPixels and widthPixels are read from it.
		dm = getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;
	}
}
