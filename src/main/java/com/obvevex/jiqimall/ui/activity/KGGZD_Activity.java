/*
 * Shows one user's list of records and a total, loaded with a single GET request to the bank-list
 * endpoint. onCreate injects the views, builds the loading dialog and reads the stored user, then
 * initView sets the title and sends the request. The request carries the member id and the fixed
 * type codes 4 and 13. The success listener turns each "info" element into an LZ_Infor row for
 * ZJGWZD_Adapter and puts the "sum" value into gmd_ze. Both listeners dismiss the loading dialog
 * when they finish handling the response.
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
import com.obvevex.jiqimall.ui.adapter.ZJGWZD_Adapter;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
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
 * 看广告赚的
 */
public class KGGZD_Activity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.txt_zcjb_e)
    private TextView gmd_ze;
    @ViewInject(R.id.my_list)
    private ListView listView;
    @ViewInject(R.id.no_shuju1)
    private ImageView iv_no_shuju;
    /**
     * Rows are only appended here by the success listener, and nothing in this class clears the
     * list.
     */
    private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
    private ZJGWZD_Adapter adapter;
    private User mUser;
    private Context context;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kggzd_);
        context = this;
        ViewUtils.inject(this);
        // This dialog is closed by dismiss(true) in the success listener and in the error
        // listener.
        dialog = new LoadingDialog(context);
        dialog.createLoadingDialog(context, "加载中...", null, null);

        // requestdata reads mUser.getId(), so the user must be loaded before initView runs.
        mUser = SharePreferenceUtils.getInstance(context).getUser();
        initView();
    }

    private void initView() {
        txtTitle.setText("看广告赚的");
        imgRight.setVisibility(View.INVISIBLE);
        listView.setDividerHeight(0);

        // The request goes out only after ViewUtils.inject has filled the view fields, because the
        // listeners write to them.
        requestdata();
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
        // The chained prefix/value calls supply the GET parameters: the member id plus two fixed
        // type codes.
        url.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
        url.setmGetParamPrefix("type1").setmGetParamValus("4");
        url.setmGetParamPrefix("type2").setmGetParamValus("13");
        param.setmHttpURL(url);
        RequestManager.getRequestData(context, CreatReqSuccessListener(), CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        Response.Listener<Object> Listener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    // Any code other than 1 leaves the list and total untouched, but the dialog is
                    // still dismissed below.
                    if (result.optInt("code") == 1) {
                        JSONArray JBInfo = result.optJSONArray("info");
                        if (JBInfo != null) {
                            JSONArray JB_SUM = result.optJSONArray("sum");
                            for (int i = 0; i < JBInfo.length(); i++) {
                                LZ_Infor infor = new LZ_Infor();
                                infor.num = JBInfo.optJSONObject(i).optString("t_price");
                                infor.statusName = JBInfo.optJSONObject(i).optString("t_text");
                                // Every row from this endpoint gets status 1.
                                infor.status = 1;
                                infor.time = JBInfo.optJSONObject(i).optString("t_adddate");
                                infor.img_head = JBInfo.optJSONObject(i).optString("t_img");
                                infors.add(infor);
                                // The adapter is rebuilt and set once per row over the growing
                                // list. With 3 rows it is replaced 3 times, and the last one holds
                                // all 3.
                                adapter = new ZJGWZD_Adapter(infors, context);
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < JB_SUM.length(); i++) {
                                // Each "sum" element overwrites the text, so only the last
                                // element's "proce" stays shown. With two entries, the second one
                                // is displayed.
                                gmd_ze.setText(JB_SUM.optJSONObject(i).optString("proce"));
                            }
                        } else {
                            // This runs only when "info" is absent or not an array. An empty array
                            // skips it, so the list stays visible with no rows.
                            listView.setVisibility(View.GONE);
                            iv_no_shuju.setVisibility(View.VISIBLE);
                            gmd_ze.setText("0.00");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try/catch, so the dialog also closes when parsing throws a
                // JSONException.
                dialog.dismiss(true);
            }
        };
        return Listener;
    }

    private Response.ErrorListener CreateErrorListener() {
        Response.ErrorListener Listener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the user sees the error string and the dialog closes, with
                // the list left as it was.
                SmartToast.showText(context, R.string.error_network);
                dialog.dismiss(true);
            }
        };
        return Listener;
    }
}
