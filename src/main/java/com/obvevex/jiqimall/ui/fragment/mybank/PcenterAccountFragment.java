/*
 * Shows the signed-in member's account totals and routes the bank-card and withdrawal rows through
 * a server password check. On every resume a request fetches income, expenditure and available
 * balance, and stores the bound-card count in isbindbank. Tapping the card row or the withdrawal
 * row opens the shared password dialog with type 1 or 2. That type travels through Verify_Password
 * into CreatReqSuccessListener1, which picks the next screen. The withdrawal branch reads
 * isbindbank from the last balance response, so an unloaded balance counts as no card bound.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.dialog.MyAlertDialogDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.FindPasswordActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Bankcards_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Bind_bankcardsActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Income_statementActivity;
import com.obvevex.jiqimall.ui.activity.mybank.PcenterAccountActivity;
import com.obvevex.jiqimall.ui.activity.mybank.withdrawal_moneyActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:个人中心-账户-我的资金，充值提现，银行卡等
 * 
 */
public class PcenterAccountFragment extends CommonFragment implements
		OnClickListener {
	/**
	 * onAttach casts the host to this type, so attaching the fragment to any other activity throws
	 * ClassCastException.
	 */
	private PcenterAccountActivity mActivity;
	private User mUser;
	/**
	 * One dialog instance serves both the first password prompt and the retry prompt. Its
	 * getResult() supplies the password for the verify request and again, hashed, for the "PSW"
	 * extra sent to the next screen.
	 */
	private MyAlertDialogDemo dialog;
	/**
	 * Taken from the host intent's "NAME" extra and forwarded unchanged as "NAME" to the card,
	 * withdrawal and bind screens.
	 */
	private String truename = null;
	private TextView income,expend; 
	private TextView available,isbound;
	/**
	 * Filled from "memberbank" in the balance response. It stays 0 until a response with code 0
	 * arrives, and any value above 0 counts as bound.
	 */
	private int isbindbank = 0;
	private LinearLayout ll_income,ll_expend;
	private RelativeLayout rl_recharge,rl_bankcard,rl_give;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PcenterAccountActivity) activity;
		dialog = new MyAlertDialogDemo(activity);
		// The user is read from shared preferences once per attach. Both requests take the member
		// id from it, and the balance request also takes the stored password.
		mUser = SharePreferenceUtils.getInstance(activity).getUser();
		truename = mActivity.getIntent().getStringExtra("NAME");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_account,
				container, false);
		income = (TextView) view.findViewById(R.id.tv_income); //收入总计
		expend = (TextView) view.findViewById(R.id.tv_expend); //支出总计
		available = (TextView) view.findViewById(R.id.my_balance); //可用金额
		isbound = (TextView) view.findViewById(R.id.isbound); //是否绑定
		ll_income = (LinearLayout) view.findViewById(R.id.ll_income);
		ll_expend = (LinearLayout) view.findViewById(R.id.ll_expend);
		rl_recharge = (RelativeLayout) view.findViewById(R.id.rl_recharge);
		rl_bankcard = (RelativeLayout) view.findViewById(R.id.rl_bankcard);
		rl_give = (RelativeLayout) view.findViewById(R.id.rl_give);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.pcenter_account);
		// This header action opens the statement screen with no "Type" extra, unlike the income
		// and expense rows, which pass 1 and 2.
		setRightText("收支明细", new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, Income_statementActivity.class));
			}
		});
		ll_income.setOnClickListener(this);
		ll_expend.setOnClickListener(this);
		rl_recharge.setOnClickListener(this);
		rl_bankcard.setOnClickListener(this);
		rl_give.setOnClickListener(this);
		
	}
	/**
	 * Shared by the click handlers and response listeners. Each use assigns a new Intent just
	 * before startActivity, so no earlier value carries over.
	 */
	private Intent intent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_recharge: //充值
			// Recharge only shows a toast and starts nothing.
			SmartToast.showText(mActivity, "功能尚未开放，敬请期待");
			break;
		case R.id.ll_income: //收入记录
			intent = new Intent(mActivity, Income_statementActivity.class);
			intent.putExtra("Type", 1);
			startActivity(intent);
			break;
		case R.id.ll_expend: //支出记录
			intent = new Intent(mActivity, Income_statementActivity.class);
			intent.putExtra("Type", 2);
			startActivity(intent);
			break;
		case R.id.rl_bankcard: //银行卡
			// Type 1 is the bank-card path and type 2 the withdrawal path.
			// CreatReqSuccessListener1 branches on exactly these two values.
			showdialog(1);
			break;
		case R.id.rl_give: //提现
			showdialog(2);
			break;

		default:
			break;
		}
	}
	/**
	 * @TODO:显示dialog
	 * @param:
	 */
	private void showdialog(final int type) {
		/* 弹出输入登录密码对话框 */
		dialog.builder()
		.setTitle("为了您的账户资金安全")
		.setMsg("请输入登陆密码，验证身份")
		.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows a toast and sends no request. Otherwise any queued
				// NET_LOAD message is removed first, so at most one sits in mLoadHandler's queue
				// before verification starts.
				if (!TextUtils.isEmpty(dialog.getResult())) {
					mLoadHandler.removeMessages(Constant.NET_LOAD);
					mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					Verify_Password(type);
				} else 
					SmartToast.showText(mActivity, "请输入密码");
			}
		})
		.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		}).setEditText("", 1).setCancelable(false)
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// startReqTask is handed this fragment on every resume, so the totals refresh after
		// returning from the withdrawal or card screens.
		startReqTask(this);
	}
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=memberCash&a=myCash");
		// Each setmGetParamPrefix call is followed by setmGetParamValus, pairing the name with the
		// value that comes right after it. The password is the MD5 of the stored password.
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("password").setmGetParamValus(
				Md5.GetMD5Code(mUser.getPass().toString()));
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity, CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}

	/**
	 * 发送请求成功
	 * 
	 * @return
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// NET_SUCCESS is posted before parsing, so it goes out even when code is non-zero
				// or the body is not valid JSON.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject result = new JSONObject(obj.toString());
					int code = result.optInt("code");
					// A non-zero code leaves the text views and isbindbank as they were, with no
					// message.
					if (code == 0) {
						JSONObject Info = result.optJSONObject("data");
						// optInt yields 0 when "memberbank" is absent, which shows as "未绑定". For
						// example, a value of 2 shows "已绑定".
						isbindbank = Info.optInt("memberbank");
						income.setText(Info.optString("income_predeposit"));
						expend.setText(Info.optString("expenditure_predeposit"));
						available.setText(Info.optString("available_predeposit"));
						if (isbindbank>0) 
							isbound.setText("已绑定");
						else 
							isbound.setText("未绑定");
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	/**
	 * 发送请求失败
	 * 
	 * @return
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The failure path posts the same NET_SUCCESS message as the success path, then
				// shows the network error string.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	/**
	 * 验证密码
	 * @param type
	 */
	private void Verify_Password(final int type){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MemberBank&a=boundBankSet2");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("password").setmGetParamValus(
				Md5.GetMD5Code(dialog.getResult()));
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity,
				CreatReqSuccessListener1(type), CreateErrorListener1(), param);
	}

	/**
	 * 发送请求成功
	 * 
	 * @return
	 */
	private Response.Listener<Object> CreatReqSuccessListener1(final int type) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject result = new JSONObject(obj.toString());
					int code = result.optInt("code");
					if (code == 0) {
						// "bound_bank_state" is read from the top level of the response, not from
						// a "data" object. States 0, 1 and -1 are handled, and any other value
						// does nothing.
						int bank_state = result.optInt("bound_bank_state");
						switch (bank_state) {
						// On state 0 the same dialog is rebuilt with the server's message and a
						// fresh input. Its OK button calls Verify_Password again with the original
						// type, so retries continue until another state comes back or the user
						// cancels.
						case 0: // 验证失败
							dialog.builder()
							.setTitle("提示")
							.setMsg(result.optString("message"))
							.setPositiveButton("确定",new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(dialog.getResult())) {
								mLoadHandler.removeMessages(Constant.NET_LOAD);
								mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
								Verify_Password(type);
							} else 
								SmartToast.showText(mActivity, "请输入密码");
						}
					})
					.setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
						})
					.setEditText("", 1).setCancelable(false).show();
							break;
						case 1:// 验证成功
							// The card list opens on success whatever isbindbank holds. Only the
							// withdrawal path checks for a bound card.
							if(type == 1){
								intent = new Intent(mActivity,Bankcards_listActivity.class);
								// The MD5 is computed again from the dialog's current input, the
								// same value sent in the verify request.
								intent.putExtra("PSW", Md5.GetMD5Code(dialog.getResult()));
								intent.putExtra("NAME", truename);
								startActivity(intent);
							}else if(type == 2){
								// This relies on the balance response having already set
								// isbindbank. If it still holds 0, the bind prompt appears instead
								// of the withdrawal screen.
								if(isbindbank>0){
									intent = new Intent(mActivity,withdrawal_moneyActivity.class);
									intent.putExtra("PSW", Md5.GetMD5Code(dialog.getResult()));
									intent.putExtra("NAME", truename);
									startActivity(intent);
								}else{
									new MyAlertDialog(mActivity)
									.builder()
									.setTitle("提示")
									.setMsg("您还没有绑定银行卡\n是否去绑定银行卡")
									.setPositiveButton("去绑定", new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent i = new Intent(mActivity,Bind_bankcardsActivity.class);
											i.putExtra("PSW", Md5.GetMD5Code(dialog.getResult()));
											i.putExtra("NAME", truename);
											startActivity(i);
										}
									}).setNegativeButton("取消", new OnClickListener() {

												@Override
												public void onClick(View v) {
													// Cancelling the bind prompt finishes the host
													// activity, leaving the account screen entirely.
													mActivity.finish();
													}
												}).show();
								}
							}
							break;
						case -1: // 需找回密码
							// State -1 offers a link to FindPasswordActivity with the server's
							// message. Cancel just closes the dialog.
							new MyAlertDialog(mActivity)
							.builder()
							.setTitle("提示")
							.setMsg(result.optString("message"))
							.setPositiveButton("找回密码", new OnClickListener() {
								@Override
								public void onClick(View v) {
									intent = new Intent(mActivity, FindPasswordActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("取消", new OnClickListener() {

										@Override
										public void onClick(View v) {

										}
									}).show();
							break;
						default:
							break;
						}
					} else {
						// A non-zero code shows the server message in a dialog whose button does
						// nothing else.
						new MyAlertDialog(mActivity)
						.builder()
						.setMsg(result.optString("message"))
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	/**
	 * 发送请求失败
	 * 
	 * @return
	 */
	private Response.ErrorListener CreateErrorListener1() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Same as the balance error listener: the loading state ends with NET_SUCCESS and
				// a network-error toast appears.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	
}
