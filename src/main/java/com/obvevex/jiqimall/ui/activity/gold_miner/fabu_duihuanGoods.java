/*
 * Lets the user pick goods to bind, set a count for each, and return the choice to the caller.
 * onCreate wires the views and calls requestData, whose success listener fills arrayList and
 * builds an mYadapter with this activity as its LocalCoutroul, so count changes in the adapter
 * come back through refresh. Row clicks toggle the row's CheckBox and add or remove that position
 * in nums, and each change ends in updatetextview, which reads counts through readCount and shows
 * the total. The commit handler checks the selection, joins a count and goods id per selected
 * position, stores the result under "GOODS" in the AD_INFO preferences and returns it as the
 * activity result.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.gold_miner.goldMiner_adInfo;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.AddDHSP_Activity;
import com.obvevex.jiqimall.ui.adapter.gold_miner.mYadapter;
import com.obvevex.jiqimall.ui.adapter.gold_miner.mYadapter.LocalCoutroul;
import com.obvevex.jiqimall.ui.adapter.gold_miner.mYadapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 选择兑换商品界面
 */
public class fabu_duihuanGoods extends FragmentActivity implements
		OnClickListener, LocalCoutroul {

	private ListView Goods_list;
	private mYadapter adapter;
	/**
	 * Goods parsed from the server, in list order; the positions in nums and the keys in counts
	 * index into this list.
	 */
	private ArrayList<goldMiner_adInfo> arrayList = new ArrayList<goldMiner_adInfo>();
	/**
	 * Selected list positions, in the order they were checked; unchecking a row removes its
	 * position.
	 */
	private ArrayList<Integer> nums;
	/**
	 * Last count text read for each position, kept so that a row scrolled off screen still has a
	 * count.
	 */
	private HashMap<Integer, String> counts = new HashMap<Integer, String>();
	private ImageView iv_back;
	private TextView tableName;
	private TextView tv_goods_ybnum;
	private Button commitButton;
	private SharedPreferences preferences;
	private Editor editor;
	private LoadingDialog dialog;
	/**
	 * Same object as this, handed to the adapter so that it can call refresh.
	 */
	private LocalCoutroul local;
	private User mUser;
	private ImageView no_shuju;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fabu_duihuangoods);
		local = this;
		nums = new ArrayList<Integer>();
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
		Goods_list = (ListView) findViewById(R.id.goods_list);
		tv_goods_ybnum = (TextView) findViewById(R.id.goods_ybnum);
		commitButton = (Button) findViewById(R.id.goods_commit);
		no_shuju = (ImageView) findViewById(R.id.goods_noshuju);
		// requestData reads the store id from this user, so a user must be stored before this
		// screen opens.
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		preferences = getSharedPreferences("AD_INFO", Context.MODE_PRIVATE);
		editor = preferences.edit();
		dialog = new LoadingDialog(fabu_duihuanGoods.this);
		dialog.createLoadingDialog(fabu_duihuanGoods.this, "正在加载...", null,
				null);
		tableName.setText("兑换商品绑定");
		iv_back.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		requestData();
		//listview点击的时候，选做的位置，item也就是需要绑定的商品
		Goods_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				// The row's tag is the adapter's ViewHolder, which holds cb, jia, jian and
				// goods_num for that row.
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.cb.toggle(); // 改变CheckBox的状态
				// Recording the state in the adapter's shared map ties the check state to the
				// position rather than to the row view.
				mYadapter.getIsSelected().put(position, holder.cb.isChecked()); // 将CheckBox的选中状况记录下来
				// Checking enables the count buttons. Unchecking resets the shown count to "0",
				// disables the buttons and drops the position, so the item no longer adds to the
				// total.
				if (holder.cb.isChecked()) {
					holder.jia.setEnabled(true);
					holder.jian.setEnabled(true);
					nums.add(position);
				} else {
					holder.goods_num.setText("0");
					holder.jia.setEnabled(false);
					holder.jian.setEnabled(false);
					if(nums.contains(position)){
						nums.remove(nums.indexOf(position));
					}
				}
				updatetextview();
			}

		});

	}

	/*
	 * 请求商品列表
	 */
	private void requestData() {
		// Asks for the first page only, with type 2 and the user's store id; the response goes to
		// the success listener and failures go to the error listener.
		RequestParam rp = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=GoodsExchange&a=getGoodsList");
		httpURL.setmGetParamPrefix("type").setmGetParamValus("2");
		httpURL.setmGetParamPrefix("page").setmGetParamValus("1");
		httpURL.setmGetParamPrefix("storeid").setmGetParamValus(
				mUser.getStoreid() + "");
		rp.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, CreatReqSuccessListener(),
				CreateErrorListener(), rp);

	}

	private Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				// The loading dialog is dismissed first, whatever the response holds.
				dialog.dismiss(true);
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					int code = jsonObject.optInt("code", -1);
					// Only code 1 is handled; any other code leaves the screen as it is and shows
					// no message.
					if (code == 1) {
						JSONArray jsonArray = jsonObject.optJSONArray("info");
						// A missing "info" array shows the empty image and offers to open
						// AddDHSP_Activity. An array that is present but empty takes this branch
						// and shows an empty list.
						if (jsonArray != null) {
							Goods_list.setVisibility(View.VISIBLE);
							for (int i = 0; i < jsonArray.length(); i++) {
								no_shuju.setVisibility(View.GONE);
								goldMiner_adInfo adInfo = new goldMiner_adInfo();
								adInfo.setGoods_id(jsonArray.optJSONObject(i)
										.optString("goods_id"));
								adInfo.setAd_name(jsonArray.optJSONObject(i)
										.optString("goods_name"));
								adInfo.setAd_yb(jsonArray.optJSONObject(i)
										.optString("goods_price"));
								adInfo.setAd_pic(jsonArray.optJSONObject(i)
										.optString("goods_image"));
								// Every item starts with a count of "0".
								adInfo.setGoods_num("0");
								arrayList.add(adInfo);
							}
							// The adapter is built once, after the loop, with this activity as its
							// LocalCoutroul callback.
							adapter = new mYadapter(fabu_duihuanGoods.this,
									arrayList, local);
							Goods_list.setAdapter(adapter);

						} else {
							new MyAlertDialog(
									fabu_duihuanGoods.this).builder()
									.setTitle("提示").setMsg("是否添加商品")
									.setPositiveButton("确认", new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(fabu_duihuanGoods.this,AddDHSP_Activity.class);
											startActivity(intent);
											
										}
									}).setNegativeButton("取消", new OnClickListener() {

										@Override
										public void onClick(View v) {
											
										}
									}).show();
							no_shuju.setVisibility(View.VISIBLE);
							Goods_list.setVisibility(View.GONE);
							
						}

					}
				} catch (JSONException e) {
					// A body that is not valid JSON ends here with the network error toast.
					e.printStackTrace();
					SmartToast.showText(fabu_duihuanGoods.this,
							R.string.error_network);
				}
			}
		};
	}

	private ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss(true);
				SmartToast.showText(fabu_duihuanGoods.this,
						R.string.error_network);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.goods_commit:
			// The total is parsed back from the label that updatetextview writes with Locale.US,
			// so its decimal separator is a dot.
			double ybsum = Double.parseDouble(tv_goods_ybnum.getText()
					.toString());
			// The checks run in order: something is selected, the total is positive, and no more
			// than five items are chosen.
			if (nums.size() > 0 && nums != null) {
				if (ybsum > 0) {
					if (nums.size() > 5) {
						SmartToast.showText(fabu_duihuanGoods.this,
								"一条广告最多只能绑定5个商品");
					} else {
						// Builds one "count,goods_id" entry per selected position, joined by ";"
						// in selection order. For example, counts 2 and 1 on goods 11 and 15 give
						// "2,11;1,15".
						StringBuffer buffer = new StringBuffer();
						for (int i = 0; i < nums.size(); i++) {
							String goods = readCount(nums.get(i))
									+ "," + arrayList.get(nums.get(i)).getGoods_id();
							if(i==nums.size()-1){
								buffer.append(goods);
							}else{
								buffer.append(goods + ";");
							}
							
						}
						// commit writes synchronously, so the value is stored before finish runs.
						editor.putString("GOODS", buffer.toString());
						editor.commit();
						Intent intent = new Intent();
						// The "GOODS" extra carries the number of selected items and the "goods"
						// extra carries the joined string.
						intent.putExtra("GOODS", nums.size());
						intent.putExtra("goods", buffer.toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					SmartToast.showText(fabu_duihuanGoods.this, "请选择绑定商品数量");
				}

			} else {
				SmartToast.showText(fabu_duihuanGoods.this, "请选择绑定商品");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 记录每一个商品被绑定的数量的函数，并对每一个商品所需金币进行统计
	 */
	private void updatetextview() {
		// Sums count times price times 100 over the selected positions only. A count or price text
		// that is not a number makes parseInt or parseFloat throw NumberFormatException.
		float sum = 0;
		for (int i = 0; i < nums.size(); i++) {
			String str_yb = arrayList.get(nums.get(i)).getAd_yb();
			sum += (Integer.parseInt(readCount(nums.get(i)))
					* Float.parseFloat(str_yb) * 100);
		}
		// Shown with two decimals. For example, count 2 at price 1.5 gives 300.0, shown as
		// "300.00".
		tv_goods_ybnum.setText(String.format(Locale.US, "%.2f", sum));
	}

	private String readCount(int position) {
		// getChildAt takes an index among the visible rows, so the position is shifted by the
		// first visible position; a row that is off screen gives null.
		View row = Goods_list.getChildAt(position - Goods_list.getFirstVisiblePosition());
		// For a visible row the shown count is read and cached. Otherwise the last cached value is
		// used, and "0" if none was ever read.
		if (row != null) {
			TextView Text_Show = (TextView) row.findViewById(R.id.txt_num);
			counts.put(position, Text_Show.getText().toString());
		}
		String count = counts.get(position);
		return count != null ? count : "0";
	}
	/**
	 * 该方法回调于adapter里面，进行增或者减操作，对每个商品所需金币进行统计
	 */
	@Override
	public void refresh() {
		// The adapter calls this after a count changes, so the total is recomputed from the
		// current row texts.
		updatetextview();
	}
}
