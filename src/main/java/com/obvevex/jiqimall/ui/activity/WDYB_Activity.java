/*
 * Shows the stored user's balance screen. On create it reads the saved User and sends one request
 * with that user's id and type1 "4,5". When the reply's code is 1, it fills three TextViews from
 * the "info" object. The member_yb value is also kept in Ybye so the rl_yblz row can pass it on as
 * the "YBYE" extra. The other rows and the title-bar right text each open their own activity, and
 * a failed request leaves the labels as laid out because the error listener does nothing.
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
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class WDYB_Activity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.myyb_yu_e)
    private TextView tv_yue;
    @ViewInject(R.id.txt_zybze)
    private TextView tv_zj_yue;
    @ViewInject(R.id.txt_hzybze)
    private TextView tv_hj_yue;
    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;

    private Context context;
    private Intent intent;
    private User mUser;
    /**
     * Holds the member_yb string from the last successful reply; it stays null until then, so
     * tapping rl_yblz before a reply is handled sends a null "YBYE" extra.
     */
    private String Ybye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdyb);
        ViewUtils.inject(this);
        context = this;
        // mUser must be read before requestdata(), which dereferences it for the memberid
        // parameter.
        mUser = SharePreferenceUtils.getInstance(context).getUser();
        // Only sends the request; the labels are filled by CreatReqSuccessListener when the reply
        // is delivered, not here.
        requestdata();
        initView();
    }

    private void initView() {
        txtTitle.setText("我的银币");
        imgRight.setText("银币说明");
    }

    /**
     * Handles the back arrow, the title-bar text and three rows; any id not matched by a case
     * falls to default and does nothing.
     */
    @Override
    @OnClick({ R.id.img_btn_left, R.id.rl_zybze, R.id.rl_hybze, R.id.txt_btn_right, R.id.rl_yblz })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_left:
                finish();
                break;
            case R.id.txt_btn_right:
                intent = new Intent(context, YBSH_Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_zybze:
                intent = new Intent(context, ZYBZE_Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_hybze:
                intent = new Intent(context, HYBZE_Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_yblz:
                intent = new Intent(context, YBLZ_Activity.class);
                // Passes whatever balance was last shown; see Ybye.
                intent.putExtra("YBYE", Ybye);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void requestdata() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
        // memberid is the stored user's numeric id converted to text.
        url.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
        // type1 goes out as the single string "4,5", not as two separate values.
        url.setmGetParamPrefix("type1").setmGetParamValus("4,5");
        param.setmHttpURL(url);
        RequestManager.getRequestData(this, CreatReqSuccessListener(), CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    // The reply is parsed from its toString() text, so any response object whose
                    // string form is JSON works.
                    JSONObject result = new JSONObject(obj.toString());
                    // optInt gives 0 when "code" is missing or not numeric, so such replies are
                    // ignored just like any code other than 1.
                    if (result.optInt("code") == 1) {
                        JSONObject JBInfo = result.optJSONObject("info");
                        Ybye = JBInfo.optString("member_yb");
                        tv_yue.setText(JBInfo.optString("member_yb"));
                        // The two sub-totals come from keys named "0" and "1"; optString gives ""
                        // for a missing key, which blanks that label.
                        tv_zj_yue.setText(JBInfo.optString("0"));
                        tv_hj_yue.setText(JBInfo.optString("1"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the labels keep what they showed before.
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
}
