/*
 * Lists the member's directly developed partners, taken from the first page of the
 * getHierarchyDirect endpoint. onCreate sends the cached user's id with page 1 and opens a loading
 * dialog that both callbacks dismiss. On code 1 the success listener turns each element of info
 * into a PartnerInfo, appends it to Listunchecked and binds the list through mYadapter. Without an
 * info array, it hides the list and shows the no-data image. For each partner, mYadapter shows the
 * name, the phone, the qualified-partner count, the avatar, a help button that depends on phone
 * binding, and a VIP label.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.invite.PartnerInfo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @PackageName com.obvevex.jiqimall.ui.activity.invite
 * @ClassName invite_Myhuoban_zhijie
 * @Description 直接发展的伙伴，主要是调用listView的数据构造器@see mYadapter
 */
public class invite_Myhuoban_zhijie extends FragmentActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;
	/**
	 * Filled only by the success listener and read directly by the adapter, which holds this same
	 * list object.
	 */
	private ArrayList<PartnerInfo> Listunchecked = new ArrayList<PartnerInfo>(); // 伙伴数据存储list
	private mYadapter myadapter;
	private ListView listView_checked;
	private User mUser;
	private LoadingDialog dialog;// 加载弹窗
	private ImageView no_shuju;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_myhuoban_zhijie);

		back = (ImageView) findViewById(R.id.gd_fa_back);
		title = (TextView) findViewById(R.id.tv_gd_faheader);
		no_shuju = (ImageView) findViewById(R.id.no_shuju2);
		listView_checked = (ListView) findViewById(R.id.list_checked);// 这里的是listView
		title.setText("直接发展的伙伴");
		mUser = SharePreferenceUtils.getInstance(invite_Myhuoban_zhijie.this)
				.getUser();

		requestdata();

		back.setOnClickListener(this);
		dialog = new LoadingDialog(invite_Myhuoban_zhijie.this);
		dialog.createLoadingDialog(invite_Myhuoban_zhijie.this, "正在加载...",
				null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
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

		mHttpUrl.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Hierarchy&a=getHierarchyDirect");
		mHttpUrl.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(mUser.getId()));
		// Only page 1 is requested. Nothing in this class asks for any other page.
		mHttpUrl.setmGetParamPrefix("page").setmGetParamValus("1");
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
					// Any other code changes nothing on screen apart from closing the dialog.
					if (code == 1) {
						JSONArray info = obj.optJSONArray("info");
						// An empty array still takes this branch, so the list is shown with no
						// rows and the no-data image stays hidden.
						if (info != null) { // 先解析
							listView_checked.setVisibility(View.VISIBLE);
							no_shuju.setVisibility(View.GONE);
							for (int i = 0; i < info.length(); i++) {

								PartnerInfo partnerInfo = new PartnerInfo();

								// Each element must be a JSON object, because optJSONObject
								// returns null for anything else and the chained optString would
								// then throw a NullPointerException. A missing string key becomes
								// "" and a missing int key becomes 0.
								partnerInfo.setMember_avatar(info.optJSONObject(
										i).optString("member_avatar"));
								partnerInfo.setMember_name(info.optJSONObject(i)
										.optString("member_name"));
								partnerInfo.setMember_phone(info.optJSONObject(i)
										.optString("member_phone"));
								partnerInfo.setMember_yrzcount(info
										.optJSONObject(i).optInt(
												"member_yrzcount"));
								partnerInfo.setMemeber_nrzcount(info
										.optJSONObject(i).optInt(
												"memeber_nrzcount"));
								partnerInfo.setMember_phonebind(info
										.optJSONObject(i).optInt(
												"member_phonebind"));
								partnerInfo.setVip(info.optJSONObject(i)
										.optInt("vip"));
								Listunchecked.add(partnerInfo);

								// A new adapter over the same shared list is set after each
								// element, so once the loop ends the last adapter shows every
								// parsed partner.
								myadapter = new mYadapter(Listunchecked,
										invite_Myhuoban_zhijie.this);
								listView_checked.setAdapter(myadapter);
							}
						} else {
							listView_checked.setVisibility(View.GONE);
							no_shuju.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Reached after a handled reply, after a code other than 1, and after a JSON parse
				// failure alike.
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
				SmartToast.showText(invite_Myhuoban_zhijie.this, "网络链接失败，请尝试刷新");
			}
		};
	}

	/**
	 * @ClassName mYadapter
	 * @Description 直接发展伙伴列表的适配器
	 */
	class mYadapter extends BaseAdapter {

		private Context context;
		private ArrayList<PartnerInfo> arrayList;

		public mYadapter(ArrayList<PartnerInfo> arrayList, Context context) {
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
			return 0;
		}

		/**
		 * The rows themselves cannot be clicked or selected.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			if (convertView == null) {
				holder = new viewHolder();
				// Inflated without a parent, so the inflater does not apply the root layout
				// parameters from the row's XML.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.invite_myzhijie_ischeckadapter, null, false);
				holder.member_name = (TextView) convertView
						.findViewById(R.id.invite_checked_name);
				holder.member_phone = (TextView) convertView
						.findViewById(R.id.invite_checked_phone);
				holder.member_checkedcount = (TextView) convertView
						.findViewById(R.id.invite_patnerChecked);
				holder.member_pic = (RoundedCornerImageView) convertView
						.findViewById(R.id.invite_checked_pic);
				holder.help_Unchecked = (Button) convertView
						.findViewById(R.id.invite_helpChecked);
				holder.invite_checked_vip = (TextView) convertView
						.findViewById(R.id.invite_checked_vip);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			// A value of 0 shows the help button, and 1 hides it while keeping its space. Any
			// other value leaves whatever visibility the recycled row last had.
			switch (arrayList.get(position).getMember_phonebind()) {
			case 0:
				holder.help_Unchecked.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.help_Unchecked.setVisibility(View.INVISIBLE);
				break;
			}
			holder.member_name.setText(arrayList.get(position).getMember_name());
			holder.member_phone.setText(arrayList.get(position)
					.getMember_phone());
			// For example, a member_yrzcount of 3 shows "已发展合格伙伴：3".
			holder.member_checkedcount.setText("已发展合格伙伴："
					+ arrayList.get(position).getMember_yrzcount());

			// Universal Image Loader loads the avatar asynchronously into the rounded view, using
			// the shared display options from ImageLoaderUtil.
			ImageLoader.getInstance().displayImage(
					arrayList.get(position).getMember_avatar(),
					holder.member_pic, ImageLoaderUtil.mUsershop);

			// 进行vip判断
			int vip_level = arrayList.get(position).getVip();
			// Levels 2 to 8 map to VIP1 to VIP7, that is the level minus one, so a vip of 4 shows
			// "VIP3". A level above 8 gets the VIP background but keeps whatever text the recycled
			// row or the layout already had.
			if (vip_level > 1) {
				holder.invite_checked_vip.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_two));// 设置vip背景
				switch (vip_level) {
				case 2:
					holder.invite_checked_vip.setText("VIP1");
					break;

				case 3:
					holder.invite_checked_vip.setText("VIP2");
					break;

				case 4:
					holder.invite_checked_vip.setText("VIP3");
					break;

				case 5:
					holder.invite_checked_vip.setText("VIP4");
					break;

				case 6:
					holder.invite_checked_vip.setText("VIP5");
					break;

				case 7:
					holder.invite_checked_vip.setText("VIP6");
					break;

				case 8:
					holder.invite_checked_vip.setText("VIP7");
					break;

				default:
					break;
				}
			} else {
				// Levels of 1 or below share this label, including a missing vip key, which is
				// read as 0.
				holder.invite_checked_vip.setText("非VIP");
				holder.invite_checked_vip.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_one));
			}
			return convertView;
		}
	}

	/**
	 * @ClassName    viewHolder
	 * @Description    这个是listView的优化内部类
	 */
	class viewHolder {
		/**
		 * Row views found once at inflation and stored in the row's tag for reuse by getView.
		 */
		TextView member_name;
		TextView member_phone;
		TextView member_checkedcount;
		TextView invite_checked_vip;
		RoundedCornerImageView member_pic;
		Button help_Unchecked;
	}
}
