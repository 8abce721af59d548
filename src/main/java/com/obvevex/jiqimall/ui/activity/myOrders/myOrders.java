/*
 * An Android screen that acts as a menu of order lists. After the layout is set, xUtils injects
 * the annotated views and binds the click method to four view ids. The title is set and the right
 * header button is hidden. The back button closes the screen, and each of the three rows starts
 * its own activity: MyOrdersActivity, OrderExchangeActivity or OrderExchangeActivity2.
 */
package com.obvevex.jiqimall.ui.activity.myOrders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.activity.MyOrdersActivity;
import com.obvevex.jiqimall.ui.activity.OrderExchangeActivity;
import com.obvevex.jiqimall.ui.activity.OrderExchangeActivity2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class myOrders extends Activity implements View.OnClickListener {



    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;// 标题
    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    private Context context;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        // Injection needs the content view to be set first, and initView reads the injected
        // fields, so this order has to stay or those fields would still be null.
        ViewUtils.inject(this);
        context = this;
        initView();
    }


    private void initView() {
        txtTitle.setText("我的订单");
        // INVISIBLE keeps the button's space in the header layout, so the title stays in place,
        // whereas GONE would let it shift.
        imgRight.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.img_btn_left ,R.id.rl_wdjborder,R.id.rl_wdyborder,R.id.rl_gywjkorder})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_btn_left:
                finish();
                break;
            case R.id.rl_wdjborder:
                intent = new Intent(context, MyOrdersActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wdyborder:
                intent = new Intent(context, OrderExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_gywjkorder:
                intent = new Intent(context, OrderExchangeActivity2.class);
                startActivity(intent);
                break;

        }
    }
}
