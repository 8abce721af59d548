/*
 * Dialog for choosing how many units of an item to exchange, with its coin cost and stock figures.
 * The quantity lives in field i and is kept between 1 and the stock count by the plus and minus
 * buttons and by a text watcher on the quantity field. onCreate also asks the server for the
 * member's coin balance and shows the delivery options that the item's type flags allow. OK checks
 * the quantity again, then starts QR_BillActivity with quantity, item and delivery choice and
 * closes the dialog.
 */
package com.obvevex.jiqimall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.QR_BillActivity;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutApp extends Dialog implements android.view.View.OnClickListener {
	private Button  bt_jia, bt_jian;// 加号和减号
	private Button buttonOK;
	private TextView day_cou, cou;
	private TextView txtNum;
	private EditText txtshuliang;
	private Context context;
	private SP_Infor infor;
	private int exchange=0;
	private JSONObject result;
	private JSONObject yinbi;
	private RadioButton rb_xc, rb_yj;
	private TextView txtYb;
	private TextView txtName;
	private int i=1;
	private AboutApp(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * infor must be non-null; onCreate and the click handlers read its price and counts, and
	 * context is used to start the next activity and read the stored user.
	 */
	public AboutApp(Context context, SP_Infor infor) {
		super(context, R.style.loadingDialogStyle);
		this.context = context;
		this.infor =infor;
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 setContentView(R.layout.anout_app);
		 buttonOK = (Button) findViewById(R.id.ok);
		 
			bt_jia=(Button) findViewById(R.id.dh_jia);
			bt_jian=(Button)findViewById(R.id.dh_jian);			 
			day_cou=(TextView) findViewById(R.id.day_cou);
			cou=(TextView) findViewById(R.id.cou);
			rb_xc=(RadioButton) findViewById(R.id.rb_all);
			rb_yj=(RadioButton) findViewById(R.id.rb_bm);
			
			bt_jia.setOnClickListener(this);
			bt_jian.setOnClickListener(this);
		    buttonOK.setOnClickListener(this);
		    
		    txtYb=(TextView)findViewById(R.id.txt_ybye);
		    txtName=(TextView)findViewById(R.id.kl);
		    txtNum=(TextView)findViewById(R.id.txt_sxyb);
		    txtshuliang=(EditText) findViewById(R.id.txt_num);
		    // Setting the initial text before adding the watcher keeps this first value from
		    // passing through validation.
		    txtshuliang.setText(i+"");
		    
		    txtshuliang.addTextChangedListener(new TextWatcher() {			
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}								
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}			
				@Override
				public void afterTextChanged(Editable s) {
					// An empty field sets the quantity to 0, so the cost line shows 0 until a
					// number is typed.
					if (txtshuliang.getText().toString().equals("")) {
						i = 0;
					} else {
						if(ToolsUtils.intNum(txtshuliang.getText().toString())<0){
							i = 1;
							// Calling setText inside afterTextChanged runs the watcher again. With
							// stock 5 and input 8 the text becomes 5, the second pass takes the
							// else branch and the loop stops.
							txtshuliang.setText(i+"");
							SmartToast.showText(getContext(), "不可输入小于0！");
						}else if(ToolsUtils.intNum(txtshuliang.getText().toString())>ToolsUtils.intNum(infor.getGoods_kcount())){
							i = ToolsUtils.intNum(infor.getGoods_kcount());
							txtshuliang.setText(i+"");
							SmartToast.showText(getContext(), "不可超过可兑换数量！");
						}else{
							i = ToolsUtils.intNum(txtshuliang.getText().toString());
						}
					}
					// Cost is price times 100 times quantity; a price of 2.5 and quantity 3 show
					// 750.
					txtNum.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100*i)+"");	
				}
			});
			
		    requestDataList();
		    txtName.setText("所需银币：");	  		   
		    txtNum.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100)+"");	  		   
		    day_cou.setText(infor.getGoods_kcount());
			// Total is available plus the two other counts, for example 5 + 3 + 2 = 10.
			cou.setText((Integer.parseInt(infor.getGoods_kcount())+Integer.parseInt(infor.getGoods_ycount())+Integer.parseInt(infor.getDcount()))+"");
			// A type flag of "0" hides the matching delivery option, and when rb_xc is hidden
			// rb_yj is pre-checked.
			if(infor.getGoods_type().equals("0")){
				rb_xc.setVisibility(View.GONE);
				rb_yj.setChecked(true);
			}else{
				rb_xc.setVisibility(View.VISIBLE);
			}
			if(infor.getGoods_type1().equals("0")){
				rb_yj.setVisibility(View.GONE);
			}else{
				rb_yj.setVisibility(View.VISIBLE);
			}
	}
	@Override
	public void onClick(View v) {
		// The quantity is re-read from the text first, so typed edits count before stepping.
		i=ToolsUtils.intNum(txtshuliang.getText().toString());
		switch (v.getId()) {
		case R.id.dh_jian:
		if( i>1){
			   i--;
			  }else{
				  SmartToast.showText(getContext(), "最小兑换数量为1");
				  i=1;
			  }
			// This setText also passes through the text watcher, which re-validates the new value.
			txtshuliang.setText(i+"");
			txtNum.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100*i)+""); 
			break;
		case R.id.dh_jia:
			if( i<ToolsUtils.intNum(infor.getGoods_kcount())){
					i=i+1;
				}else{
					i=ToolsUtils.intNum(infor.getGoods_kcount());
					SmartToast.showText(getContext(), "不可超过可兑换数量");
				}
			txtshuliang.setText(i+"");
			txtNum.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100*i)+""); 
			break;
		case R.id.ok:
			if (ToolsUtils.intNum(txtshuliang.getText().toString()) < 1) {
				SmartToast.showText(getContext(), "请输入正确的兑换数量");
			} else {
					if (ToolsUtils.intNum(txtshuliang.getText().toString())
							> ToolsUtils.intNum(infor.getGoods_kcount())) {
						SmartToast.showText(getContext(), "不可超过可兑换数量!");
					} else {						
						// exchange stays at its previous value, initially 0, when neither option
						// is checked.
						if (rb_xc.isChecked() == true) {
							exchange = 0;
						}
						if (rb_yj.isChecked() == true) {
							exchange = 1;
						}
						Intent intent2 = new Intent(context, QR_BillActivity.class);
						// The quantity is passed as the field's text, while exchange goes as an
						// int; putExtra accepting infor means SP_Infor is Serializable or
						// Parcelable.
						intent2.putExtra("shuliang", txtshuliang.getText().toString());
						intent2.putExtra("obj", infor);		
						intent2.putExtra("exchange", exchange);
						context.startActivity(intent2);
						this.dismiss();
					}
			}
			break;
		}
	}
	
	/**
	 * Sends a request with the stored user's id as memberid and type1 set to 1; the balance
	 * arrives asynchronously in the success listener.
	 */
	public void requestDataList(){
		RequestParam param = new RequestParam();
		HttpURL httpUrl = new HttpURL();
		httpUrl.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
		httpUrl.setmGetParamPrefix("memberid").
	    setmGetParamValus(SharePreferenceUtils.getInstance(context).getUser().getId()+"");
		httpUrl.setmGetParamPrefix("type1").setmGetParamValus("1");
	    param.setmHttpURL(httpUrl);
	    RequestManager.getRequestData(getContext(),
	    		                      createMyReqSuccessListener(),
	    		                      createMyReqErrorListener(),
	    		                      param);	
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					 result=new JSONObject(object.toString());
					 // optInt returns -1 when "code" is absent, so only an explicit 1 updates the
					 // balance text.
					 if(result.optInt("code",-1) == 1){
						 yinbi=result.optJSONObject("info");
						 txtYb.setText(yinbi.getString("member_yb"));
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
				// Network failures are only logged; the balance field keeps its layout text.
				AppLog.Loge(" data failed to load" + error.getMessage());			
			}
		};
	}
}
