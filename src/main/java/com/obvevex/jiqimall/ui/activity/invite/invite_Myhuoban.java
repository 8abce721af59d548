/*
 * Shows the member's partner summary, a count in the header and rows of statistics, taken from the
 * getHierarchyList endpoint. onCreate requests data for the cached user's id and opens a loading
 * dialog that either callback dismisses. On code 1 the success listener fills array with one
 * comma-separated string per row and binds it through myAdapter, which splits each string and
 * shows fields 1 to 4. The click handler closes the screen, opens the list of direct partners, or
 * opens invite_share with TYPE 2.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @PackageName com.obvevex.jiqimall.ui.activity.invite
 * @ClassName  invite_Myhuoban
 * @Description 我的伙伴，数据组织：1:上部分请求的数据，2：下半部分通过ListView的数据适配器构造@see myAdapter
 */

public class invite_Myhuoban extends FragmentActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private ListView listView;
	private LinearLayout ll_zhijie; // 点击查看直接发展的伙伴
	private Button lijishare;
	private myAdapter adapter;
	private User mUser;
	private LoadingDialog dialog;// 加载弹窗
	private TextView num;
	/**
	 * Rows are added here and never cleared. requestdata is called only from onCreate, so the list
	 * holds the rows from that one request.
	 */
	private ArrayList<String> array = new ArrayList<String>();
	private String info_huoba;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_myhuoban);
		
		back = (ImageView) findViewById(R.id.gd_fa_back);
		title = (TextView) findViewById(R.id.tv_gd_faheader);
		num = (TextView) findViewById(R.id.hb_num);
		ll_zhijie = (LinearLayout) findViewById(R.id.ll_zhijie);
		lijishare = (Button) findViewById(R.id.invite_ljshare);
		listView = (ListView) findViewById(R.id.invite_myhuoban);
		mUser = SharePreferenceUtils.getInstance(invite_Myhuoban.this).getUser();
		
		//请求数据
		requestdata();
		
		title.setText("我的伙伴");
		lijishare.setOnClickListener(this);
		back.setOnClickListener(this);
		ll_zhijie.setOnClickListener(this);
		
		dialog = new LoadingDialog(invite_Myhuoban.this);
		dialog.createLoadingDialog(invite_Myhuoban.this, "正在加载...",
				null, null);
	}
	
	
	@Override
	public void onClick(View v) {
		// One Intent serves both navigation cases, and the back case never uses it.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.ll_zhijie:
			i.setClass(invite_Myhuoban.this, invite_Myhuoban_zhijie.class);//查看直接
			startActivity(i);
			break;
		case R.id.invite_ljshare:
			i.setClass(invite_Myhuoban.this, invite_share.class);
			i.putExtra("TYPE", 2);
			startActivity(i);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description 请求数据方法
	 * 
	 */
	private void requestdata() {

		RequestParam mParam = new RequestParam();
		HttpURL mHttpUrl = new HttpURL();

		mHttpUrl.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Hierarchy&a=getHierarchyList");
		mHttpUrl.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
		mParam.setmHttpURL(mHttpUrl);

		RequestManager.getRequestData(this, CreatReqSuccessListener(),
				CreateErrorListener(), mParam);
	}

	/**
	 * Description 请求成功回调
	 * 
	 * @return
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {

				JSONObject obj;
				try {
					obj = new JSONObject(response.toString());
					int code = obj.optInt("code", -1);
					// Success here is code 1. Any other code leaves the list unset, though the
					// dialog is still dismissed below.
					if (code == 1) {
						JSONArray info = obj.optJSONArray("info");
						String hb_num = obj.optString("count");
						// org.json's optString returns the text "null" for a JSON null, so that
						// case shows 0. A missing count returns an empty string, which blanks the
						// header.
						if (!hb_num.equals("null")) {
							num.setText(hb_num);
						} else {
							num.setText("0");
						}	
						if (info != null) {
							for (int i = 0; i < info.length(); i++) {
								// Each element is read as text, so a row must arrive as a
								// comma-separated string the adapter can split.
								info_huoba = info.getString(i).toString();
								array.add(info_huoba);
							}
						}else {
							// 每行需要五个字段，适配器读取下标1到4
							for (int i = 0; i < 6; i++) {
								// When info is absent or is not an array, six identical rows of
								// zeros are shown instead of an empty list.
								info_huoba = "0,0,0,0.00,0.00";
								array.add(info_huoba);
							}
						}
						adapter = new myAdapter(array, invite_Myhuoban.this);
						listView.setAdapter(adapter);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// This runs after a handled reply and after a parse failure alike, so the dialog
				// closes even when nothing was shown.
				dialog.dismiss(true);// 关闭加载弹窗
			}
		};
	}

	/**
	 * Description 错误回调
	 * 
	 * @return
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss(true); // 关闭加载弹窗
				SmartToast.showText(invite_Myhuoban.this, "网咯链接错误，请尝试刷新");
			}
		};
	}
	
	/**
	 * Binds each comma-separated row string to four text views. Index 0 of the split is never
	 * displayed.
	 */
	class myAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<String> arrayList;

		public myAdapter(ArrayList<String> arrayList, Context context) {
			this.arrayList = arrayList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. BaseAdapter reports its ids as not stable, so the list does
			// not rely on them.
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows can be neither clicked nor selected.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewhold hold;
			// A view is inflated only for a fresh row; a recycled row reuses the holder stored in
			// its tag.
			if (convertView == null) {
				hold = new Viewhold();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.invite_myhuoban_adapter, parent, false);
				hold.tjhb_tv = (TextView) convertView.findViewById(R.id.tv_tjhb);
				hold.hghb_tv = (TextView) convertView.findViewById(R.id.tv_hghb);
				hold.hdjb_tv = (TextView) convertView.findViewById(R.id.tv_hdjb);
				hold.hdyb_tv = (TextView) convertView.findViewById(R.id.tv_hdyb);
				convertView.setTag(hold);
			} else {
				hold = (Viewhold) convertView.getTag();
				
			}
			for (int i = 0; i < arrayList.size(); i++) {
				// For "x,3,1,12.50,8.00" the four views show 3, 1, 12.50 and 8.00 in order, and
				// the leading x is dropped.
				String[] split =arrayList.get(position).split(",");
				for (int j = 0; j < split.length; j++) {
					hold.tjhb_tv.setText(split[1]);
					hold.hghb_tv.setText(split[2]);
					hold.hdjb_tv.setText(split[3]);
					hold.hdyb_tv.setText(split[4]);
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Caches the four row text views so that getView can skip findViewById on recycled rows.
	 */
	static class Viewhold {
		TextView tjhb_tv;
		TextView hghb_tv;
		TextView hdjb_tv;
		TextView hdyb_tv;
	}
}
