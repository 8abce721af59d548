/*
 * Confirms an order for one product and quantity, then submits it to the order-generation
 * endpoint. The product (SP_Infor under "obj"), the quantity string "shuliang" and an "exchange"
 * flag come from the launching Intent. The flag chooses between the product's own exchange address
 * (order type 31) and the user's saved address (type 30), which can be changed through
 * ManagerAddressActivity. initView sets adressId and type, and requestDataList later sends them
 * when the pay button is pressed. The success listener uses the response code to decide whether to
 * only show a toast or also broadcast, open OrderExchangeActivity and close.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.DES2;
import com.obvevex.jiqimall.utility.DateTimeUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.RandomAll;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**订单确认
 *
 */
public class QR_BillActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.img_sp)
	private ImageView sp_iV;
	@ViewInject(R.id.txt_sp_name)
	private TextView txt_sp_name;
	@ViewInject(R.id.txt_monery)
	private TextView txtNum;
	@ViewInject(R.id.txt_num)
	private TextView txt_shuliang;
	@ViewInject(R.id.rl_address)
	private RelativeLayout rl_address;
	@ViewInject(R.id.rl_address2)
	private RelativeLayout rl_address2;
	@ViewInject(R.id.btn_zifu)
	private Button btn_zifu;
	@ViewInject(R.id.txt_sp_num)
	private TextView txt_sp_num;
	@ViewInject(R.id.txt_all_monery)
	private TextView txt_all_monery;
	@ViewInject(R.id.adress)
	private TextView adress;
	@ViewInject(R.id.exchange_way)
	private RelativeLayout excLayout;
	@ViewInject(R.id.txt_address)
	private TextView txt_address;
	@ViewInject(R.id.txt_phone)
	private TextView txt_phone;
	@ViewInject(R.id.txt_name)
	private TextView txt_name;
	@ViewInject(R.id.txt_yb_jiage)
	private TextView txt_yb_jiage;
	@ViewInject(R.id.txt_yb_num)
	private TextView txt_yb_num;
	@ViewInject(R.id.txt_name1)
	private TextView txt_name1;
	@ViewInject(R.id.txt_phone1)
	private TextView txt_phone1;
	@ViewInject(R.id.txt_address1)
	private TextView txt_address1;
	@ViewInject(R.id.txt_com_name)
	private TextView txt_com_name;
	
	
	
	
	protected boolean mIsFromShopCar;
	private AddressDemo mAddress;
	/**
	 * Quantity parsed from the "shuliang" extra in initView. It is static, so every instance of
	 * this activity shares it.
	 */
	public static int num;
	private Context context;
	private Intent intent;
	private SP_Infor infor;
	/**
	 * Holds the most recently parsed order response.
	 */
	private JSONObject result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved user's password and id are read first; requestDataList uses them to sign the
		// request and as member_id and buyer_id.
		password = SharePreferenceUtils.getInstance(QR_BillActivity.this).getUser()
				.getPass();
		memberid = SharePreferenceUtils.getInstance(QR_BillActivity.this)
				.getUser().getId()
				+ "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr__bill);
		ViewUtils.inject(this);
		context = QR_BillActivity.this;
		BitmapHelp.getBitmapUtils(context);
		intent = getIntent();
		// The product must be present, because initView dereferences it unconditionally.
		infor = (SP_Infor) intent.getSerializableExtra("obj");
		
		initView();
	}

	/**
	 * Set either from the product's exchange address or from the saved address, and sent as
	 * address_id.
	 */
	private String adressId;
	private String password;
	private String memberid;
	private void initView() {
		
		// A missing "exchange" extra counts as 0: the product's exchange address is shown
		// read-only and the address picker row is hidden.
		if(intent.getIntExtra("exchange", 0)==0){
			excLayout.setVisibility(View.GONE);
			rl_address.setVisibility(View.GONE);
			rl_address2.setVisibility(View.VISIBLE);
			txt_name1.setText(infor.getExchange_adname());
			txt_phone1.setText(infor.getExchange_adphone());
			txt_address1.setText(infor.getExchange_addatatime());
			adressId = infor.getExchange_adid();
			type="31";
		}else{
			excLayout.setVisibility(View.VISIBLE);
			rl_address2.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			onFillDataToView();
			type="30";
		}
		
		// goods_price is multiplied by 100 to give the silver-coin amount: "1.5" becomes 150.0,
		// and with a quantity of 2 both totals show 300.
		double price = Double.parseDouble(infor.getGoods_price())*100.0;
		
		// The quantity extra must be a decimal integer string; anything else makes parseInt throw
		// NumberFormatException here.
		num = Integer.parseInt(intent.getStringExtra("shuliang"));
		txtTitle.setText("订单确认");
		imgRight.setVisibility(View.INVISIBLE);
		txt_com_name.setText(infor.getStore_company_name());
		ImageLoader.getInstance().displayImage(infor.getGoods_image(), sp_iV,
				ImageLoaderUtil.mUsershop);
		txt_sp_name.setText(infor.getGoods_name());
		txtNum.setText(ToolsUtils.formatFloatNumber(price)+"银币");
		txt_shuliang.setText("×"+intent.getStringExtra("shuliang"));
		txt_sp_num.setText("共"+intent.getStringExtra("shuliang")+"件商品");
		txt_all_monery.setText(ToolsUtils.formatFloatNumber(num*price)+"");
		txt_yb_jiage.setText(ToolsUtils.formatFloatNumber(num*price)+"");
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.adress, R.id.rl_address, R.id.btn_zifu })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.adress:
			intent = new Intent(context, ManagerAddressActivity.class);
			startActivityForResult(intent, 23);
			break;

		case R.id.rl_address:
			intent = new Intent(context, ManagerAddressActivity.class);
			startActivityForResult(intent, 23);
			break;
		case R.id.btn_zifu:
			// In exchange 0 mode the address comes from the product, so it is not checked.
			// Otherwise the saved address must exist and must not be empty or the literal text
			// "null".
			if(getIntent().getIntExtra("exchange", 0)==0){
				requestDataList();
			}else{
				mAddress = SharePreferenceUtils.getInstance(getApplicationContext()).getAddress();
				if (mAddress != null
						&&!TextUtils.isEmpty(mAddress.getAddress())
						&& !mAddress.getAddress().equals("null")) {
					requestDataList();
				}else{
					SmartToast.showText(getApplicationContext(), "请选择收货地址");
				}
			}
			
		
			break;

		default:
			break;
		}

	}
	
	private String type;

	/**
	 * Reloads the saved address. A usable one is displayed and its id recorded; otherwise the
	 * address row is hidden and the prompt to pick one is shown.
	 */
	private void onFillDataToView() {
		mAddress = SharePreferenceUtils.getInstance(getApplicationContext())
				.getAddress();
		if (mAddress != null
				&&!TextUtils.isEmpty(mAddress.getAddress())
				&& !mAddress.getAddress().equals("null")) {
			rl_address.setVisibility(View.VISIBLE);
			adress.setVisibility(View.GONE);
			txt_phone.setText(mAddress.getPhone());
			txt_address.setText(mAddress.getAddress());
			txt_name.setText(mAddress.getName());
			adressId = mAddress.getId() + "";
		} else {
			rl_address.setVisibility(View.GONE);
			adress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the address page returns with result code 0 for request 23, the address is re-read
		// from preferences.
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

	public void requestDataList() {
		try {
			// The random number is sent DES-encrypted as randomid and is also part of the digest,
			// MD5(timestamp + MD5(password) + number), so both values must come from the same
			// draw.
			int six = RandomAll.randomSix();
			String timestamp = DateTimeUtil.getTimeStamp() + "";
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			url.setmBaseUrl("http://api.example:8080/shop/I/order/ordergenerate.action");
			param.setmHttpURL(url);
			param.setPostRequestMethod();
			// Each prefix/value pair adds one named parameter to the POST request.
			url.setmGetParamPrefix("member_id").setmGetParamValus(
					memberid);
			url.setmGetParamPrefix("timestamp").setmGetParamValus(
					timestamp);
			url.setmGetParamPrefix("randomid").setmGetParamValus(
					DES2.encrypt(six + "",
							"APP_SECRET_PLACEHOLDER"));
			url.setmGetParamPrefix("digest").setmGetParamValus(
					Md5.GetMD5Code(timestamp
							+ Md5.GetMD5Code(password) + six));
			url.setmGetParamPrefix("store_id").setmGetParamValus(
					infor.getStore_id());
			url.setmGetParamPrefix("goods_id").setmGetParamValus(
					infor.getGoods_id());
			url.setmGetParamPrefix("goods_num").setmGetParamValus(
					num + "");
			url.setmGetParamPrefix("buyer_id").setmGetParamValus(
					memberid);
			url.setmGetParamPrefix("address_id").setmGetParamValus(
					adressId);
			url.setmGetParamPrefix("order_type").setmGetParamValus(
					type);
			url.setmGetParamPrefix("order_message").setmGetParamValus(
					"");
			RequestManager.getRequestData(QR_BillActivity.this,
					createMyReqSuccessListener(), createMyReqErrorListener(),
					param);
		} catch (Exception e) {
			// Building the request can fail, for example in encryption; then only a failure toast
			// appears and nothing reaches RequestManager.
			e.printStackTrace();
			SmartToast.showText(getApplicationContext(), "订单提交失败");
		}
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					result = new JSONObject(response.toString());
					// A missing code gives -1, and any code other than 0 or 1 does nothing; code 0
					// only shows the server message.
					int code = result.optInt("code", -1);
					if (code == 0) {
						SmartToast.makeText_2(getApplicationContext(),
								result.optString("message"), 1).show();
					} else if (code == 1) {
						SmartToast.makeText_2(getApplicationContext(),
								result.optString("message"), 1).show();
						// Announces the placed order with the "android.intent.action.YBSP"
						// broadcast, then opens OrderExchangeActivity and closes this page.
						Intent intent=new Intent("android.intent.action.YBSP");
						sendBroadcast(intent);
						// The local intent hides the field, so the field is named through the
						// outer instance.
						QR_BillActivity.this.intent =new Intent(QR_BillActivity.this,OrderExchangeActivity.class);
						startActivity(QR_BillActivity.this.intent);
						finish();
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
				// Volley reports a network or HTTP failure here; the user only sees a generic
				// failure toast.
				SmartToast.showText(getApplicationContext(), "订单提交失败");
			}
		};
	}

}
