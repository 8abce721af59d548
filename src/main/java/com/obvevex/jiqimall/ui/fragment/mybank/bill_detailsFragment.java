/*
 * Shows the details of one withdrawal record passed in the host intent as the serializable "INFO"
 * extra, with no network request. When the view is created, the record's add_time, given in
 * seconds, is formatted for three time fields. Its 1-based bank_logo picks a name and a logo from
 * two parallel arrays. The card number is cut to its last four digits, and state 0 or 1 selects
 * the status text and colours.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.mybank.Banklist;
import com.obvevex.jiqimall.ui.activity.mybank.bill_details_Activity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class bill_detailsFragment extends CommonFragment {
	private TextView txt_vip3; 
	private TextView state,monet_num,timestart,timing,timeend,bankname,cardinfo,time;
	private ImageView start,bank_logo;
	private Banklist bankinfo;
	private bill_details_Activity mActivity;
	/**
	 * bank_name and bank_pic are parallel, with 22 entries each, indexed by getBank_logo() - 1. A
	 * record's bank_logo must therefore lie in 1..22, or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] bank_name = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "中国邮政储蓄",
			"招商银行", "中国名生银行", "中信银行", "华夏银行", "中国光大银行", "北京银行", "兴业银行", "浦发银行",
			"深圳发展银行", "平安银行", "上海银行", "广发银行", "浙商银行", "恒丰银行", "渤海银行", "徽商银行"};
	private int[] bank_pic = { 
			R.drawable.bank_logo_1,R.drawable.bank_logo_2,
			R.drawable.bank_logo_3,R.drawable.bank_logo_4,
			R.drawable.bank_logo_5,R.drawable.bank_logo_6,
			R.drawable.bank_logo_7,R.drawable.bank_logo_8,
			R.drawable.bank_logo_9,R.drawable.bank_logo_10,
			R.drawable.bank_logo_11,R.drawable.bank_logo_12,
			R.drawable.bank_logo_13,R.drawable.bank_logo_14,
			R.drawable.bank_logo_15,R.drawable.bank_logo_16,
			R.drawable.bank_logo_17,R.drawable.bank_logo_18,
			R.drawable.bank_logo_19,R.drawable.bank_logo_20,
			R.drawable.bank_logo_21,R.drawable.bank_logo_22,
	 };
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (bill_details_Activity) activity;
		// The host intent must carry extras with a Banklist under "INFO". getExtras() is
		// dereferenced directly.
		bankinfo = (Banklist) activity.getIntent().getExtras().getSerializable("INFO");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bill_details, container,false);
		state = (TextView) view.findViewById(R.id.state);
		monet_num = (TextView) view.findViewById(R.id.my_balance);
		txt_vip3 = (TextView) view.findViewById(R.id.txt_vip3);
		timestart = (TextView) view.findViewById(R.id.timestart);
		timing = (TextView) view.findViewById(R.id.timing);
		timeend = (TextView) view.findViewById(R.id.timeend);
		start = (ImageView) view.findViewById(R.id.start);
		bankname = (TextView) view.findViewById(R.id.bankname);
		bank_logo = (ImageView) view.findViewById(R.id.bank_logo);
		cardinfo = (TextView) view.findViewById(R.id.card_id);
		time = (TextView) view.findViewById(R.id.time);
		return view;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("账单详情");
		
		/* 时间戳转为date格式 */
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// add_time is a seconds string, multiplied by 1000 for Date's milliseconds. For example,
		// "1500" becomes 1500000 ms. A non-numeric string throws NumberFormatException.
		long _time = Long.valueOf(bankinfo.getAdd_time());
		timestart.setText(sf.format(new Date(_time * 1000)));
		timing.setText(sf.format(new Date(_time * 1000)));
		// The amount is always shown with a leading minus sign, since these records are outgoing.
		monet_num.setText("-"+bankinfo.getMoney());
		// For example, bank_logo 3 gives index 2, which selects bank_logo_3 and the third name in
		// bank_name.
		bank_logo.setImageDrawable(mActivity.getResources().getDrawable(bank_pic[bankinfo.getBank_logo()-1]));
		bankname.setText(bank_name[bankinfo.getBank_logo()-1]);
		String iD_card = bankinfo.getCard_id();
		// Only the last four characters of card_id are shown. For example, "12345678" gives
		// "尾号5678" followed by the card name. A card_id shorter than four characters makes
		// substring throw.
		cardinfo.setText("尾号"+iD_card.substring(iD_card.length()-4, iD_card.length())+"  "+bankinfo.getCard_name());
		time.setText(sf.format(new Date(_time * 1000)));
		// States other than 0 and 1 leave the status text, colours and step image as the layout
		// defines them.
		switch (bankinfo.getState()) {
		case 0: // 待处理
			state.setText("处理中");
			txt_vip3.setTextColor(mActivity.getResources().getColor(R.color.color_text_normal));
			timeend.setText("");
			break;
		case 1: // 已完成
			state.setText("交易完成");
			txt_vip3.setTextColor(mActivity.getResources().getColor(R.color.RED_PRESS));
			timeend.setTextColor(mActivity.getResources().getColor(R.color.RED_PRESS));
			// 时间戳转为date格式
			SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long _time1 = Long.valueOf(bankinfo.getAdd_time());
			// The completion time also comes from add_time, so it shows the same moment as the
			// start time.
			timeend.setText(sf1.format(new Date(_time1 * 1000)));
			start.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.step_2));
			break;
		}
	}

	/**
	 * Nothing is requested, because every shown value comes from the intent's record.
	 */
	@Override
	public void requestData() {
		
	}
}
