/*
 * Runs when an area is picked on the inherited area screen: it posts the area as the member's new
 * area, then closes. On code 1 it shows a success toast, updates and saves the stored user, and
 * returns the area under "name" with RESULT_OK. On any other code it shows the server's info text.
 * On a network error it closes with no result set.
 */
package com.obvevex.jiqimall.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

/**
 * 修改所在地区：选好地区后保存（upMemberInfo type 3），以 "name" 返回给个人中心
 */
public class EditDQ_Activity extends SelDQActivity {

	@Override
	protected void onPicked(final String area) {
		// A stored user must exist. Its id goes into the request, and the same object is saved
		// back on success.
		final User user = SharePreferenceUtils.getInstance(this).getUser();
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upMemberInfo");
		url.setmGetParamPrefix("type").setmGetParamValus("3");
		// Each prefix is followed by its value, and HttpURL adds them after the base's own query
		// with "&", giving ...&type=3&content=<area>&mamberid=<id>.
		url.setmGetParamPrefix("content").setmGetParamValus(area);
		url.setmGetParamPrefix("mamberid").setmGetParamValus(user.getId() + "");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				// Only code 1 counts as saved here; the stored user changes only after the server
				// accepts the change.
				if (info.getmCode() == 1) {
					SmartToast.showText(EditDQ_Activity.this, "修改成功");
					user.setAreaInfo(area);
					SharePreferenceUtils.getInstance(EditDQ_Activity.this).saveUser(user);
					setResult(RESULT_OK, new Intent().putExtra("name", area));
				} else {
					SmartToast.showText(EditDQ_Activity.this, info.getInfo());
				}
				// Closes whatever the outcome, so the caller sees RESULT_OK only after a
				// successful save.
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				finish();
			}
		}, param);
	}
}
