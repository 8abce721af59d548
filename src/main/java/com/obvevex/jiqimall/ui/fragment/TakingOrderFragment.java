/*
 * Builds the order-confirmation screen from a settlement request and then submits the order. After
 * a stored user is found, onCreate reads the product id and shop-car flag from the activity intent
 * and starts the request. requestData sends the cart JSON from onEncapCartInfo(false), and the
 * success listener stores the parsed ConfirmOrder in mOrder. onFillDataToView then fills the
 * address, item count and prices, which are summed from mOrder by getTotalPrice, getDeliverFee and
 * getCashMoney. Results from the address, login and voucher screens arrive in onActivityResult and
 * either reload the order or refill the views, so mOrder must already be set before any refill.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.CartInfos;
import com.obvevex.jiqimall.bean.ConfirmOrder;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.Voucher;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.bizz.parser.ConfirmOrderParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.CashListActivity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.ManagerAddressActivity;
import com.obvevex.jiqimall.ui.adapter.ConfirmOrderAdapter;
import com.obvevex.jiqimall.ui.view.ListViewForScrollView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TakingOrderFragment extends PayCommonFragment implements 
		View.OnClickListener, ConfirmOrderAdapter.CashCallBack {

	private ListViewForScrollView mProductListView;
	private TextView mNameTv;
	private TextView mPhoneTv;
	private TextView mAddressTv;
	private TextView mDeliverMoneyTv;
	private TextView mProductCountTv;
	private TextView mProductTotalPriceTv;
	private TextView mProductTotalPriceTv2;
	private TextView mOrderBuyTv;

	/**
	 * True when no usable saved address was found in the last onFillDataToView call. The
	 * take-order button then refills or asks for login instead of submitting.
	 */
	private boolean mIsFirstTakingOrder;

	private ConfirmOrderAdapter mAdapter;
	private ConfirmOrder mOrder;
	/**
	 * Set only on the single-product path of onFillDataToView, and read by onClick for the order
	 * title.
	 */
	private Product mProduct;
	/**
	 * The store whose voucher list was opened in onCashClick. A CASH_USE_RESULT overwrites its
	 * vouchers.
	 */
	private ProductStore mStore;
	private RelativeLayout mAddressLayout;
	/**
	 * When empty, the request is built from the checked shop-car products; otherwise it holds one
	 * product with the intent's PRODUCT_COUNT.
	 */
	private String mProId;
	/**
	 * Defaults to true when the intent has no IS_FROM_SHOPCAR extra. It decides both the item
	 * count text and how the submit total is formed.
	 */
	private boolean mIsFromShopCar = true;
	private TextView adress;
	private AddressDemo mAddress;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		// Without a stored user, no extras are read and no request starts, so mOrder stays null.
		if(user != null) {
			mProId = getActivity().getIntent().getStringExtra(IntentBundleKey.product_ID);
			mIsFromShopCar = getActivity().getIntent().getBooleanExtra(IntentBundleKey.IS_FROM_SHOPCAR, true);
			startReqTask(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_taking_order, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.order_confirm);

		mProductListView = (ListViewForScrollView) view.findViewById(R.id.productlist);
		mNameTv = (TextView) view.findViewById(R.id.name);
		mPhoneTv = (TextView) view.findViewById(R.id.phone);
		mAddressTv = (TextView) view.findViewById(R.id.address);
		mAddressLayout = (RelativeLayout) view.findViewById(R.id.takingorder_add);
		mAddressLayout.setOnClickListener(this);
		mDeliverMoneyTv = (TextView) view.findViewById(R.id.deliver_money);
		mProductCountTv = (TextView) view.findViewById(R.id.total_amount);
		mProductTotalPriceTv = (TextView) view.findViewById(R.id.total_money);
		mProductTotalPriceTv2 = (TextView) view.findViewById(R.id.total_money_bottom);
		adress = (TextView) view.findViewById(R.id.adress);
		mAdapter = new ConfirmOrderAdapter(getActivity(), null, this);
		mProductListView.setAdapter(mAdapter);
		mOrderBuyTv = (TextView) view.findViewById(R.id.take_order);
		mOrderBuyTv.setOnClickListener(this);
		
		adress.setOnClickListener(this);
		
	}

	/**
	 * Requires mOrder to be set, because getCashMoney iterates its store list without a null
	 * check.
	 */
	private void onFillDataToView() {
		mAddress = SharePreferenceUtils.getInstance(getActivity()).getAddress();
		// A literal "null" address string counts as missing, the same as empty.
		if(mAddress != null && !TextUtils.isEmpty(mAddress.getAddress()) && !mAddress.getAddress().equals("null")) {
			mIsFirstTakingOrder = false;
			adress.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.VISIBLE);
			mPhoneTv.setText(mAddress.getPhone());
			mAddressTv.setText("收货地址：" + mAddress.getAddress());
			mNameTv.setText("收货人:" + mAddress.getName());
			
		} else {
			mIsFirstTakingOrder = true;
			mAddressLayout.setVisibility(View.GONE);
			adress.setVisibility(View.VISIBLE);
		}
		
		if(mIsFromShopCar) {
			mProductCountTv.setText(getString(R.string.order_total_amount, ShopCar.getShopCar().getCheckSum()));
		} else {
			if(mOrder.getmProList() != null && mOrder.getmProList().size() > 0){
				// Shows the amount of the first product of the first store, which is the one item
				// on a direct purchase.
				mProduct = mOrder.getmProList().get(0).getmProList().get(0);
				mProductCountTv.setText(getString(R.string.order_text2, mProduct.getmAmount()));
			}
		}
		mAdapter.notifyDataSetChanged();
		mProductTotalPriceTv.setText(getString(R.string.order_total_money, "￥"+ String.format("%.2f", getTotalPrice())));
		// Bottom total is items plus delivery minus chosen vouchers. For example, 13.00 + 5.00 -
		// 2.00 shows ￥16.00.
		mProductTotalPriceTv2.setText(getString(R.string.order_total_money, "￥" + String.format("%.2f", getTotalPrice() + getDeliverFee() - getCashMoney())));
		mDeliverMoneyTv.setText("￥" + getString(R.string.money_sum, getDeliverFee()));
	}
	
	private float getCashMoney() {
		float money = 0;
		List<String> counted = new ArrayList<String>();
		// Only vouchers marked in use are summed, each once per store (bundle entries share the
		// store's vouchers). Each value is parsed from text, so a non-numeric value throws
		// NumberFormatException.
		for (ProductStore store : mOrder.getmProList()) {
			if(store.getmVouchList() != null) {
				for (Voucher voucher : store.getmVouchList()) {
					// The key pairs the store id with the voucher type id, so a store id repeated
					// by bundle entries does not count the same voucher twice.
					String key = store.getmId() + "|" + voucher.getmVoucherTId();
					if(voucher.ismIsUse() && !counted.contains(key)) {
						counted.add(key);
						money += Float.parseFloat(voucher.getmValue());
					}
				}
			}
		}
		// Rounds to cents. For example, 1.5 + 0.333 gives 183.3, which rounds to 183 and returns
		// 1.83.
		return (float) (Math.round((money)*100))/100;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/shop/index.php?act=buy_app&op=settlement");
		// Passing false leaves out voucher ids; vouchers are only sent when the order is created.
		url.setmGetParamPrefix("cart_list").setmGetParamValus(onEncapCartInfo(false));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// The response is parsed by ConfirmOrderParser, so the success listener can cast it to
		// ConfirmOrder.
		param.setmParserClassName(ConfirmOrderParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private String onEncapCartInfo(boolean isCreateOrder) {
		CartInfos infos = new CartInfos();
		List<String> list = new ArrayList<String>();
		/**
		 * 判断金额从哪里获取
		 */
		if(TextUtils.isEmpty(mProId)) {
			String bundleId = null;
			for(Product product : ShopCar.getShopCar().getCheckShopproductList()) {
				// A non-numeric bundle id makes parseInt throw. Ids of zero or more mark bundle
				// members, and an entry is added only when its id differs from the last bundle id
				// added. Non-bundle products in between do not reset that id, so for ids 5, -1, 5
				// the third product is skipped.
				if(Integer.parseInt(product.getmBundleId()) >= 0) {
					if(bundleId == null || !bundleId.equals(product.getmBundleId())) {
						 list.add(product.getmCartId() + "|" + product.getmAmount());
						 bundleId = product.getmBundleId();
					}
				} else {
					list.add(product.getmCartId() + "|" + product.getmAmount());
				}
			}
			// 1 marks a shop-car order and 0 below marks a direct single-product purchase.
			infos.setmIfCarts(1);
		} else {
			list.add(mProId + "|" + getActivity().getIntent().getStringExtra(IntentBundleKey.PRODUCT_COUNT));
			infos.setmIfCarts(0);
		}

		// Assumes a stored user; getUser() is dereferenced directly.
		infos.setmMemberId(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
		AddressDemo add = SharePreferenceUtils.getInstance(getActivity()).getAddress();
		if(add != null) {
			infos.setmAddressId(add.getId());
		}

		infos.setList(list);
		List<String> voucherList = new ArrayList<String>();
		
		if(isCreateOrder) {
			List<String> counted = new ArrayList<String>();
			for (ProductStore store : mOrder.getmProList()) {
				if(store.getmVouchList() != null) {
					for (Voucher voucher : store.getmVouchList()) {
						String key = store.getmId() + "|" + voucher.getmVoucherTId();
						if(voucher.ismIsUse() && !counted.contains(key)) {
							counted.add(key);
							// Each voucher entry is "voucherTypeId|storeId|value".
							voucherList.add(voucher.getmVoucherTId() + "|" + store.getmId() + "|" + voucher.getmValue());
						}
					}
				}
			}
			infos.setmVoucherIds(voucherList);
		}
		// Only fields annotated with @Expose in CartInfos are serialized.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String jsonString = gson.toJson(infos);

		return jsonString;
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// mOrder is stored before the detached check, so a late response still replaces
				// the order even though the views are not updated.
				mOrder = (ConfirmOrder) object;
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				
				// The adapter must get the new store list before onFillDataToView calls
				// notifyDataSetChanged.
				mAdapter.updateListView((ArrayList<ProductStore>) mOrder.getmProList());
				onFillDataToView();
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				// The error path sends the same NET_SUCCESS message as the success path, so the
				// loading state clears either way; mOrder is left unchanged.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}
	
	private void onLauncherLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
		startActivityForResult(intent, Constant.LOGIN_INTENT);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.take_order:
			// Ignored until a settlement response has arrived.
			if(mOrder == null) {
				break;
			}
			if(mIsFirstTakingOrder) {
				User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
				// A user id of 0 is treated as not logged in.
				if(user != null && user.getId() != 0) {
					onFillDataToView();
				} else {
					onLauncherLogin();
				}
			} else {
				if(mIsFromShopCar) {
					StringBuffer buffer = new StringBuffer();
					for(Product product : ShopCar.getShopCar().getCheckShopproductList()) {
						buffer.append(product.getmName() + " ");
					}
					// The shop-car total is passed as the unrounded float sum. The title is the
					// checked product names, each followed by a space.
					onCommitOrder(Constant.PRODUCT_TYPE_ENTITY, Constant.PAY_TYPE_CREATE, 
							getTotalPrice() + getDeliverFee() + "", buffer.toString());
				}  else {
					float totalPrice = getTotalPrice() + getDeliverFee();
					// Rounds the float sum to cents. For example, 12.5 + 3.46 can sum to
					// 15.959999, which becomes 15.96.
					totalPrice = (float) (Math.round(totalPrice * 100))/100;
					onCommitOrder(Constant.PRODUCT_TYPE_ENTITY, Constant.PAY_TYPE_CREATE, totalPrice + "", mProduct.getmName());
				}
			}
			break;
		case R.id.takingorder_add:
			onLauncherAddressManager();
			break;
		case R.id.adress:
			onLauncherAddressManager();
			break;
		default:
			break;
		}
	}

	private void onLauncherAddressManager() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ManagerAddressActivity.class);
		// Request code 23 is not checked on return; onActivityResult acts only on the result code.
		startActivityForResult(intent, 23);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode. TAKEORDER_SUCCESS and AD_MANAGE_SUCCESS reload,
		// a cancel refills from the saved address, and CASH_USE_RESULT returns the voucher choice.
		switch (resultCode) {
		case Constant.TAKEORDER_SUCCESS:
			startReqTask(this);
			break;
		case Activity.RESULT_CANCELED:
			onFillDataToView();
			break;
		case Constant.AD_MANAGE_SUCCESS:
			onRefreshView();
			break;
		case Constant.CASH_USE_RESULT:
			ProductStore product = (ProductStore) data.getSerializableExtra("product");
			// Copies the chosen vouchers into the store remembered by onCashClick. The bottom
			// total then recomputes from them.
			mStore.setmVouchList(product.getmVouchList());
			onFillDataToView();
			break;
		default:
			break;
		}
	}

	private void onRefreshView() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if(user != null) {
			startReqTask(this);
		}
	}
	
	@Override
	public String onEncapleOrderInfo() {
		// Unlike the settlement request, this JSON includes the vouchers marked in use.
		return onEncapCartInfo(true);
	}
	
	private float getDeliverFee() {
		float deliverFee = 0;
		for(ProductStore store : storesOnce()) {
			deliverFee += store.getmDevelerFee();
		}
		// Delivery fees are summed once per distinct store id and rounded to cents.
		return (float) (Math.round((deliverFee)*100))/100;
	}

	private float getTotalPrice() {
		float totalFee = 0;
		// Bundles are counted too. For example, a 10.00 store and a store holding only a 3.00
		// bundle give 13.00.
		for(ProductStore store : storesOnce()) {
			totalFee += store.getmTotalPrice();
		}
		return (float) (Math.round((totalFee)*100))/100;
	}

	/**
	 * The order's stores, each once: a bundle entry is a clone of its store and carries the
	 * store's whole total and delivery fee.
	 */
	private List<ProductStore> storesOnce() {
		List<ProductStore> stores = new ArrayList<ProductStore>();
		List<String> counted = new ArrayList<String>();
		if(mOrder.getmProList() != null) {
			for(ProductStore store : mOrder.getmProList()) {
				// The first entry for each store id is kept, in list order. An empty list is
				// returned when the order has no store list.
				if(!counted.contains(store.getmId())) {
					counted.add(store.getmId());
					stores.add(store);
				}
			}
		}
		return stores;
	}

	@Override
	public void onCashClick(ProductStore store) {
		Intent intent = new Intent(getActivity(), CashListActivity.class);
		// Remembered so that CASH_USE_RESULT can update this store's vouchers.
		mStore = store;
		intent.putExtra("product", store);
		startActivityForResult(intent, 0);
	}

	@Override
	public void refresh() {
		
	}
}
