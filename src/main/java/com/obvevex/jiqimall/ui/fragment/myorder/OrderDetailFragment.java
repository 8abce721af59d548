/*
 * Shows one order's details and lets the buyer act on it according to its state id. onCreate reads
 * the Order from the activity intent; onInitView uses its state to label the two buttons, and
 * requestData fetches the full details, which onAttachView writes into the views. A button press
 * maps the state to an action: delete, pay, cancel, confirm receipt or open rating. A state change
 * is sent through changeState, and its success listener stores the result in mInfo, re-fetches the
 * details and posts message 1 to detailHandler, which shows a toast and closes the activity.
 */
package com.obvevex.jiqimall.ui.fragment.myorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.OrderDetails;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.bizz.parser.OrderDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.RateActivity;
import com.obvevex.jiqimall.ui.adapter.OrderDetailProductItemAdapter;
import com.obvevex.jiqimall.ui.fragment.PayCommonFragment;
import com.obvevex.jiqimall.ui.view.ListViewForScrollView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailFragment extends PayCommonFragment implements View.OnClickListener, ManagerListener.OrderRateListener  {
	// 布局资源
	private TextView order_detail_state;
	private RelativeLayout mHallLayout;// 商铺信息布局
	private LinearLayout mMinusLayout;// 抵值布局
	private RelativeLayout mScoreLayout, mVipLayout, mCashLayout;
	
	private ListViewForScrollView mListView;// 产品列表
	private OrderDetailProductItemAdapter mAdapter;
	
	private TextView mDeliverTv;// 配送费
	
	private TextView mOrderNoTv, mOrderTimeTv, mOrderPersonTv, mOrderAddressTv;// 订单信息
	private TextView mHallNameTv;// 商铺名称
	private TextView mTotalNumTv, mTotalPriceTv;// 商品总数量和总金额
	private TextView mDeductTv, mDeductMoneyTv, mVipDiscountTv, mVipMoneyTv, mCashTv;// 抵值信息
	private View mDeductView, mVipView, mCashView, mScoreView;
	private TextView mScoreUseRuleTv;// 积分使用规则
	private Button mButton;
	private Button mButton2;
	private LinearLayout mWholeLayout;// 整体页面
	
	private Order mOrder;// 订单
	private User mUser;// 用户
	
	private String mOrderId;// 订单id
	/**
	 * Parsed getOrderInfo response; read by onAttachView only after it has a non-empty id.
	 */
	private OrderDetails mOrderDetail;// 订单数据返回
	/**
	 * Result of the last state change, written by its success listener and read later by
	 * detailHandler; its data holds the state type that was sent.
	 */
	private ResultInfo mInfo;
	
	private List<ProductStore> mproductCategories;

	private List<Product> mproductList,mExtraproducts;
	private int mCash;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later step (button labels, clicks, requestData) reads mOrder, so the intent must
		// carry it under this key.
		mOrder = (Order) getActivity().getIntent().getSerializableExtra(IntentBundleKey.ORDER);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
		return view;
	}
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	private void onInitView(View view) {
		setTitleText(R.string.order_detail_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		
		mListView = (ListViewForScrollView) view.findViewById(R.id.productlist);
		// Starts with no list; onAttachView fills it once the details arrive.
		mAdapter = new OrderDetailProductItemAdapter(getActivity(), null);
		mListView.setAdapter(mAdapter);
		
		mDeliverTv = (TextView) view.findViewById(R.id.deliver_money);
		mOrderNoTv = (TextView) view.findViewById(R.id.order_no);
		mOrderTimeTv = (TextView) view.findViewById(R.id.order_time);
		mOrderPersonTv = (TextView) view.findViewById(R.id.order_person);
		
		mOrderAddressTv = (TextView) view.findViewById(R.id.order_address);
		mHallNameTv = (TextView) view.findViewById(R.id.hall_name);
		mTotalNumTv = (TextView) view.findViewById(R.id.product_amount_tv);
		mTotalPriceTv = (TextView) view.findViewById(R.id.money_sum);
		
		mCashLayout = (RelativeLayout) view.findViewById(R.id.cash_layout);
		mCashTv = (TextView) view.findViewById(R.id.cash_money);
		mVipLayout = (RelativeLayout) view.findViewById(R.id.vip_layout);
		mVipDiscountTv = (TextView) view.findViewById(R.id.vip_discount);
		mVipMoneyTv = (TextView) view.findViewById(R.id.vip_money);
		mCashView = view.findViewById(R.id.cash_line);
		mWholeLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
		mHallLayout = (RelativeLayout) view.findViewById(R.id.hall_layout);
		mHallLayout.setOnClickListener(this);
		
		mButton2=(Button) view.findViewById(R.id.order_detail_btn);
		mButton=(Button) view.findViewById(R.id.order_detail_btn1);
		order_detail_state=(TextView) view.findViewById(R.id.order_detail_state);
		mButton.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		// Buttons are labelled from the state passed in with the intent, not from the fetched
		// details.
		getState(mOrder);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.order_detail_btn1:
			// Primary button: states 0 and 20 delete, 10 pays using the order number, total and
			// shop, 30 confirms receipt, and 40 opens rating; any other state does nothing.
			switch (ToolsUtils.intNum(mOrder.getmStateId())) {
			case 0:
			case 20:
				changeState(mOrder, "delete");
				break;
				case 10:
					onPayOrder(Constant.PAY_TYPE_ORDER,mOrder.getmOrderSn(), mOrder.getmTotal(),mOrder.getmShop());
					break;
			case 30:
				changeState(mOrder, "order_receive");
				break;
			case 40:
				onOrderRateNotify(mOrder);
				break;
			default:
				break;
			}
			
			break;
		case R.id.order_detail_btn:
			// Secondary button acts only in states 10 (cancel) and 40 (delete); getState hides it
			// in 0, 20 and 30.
			switch (ToolsUtils.intNum(mOrder.getmStateId())) {
			case 10:
				changeState(mOrder, "buyer_cancel");
				break;
			case 40:
				changeState(mOrder, "delete");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onOrderRateNotify(Order order) {
		// The whole Order object is passed to the rating screen under the ORDER_ID key.
		Intent intent=new Intent(getActivity(), RateActivity.class);
		intent.putExtra(IntentBundleKey.ORDER_ID, order);
		startActivity(intent);
	}
	
	/**
	 * 修改订单状态
	 */
	private void changeState(Order order, String stateType) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Deletion uses its own endpoint with no state_type; "order_receive" and "buyer_cancel" go
		// to changeState with the type as a query parameter.
		if("delete".equals(stateType)){
			url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Order&a=orderDel");
		}else{
			url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Order&a=changeState");
			url.setmGetParamPrefix("state_type").setmGetParamValus(stateType);
		}
		// member_id comes from the stored user and order_id from the order passed in; both are
		// added for every state type.
		url.setmGetParamPrefix("member_id").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		url.setmGetParamPrefix("order_id").setmGetParamValus(order.getmId());
		param.setmHttpURL(url);
		// CollectParser must produce a ResultInfo, because the success listener casts the response
		// to that type.
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),createReqSuccessListener(stateType),createReqErrorListener(),param);
	}
	
	private Response.Listener<Object> createReqSuccessListener(final String stateType) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Stored before the attachment check, since detailHandler reads this field rather
				// than the listener argument.
				mInfo = (ResultInfo) object;
				if(getActivity() == null || isDetached() || isDetached()){
					return;
				}
				// A code of 0 counts as success: the state type is saved into the result so the
				// handler can pick the toast, and the details are re-fetched.
				if(mInfo.getmCode() == 0){
					mInfo.setmData(stateType);
					requestData();
				}
				// Removing any pending message first keeps at most one message of this kind in the
				// queue.
				detailHandler.removeMessages(1);
				detailHandler.sendEmptyMessage(1);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(getActivity() == null || isDetached() || isDetached()){
					return;
				}
				// Failure of a state change reports NET_STATUS_NODATA to the loading handler;
				// nothing is shown from detailHandler.
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@SuppressLint("HandlerLeak")
	public Handler detailHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Nonzero codes are ignored here, so a failed change neither toasts nor closes the
				// screen.
				if(mInfo.getmCode() == 0){
					int stringId = 0;
					// Only the three types sent by onClick are matched; for example "buyer_cancel"
					// gives the cancel_success text, after which the activity is closed.
					if("delete".equals(mInfo.getmData())){
						stringId = R.string.delete_success;
					}else if("order_receive".equals(mInfo.getmData())){
						stringId = R.string.confirm_success;
					}else if("buyer_cancel".equals(mInfo.getmData())){
						stringId = R.string.cancel_success;
					}
					SmartToast.makeText(getActivity(),stringId, Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
				break;
			}
		};
	};
	/**
	 * Reads the state from mOrder rather than the argument. The secondary button is made visible
	 * first, then hidden for states 0, 20 and 30; any other state keeps the layout's own texts
	 * with both buttons shown.
	 */
	private void getState(Order order){
		mButton2.setVisibility(View.VISIBLE);
		int state=ToolsUtils.intNum(mOrder.getmStateId());
			if(state==0){
				mButton2.setVisibility(View.INVISIBLE);
				mButton.setText(R.string.order_state);
				order_detail_state.setText(R.string.order_txtstate1);
			}else if(state==10){
				mButton2.setText(R.string.order_state2);
				mButton.setText(R.string.order_state1);
				order_detail_state.setText(R.string.order_txtstate2);
			}else if(state==20){
				mButton2.setVisibility(View.INVISIBLE);
				mButton.setText(R.string.order_state);
				order_detail_state.setText(R.string.order_txtstate3);
			}else if(state==30){
				mButton2.setVisibility(View.INVISIBLE);
				mButton.setText(R.string.order_state3);
				order_detail_state.setText(R.string.order_txtstate4);
			}else if(state==40){
				mButton2.setText(R.string.order_state);
				mButton.setText(R.string.order_state4);
				order_detail_state.setText(R.string.order_txtstate5);
			}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// The details are fetched with the same member_id and order_id pair that changeState
		// sends.
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Order&a=getOrderInfo");
		url.setmGetParamPrefix("member_id").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		url.setmGetParamPrefix("order_id").setmGetParamValus(mOrder.getmId());
		param.setmHttpURL(url);
		param.setmParserClassName(OrderDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(),createMyReqSuccessListener(),createMyReqErrorListener(),param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				if(getActivity() == null || isDetached()){
					return;
				}
				// Only an OrderDetails result is used; an empty id in it hides the whole page
				// instead of filling it.
				if(object instanceof OrderDetails){
					mOrderDetail = (OrderDetails) object;
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					if(!TextUtils.isEmpty(mOrderDetail.getmId())){
						onAttachView();
					}else{
						mWholeLayout.setVisibility(View.GONE);
					}
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed fetch still reports NET_SUCCESS to the loading handler and hides the
				// page, unlike the state-change error path.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				mWholeLayout.setVisibility(View.GONE);
			}
		};
	}

	//设置订单详情数据
	private void onAttachView(){
		// The count shown is the sum of item amounts, e.g. two products with amounts 2 and 3 show
		// 5, while the price comes from the server cost, not from the items.
		if(mOrderDetail.getmGoods()!=null){
			mAdapter.updateList((ArrayList)mOrderDetail.getmGoods().getmproductList());
			
			int amount =0;
			for (Product product :(ArrayList<Product>)mOrderDetail.getmGoods().getmproductList()) {
				amount +=product.getmAmount();
			}
			mTotalNumTv.setText(getString(R.string.product_count, amount));
			mTotalPriceTv.setText(getString(R.string.money_sum, mOrderDetail.getmCost()));
		}
		
		mOrderNoTv.setText(getString(R.string.order_no_prefix, mOrderDetail.getmNum()));
		Log.e("DEBUG", mOrderDetail.getmCreateTime());
		mOrderTimeTv.setText(getString(R.string.order_time_prefix, mOrderDetail.getmCreateTime()));
		// The receiver field shows the address's mobile number.
		mOrderPersonTv.setText(mOrderDetail.getmAddress().getmMobile());//收货人
		
		mOrderAddressTv.setText(getString(R.string.order_address_prefix, mOrderDetail.getmAddress().getmLocation()));//收货地址
		//商铺名称
		mHallNameTv.setText(mOrderDetail.getmHallName());
		// A missing fee, an empty string or the literal text "null" all show ¥0; otherwise the
		// value is prefixed, e.g. "8" becomes ¥8.
		if(mOrderDetail.getmDeliverFee()==null||mOrderDetail.getmDeliverFee().equals("")||mOrderDetail.getmDeliverFee().equals("null")){
			mDeliverTv.setText("¥0");
		}else{
			mDeliverTv.setText("¥"+mOrderDetail.getmDeliverFee());
		}
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public String onEncapleOrderInfo() {
		return null;
	}
}
