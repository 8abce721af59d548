/*
 * Collects a referrer's phone number, checks it, and submits it together with the current member's
 * id to the thank endpoint. A text watcher copies the typed text into phoneString. The submit
 * button rejects empty input, then rejects input that fails the mobile-number check, and only then
 * calls requestdata. When the JSON reply has code 0, the success listener stores the number on the
 * cached User, saves it, opens invite_Daxiefinish and closes this screen. Any other code shows the
 * server's message, and a network failure shows a fixed toast.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.invite.checkNum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @PackageName com.obvevex.jiqimall.ui.activity.invite
 * @ClassName invite_Daxie
 * @Description 答谢确认页面，提交推荐人手机号码，成功后跳转到答谢完毕页面 @see invite_Daxiefinish
 */

public class invite_Daxie extends FragmentActivity {

    private ImageView back;
    private TextView title;
    private Button liji;
    private EditText dx_phone;
    /**
     * Loaded once in onCreate. requestdata reads its id for member_id, and the success listener
     * updates and saves this same object.
     */
    private User mUser;
    /**
     * Holds the latest text from dx_phone. It stays null until the user first edits the field,
     * which is why the click handler checks for null as well as empty.
     */
    private String phoneString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_dxmain);

        back = (ImageView) findViewById(R.id.gd_fa_back);
        title = (TextView) findViewById(R.id.tv_gd_faheader);
        liji = (Button) findViewById(R.id.invite_ljdx);
        dx_phone = (EditText) findViewById(R.id.dx_phone);
        // 获取当前用户信息
        mUser = SharePreferenceUtils.getInstance(invite_Daxie.this).getUser();

        // 保存用户输入的电话号码
        dx_phone.addTextChangedListener(new TextWatcher() {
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
                phoneString = s.toString();
            }
        });

        title.setText("答谢确认");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击跳转
        liji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 点击请求数据，并判断数据的对错
                // Whitespace-only input is not empty by this test, so it goes on to the format
                // check.
                if (phoneString == null || phoneString.equals("")) {
                    Toast.makeText(invite_Daxie.this, "号码不能为空", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    if (checkNum.isMobileNO(phoneString)) {
                        requestdata();
                    } else {
                        SmartToast.makeText_2(invite_Daxie.this,
                                "输入的号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Description 请求数据方法，并进行相关的跳转
     * 
     */
    private void requestdata() {

        RequestParam mParam = new RequestParam();
        HttpURL mHttpUrl = new HttpURL();

        // The member id and the checked phone number are attached as GET parameters, and the reply
        // goes to one of the two listeners built below.
        mHttpUrl.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=member&a=thank");
        mHttpUrl.setmGetParamPrefix("member_id").setmGetParamValus(
                String.valueOf(mUser.getId()));
        mHttpUrl.setmGetParamPrefix("member_phone").setmGetParamValus(
                phoneString);
        mParam.setmHttpURL(mHttpUrl);

        RequestManager.getRequestData(this, CreatReqSuccessListener(),
                CreateErrorListener(), mParam);
    }

    /**
     * Description 处理返回数据并跳转
     * 
     * @return
     */
    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                JSONObject obj;
                try {
                    obj = new JSONObject(response.toString());
                    // A missing or non-numeric code becomes -1, which falls into the else branch
                    // like any other failure code and shows whatever message the reply carries, or
                    // an empty one.
                    int code = obj.optInt("code", -1);
                    if (code == 0) {
                        // 保存推荐人号码
                        mUser.setRefereetel(dx_phone.getText().toString());
                        // The number is saved before invite_Daxiefinish starts because that screen
                        // reads it back from SharePreferenceUtils in its onCreate, not from the
                        // Intent.
                        SharePreferenceUtils.getInstance(invite_Daxie.this)
                                .saveUser(mUser);
                        // 跳转
                        Intent inters = new Intent(invite_Daxie.this,
                                invite_Daxiefinish.class);
                        startActivity(inters);
                        SmartToast.showText(invite_Daxie.this,
                                obj.optString("message"));
                        // Because this activity is closed, pressing Back on the finish screen
                        // skips the form.
                        invite_Daxie.this.finish();// 跳转到答谢完毕页面
                    } else {
                        SmartToast.showText(invite_Daxie.this,
                                obj.optString("message"));// 显示错误信息
                    }
                } catch (JSONException e1) {
                    // A reply that is not a JSON object is only logged, and the user sees no
                    // message.
                    e1.printStackTrace();
                }
            }
        };
    }

    /**
     * Description 错误回调
     * 
     * @return
     */
    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure shows this same text, whatever its cause.
                SmartToast.showText(invite_Daxie.this, "网络异常，请稍后重试");

            }
        };
    }
}
