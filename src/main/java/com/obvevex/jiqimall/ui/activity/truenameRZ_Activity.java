/*
 * Real-name verification screen that only displays data. The name and ID number from the "NAME"
 * and "NUM" intent extras are masked with asterisks before being shown, and the left header button
 * closes the screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class truenameRZ_Activity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    @ViewInject(R.id.truename)
    private TextView truename;
    @ViewInject(R.id.id_card)
    private TextView Id_card;
    private String name;
    private String Id_num = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truename_rz_);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        txtTitle.setText("实名认证");
        imgRight.setVisibility(View.INVISIBLE);
        name = getIntent().getStringExtra("NAME");
        Id_num = getIntent().getStringExtra("NUM");
        truename.setText(getString(name, 2));//只保留最后一个字
        Id_card.setText(getString(Id_num, 1));//显示结果是1*********3
        
    }
    /**
     * Masks a string according to a mode. Mode 2 replaces every character except the last with a
     * star, so "ABC" becomes "**C". Mode 1 and any other value keep the first and last characters
     * and star the ones between, so "1234567893" gives "1", eight stars, then "3". Null or empty
     * input returns null.
     */
    private String getString(String string, int num) {
    	String string1 = null;
    	String movePhoneNumber = "";
    	if (!TextUtils.isEmpty(string)) {
    		if(num==1){
    		string1 = string.substring(0, 1);//第一个字符
    		String ung = string.substring(string.length() - 1, string.length());
    		// Produces length minus 2 stars, one for each character between the first and the
    		// last.
    		for (int i = 0; i < string.length()-2; i++) {
    			movePhoneNumber = movePhoneNumber + "*";
    		}
    		return string1 + movePhoneNumber + ung;
    		}else if(num==2){
    			String ung = string.substring(string.length() - 1, string.length());
        		for (int i = 0; i < string.length()-1; i++) {
        			movePhoneNumber = movePhoneNumber + "*";
        		}
        		return movePhoneNumber + ung;
    		}else{
    			string1 = string.substring(0, 1);//第一个字符
        		String ung = string.substring(string.length() - 1, string.length());
        		for (int i = 0; i < string.length()-2; i++) {
        			movePhoneNumber = movePhoneNumber + "*";
        		}
        		return string1 + movePhoneNumber + ung;
    		}
    	}
    	return null;
    }

    @Override
    @OnClick({R.id.img_btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_btn_left:
            truenameRZ_Activity.this.finish();
            break;
            
        }
    }

}
