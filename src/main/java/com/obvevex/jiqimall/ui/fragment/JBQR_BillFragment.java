/*
 * Runs an order-confirmation screen that pays for one product from a balance fetched from the
 * server. The product, quantity and price come from the host activity's intent, and the user id
 * and password come from SharePreferenceUtils. onViewCreated computes the total, and requestData's
 * listener stores the balance in JB_yue. The buy button sends the order only if an address is
 * saved and the total does not exceed that balance. The address picker is opened with request code
 * 23, and its result refreshes the address area through onFillDataToView.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.JBQR_BillActivity;
import com.obvevex.jiqimall.ui.activity.ManagerAddressActivity;
import com.obvevex.jiqimall.ui.activity.OrderExchangeActivity2;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.DES2;
import com.obvevex.jiqimall.utility.DateTimeUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.RandomAll;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the back, address and buy views. It keeps the picked
 * address id and the computed total in fields, so the click handler and the order request can read
 * them later.
 */
public class JBQR_BillFragment extends CommonFragment implements View.OnClickListener {
	private TextView txtTitle;
	private TextView imgRight;
	private TextView adress;
	private TextView txt_sp_num;
	private TextView txt_all_monery;
	private TextView goods_freight;
	private TextView txt_name;
	private TextView txt_phone;
	private TextView txt_address;
	private ImageView back;
	private RelativeLayout rl_xgaddress;
	private ImageView sp_iV;
	private TextView txt_com_name;
	private Button btn_zifu;
	private TextView txt_sp_name;
	private TextView txt_money;
	/**
	 * Holds the order total in the same ×100 units that the balance is compared against.
	 */
	private double money;
	private JBQR_BillActivity mActivity;
	private TextView txt_num;
	private TextView txt_yb_jiage;
	private TextView jb_yue;
	/**
	 * Stays 0 until a balance response carries a non-empty member_jb. Until then, any positive
	 * total fails the balance check in onClick.
	 */
	private double JB_yue;
	private AddressDemo mAddress;
	private SP_Infor infor;
	/**
	 * Set only by onFillDataToView when a saved address exists. It is sent as address_id in the
	 * order request.
	 */
	private String adressId;
	private String num;
	private Intent intent;
	private String type;
	private String price = null;
	private String password;
	private String memberid;
	private JSONObject result;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a JBQR_BillActivity. Any other host
		// throws ClassCastException.
		mActivity = (JBQR_BillActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		password = SharePreferenceUtils.getInstance(getActivity()).getUser()
				.getPass();
		memberid = SharePreferenceUtils.getInstance(getActivity()).getUser()
				.getId() + "";
		// Sent unchanged as order_type with every order this screen submits.
		type = "20";
		// Reads the extras from the host activity's intent, so that activity must be started with
		// "obj", "NUM" and "PRICE".
		infor = (SP_Infor) mActivity.getIntent().getSerializableExtra("obj");
		num = mActivity.getIntent().getStringExtra("NUM");
		price = mActivity.getIntent().getStringExtra("PRICE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_qr__bill2, container,
				false);
		startReqTask(this);
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		imgRight = (TextView) view.findViewById(R.id.txt_btn_right);
		adress = (TextView) view.findViewById(R.id.adress);
		txt_sp_num = (TextView) view.findViewById(R.id.txt_sp_num);
		txt_all_monery = (TextView) view.findViewById(R.id.txt_all_monery);
		goods_freight = (TextView) view.findViewById(R.id.goods_freight);
		txt_name = (TextView) view.findViewById(R.id.txt_name);
		txt_phone = (TextView) view.findViewById(R.id.txt_phone);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		back = (ImageView) view.findViewById(R.id.img_btn_left);
		rl_xgaddress = (RelativeLayout) view.findViewById(R.id.rl_address);
		sp_iV = (ImageView) view.findViewById(R.id.img_sp);
		txt_com_name = (TextView) view.findViewById(R.id.txt_com_name);
		btn_zifu = (Button) view.findViewById(R.id.btn_zifu);
		txt_sp_name = (TextView) view.findViewById(R.id.txt_sp_name);
		txt_money = (TextView) view.findViewById(R.id.txt_monery);
		txt_yb_jiage = (TextView) view.findViewById(R.id.txt_yb_jiage);
		txt_num = (TextView) view.findViewById(R.id.txt_num);
		jb_yue = (TextView) view.findViewById(R.id.jb_yue);
		// Must run after every findViewById above, because it writes into the address views.
		onFillDataToView();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The unit price is taken from infor, not from the PRICE extra. The extra below only
		// decides whether the unit price text is shown.
		double goodsPrice = ToolsUtils.doubleNum(infor.getGoods_price());
		txtTitle.setText("订单确认");
		imgRight.setVisibility(View.INVISIBLE);
		if (infor != null) {
			txt_com_name.setText(infor.getStore_company_name());
			txt_sp_name.setText(infor.getGoods_name());
			if (num != null && !num.equals("")) {
				txt_num.setText("x" + num);
			}

			if (price != null && !price.equals("")) {
				txt_money.setText(ToolsUtils.formatFloatNumber(goodsPrice * 100) + "");
			}
			ImageLoader.getInstance().displayImage(infor.getGoods_image(),
					sp_iV, ImageLoaderUtil.mUsershop);

		}
		txt_sp_num.setText("共" + num + "件商品");
		goods_freight.setText(infor.getGoods_freight() + "元");

		// The total is the unit price × 100 × quantity, plus freight × 100. For a price of "12.5",
		// NUM "2" and freight "3", this gives 2500 + 300 = 2800. Integer.parseInt requires NUM to
		// be an integer string.
		txt_yb_jiage.setText("¥"
				+ ToolsUtils
						.formatFloatNumber(goodsPrice * 100 * Integer.parseInt(num)
								+ ToolsUtils.doubleNum(infor
										.getGoods_freight()) * 100));
		money = goodsPrice * 100 * Integer.parseInt(num)
				+ ToolsUtils.doubleNum(infor.getGoods_freight()) * 100;
		txt_all_monery.setText(ToolsUtils.formatFloatNumber(money) + "");
		btn_zifu.setOnClickListener(this);
		back.setOnClickListener(this);
		adress.setOnClickListener(this);
		rl_xgaddress.setOnClickListener(this);

		super.onViewCreated(view, savedInstanceState);
	}

