/*
 * Shows a member's extra profile fields (QQ, WeChat, email, Weibo, sex, birthday) from the user
 * stored in preferences, and edits them one field at a time. A row click opens an editor for a
 * result and records in type which field is being changed; onActivityResult writes the returned
 * value to the screen and to a str_ field, then setdata posts it to the server. When the parsed
 * reply has code 1, the success listener copies the value into mUser and saves the user again, so
 * the stored copy changes only after the server accepts the edit.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MoreInfoActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_qq)
	private TextView txt_qq;
	@ViewInject(R.id.txt_weixin)
	private TextView txt_weixin;
	@ViewInject(R.id.txt_email)
	private TextView txt_email;
	@ViewInject(R.id.txt_weibo)
	private TextView txt_weibo;
	@ViewInject(R.id.txt_mycenter_xingbie)
	private TextView txt_xingbie;
	@ViewInject(R.id.txt_sr)
	private TextView brithday;
	private Intent intent;
	/**
	 * Server field code for the last row clicked: 7 QQ, 8 WeChat, 9 email, 10 Weibo, 11 sex, 12
	 * birthday. Both setdata and the success listener read it, so it must still name the edited
	 * field when the reply arrives.
	 */
	private int type;
	private Context context;
	private User mUser;
	/**
	 * Latest values returned by the editors, kept until the server confirms so the success
	 * listener can copy them into mUser.
	 */
	private String str_qq;
	private String str_weixin;
	private String str_email;
	private String str_weibo;
	private String str_sex;
	private String str_brithday;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_info);
		ViewUtils.inject(this);
		context = this;
		initView();

	}

	private void initView() {
		mUser=SharePreferenceUtils.getInstance(this).getUser();
		txtTitle.setText("更多信息");
		imgRight.setVisibility(View.INVISIBLE);
		// A stored field may hold the literal text "null", which is shown as an empty field
		// instead.
		if (mUser.getQq().equals("null")) {
			txt_qq.setText("");
		}else {
			txt_qq.setText(mUser.getQq());
		}
		if (mUser.getWeibo().equals("null")) {
			txt_weibo.setText("");
		}else {
			txt_weibo.setText(mUser.getWeibo());
		}
		if (mUser.getWeixin().equals("null")) {
			txt_weixin.setText("");
		}else {
			txt_weixin.setText(mUser.getWeixin());
		}
		if (mUser.getEmail().equals("null")) {
			txt_email.setText("");
		}else {
			txt_email.setText(mUser.getEmail());
		}
		if (mUser.getBrithday().equals("null")){
			brithday.setText("");
		}else {
			brithday.setText(mUser.getBrithday());
		}

		// Sex codes 1, 2 and 3 map to the three labels; any other value leaves whatever text the
		// layout gives.
		switch (mUser.getSex()) {
		case 1:
			txt_xingbie.setText("男");
			break;
		case 2:
			txt_xingbie.setText("女");
			break;
		case 3:
			txt_xingbie.setText("保密");
			break;

		default:
			break;
		}
		
		
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.rl_xingming, R.id.rl_zhiye, R.id.rl_email, R.id.rl_weixin,
		R.id.rl_weibo, R.id.rl_qq, R.id.rl_xingbie, R.id.rl_sr })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_xingbie:
			intent = new Intent(context, SelSexActivity.class);
			intent.putExtra("name", txt_xingbie.getText().toString());
			// Sex and birthday use the same number for the request code and for type.
			startActivityForResult(intent, 11);
			type = 11;
			break;
		case R.id.rl_sr:
			intent = new Intent(context, EditBrithdayActivity.class);
			intent.putExtra("name", "生日");
			if(brithday.getText().toString()!=null){
				intent.putExtra("CONTENT",brithday.getText().toString());
			}
			startActivityForResult(intent, 12);
			type = 12;
			break;
		case R.id.rl_qq:
			intent = new Intent(context, EditQQActivity.class);
			intent.putExtra("name", "QQ");
			if(txt_qq.getText().toString()!=null){
				intent.putExtra("CONTENT",txt_qq.getText().toString());
			}
			// Request code 5 is what onActivityResult matches, while type 7 is what setdata sends
			// for QQ; WeChat, email and Weibo follow the same offset of two.
			startActivityForResult(intent, 5);
			type = 7;
			break;
		case R.id.rl_weixin:
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", " 微信");
			if(txt_weixin.getText().toString()!=null){
				intent.putExtra("CONTENT",txt_weixin.getText().toString());
			}
			startActivityForResult(intent, 6);
			type = 8;
			break;
		case R.id.rl_email:
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", "邮箱");
			if(txt_email.getText().toString()!=null){
				intent.putExtra("CONTENT",txt_email.getText().toString());
			}
			startActivityForResult(intent, 7);
			type = 9;
			break;
		case R.id.rl_weibo:
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", "微博");
			if(txt_weibo.getText().toString()!=null){
				intent.putExtra("CONTENT",txt_weibo.getText().toString());
			}
			startActivityForResult(intent, 8);
			type = 10;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);   
		// A cancelled editor skips everything, so no request is sent; any OK result, even for a
		// request code with no case, still calls setdata with the current type.
		if (resultCode==RESULT_OK) {
			String name=data.getStringExtra("name");
			switch (requestCode) {
			case 5:
				txt_qq.setText(name);
				str_qq= name;	
				break;
			case 6:
				txt_weixin.setText(name);
				str_weixin= name;
				break;
			case 7:
				txt_email.setText(name);
				str_email= name;
				break;
			case 8:
				txt_weibo.setText(name);
				str_weibo= name;
				break;
			case 11:
				str_sex= name;
				txt_xingbie.setText(name);
				break;
			case 12:
				str_brithday= name;
				brithday.setText(name);
				break;
			default:
				break;
			}
			setdata();
		}
	}
	
	
	private void setdata(){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upMemberInfo");
		url.setmGetParamPrefix("mamberid").setmGetParamValus(
				 mUser.getId()+"");
		// Types 7 to 10 are sent unchanged as the server type, while sex and birthday are sent as
		// types 1 and 2.
		switch (type) {
		case 7:
			url.setmGetParamPrefix("type").setmGetParamValus(
					 type+"");
			url.setmGetParamPrefix("content").setmGetParamValus(
					 str_qq);
			break;
		case 8:
			url.setmGetParamPrefix("type").setmGetParamValus(
					 type+"");
			url.setmGetParamPrefix("content").setmGetParamValus(
					 str_weixin);
			break;
		case 9:
			url.setmGetParamPrefix("type").setmGetParamValus(
					 type+"");
			url.setmGetParamPrefix("content").setmGetParamValus(
					 str_email);
			break;
		case 10:
			url.setmGetParamPrefix("type").setmGetParamValus(
					 type+"");
			url.setmGetParamPrefix("content").setmGetParamValus(
					 str_weibo);
			break;
		case 11:
			// The label is turned back into its code, the reverse of initView: 男 1, 女 2, 保密 3; any
			// other text sends no content parameter.
			url.setmGetParamPrefix("type").setmGetParamValus("1");
			if (str_sex.equals("男")) {
				url.setmGetParamPrefix("content").setmGetParamValus("1");
			}else if (str_sex.equals("女")) {
				url.setmGetParamPrefix("content").setmGetParamValus("2");
				}
			else if (str_sex.equals("保密")) {
				url.setmGetParamPrefix("content").setmGetParamValus("3");
			}
			break;
		case 12:
			url.setmGetParamPrefix("type").setmGetParamValus("2");
			url.setmGetParamPrefix("content").setmGetParamValus(
					 str_brithday);
			break;
		}
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// SetAddParser turns the reply into the ResultInfo that the success listener casts to.
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				ResultInfo info=(ResultInfo) object;
				// Only code 1 counts as success; other codes show nothing and leave mUser as it
				// was, while the screen keeps the edited value.
				if (info.getmCode()==1) {
					SmartToast.showText(context,"修改成功");
					// Each case updates one field of mUser and passes the whole object to
					// saveUser.
					switch (type) {
					case 7:
						mUser.setQq(str_qq);
						SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						break;
					case 8:
						mUser.setWeixin(str_weixin);
						SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						break;
					case 9:
						mUser.setEmail(str_email);
						SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						break;
					case 10:
						mUser.setWeibo(str_weibo);
						SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						break;
					case 11:
						// 非0：1_男2_女3_保密
						if (str_sex.equals("男")) {
							mUser.setSex(1);
							SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						}else if (str_sex.equals("女")) {
							mUser.setSex(2);
							SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
							}
						else if (str_sex.equals("保密")) {
							mUser.setSex(3);
							SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						}
						break;
					case 12:
						mUser.setBrithday(str_brithday);
						SharePreferenceUtils.getInstance(MoreInfoActivity.this).saveUser(mUser);
						break;
					}
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the screen keeps the edited text, but mUser and the stored user keep
				// the old value.
				SmartToast.showText(context,"修改失败");
			}
		};
	}
}
