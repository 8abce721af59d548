/*
 * Shows a paged, filterable goods list with an image banner above it. Four bar buttons open popups
 * that set the category, region, sort and filter fields, reset page to 1, mark the request as a
 * refresh and call requestDataList. requestDataList sends those fields as query parameters and
 * merges the parsed items into infors, the list the adapter shows. Pull-down and pull-up on the
 * layout reach the same method through onRefresh and onLoadMore, and requestDataStatus tells the
 * response handlers which finish call to make. A separate request fills the banner's image, link
 * and title lists and starts its automatic scrolling, and tapping a list item opens the detail
 * screen with that item's goods id.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * The activity is both the click listener for the four bar buttons and the pull layout's refresh
 * listener, and all request state lives in its fields, changed only by those handlers and the
 * response callbacks.
 */
public class DHJBSP_Activity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {
	private Context context;
	@ViewInject(R.id.my_rb)
	private LinearLayout group;
	// 分类
	@ViewInject(R.id.rb_fenlei)
	private Button radioButtonOne;
	// 选择区域
	@ViewInject(R.id.rb_fanwei)
	private Button radioButtonTwo;

	// 排序
	@ViewInject(R.id.rb_paixu)
	private Button radioButtonThree;
	// 属性
	@ViewInject(R.id.rb_saixuan)
	private Button radioButtonFour;

	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	@ViewInject(R.id.my_list)
	private PullableListView listView;
	/**
	 * result, ja_pic and infor are scratch fields overwritten by each list response; only the
	 * items copied into infors outlive a response.
	 */
	private JSONObject result;
	private JSONArray ja_pic;
	private SP_Infor infor;
	/**
	 * The one list instance handed to JBSP_Adapter; a refresh clears it and a load-more appends to
	 * it, and the adapter is refreshed with this same object each time.
	 */
	private List<SP_Infor> infors = new ArrayList<SP_Infor>();
	private JBSP_Adapter adapter;
	/**
	 * The three banner lists run in parallel: entry i of each comes from the same banner record,
	 * so they must always grow together.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<>();
	private ArrayList<String> linkUrlArray = new ArrayList<>();
	private ArrayList<String> titleList = new ArrayList<>();
	/**
	 * One-based page sent with each list request; every filter choice and pull-down resets it to
	 * 1, onLoadMore raises it before sending, and a failed load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * The status values pick which finish call the pull layout gets: REFRESH calls refreshFinish,
	 * LOADMORE calls loadmoreFinish, and INIT calls neither.
	 */
	private final int LOADMORE = 1, REFRESH = 2, INIT = 0;
	/**
	 * Starts as INIT for the first request sent from initView; every later request sets REFRESH or
	 * LOADMORE before calling requestDataList.
	 */
	private int requestDataStatus = INIT;
	private String URL = "http://mall.example/jqm/index.php?m=Home&c=goodsExchange&a=goodsJbList";
	/**
	 * Current filter values sent as sort2, lng, lat, sort1, sort3 and sort4; "0" and 0 are the
	 * unfiltered defaults that the category popup's last option restores for all six at once.
	 */
	private String diqu = "0";
	private String lng = "0";
	private String lat = "0";
	private int classify = 0;
	private int sort = 0;
	private int filter = 0;
	// popupwindow相关
	private ListView lv1;
	private ListView lv2;