	public void requestDataList() {
		try {
			int six = RandomAll.randomSix();
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			url.setmBaseUrl("http://shop.example:8080/shop/I/order/ordergenerate.action");
			param.setmHttpURL(url);
			param.setPostRequestMethod();
			url.setmGetParamPrefix("member_id").setmGetParamValus(memberid);
			// The timestamp is converted to a string once, so the timestamp parameter and the
			// digest input are the same value.
			String timeStamp = DateTimeUtil.getTimeStamp() + "";
			url.setmGetParamPrefix("timestamp").setmGetParamValus(
					timeStamp);

			url.setmGetParamPrefix("randomid").setmGetParamValus(
					DES2.encrypt(six + "", "YOUR_DES_KEY"));

			// The digest is MD5 of the timestamp, then MD5 of the password, then the six-digit
			// random number. The number is also sent encrypted in randomid, so both parameters
			// must use the same six.
			url.setmGetParamPrefix("digest").setmGetParamValus(
					Md5.GetMD5Code(timeStamp
							+ Md5.GetMD5Code(password) + six));
			url.setmGetParamPrefix("store_id").setmGetParamValus(
					infor.getStore_id());
			url.setmGetParamPrefix("goods_id").setmGetParamValus(
					infor.getGoods_id());
			url.setmGetParamPrefix("goods_num").setmGetParamValus(num);
			url.setmGetParamPrefix("buyer_id").setmGetParamValus(memberid);
			// Carries whatever id onFillDataToView last stored. onClick re-checks that an address
			// exists before this request is sent.
			url.setmGetParamPrefix("address_id").setmGetParamValus(adressId);
			url.setmGetParamPrefix("order_type").setmGetParamValus(type);
			url.setmGetParamPrefix("order_message").setmGetParamValus("");
			RequestManager.getRequestData(this.getActivity(),
					createPaySuccessListener(), createMyReqErrorListener(),
					param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Response.Listener<Object> createPaySuccessListener() {
		return new Response.Listener<Object>() {

			// Code 0 shows the server message and keeps the user on this screen. Any code other
			// than 0 or 1 is ignored without feedback.
			@Override
			public void onResponse(Object obj) {
				try {
					result = new JSONObject(obj.toString());
					int code = result.optInt("code", -1);
					if (code == 0) {
						SmartToast.makeText_2(getActivity(),
								result.optString("message"), 1).show();
					}

					else if (code == 1) {

						SmartToast.makeText_2(getActivity(),
								result.optString("message"), 1).show();
						
						// Broadcasts before opening the order list and closing the host activity,
						// so receivers learn of the new order even though this screen ends.
						Intent intent2 = new Intent("android.intent.action.JBSP");
						getActivity().sendBroadcast(intent2);

						intent = new Intent(getActivity(),
								OrderExchangeActivity2.class);
						startActivity(intent);
						getActivity().finish();

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// An unparseable reply may still mean the order went through, so the user is
					// sent to check their orders instead of retrying.
					SmartToast.showText(getActivity(), "订单提交结果未知，请查看订单");
				}
			}
		};
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				SharePreferenceUtils.getInstance(mActivity).getUser().getId()
						+ "");

		// Requests the member's balance. Its success listener fills jb_yue and JB_yue.
		url.setmGetParamPrefix("type1").setmGetParamValus(1 + "");
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					result = new JSONObject(object.toString());
					int code = result.optInt("code", -1);
					// Only code 1 updates the balance. When info or member_jb is absent, the text
					// shows "0金币" and JB_yue keeps its previous value.
					if (code == 1) {
						JSONObject info = result.optJSONObject("info");
						String memberJb = info == null ? "" : info.optString("member_jb");
						if (!TextUtils.isEmpty(memberJb)) {
							jb_yue.setText(memberJb
									+ "金币");
							JB_yue = Double.parseDouble(memberJb);
						} else {
							jb_yue.setText("0金币");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Both success and error post NET_SUCCESS after removing any queued copy, so only
				// one such message waits on mLoadHandler however the request ends.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_btn_left:
			mActivity.finish();
			break;
		case R.id.adress:
		case R.id.rl_address:
			intent = new Intent(mActivity, ManagerAddressActivity.class);
			startActivityForResult(intent, 23);

			break;
		case R.id.btn_zifu:
			mAddress = SharePreferenceUtils.getInstance(getActivity())
					.getAddress();
			// Uses the same empty test as onFillDataToView, where the literal string "null" counts
			// as no address.
			if (mAddress == null
					|| TextUtils.isEmpty(mAddress.getAddress())
					|| mAddress.getAddress().equals("null")) {// 所选的地址是空

				SmartToast.showText(getActivity(), "请选择收货地址");
			} else {

				// Compares the ×100 total with the balance. An equal amount is allowed, for
				// example a total of 2800 with a balance of 2800.
				if (money <= JB_yue) {
					requestDataList();
				} else {
					SmartToast.showText(mActivity, "金币余额不足");
				}
			}
			break;
		default:
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In Android, 0 is RESULT_CANCELED. The address area is therefore refreshed only when the
		// picker finishes with that result code.
		if (resultCode == 0) {
			switch (requestCode) {
			case 23:
				onFillDataToView();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置数据填充到View中
	 */
	private void onFillDataToView() {

		// Reads the address from SharePreferenceUtils rather than from the result intent, so
		// whatever the picker saved there is shown.
		mAddress = SharePreferenceUtils.getInstance(mActivity).getAddress();
		if (mAddress == null || TextUtils.isEmpty(mAddress.getAddress())
				|| mAddress.getAddress().equals("null")) {// 所选的地址是空
			rl_xgaddress.setVisibility(View.GONE);
			adress.setVisibility(View.VISIBLE);
		} else {
			rl_xgaddress.setVisibility(View.VISIBLE);
			adress.setVisibility(View.GONE);
			txt_phone.setText(mAddress.getPhone());
			txt_address.setText(mAddress.getAddress());
			txt_name.setText(mAddress.getName());
			adressId = mAddress.getId() + "";
		}
	}
}
