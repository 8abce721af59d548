/*
 * Shows a paged, pull-to-refresh list of project records from a server, filtered by a record kind
 * (Type) and category taken from the launching intent's "type" extra. Popup menus change the
 * title, category, ordering and area filters. Each popup choice writes the shared filter fields,
 * resets page to 1, sets requestDataStatus to REFRESH and calls requestData. requestData builds
 * the request from those fields, and the success and error listeners read requestDataStatus to
 * decide how to finish the pull gesture and whether to replace or append rows. onRefresh and
 * onLoadMore use the same path, resetting page or advancing it by one.
 */
package com.obvevex.jiqimall.ui.fragment.grounding_engineering;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Project_detail;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.GroundingEngineering_Child;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.Project_detail_Activity;
import com.obvevex.jiqimall.ui.adapter.Ground_engine_adapter;
import com.obvevex.jiqimall.ui.adapter.MyAdapter;
import com.obvevex.jiqimall.ui.adapter.SubAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout.OnRefreshListener;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class GroundingEngineering_ChildFrament extends CommonFragment implements
		OnClickListener, OnRefreshListener {

	/**
	 * Sent as the "type" request parameter: 1, 2 or 3, derived in initView from the raw extra
	 * groups 1–3, 4–6 and 7–9. It is never changed after that, not even by the title popup.
	 */
	private int Type;
	/**
	 * Sent as "category" (1–3). Set from the intent extra in initView, and changed again when a
	 * row of the title popup is tapped.
	 */
	private int category;
	/**
	 * Area filter text from the area popup; null means no "area" parameter is sent. The title
	 * popup resets it to null.
	 */
	private String area;
	private GroundingEngineering_Child mActivity;
	private PullToRefreshLayout refreshView;
	private PullableListView listView;
	/**
	 * Rows backing mAdapter; the item click handler indexes it by list position, so it must hold
	 * the same rows in the same order as the adapter.
	 */
	private ArrayList<Project_detail> arrayList = new ArrayList<Project_detail>();
	/**
	 * One-based page number sent with every request. It is set to 1 by refresh and filter changes,
	 * incremented by load-more, and decremented when a load-more request fails.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Set before each requestData call and read only when the response arrives. The callbacks
	 * therefore use whatever status is current at delivery time, not the status at send time.
	 */
	private int requestDataStatus = INIT;
	private RelativeLayout group;

	private TextView txt_title;
	/**
	 * Raw intent extra (1–9), 0 when absent; 0 falls to the default case in initView, leaving Type
	 * and category at 0.
	 */
	private int type;
	private Button all_sort;
	private Button all_area;
	private Button paixu;
	private ImageView img_btn_left;
	private ImageView img_btn_right;
	private Ground_engine_adapter mAdapter;
	/**
	 * Category filter index from the category popup (0–5); 0 means the "sort" parameter is
	 * omitted.
	 */
	private int sort;
	/**
	 * Ordering index from the ordering popup (0–6); 0 omits "order", and 1 also sends the stored
	 * longitude and latitude.
	 */
	private int order;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a GroundingEngineering_Child, otherwise this cast throws
		// ClassCastException; onCreate and every later method rely on mActivity.
		mActivity = (GroundingEngineering_Child) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the extra from the host activity's intent, so onAttach must already have stored
		// mActivity.
		type = mActivity.getIntent().getIntExtra("type", 0);
		// 36 slots indexed by position in the area list R.array.fanwei. A non-null slot holds the
		// sub-list shown in the second column. Slots left null (0–2, 9, 22, 32–35) make a tap on
		// that row use the row's own text as the area directly.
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching; the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.frament_groundingengineering_child, container,
				false);
		all_sort = (Button) view.findViewById(R.id.rb_fenlei);
		all_area = (Button) view.findViewById(R.id.rb_fanwei);
		paixu = (Button) view.findViewById(R.id.rb_paixu);
		group = (RelativeLayout) view.findViewById(R.id.top);
		txt_title = (TextView) view.findViewById(R.id.txt_title_top);
		img_btn_left = (ImageView) view.findViewById(R.id.img_btn_left);
		img_btn_right = (ImageView) view.findViewById(R.id.img_btn_right);
		listView = (PullableListView) view.findViewById(R.id.my_list);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.si_view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		// All five clickable views route to this fragment's onClick, which tells them apart by
		// view id.
		refreshView.setOnRefreshListener(this);
		all_sort.setOnClickListener(this);
		all_area.setOnClickListener(this);
		paixu.setOnClickListener(this);
		img_btn_left.setOnClickListener(this);
		img_btn_right.setOnClickListener(this);

		// Maps the extra onto the two request fields: for example, extra 8 gives Type 3 and
		// category 2, and extra 4 gives Type 2 and category 1.
		switch (type) {
		case 1:
			txt_title.setText("工程建设");
			Type = 1;
			category = 1;
			break;
		case 2:
			txt_title.setText("设备采购");
			Type = 1;
			category = 2;
			break;
		case 3:
			txt_title.setText("其他项目");
			Type = 1;
			category = 3;
			break;
		case 4:
			txt_title.setText("工程招标");
			Type = 2;
			category = 1;
			break;
		case 5:
			txt_title.setText("设备招标");
			Type = 2;
			category = 2;
			break;
		case 6:
			txt_title.setText("其他招标");
			Type = 2;
			category = 3;
			break;
		case 7:
			txt_title.setText("工程中标");
			Type = 3;
			category = 1;
			break;
		case 8:
			txt_title.setText("设备中标");
			Type = 3;
			category = 2;
			break;
		case 9:
			txt_title.setText("其他中标");
			Type = 3;
			category = 3;
			break;
		default:
			break;
		}
		// First load runs with requestDataStatus still INIT, so its response takes the INIT branch
		// of the success listener.
		requestData();
		mAdapter = new Ground_engine_adapter(arrayList, mActivity);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						Project_detail_Activity.class);
				// Passes the tapped row's id as the "ID" extra; position maps straight into
				// arrayList because the adapter is built on that same list.
				intent.putExtra("ID", arrayList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// type1 passed to show_Pop picks the menu: 1 is the title switcher from the right image, 2
		// is the category menu, 3 is the ordering menu. The area button uses its own two-column
		// popup.
		switch (v.getId()) {
		case R.id.img_btn_left:
			mActivity.finish();
			break;
		case R.id.rb_fenlei:
			show_Pop(type, 2);
			break;
		case R.id.rb_fanwei:
			showFanWei_Pop();
			break;
		case R.id.rb_paixu:
			show_Pop(type, 3);
			break;
		case R.id.img_btn_right:
			show_Pop(type, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a fresh popup on every call. Title menus (type1 1) use a wrap-content layout, and the
	 * category and ordering menus use a full-size layout. The dismiss listener undoes the
	 * highlight that the show branch applies to the matching button.
	 */
	private void show_Pop(int type, final int type1) {
		View mView = null;
		final PopupWindow popupWindowMenu;
		if (type1 == 1) {
			mView = LayoutInflater.from(mActivity).inflate(
					R.layout.menu_grounding, null);
			popupWindowMenu = new PopupWindow(mView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
		} else {
			mView = LayoutInflater.from(mActivity).inflate(
					R.layout.menu_grounding_fenlei, null);
			popupWindowMenu = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
		}
		// This transparent background is replaced a few lines below by an empty BitmapDrawable. A
		// non-null background is what lets outside touches close the popup.
		popupWindowMenu.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// 设置可以获取焦点
		popupWindowMenu.setFocusable(true);
		// 设置popupwindow外点击关闭
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindowMenu
				.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the black text and "off" arrow for the button whose menu this was; the
				// title menu (type1 1) has no button to restore.
				if (type1 == 2) {
					all_sort.setTextColor(getResources().getColor(
							R.color.black));
					all_sort.setCompoundDrawables(null, null,
							getDrawble(R.drawable.off), null);
				} else if (type1 == 3) {
					paixu.setTextColor(getResources().getColor(R.color.black));
					paixu.setCompoundDrawables(null, null,
							getDrawble(R.drawable.off), null);
				}

			}
		});
		// Fills the row texts and wires the row click handlers before the popup is shown.
		setPop_text(mView, popupWindowMenu, type, type1);

		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			int[] location = new int[2];
			if (type1 == 1) {
				group.getLocationOnScreen(location);
				// The title menu is pinned to the top-right corner just below the header bar. For
				// example, a header at screen y 75 with height 120 gives a popup top at y 195.
				popupWindowMenu.showAtLocation(group, Gravity.RIGHT
						| Gravity.TOP, 0, location[1] + group.getHeight());
			} else {
				// Category and ordering menus drop down under the activity's my_rb view, which
				// must exist in the host layout. The matching button is then highlighted in
				// RED_PRESS with the "on" arrow.
				popupWindowMenu.showAsDropDown(mActivity
						.findViewById(R.id.my_rb));
				if (type1 == 2) {
					all_sort.setTextColor(getResources().getColor(
							R.color.RED_PRESS));
					all_sort.setCompoundDrawables(null, null,
							getDrawble(R.drawable.on), null);
				} else if (type1 == 3) {
					paixu.setTextColor(getResources().getColor(
							R.color.RED_PRESS));
					paixu.setCompoundDrawables(null, null,
							getDrawble(R.drawable.on), null);
				}
			}
		}
	}

	/**
	 * 设置弹出框里面的文本
	 */
	private void setPop_text(View mView, final PopupWindow popupWindowMenu,
			int type, final int type1) {
		// Both popup layouts must contain all seven row ids, since each TextView is dereferenced
		// below. Unused rows are hidden with GONE, so they cannot be tapped.
		final TextView txtOne = (TextView) mView.findViewById(R.id.txt_one);
		final TextView txtTwo = (TextView) mView.findViewById(R.id.txt_two);
		final TextView txtThree = (TextView) mView.findViewById(R.id.txt_three);
		final TextView txtfour = (TextView) mView.findViewById(R.id.txt_four);
		final TextView txtfive = (TextView) mView.findViewById(R.id.txt_five);
		final TextView txtsix = (TextView) mView.findViewById(R.id.txt_six);
		final TextView txtseven = (TextView) mView.findViewById(R.id.txt_seven);
		// Title menu: the three rows show the three categories of the current record kind, chosen
		// from the raw extra's group (1–3, 4–6 or 7–9).
		if (type1 == 1) {
			if (type == 1 || type == 2 || type == 3) {
				txtOne.setText("工程建设");
				txtTwo.setText("设备采购");
				txtThree.setText("其他项目");
			} else if (type == 4 || type == 5 || type == 6) {
				txtOne.setText("工程招标");
				txtTwo.setText("设备招标");
				txtThree.setText("其他招标");
			} else if (type == 7 || type == 8 || type == 9) {
				txtOne.setText("工程中标");
				txtTwo.setText("设备中标");
				txtThree.setText("其他中标");
			}
			txtfour.setVisibility(View.GONE);
			txtfive.setVisibility(View.GONE);
			txtsix.setVisibility(View.GONE);
			txtseven.setVisibility(View.GONE);
		} else if (type1 == 2) {
			txtOne.setText("全部分类");
			txtTwo.setText("建筑工程");
			txtThree.setText("道路桥梁");
			txtfour.setText("水利水电");
			txtfive.setText("市政园林");
			txtsix.setText("其他");
			// The category menu uses six rows; hiding the seventh keeps its click handler
			// unreachable for type1 2.
			txtseven.setVisibility(View.GONE);
		} else if (type1 == 3) {
			txtOne.setText("智能排序");
			txtTwo.setText("我的周边");
			txtThree.setText("最新发布");
			txtfour.setText("浏览最多");
			txtfive.setText("浏览最少");
			txtsix.setText("查阅最多");
			txtseven.setText("查阅最少");
		}
		// Each row handler follows the same pattern. It dismisses the menu, copies the row text
		// onto the matching button, stores the row's index, and reloads page 1 as a REFRESH.
		txtOne.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				// A title-menu row switches category to row index plus one and resets every other
				// filter: sort, order, area and their button labels. Type itself is kept.
				if (type1 == 1) {
					txt_title.setText(txtOne.getText().toString());
					all_sort.setText("全部分类");
					all_area.setText("全国");
					paixu.setText("智能排序");
					category = 1;
					sort = 0;
					order = 0;
					page=1;
					area=null;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 2) {
					// Category row N (0-based) becomes sort N; row 0 gives sort 0, which
					// requestData leaves out of the request.
					all_sort.setText(txtOne.getText().toString());
					sort = 0;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					// Ordering row N becomes order N; for example, the third row sets order 2 and
					// reloads page 1.
					paixu.setText(txtOne.getText().toString());
					order = 0;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}

		});
		txtTwo.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				if (type1 == 1) {
					txt_title.setText(txtTwo.getText().toString());
					all_sort.setText("全部分类");
					all_area.setText("全国");
					paixu.setText("智能排序");
					category = 2;
					sort = 0;
					order = 0;
					area=null;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 2) {
					all_sort.setText(txtTwo.getText().toString());
					// Second category row sends sort=1.
					sort = 1;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					paixu.setText(txtTwo.getText().toString());
					// Second ordering row is order 1, the one case where requestData also sends
					// the stored coordinates.
					order = 1;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});
		txtThree.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				if (type1 == 1) {
					txt_title.setText(txtThree.getText().toString());
					all_sort.setText("全部分类");
					all_area.setText("全国");
					paixu.setText("智能排序");
					category = 3;
					sort = 0;
					area=null;
					order = 0;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 2) {
					all_sort.setText(txtThree.getText().toString());
					sort = 2;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					paixu.setText(txtThree.getText().toString());
					order = 2;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});
		txtfour.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				if (type1 == 2) {
					all_sort.setText(txtfour.getText().toString());
					sort = 3;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					paixu.setText(txtfour.getText().toString());
					order = 3;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});
		txtfive.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				if (type1 == 2) {
					all_sort.setText(txtfive.getText().toString());
					sort = 4;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					paixu.setText(txtfive.getText().toString());
					order = 4;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});
		txtsix.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				if (type1 == 2) {
					all_sort.setText(txtsix.getText().toString());
					sort = 5;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				} else if (type1 == 3) {
					paixu.setText(txtsix.getText().toString());
					order = 5;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});
		txtseven.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindowMenu.isShowing()) {
					popupWindowMenu.dismiss(); // 关闭第一次的弹出框
				}
				// The category branch only relabels the button, but that row is GONE in the
				// category menu, so in practice only the ordering branch runs.
				if (type1 == 2) {
					all_sort.setText(txtseven.getText().toString());
				} else if (type1 == 3) {
					paixu.setText(txtseven.getText().toString());
					// Last ordering row sends order=6.
					order = 6;
					page=1;
					requestDataStatus = REFRESH;
					requestData();
				}
			}
		});

	}

	/**
	 * Sub-lists for the area popup, filled in onCreate; see the slot rule there.
	 */
	private String[][] cities;
	private int screenHeight, screenWidth;
	private ListView lv1, lv2;
	private LinearLayout lv1_layout;
	private MyAdapter myAdapter;
	private SubAdapter subAdapter;

	// 显示范围区域的popupwindow
	private void showFanWei_Pop() {
		// Refreshes screenWidth and screenHeight, which size the area popup to the full display.
		initScreenWidth();
		final PopupWindow popupWindow = new PopupWindow(mActivity);
		final View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.windows_popupwindow, null);
		lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
		// The first column lists R.array.fanwei. Its entry count must not exceed the 36 slots of
		// cities, since a tap indexes cities by row position.
		myAdapter = new MyAdapter(mActivity, initArrayData(R.array.fanwei));
		lv1.setAdapter(myAdapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row as selected in the adapter, then redraws the column so the
				// highlight moves.
				if (parent.getAdapter() instanceof MyAdapter) {
					myAdapter.setSelectItem(position);
					myAdapter.notifyDataSetChanged();
					lv2.setVisibility(View.INVISIBLE);
					if (lv2.getVisibility() == View.INVISIBLE) {
						lv2.setVisibility(View.VISIBLE);
						// Collapses the first column's width parameter to 0 after a tap, at the
						// same point the second column is made visible.
						lv1_layout.getLayoutParams().width = 0;
						if (cities[position] != null)
							subAdapter = new SubAdapter(mActivity,
									cities[position]);
						else
							subAdapter = null;
						if (subAdapter != null) {
							lv2.setAdapter(subAdapter);
							subAdapter.notifyDataSetChanged();
							lv2.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position, long id) {
									// Reads the tapped city name from the second column's own
									// adapter. It becomes both the button label and the area
									// filter, and page 1 is then reloaded as a REFRESH.
									String name = (String) ((Adapter) parent.getAdapter()).getItem(position);
									all_area.setText(name);
									area=name;
									popupWindow.dismiss();
									// Clearing subAdapter lets the next top-level tap build a new
									// one from cities.
									subAdapter = null;
									page=1;
									requestDataStatus = REFRESH;
									requestData();
								}
							});
						} else {
							// Rows with no sub-list (null cities slot) apply the top-level text
							// itself as the area and close the popup at once.
							String name = (String) ((Adapter) parent.getAdapter()).getItem(position);
							all_area.setText(name);
							popupWindow.dismiss();
							area=name;
							page=1;
							requestDataStatus = REFRESH;
							requestData();
						
						}
					}
				}
			}
		});
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight(screenHeight);
		popupWindow.setContentView(contentView);
		// 设置可以获取焦点
		popupWindow.setFocusable(true);
		// 设置popupwindow外点击关闭
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(true);
		// Whether closed by a selection or an outside touch, the area button returns to black text
		// and the "off" arrow.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				all_area.setTextColor(getResources()
						.getColor(R.color.black));
				all_area.setCompoundDrawables(null, null,
						getDrawble(R.drawable.off), null);
			}

		});
		// 设置弹出的位置，在所点击的view的下方显示
		popupWindow.showAsDropDown(mActivity.findViewById(R.id.my_rb));
		// Highlights the area button while its popup is open.
		all_area.setTextColor(getResources().getColor(
				R.color.RED_PRESS));
		all_area.setCompoundDrawables(null, null,
				getDrawble(R.drawable.on), null);

	}

	/**
	 * Copies a string-array resource into a mutable list in resource order; an empty array yields
	 * an empty list.
	 */
	private List<String> initArrayData(int id) {
		List<String> list = new ArrayList<String>();
		String[] array = getResources().getStringArray(id);
		for (int i = 0; i < array.length; i++) {
			list.add(array[i]);
		}
		return list;
	}

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set here
	 * to the drawable's minimum width and height.
	 */
	private Drawable getDrawble(int id) {
		Resources res = getResources();
		Drawable img = res.getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		return img;
	}

	/**
	 * Screen size in pixels from the resources' display metrics, used to size the area popup.
	 */
	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels; // 获取屏幕分辨率高度
		screenWidth = dm.widthPixels;
	}

	@Override
	public void requestData() {

		// Sends NET_REFRESHING for a refresh and NET_LOAD for the first load or load-more. The callbacks send
		// NET_SUCCESS.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		// Parameters are added in a fixed sequence: type, category, optional sort, optional
		// coordinates and order, optional area, then page. For example, extra 7 with the second
		// ordering row gives type 3, category 1, lng, lat, order 1 and page 1.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		String Caigou_List_url = "http://shop.example/jqm/index.php?m=Home&c=project&a=projectList";
		url.setmBaseUrl(Caigou_List_url);
		url.setmGetParamPrefix("type")
				.setmGetParamValus(Type + "");
		url.setmGetParamPrefix("category")
				.setmGetParamValus(category + "");
		// Zero means "no category filter" and is left out, as is order 0 below.
		if (sort > 0) {
			url.setmGetParamPrefix("sort")
					.setmGetParamValus(sort + "");
		}
		if (order > 0) {
			if (order == 1) {
				// Coordinates come from the coordinate stored in shared preferences and are only
				// sent for the nearby ordering (order 1).
				String lng = SharePreferenceUtils.getInstance(mActivity)
						.getCoordinate().getLng();
				String lat = SharePreferenceUtils.getInstance(mActivity)
						.getCoordinate().getLat();
				url.setmGetParamPrefix("lng")
						.setmGetParamValus(lng);
				url.setmGetParamPrefix("lat")
						.setmGetParamValus(lat);
			}
			url.setmGetParamPrefix("order")
					.setmGetParamValus(order + "");
		}
		// The area is skipped when unset, when it is the literal text "null", or when it equals
		// the all-areas label that the title popup writes to all_area.
		if (area!=null&&!area.equals("null")&& !area.equals("全国")) {
			url.setmGetParamPrefix("area")
					.setmGetParamValus(area);

		}
		url.setmGetParamPrefix("page").setmGetParamValus(
				page + "");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// The success and error listeners are created fresh for each call, but both read the
		// shared fields at delivery time.
		RequestManager.getRequestData(mActivity,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ArrayList<Project_detail> mProject_List = new ArrayList<Project_detail>();
				// Removing any pending NET_SUCCESS first leaves at most one queued, even if responses
				// overlap.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					// Only this constructor can throw JSONException here; the opt* calls return
					// defaults instead of throwing. A missing key therefore gives an empty string,
					// not an error.
					JSONObject info = new JSONObject(object.toString());
					int code = info.optInt("code");
					// A non-zero code, or a missing or empty "data" array, leaves mProject_List
					// empty, and it is then handled like a page with no rows.
					if (code == 0) {
						JSONArray Project_list = info.optJSONArray("data");
						if (Project_list != null && Project_list.length() > 0) {
							for (int i = 0; i < Project_list.length(); i++) {
								Project_detail detail = new Project_detail();
								detail.setId(Project_list.optJSONObject(i)
										.optString("id"));
								detail.setProject_title(Project_list
										.optJSONObject(i).optString("name"));
								detail.setProject_sort(Project_list
										.optJSONObject(i).optString("sort"));
								detail.setProject_addtime(Project_list
										.optJSONObject(i).optString("add_time"));
								mProject_List.add(detail);
							}
						} 
					}
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						// A refresh clears the current rows and pushes the empty list to the
						// adapter. The block below then fills it with page 1, so old rows are
						// replaced rather than appended to.
						arrayList.clear();
						mAdapter.refreshView(arrayList);
						if (mProject_List == null || mProject_List.size() == 0) {
							// The no-data toast is shown for 2000 ms.
							showSmartToast(R.string.loaded_nodata, 2000);
						}
					} else {
						if (requestDataStatus == LOADMORE) {

							refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							if (mProject_List == null || mProject_List.size() == 0) {
								showSmartToast(R.string.loadmore_nodata, 2000);
							}

						} else {
							// An empty first load (INIT) hides the whole pull-to-refresh view
							// until a later page brings rows. Later empty pages only show a toast.
							if (mProject_List == null || mProject_List.size() == 0) {
								refreshView.setVisibility(View.GONE);

							} 
						}
					}
					// The list is shown and the adapter refreshed only when this page returned rows.
					if (mProject_List != null && mProject_List.size() > 0) {
						refreshView.setVisibility(View.VISIBLE);
						// LOADMORE and INIT append to the rows already present; a REFRESH appends
						// to the list cleared above.
						arrayList.addAll(mProject_List);
						mAdapter.refreshView(arrayList);
					}
				} catch (JSONException e) {
					// A response that is not valid JSON ends the pull gesture with FAIL. For INIT
					// there is no gesture to finish, and the rows stay as they were.
					e.printStackTrace();
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
				}

			}

		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// As in the success path, a single NET_SUCCESS is left queued so the loading
				// indicator is cleared.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else {
					if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						// Rolls back the increment made in onLoadMore, so the next load-more asks
						// for the same page again. For example, a failed request for page 3 sets
						// page back to 2, and the next pull requests 3.
						page--;
					}

				}
			}
		};
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A pull-down always restarts from page 1 with the current filters, and the success
		// listener then replaces the rows.
		requestDataStatus = REFRESH;
		page = 1;
		requestData();

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Advances the page before sending; from page 1 this requests page 2, and the response is
		// appended to the existing rows.
		page++;
		requestData();
	}
}
