/*
 * Shows the transfer history for the stored user by sending two GET requests to the same bank-list
 * endpoint. Both requests carry the member id and a pair of type codes chosen by the "TYPE" intent
 * extra. requestdata's listener tags its rows with status 0 and writes its total to gmd_ze.
 * requestData's listener tags its rows with status 1 and writes its total to txt_hzyb_e. Both
 * listeners append to the shared infors list and rebuild the LZJU_Adapter over it. The TYPE value
 * also chooses the gold or silver caption texts for ol and ols.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.LZ_Infor;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.LZJU_Adapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流转记录
 */
public class LZJL_Activity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.txt_hzyb_e)
    private TextView txt_hzyb_e;
    @ViewInject(R.id.txt_zcjb_e)
    private TextView gmd_ze;
    @ViewInject(R.id.my_list)
    private ListView listView;
    @ViewInject(R.id.no_shuju)
    private ImageView iv_no_shuju;

    @ViewInject(R.id.ols)
    private TextView ols;
    @ViewInject(R.id.ol)
    private TextView ol;
    /**
     * Read from the intent in onCreate. Only 1 and 2 are handled. Any other value, including the
     * default 0, keeps the layout's captions and sends only memberid.
     */
    private int type = 0;
    /**
     * infors holds the rows of both requests, requestdata's (sent) and requestData's (received),
     * in the order the answers are parsed; the list shows them all.
     */
    private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
    private LZJU_Adapter adapter;
    private User mUser;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lzjl_);
        context = this;
        ViewUtils.inject(this);

        // Both request methods read mUser.getId(), so the user has to be loaded before initView
        // fires them.
        mUser = SharePreferenceUtils.getInstance(context).getUser();
        // For example, TYPE 2 sets the silver captions and sends the type pairs 6/19 and 4/16.
        type = getIntent().getIntExtra("TYPE", 0);
        initView();
    }

    private void initView() {
        txtTitle.setText("流转记录");
        imgRight.setVisibility(View.INVISIBLE);
        listView.setDividerHeight(0);
        // Captions are chosen per type. There is no default caption, so an unknown type leaves
        // whatever the layout defines.
        switch (type) {
            case 1:
                ol.setText("赠出金币总额");
                ols.setText("获赠金币总额");
                break;
            case 2:
                ol.setText("赠出银币总额");
                ols.setText("获赠银币总额");
                break;

            default:
                break;
        }
        // These are two independent requests to the same endpoint. The first fills gmd_ze and
        // infors, the second fills txt_hzyb_e and infors too. Their completion order is not fixed.
        requestdata();
        requestData();
    }

    @OnClick({R.id.img_btn_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_left: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void requestdata() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankListAll");
        url.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
        // This pair differs from the one in requestData for the same type. That difference is the
        // only thing separating the two requests.
        switch (type) {
            case 1:
                url.setmGetParamPrefix("type1").setmGetParamValus("3");
                url.setmGetParamPrefix("type2").setmGetParamValus("11");
                break;
            case 2:
                url.setmGetParamPrefix("type1").setmGetParamValus("6");
                url.setmGetParamPrefix("type2").setmGetParamValus("19");
                break;

            default:
                break;
        }
        param.setmHttpURL(url);
        RequestManager.getRequestData(context, CreatReqSuccessListener(), CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        Response.Listener<Object> Listener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    // Only code 1 is processed. Other codes, like network errors, leave this
                    // request's rows and total off the screen with no message.
                    if (result.optInt("code") == 1) {
                        JSONArray JBInfo = result.optJSONArray("info");
                        if (JBInfo != null) {
                            JSONArray JB_SUM = result.optJSONArray("sum");
                            for (int i = 0; i < JBInfo.length(); i++) {
                                LZ_Infor infor = new LZ_Infor();
                                infor.num = JBInfo.optJSONObject(i).optString("t_price");
                                infor.statusName = JBInfo.optJSONObject(i).optString("t_title");
                                infor.img_head = JBInfo.optJSONObject(i).optString("t_img");
                                infor.member_name = JBInfo.optJSONObject(i).optString("member_name");
                                // Status 0 marks rows that came from this request. The adapter
                                // gets them mixed in one list with requestData's status 1 rows.
                                infor.status = 0;
                                infor.time = JBInfo.optJSONObject(i).optString("t_adddate");
                                infors.add(infor);
                                // Rebuilt per row over the shared list, so the final adapter holds
                                // every row parsed so far from both answers. If requestData's
                                // answer arrives first, its rows come first.
                                adapter = new LZJU_Adapter(infors, context);
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < JB_SUM.length(); i++) {
                                // Only the last "sum" element's "proce" remains in gmd_ze, since
                                // each iteration overwrites it.
                                gmd_ze.setText(JB_SUM.optJSONObject(i).optString("proce"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        return Listener;
    }

    private Response.ErrorListener CreateErrorListener() {
        Response.ErrorListener Listener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        return Listener;
    }

    private void requestData() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankListAll");
        // Same base URL and member id as requestdata. Only the type pair below differs.
        url.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
        switch (type) {
            case 1:
                url.setmGetParamPrefix("type1").setmGetParamValus("1");
                url.setmGetParamPrefix("type2").setmGetParamValus("5");
                break;
            case 2:
                url.setmGetParamPrefix("type1").setmGetParamValus("4");
                url.setmGetParamPrefix("type2").setmGetParamValus("16");
                break;
            default:
                break;
        }
        param.setmHttpURL(url);
        // Separate listeners are used so this answer's rows get status 1 and its total goes to
        // txt_hzyb_e instead of gmd_ze.
        RequestManager.getRequestData(context, CreatReqSuccess(), CreateError(), param);
    }

    private Response.Listener<Object> CreatReqSuccess() {
        Response.Listener<Object> Listener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.optInt("code") == 1) {
                        JSONArray JBInfo = result.optJSONArray("info");
                        if (JBInfo != null) {
                            JSONArray JB_SUM = result.optJSONArray("sum");
                            for (int i = 0; i < JBInfo.length(); i++) {
                                LZ_Infor infor = new LZ_Infor();
                                infor.num = JBInfo.optJSONObject(i).optString("t_price");
                                infor.statusName = JBInfo.optJSONObject(i).optString("t_title");
                                infor.img_head = JBInfo.optJSONObject(i).optString("t_img");
                                infor.member_name = JBInfo.optJSONObject(i).optString("member_name");
                                // Status 1 marks rows from this request, as opposed to the status
                                // 0 rows added by requestdata's listener.
                                infor.status = 1;
                                infor.time = JBInfo.optJSONObject(i).optString("t_adddate");
                                infors.add(infor);
                                adapter = new LZJU_Adapter(infors, context);
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < JB_SUM.length(); i++) {
                                // As with gmd_ze, each "sum" element overwrites the text, so the
                                // last one's "proce" is what is shown.
                                txt_hzyb_e.setText(JB_SUM.optJSONObject(i).optString("proce"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        return Listener;
    }

    private Response.ErrorListener CreateError() {
        Response.ErrorListener Listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only this request's failure produces a message. The error listener of
                // requestdata stays silent.
                SmartToast.showText(null, "网络链接失败，请重试");
            }
        };
        return Listener;
    }
}
