/*
 * Hosts two embedded activities as tabs of a TabActivity, switched by a radio group, and passes
 * the incoming "YBYE" extra on to both under the key "YBYE1". onCreate fetches the TabHost and
 * runs ViewUtils.inject before initView, because initView uses the TabHost and the injected title
 * and radio group. The right header button opens LZJL_Activity with TYPE 2, and the left header
 * button closes this screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class YBLZ_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {
    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.my_rb)
    private RadioGroup myGroup;

    private TabHost tabHost;
    private Intent intentZS;
    private Intent intentQZ;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yblz);
        ViewUtils.inject(this);

        context = this;
        tabHost = getTabHost();
        initView();
    }

    private void initView() {
        txtTitle.setText("银币流转");
        intentZS = new Intent(context, ZSYB_Activity.class);
        // If the launching Intent has no "YBYE" extra, getStringExtra returns null and that null
        // is forwarded to both tabs.
        intentZS.putExtra("YBYE1",getIntent().getStringExtra("YBYE"));
        intentQZ = new Intent(context, QZYB_Activity.class);
        intentQZ.putExtra("YBYE1",getIntent().getStringExtra("YBYE"));

        // The tags "zs" and "qz" are what onCheckedChanged selects by, so renaming a tag means
        // renaming it in both places; the first tab added is the one shown at start.
        tabHost.addTab(tabHost.newTabSpec("zs").setIndicator("zs")
                .setContent(intentZS));
        tabHost.addTab(tabHost.newTabSpec("qz").setIndicator("qz")
                .setContent(intentQZ));
        myGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_all selects the "zs" tab and rb_bm selects "qz"; any other id leaves the current tab
        // unchanged.
        switch (checkedId) {

            case R.id.rb_all:
                tabHost.setCurrentTabByTag("zs");
                break;

            case R.id.rb_bm:
                tabHost.setCurrentTabByTag("qz");
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.img_btn_left, R.id.txt_btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_left:
                finish();
                break;
            case R.id.txt_btn_right:
                Intent intent = new Intent(context, LZJL_Activity.class);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
