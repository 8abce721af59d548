/*
 * A menu screen whose rows either open other screens, show a not-available toast, or start a
 * server query. The query asks for the stored user's identity-verification and binding state.
 * requestData sends a GET request with the member id, and the success listener parses the JSON
 * reply and branches on id_binding_state. State 0 prompts the user to go to SMRZ_Activity, 1 shows
 * the server message, 2 opens PcenterAccountActivity, and 3 offers a resubmit with the earlier
 * details filled in. Network errors and unparsable replies both end in the same toast.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.SMRZ_Activity;
import com.obvevex.jiqimall.ui.activity.WDJK_Activity;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱庄
 */
public class WDQZ_Activity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;// 标题
    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    private Context context;
    /**
     * One shared Intent field is reused by the click handler and by the dialog callbacks; each
     * path assigns it again right before startActivity.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdqz);
        // Must follow setContentView, because the injected fields are looked up in the current
        // layout and initView uses them right after.
        ViewUtils.inject(this);
        context = this;
        initView();
    }

    private void initView() {
        txtTitle.setText("我的钱庄");
        imgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * These ids are bound to onClick by the annotation during injection; an id missing here never
     * reaches the switch.
     */
    @OnClick({R.id.img_btn_left, R.id.rl_wdxj, R.id.rl_wdjk, R.id.rl_wdzfb, R.id.rl_wddjq, R.id.rl_wdyhzf})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_btn_left:
                this.finish();
                break;
            case R.id.rl_wdxj:
                // This row does not navigate by itself; the screen that opens is decided later
                // from the server's binding state.
                requestData();
                break;
            case R.id.rl_wdjk:
                intent = new Intent(context, WDJK_Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_wdzfb:
                // These three rows only show a toast and start nothing.
                SmartToast.showText(context, "功能尚未开放，敬请期待");
                break;
            case R.id.rl_wddjq:
                SmartToast.showText(context, "功能尚未开放，敬请期待");
                break;
            case R.id.rl_wdyhzf:
                SmartToast.showText(context, "功能尚未开放，敬请期待");
                break;
        }
    }

    /**
     * Needs a stored user: getUser() is dereferenced to get the member id, so calling this without
     * a saved user would throw before any request is sent.
     */
    private void requestData() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MemberBank&a=boundBankSet1");//查询当前用户的实名认证及绑定状态
        url.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf((SharePreferenceUtils.getInstance(context)).getUser().getId()));
        param.setmHttpURL(url);
        // A fresh pair of listeners is built for each request; both run against this activity's
        // window, for dialogs and toasts.
        RequestManager.getRequestData(context, CreatReqSuccessListener(),
                CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object jobject) {
                JSONObject jObj;
                try {
                    // The reply is turned back into text and parsed again; text that is not a JSON
                    // object throws JSONException, which leads to the retry toast below.
                    jObj = new JSONObject(jobject.toString());
                    // optInt gives 0 when "code" is missing, so a reply without a code takes this
                    // success branch.
                    if (jObj.optInt("code") == 0) {
                        final JSONObject result = jObj.optJSONObject("data");
                        // Expects a "data" object whenever code is 0; if it is absent, result is
                        // null and this line throws, which the JSONException catch does not cover.
                        // Any state outside 0 to 3 matches no case and nothing is shown.
                        int state = result.optInt("id_binding_state");
                        //0-用户未实名认证，2-绑定成功，3-绑定失败
                        switch (state) {
                            case 0:
                                new MyAlertDialog(WDQZ_Activity.this)
                                        .builder()
                                        .setTitle("提示")
                                        .setMsg("您还未实名认证\n请先实名认证")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                intent = new Intent(WDQZ_Activity.this, SMRZ_Activity.class);
                                                startActivity(intent);
                                                // Finishing takes this screen off the back stack, so
                                                // leaving the verification screen returns past it.
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                                break;
                            case 1:
                                // State 1 only shows the server's message from "data"; its OK
                                // button does nothing beyond closing the dialog.
                                new MyAlertDialog(WDQZ_Activity.this)
                                        .builder()
                                        .setTitle("提示")
                                        .setMsg(result.optString("message"))
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                                break;
                            case 2:
                                // State 2 passes the verified name from "data" to the account
                                // screen as the NAME extra.
                                intent = new Intent(WDQZ_Activity.this, PcenterAccountActivity.class);
                                intent.putExtra("NAME", result.optString("id_name"));
                                startActivity(intent);
                                break;
                            case 3:
                                // State 3 reads the earlier submission from the nested id_binding
                                // object. The values are held in final locals so the dialog's
                                // click handler can use them later.
                                final JSONObject result2 = result.optJSONObject("id_binding");
                                final String name = result2.optString("id_name");
                                final String Id_card = result2.optString("id_number");
                                final String pic = result2.optString("id_number_pic");
                                final String error_sms = result2.optString("id_error_message");
                                new MyAlertDialog(WDQZ_Activity.this)
                                        .builder()
                                        .setTitle("提示")
                                        .setMsg(result.optString("message"))
                                        .setPositiveButton("重新提交", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // All four earlier values travel as extras so the
                                                // verification screen can show them again with the
                                                // failure reason; this screen then finishes.
                                                intent = new Intent(WDQZ_Activity.this, SMRZ_Activity.class);
                                                intent.putExtra("NAME", name);
                                                intent.putExtra("ID_CARD", Id_card);
                                                intent.putExtra("PIC", pic);
                                                intent.putExtra("ERROR", error_sms);
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                                break;
                        }
                    } else {
                        // Any non-zero code shows the top-level message in a dialog with no title.
                        new MyAlertDialog(WDQZ_Activity.this)
                                .builder()
                                .setMsg(jObj.optString("message"))
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    // A parse failure gives the same toast as a network error, so the user cannot
                    // tell the two apart.
                    e.printStackTrace();
                    SmartToast.showText(WDQZ_Activity.this, "链接失败，请重试");
                }
            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is not inspected; every transport failure shows this one toast
                // and nothing retries.
                SmartToast.showText(WDQZ_Activity.this, "链接失败，请重试");
            }
        };
    }

}