	/**
	 * Indexed by position in the region popup's top-level list; only positions with a filled row
	 * get a second-level list, and a null row means the top-level entry is applied directly.
	 */
	private String[][] cities;
	private MyAdapter myAdapter;
	private SubAdapter subAdapter;
	private LinearLayout lv1_layout;
	/**
	 * Display size in pixels, filled by initScreenWidth and used only to size the region popup.
	 */
	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度
	// END

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhjbsp);
		// Must run after setContentView, because it fills the @ViewInject fields from the inflated
		// layout and binds the @OnClick handler, and before initView, which uses those fields.
		ViewUtils.inject(this);
		context = this;
		LayoutInflater.from(context);
		ToolsUtils.getScreenSize(this);
		BitmapHelp.getBitmapUtils(context);
		// Rows not assigned below stay null, which the region popup reads as having no
		// second-level list.
		cities = new String[36][];
		cities[3] = getResources().getStringArray(R.array.hebei);
		cities[4] = getResources().getStringArray(R.array.shanxi);
		cities[5] = getResources().getStringArray(R.array.neimenggu);
		cities[6] = getResources().getStringArray(R.array.liaoning);
		cities[7] = getResources().getStringArray(R.array.jilin);
		cities[8] = getResources().getStringArray(R.array.heilongjiang);
		cities[10] = getResources().getStringArray(R.array.jiangsu);
		cities[11] = getResources().getStringArray(R.array.zhejiang);
		cities[12] = getResources().getStringArray(R.array.anhui);
		cities[13] = getResources().getStringArray(R.array.fujian);
		cities[14] = getResources().getStringArray(R.array.jiangxi);
		cities[15] = getResources().getStringArray(R.array.shandong);
		cities[16] = getResources().getStringArray(R.array.henan);
		cities[17] = getResources().getStringArray(R.array.hubei);
		cities[18] = getResources().getStringArray(R.array.hunan);
		cities[19] = getResources().getStringArray(R.array.guangdong);
		cities[20] = getResources().getStringArray(R.array.guangxi);
		cities[21] = getResources().getStringArray(R.array.hainan);
		cities[23] = getResources().getStringArray(R.array.sichuan);
		cities[24] = getResources().getStringArray(R.array.guizhou);
		cities[25] = getResources().getStringArray(R.array.yunnan);
		cities[26] = getResources().getStringArray(R.array.xizang);
		cities[27] = getResources().getStringArray(R.array.shanxisheng);
		cities[28] = getResources().getStringArray(R.array.gansu);
		cities[29] = getResources().getStringArray(R.array.qinghai);
		cities[30] = getResources().getStringArray(R.array.ningxia);
		cities[31] = getResources().getStringArray(R.array.xinjiang);
		// The screen size is read after initView has sent the first requests; that is enough
		// because it is needed only when the region popup is opened later.
		initView();
		initScreenWidth();
	}

	private void initView() {
		// Routes pull-down to onRefresh and pull-up to onLoadMore.
		refreshView.setOnRefreshListener(this);
		listView.setDividerHeight(0);
		// The first list request goes out with status INIT, so its result is appended without any
		// finish call; the adapter must be assigned before its callback runs, since that callback
		// calls adapter.refreshView.
		requestDataList(URL);
		request_pic();
		adapter = new JBSP_Adapter(infors, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter so the position maps onto the shown data; a null
				// item opens nothing.
				SP_Infor goodsInfo = (SP_Infor) parent.getAdapter().getItem(
						position);
				if (goodsInfo != null) {
					Bundle b = new Bundle();
					// The detail screen receives the goods id under the key "ID".
					b.putString("ID", goodsInfo.getGoods_id());
					Intent i = new Intent(context,
							JBSP_DetailsInfoActivity.class);
					i.putExtras(b);
					startActivity(i);
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.rb_fenlei, R.id.rb_fanwei, R.id.rb_paixu, R.id.rb_saixuan })
	public void onClick(View view) {
		switch (view.getId()) {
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
		}

	}

	// 分类
	private void showFeiLei_Pop() {
		// Each call builds a new popup whose options are wired to this activity's filter fields.
		View mView = View.inflate(context, R.layout.menu_fenlei, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// The focusable, outside-touchable popup with a background lets a tap outside close it,
		// which fires the dismiss listener below.
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the button's normal background once the popup closes, by option or by
				// outside tap.
				radioButtonOne.setBackgroundResource(R.drawable.sp_left);
			}
		});
		// Each category option follows the same steps: close the popup, store its number in
		// classify, go back to page 1, mark a refresh so the old list is replaced, send the
		// request and copy the option's text onto the bar button.
		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				classify = 1;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtOne.getText().toString());
			}
		});
		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new View.OnClickListener() {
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
		txtThree.setOnClickListener(new View.OnClickListener() {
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
		txtFour.setOnClickListener(new View.OnClickListener() {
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
		txtFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				page = 1;
				classify = 5;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonOne.setText(txtFive.getText().toString());
			}
		});
		final TextView txtSix = (TextView) mView.findViewById(R.id.txt_six);
		txtSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// The last category option resets every filter to its default, region and
				// coordinates included, and then reloads page 1.
				page = 1;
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
		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			// Places the popup just below the bar: if the bar's top is at y 200 on screen and it
			// is 96 pixels tall, the popup's top edge goes at y 296.
			int location[] = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					location[1] + group.getHeight());
			// The highlighted background marks the open popup until the dismiss listener restores
			// it.
			radioButtonOne.setBackgroundResource(R.drawable.sp_left_hour);
		}
	}

	// 区域

	private void showFanWei_Pop() {
		final PopupWindow popupWindow;
		// The region popup holds two lists: lv1 shows R.array.fanwei, and lv2 shows the entries of
		// cities for the chosen lv1 position.
		popupWindow = new PopupWindow(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.windows_popupwindow, null);
		lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
		// A position in this list is also the index into cities, so R.array.fanwei and the filled
		// rows of cities must stay in the same order.
		myAdapter = new MyAdapter(this, initArrayData(R.array.fanwei));
		lv1.setAdapter(myAdapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (parent.getAdapter() instanceof MyAdapter) {
					// Marks the tapped row as selected and redraws lv1 so the highlight moves.
					myAdapter.setSelectItem(position);
					myAdapter.notifyDataSetChanged();
					lv2.setVisibility(View.INVISIBLE);// 点击一级列表后先隐藏二级列表，再显示数据
					if (lv2.getVisibility() == View.INVISIBLE) {
						lv2.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams layoutParams = lv1_layout
								.getLayoutParams();
						layoutParams.width = 0;
						// A filled row for this position builds a second-level adapter; a null row
						// leaves subAdapter null and takes the direct branch below.
						if (cities[position] != null) {// 只显示归属于本省的地级市的数据
							subAdapter = new SubAdapter(getApplicationContext(),
									cities[position]);
						} else {
							subAdapter = null;
						}
						if (subAdapter != null) {
							lv2.setAdapter(subAdapter);
							subAdapter.notifyDataSetChanged();
							// A new listener is set on each top-level tap, so the second-level
							// choice always applies to the current province list.
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The chosen second-level name is sent as sort2 as it is, and
									// a refresh of page 1 replaces the list.
									String qy = (String) parent.getAdapter()
											.getItem(position);
									popupWindow.dismiss();
									requestDataStatus = REFRESH;
									page = 1;
									diqu = qy;
									requestDataList(URL);
									radioButtonTwo.setText(qy);
									subAdapter = null;
								}
							});
						} else {
							// With no second-level list the top-level entry itself becomes the
							// region choice and the popup closes at once.
							String qy = (String) parent.getAdapter().getItem(position);
							popupWindow.dismiss();
							requestDataStatus = REFRESH;
							page = 1;
							// The entry "全国" is sent as "0", the same value diqu starts with; any
							// other entry is sent as its text.
							if (qy.equals("全国")) {
								diqu = "0";
							} else {
								diqu = qy;
							}
							requestDataList(URL);
							radioButtonTwo.setText(qy);
						}
					}
				}
			}
		});
		// The popup covers the whole display, using the size read by initScreenWidth.
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight(screenHeight);
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonTwo.setBackgroundResource(R.drawable.sp_mid);
			}
		});
		// Drops the popup from the bar, so it opens directly under the buttons.
		popupWindow.showAsDropDown(findViewById(R.id.my_rb));
	}

	// 排序
	private void showPX_Pop() {
		View mView = View.inflate(context, R.layout.menu_paixu, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonThree.setBackgroundResource(R.drawable.sp_mid);
			}
		});
		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Only the first sort option reads the stored coordinates; the other options leave
				// lng and lat as they are, so coordinates set here keep being sent until the
				// category popup's reset option clears them.
				lng = SharePreferenceUtils.getInstance(
						DHJBSP_Activity.this).getCoordinate().getLng();
				lat = SharePreferenceUtils.getInstance(
						DHJBSP_Activity.this).getCoordinate().getLat();
				sort = 1;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtOne.getText().toString());
			}
		});
		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				page = 1;
				sort = 2;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtTwo.getText().toString());
			}
		});
		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		txtThree.setOnClickListener(new View.OnClickListener() {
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
		txtFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Sort 0 is the default that the field starts with.
				sort = 0;
				page = 1;
				requestDataStatus = REFRESH;
				requestDataList(URL);
				radioButtonThree.setText(txtFour.getText().toString());
			}
		});
		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			int location[] = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					location[1] + group.getHeight());
			radioButtonThree.setBackgroundResource(R.drawable.sp_mid_hour);
		}
	}

	// 筛选
	private void showSX_Pop() {
		View mView = View.inflate(context, R.layout.menu_sx, null);
		final PopupWindow popupWindowMenu = new PopupWindow(mView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
		popupWindowMenu.setFocusable(true);
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				radioButtonFour.setBackgroundResource(R.drawable.sp_right);
			}
		});
		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				// Each filter option stores its number in filter and reloads page 1 as a refresh,
				// as the category options do.
				requestDataStatus = REFRESH;
				filter = 1;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtOne.getText().toString());
			}
		});
		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				requestDataStatus = REFRESH;
				filter = 2;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtTwo.getText().toString());
			}
		});
		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		txtThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				requestDataStatus = REFRESH;
				filter = 3;
				page = 1;
				requestDataList(URL);
				radioButtonFour.setText(txtThree.getText().toString());
			}
		});
		final TextView txtFour = (TextView) mView.findViewById(R.id.txt_four);
		txtFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss();
				}
				requestDataStatus = REFRESH;
				page = 1;
				// Filter 0 is the default that the field starts with.
				filter = 0;
				requestDataList(URL);
				radioButtonFour.setText(txtFour.getText().toString());
			}
		});
		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			int location[] = new int[2];
			group.getLocationOnScreen(location);
			popupWindowMenu.showAtLocation(group, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					location[1] + group.getHeight());
			radioButtonFour.setBackgroundResource(R.drawable.sp_right_hour);
		}
	}

	/**
	 * Builds a GET request from baseUrl with page, sort1 (classify), sort2 (diqu), sort3 (sort),
	 * sort4 (filter), lng and lat, then parses the reply into SP_Infor items and merges them into
	 * infors according to requestDataStatus.
	 */
	public void requestDataList(final String baseUrl) {
		RequestParam mRequestParam = null;
		mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl(baseUrl);
		mHttpURL.setmGetParamPrefix("page").setmGetParamValus(
				String.valueOf(page));
		mHttpURL.setmGetParamPrefix("sort1").setmGetParamValus(
				String.valueOf(classify));
		mHttpURL.setmGetParamPrefix("sort2").setmGetParamValus(diqu);
		mHttpURL.setmGetParamPrefix("sort3").setmGetParamValus(
				String.valueOf(sort));
		mHttpURL.setmGetParamPrefix("sort4").setmGetParamValus(
				String.valueOf(filter));
		mHttpURL.setmGetParamPrefix("lng").setmGetParamValus(lng);
		mHttpURL.setmGetParamPrefix("lat").setmGetParamValus(lat);
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(DHJBSP_Activity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {
						try {
							// Each response builds a fresh list, so items are added to infors only
							// after the whole array has parsed.
							List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();
							result = new JSONObject(object.toString());
							// A missing code reads as -1, so any reply without code 0 yields an
							// empty list and is handled like a page with no data.
							int code = result.optInt("code", -1);
							if (code == 0) {
								ja_pic = result.optJSONArray("data");
								if (ja_pic != null && ja_pic.length() > 0) {
									for (int i = 0; i < ja_pic.length(); i++) {
										infor = new SP_Infor();
										// Items from this list are given type 2; the other fields
										// are copied as strings, and a missing key gives an empty
										// string.
										infor.setType(2);
										infor.setGoods_id(ja_pic.optJSONObject(
												i).optString("goods_id"));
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
							// A refresh clears infors before the new items are added, so the list
							// is replaced rather than extended; with no items it shows the empty
							// list and a no-data toast.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								infors.clear();
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									SmartToast.showText(DHJBSP_Activity.this,
											R.string.loaded_nodata);
									adapter.refreshView(infors);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									SmartToast.showText(DHJBSP_Activity.this,
											R.string.loadmore_nodata);
								}
							}
							// Runs for every status: after a refresh of 10 items infors holds 10,
							// and a load-more of 10 more brings it to 20; an INIT reply simply
							// appends.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0) {
								infors.addAll(mProductListDatas);
								adapter.refreshView(infors);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not valid JSON ends the pull gesture as failed; an
							// INIT request that fails this way changes nothing on screen.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// FAIL reports failure to the pull layout and SUCCEED reports success. An INIT
						// request that fails changes nothing on screen.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							// onLoadMore raised page before sending, so this steps it back: page 3
							// became 4 for the request and returns to 3, and the next pull asks
							// for page 4 again.
							page = page - 1;
						}
					}
				}, mRequestParam);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-down always starts over from page 1 with the current filters and replaces the list.
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList(URL);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// The next page is requested with the same filters and appended to the list.
		page = page + 1;
		requestDataList(URL);
	}

	/**
	 * Sends the banner request once from initView; the banner lists only ever grow, so a second
	 * call would add every entry again.
	 */
	private void request_pic() {
		RequestParam mRequestParam = null;
		mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php"
				+ "?m=Home&c=banner&a=getBannerListm=Home&c=banner&a=getBannerList&type=3");
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(DHJBSP_Activity.this,
				CreatReqSuccessListener(), CreateErrorListener(),
				mRequestParam);
	}

	/**
	 * For a reply with code 0 and a non-empty data array, it appends each record's image, a detail
	 * link built from its id and its name, records the image count in TestBean, and then starts
	 * the banner.
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					JSONObject result = new JSONObject(obj.toString());
					int code = result.optInt("code", -1);
					if (code == 0) {
						JSONArray ja = result.optJSONArray("data");
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								imageUrlList.add(ja.optJSONObject(i).optString(
										"image"));
								linkUrlArray
										.add("http://mall.example/jqm/index.php"
												+ "?m=Home&c=Index&a=advInfo&adv_id="
												+ ja.optJSONObject(i).optString(
														"id"));
								titleList.add(ja.optJSONObject(i).optString(
										"name"));
							}
							TestBean.getInstance().setCount(imageUrlList.size());
							// The banner views are looked up here, just before initBanner, which
							// needs both to be non-null.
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

	/**
	 * Banner failures are ignored; the banner lists stay empty and the banner is never started.
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/** 
	 * 读取字符串数组资源并转为列表
	 *  
	 * @param arrayId 数组资源id
	 */  
	private List<String> initArrayData(int arrayId) {  
	    // Copies the string array resource into a new list in resource order; an empty array gives
	    // an empty list.
	    List<String> listResult = new ArrayList<String>();  
	    String[] strArray = getResources().getStringArray(arrayId);  
	    for (int i = 0; i < strArray.length; i++) {  
	        listResult.add(strArray[i]);  
	    }  
	    return listResult;  
	}

	/* 图片轮播 */
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;

	/**
	 * Needs mViewFlow and mFlowIndicator already found and the three banner lists filled, so it is
	 * called only from the banner success listener.
	 */
	private void initBanner(ArrayList<String> imageUrlList) {
		mFlowIndicator.requestLayout();
		mViewFlow.setAdapter(new ImagePagerAdapter(DHJBSP_Activity.this,
				imageUrlList, linkUrlArray, titleList).setInfiniteLoop(true));
		// The side buffer is set to the number of banner images.
		mViewFlow.setmSideBuffer(imageUrlList.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		// 4500 is the interval passed to the automatic scrolling, which startAutoFlowTimer begins
		// at the end of this method.
		mViewFlow.setTimeSpan(4500);
		// The start position is the image count times 1000, a multiple of the count: with 5 images
		// the view starts at position 5000.
		mViewFlow.setSelection(imageUrlList.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}

	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// The DisplayMetrics object made above is replaced by the resources' own metrics, whose
		// width and height are in pixels.
		dm = getResources().getDisplayMetrics();// 获取屏幕信息
		this.screenHeight = dm.heightPixels;
		this.screenWidth = dm.widthPixels;
		Log.v("屏幕宽高", "宽度" + screenWidth + "高度" + screenHeight);
	}

}
