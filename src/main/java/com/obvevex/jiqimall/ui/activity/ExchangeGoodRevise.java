/*
 * Lets the current user's store edit one existing exchange goods listing. It fetches the listing
 * by the id in the launching intent, parses it into ecg, then fills the form and two picture grids
 * from it. Each form row opens its own editor screen, whose answer returns through
 * onActivityResult by request code; the category instead arrives by broadcast. Pictures pass
 * through the shared tempFile: the picker popup names it, the camera or crop screen writes into
 * it, then it is shrunk and uploaded, and the server's returned name is appended to pic_List or
 * pic_List2. Submit joins those lists with the other field values into one update request.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.bean.ExchangeGood;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.adapter.UpGridAdapter;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ImgUtils;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @explain 商品修改--兑换商品
 * 
 */
public class ExchangeGoodRevise extends Activity implements View.OnClickListener {
	private Activity activity;
	/**
	 * Static handle to the live instance, set in onCreate; initSharedPreferences passes it as the
	 * context when saving the exchange point.
	 */
	public static ExchangeGoodRevise ac;
	/**
	 * Backing list of the product-picture grid. Index 0 is the non-picture add cell created in
	 * onCreate, and the long-press handlers never remove position 0, so grid position p shows
	 * picture p-1.
	 */
	public static List<PicInfo> myUpInfos;
	public static List<PicInfo> myDownInfos;
	private UpGridAdapter adapter;// 上传单品图片Grid
	private UpGridAdapter adapter2;// 上传场景图片Grid
	private SelectPicPopupWindow menuWindow;
	private Intent intent;
	/**
	 * One file shared by both pickers, the camera, the crop screen and the upload. It is renamed
	 * on every popup click, so its value belongs to whichever picture flow started last.
	 */
	private File tempFile;
	/**
	 * Rebuilt on each submit by requestDataList from pic_List (and buffer2 from pic_List2) as
	 * comma-joined picture names.
	 */
	private StringBuffer buffer;
	private StringBuffer buffer2;
	private Context context;
	/**
	 * Launching intent, read for the extras "id" (the listing to load and update) and "error" (1
	 * shows the review-failure rows).
	 */
	private Intent it;// 接收id
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.rl_xzkdgs)
	private LinearLayout rl_xzkdgs;
	@ViewInject(R.id.sc)
	private ScrollView scrollView;
	@ViewInject(R.id.rl_xzdhd)
	private LinearLayout rl_xzdhd;
	@ViewInject(R.id.name)
	private TextView name;// 商品名称
	@ViewInject(R.id.property)
	private TextView property;// 商品属性
	@ViewInject(R.id.type)
	private TextView type;// 商品类别
	@ViewInject(R.id.content)
	private TextView content;// 商品描述
	@ViewInject(R.id.exc)
	private TextView exc;// 现场兑换点
	@ViewInject(R.id.expressage)
	private TextView expressage;// 快递方式
	@ViewInject(R.id.limit)
	private TextView limit;// 商品兑换限制
	@ViewInject(R.id.price)
	private EditText price;// 商品单价
	@ViewInject(R.id.silver)
	private TextView silver;// 银币数
	@ViewInject(R.id.ck_xcdh)
	private CheckBox rbXCDH;
	@ViewInject(R.id.ck_yjdh)
	private CheckBox rbYJDH;
	@ViewInject(R.id.up_grid)
	private MyGridView upGrid;// 上传单品图片
	@ViewInject(R.id.down_grid)
	private MyGridView downGrid;// 上传场景图片
	@ViewInject(R.id.audit_ll1)
	private LinearLayout audit_ll1;// 审核未通过
	@ViewInject(R.id.audit_name)
	private TextView audit_name;
	@ViewInject(R.id.audit_ll2)
	private LinearLayout audit_ll2;// 审核未通过
	@ViewInject(R.id.audit_up)
	private TextView audit_up;
	@ViewInject(R.id.audit_ll3)
	private LinearLayout audit_ll3;// 审核未通过
	@ViewInject(R.id.audit_down)
	private TextView audit_down;
	@ViewInject(R.id.audit_ll4)
	private LinearLayout audit_ll4;// 审核未通过
	@ViewInject(R.id.audit_content)
	private TextView audit_content;
	@ViewInject(R.id.audit_ll5)
	private LinearLayout audit_ll5;// 审核未通过
	@ViewInject(R.id.audit_price)
	private TextView audit_price;
	@ViewInject(R.id.audit_ll6)
	private LinearLayout audit_ll6;// 审核未通过
	@ViewInject(R.id.audit_expressage)
	private TextView audit_expressage;
	/**
	 * Flags sent as g_type and g_type1, set to "1" or "0" by the listeners of the two checkboxes.
	 */
	private String xcStr = "1";
	private String yjStr = "0";
	/**
	 * Values returned by the editor screens or seeded from ecg, then sent unchanged on submit.
	 */
	private String xianzhi;// 兑换限制
	private String dhdian;// 现场兑换点
	private String youji;// 邮寄
	private String miaoshu;// 描述
	private String leixin;// 类型
	private String storeid;
	/**
	 * Attribute code sent as g_attr, taken from ecg in initDate or from the SORTNUM extra of the
	 * attribute screen.
	 */
	private int sort_num;// 属性
	private String nameinfo;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Server-side names of the product pictures kept for submit, in grid order without the add
	 * cell. A long press on grid position p removes index p-1 here.
	 */
	private ArrayList<String> pic_List = new ArrayList<String>();
	private ArrayList<String> pic_List2 = new ArrayList<String>();
	private ExchangeGood ecg;// 接收值
	/**
	 * Local path of the last cropped product picture, read by upImageSP and by the grid entry
	 * added after it.
	 */
	private String str_url = "";
	private String str_url1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The store id comes from the saved user and is turned into a String for the request
		// parameters.
		storeid = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getStoreid() + "";
		it = getIntent();
		super.onCreate(savedInstanceState);
		// Registered before any data arrives so category broadcasts are caught; onDestroy
		// unregisters it.
		registerBoradcastReceiver();
		setContentView(R.layout.activity_add_dhsp);
		// Fills the @ViewInject fields and binds the @OnClick handler. This has to follow
		// setContentView and precede initView, which uses those views.
		ViewUtils.inject(this);
		ac = this;
		activity = this;
		myUpInfos = new ArrayList<PicInfo>();
		// Add-button cell with isPic false. The grid click handlers open the picture popup when
		// this cell is tapped.
		PicInfo addPic1 = new PicInfo();
		addPic1.isPic = false;
		myUpInfos.add(addPic1);

		myDownInfos = new ArrayList<PicInfo>();
		PicInfo addPic2 = new PicInfo();
		addPic2.isPic = false;
		myDownInfos.add(addPic2);
		context = this;
		BitmapHelp.getBitmapUtils(context);// 初始化BitmapUtils也就是获得BitmapUtils的对象
		ToolsUtils.getScreenSize(this);// 获得屏幕的大小
		initView();
		// Asynchronous. The form stays empty until the response arrives and initDate runs.
		requestEDdetails();
	}

	private void initDate() {
		// An "error" extra of 1 marks a listing that failed review, so the per-field rejection
		// messages are shown.
		if (it.getExtras().getInt("error") == 1) {
			initError();
		}
		// Runs first so the checkboxes and the stored limit, description and courier values are
		// set before the other fields.
		initSharedPreferences();
		name.setText(ecg.getG_name());
		leixin = ecg.getG_class();
		type.setText(ecg.getGc_name());
		Log.e("ZHANG", Integer.parseInt(ecg.getG_attr()) + "");
		// g_attr must be a numeric string. For example "2" shows 整车 and sets sort_num to 2, and
		// any value outside 1–5 and 100 leaves both unchanged.
		switch (Integer.parseInt(ecg.getG_attr())) {
		case 1:
			property.setText("配件");
			sort_num = 1;
			break;
		case 2:
			property.setText("整车");
			sort_num = 2;
			break;
		case 3:
			property.setText("服务");
			sort_num = 3;
			break;
		case 4:
			property.setText("用品");
			sort_num = 4;
			break;
		case 5:
			property.setText("其他");
			sort_num = 5;
			break;
		case 100:
			property.setText("");
			sort_num = 100;
			break;
		default:
			break;
		}
		content.setText("已添加");
		price.setText(ecg.getG_price());
		limit.setText("已设置");
		// Seeds the lists with the names already stored on the server, so pictures left untouched
		// are sent back on submit.
		pic_List.addAll(ecg.getG_img());// 保存图片到列表中
		pic_List2.addAll(ecg.getG_img2());
		Log.e("ZHANG", pic_List.toString());
		// Each pass appends one server picture to myUpInfos and rebinds the grid, so afterwards
		// the grid shows the add cell followed by every URL in order.
		if (ecg.getG_img_url().size() != 0) {
			for (int i = 0; i < ecg.getG_img_url().size(); i++) {
				PicInfo addPic = new PicInfo();
				addPic.isPic = true;
				addPic.setPicPath(ecg.getG_img_url().get(i));
				myUpInfos.add(addPic);
				adapter = new UpGridAdapter(context, myUpInfos);
				upGrid.setAdapter(adapter);
				upGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						Log.e("ZHANG", arg2 + "");
						// Position 0 is the add cell and is never removed. Grid position p
						// corresponds to pic_List index p-1; for example, long-pressing position 2
						// drops pic_List[1].
						if (myUpInfos.size() != 1 && arg2 != 0) {
							myUpInfos.remove(arg2);
							if (pic_List.size() != 0 && (arg2 - 1) >= 0) {
								pic_List.remove(arg2 - 1);
							}
							adapter.notifyDataSetChanged();
						}
						return false;
					}
				});
			}
		}
		if (ecg.getG_img2_url().size() != 0) {
			for (int i = 0; i < ecg.getG_img2_url().size(); i++) {
				PicInfo addPic = new PicInfo();
				addPic.isPic = true;
				addPic.setPicPath(ecg.getG_img2_url().get(i));
				myDownInfos.add(addPic);
				adapter2 = new UpGridAdapter(context, myDownInfos);
				downGrid.setAdapter(adapter2);
				downGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						if (myDownInfos.size() != 1 && arg2 != 0) {
							myDownInfos.remove(arg2);
							if (pic_List2.size() != 0 && (arg2 - 1) >= 0) {
								pic_List2.remove(arg2 - 1);
							}
							adapter2.notifyDataSetChanged();
						}
						return false;
					}
				});
			}
		}
	}

	private void initError() {
		// Each non-empty rejection message shows its row, and an empty one hides it. The getters
		// must not return null, since equals is called on their result.
		if (!ecg.getG_name_err().equals("")) {
			audit_ll1.setVisibility(View.VISIBLE);
			audit_name.setText(ecg.getG_name_err());
		} else {
			audit_ll1.setVisibility(View.GONE);
		}
		if (!ecg.getG_img_err().equals("")) {
			audit_ll2.setVisibility(View.VISIBLE);
			audit_up.setText(ecg.getG_img_err());
		} else {
			audit_ll2.setVisibility(View.GONE);
		}
		if (!ecg.getG_img2_err().equals("")) {
			audit_ll3.setVisibility(View.VISIBLE);
			audit_down.setText(ecg.getG_img2_err());
		} else {
			audit_ll3.setVisibility(View.GONE);
		}
		if (!ecg.getG_count_err().equals("")) {
			audit_ll4.setVisibility(View.VISIBLE);
			audit_content.setText(ecg.getG_count_err());
		} else {
			audit_ll4.setVisibility(View.GONE);
		}
		if (!ecg.getG_price_err().equals("")) {
			audit_ll5.setVisibility(View.VISIBLE);
			audit_price.setText(ecg.getG_price_err());
		} else {
			audit_ll5.setVisibility(View.GONE);
		}
		if (!ecg.getG_post_err().equals("")) {
			audit_ll6.setVisibility(View.VISIBLE);
			audit_expressage.setText(ecg.getG_post_err());
		} else {
			audit_ll6.setVisibility(View.GONE);
		}
	}

	private void initSharedPreferences() {
		// Mirrors the loaded values into the "jqm_xml" preferences under fixed keys. The commit at
		// the end writes them all at once.
		sp = getSharedPreferences("jqm_xml", Activity.MODE_PRIVATE);
		editor = sp.edit();
		editor.putString("sp_name", ecg.getG_name());
		editor.putString("sp_ms", ecg.getG_count());
		miaoshu = ecg.getG_count();
		xianzhi = ecg.getG_xz();
		// g_xz must hold two integers separated by a comma. For example "7,3" stores day_l 7 and
		// zf_l 3, while a value without a comma makes substring throw.
		editor.putInt("day_l", Integer.parseInt(ecg.getG_xz().substring(0,
				ecg.getG_xz().indexOf(","))));
		editor.putInt("zf_l",
				Integer.parseInt(ecg.getG_xz().substring(
						ecg.getG_xz().indexOf(",") + 1, ecg.getG_xz().length())));
		// A g_type of "1" means on-site exchange is enabled. The exchange point id is saved
		// through SharePreferenceUtils, and checking the box fires its listener, setting xcStr to
		// "1".
		if (ecg.getG_type().equals("1")) {
			dhdian = ecg.getG_dd();
			DHD_Info dhd = new DHD_Info();
			dhd.setExchange_adid(ecg.getG_dd());
			SharePreferenceUtils.getInstance(ac).saveDHD(dhd);
			rbXCDH.setChecked(true);
			exc.setText("已设置");
		} else {
			rbXCDH.setChecked(false);
		}
		// A g_type2 of "1" means mail delivery is enabled. The courier value is kept in youji for
		// submit.
		if (ecg.getG_type2().equals("1")) {
			editor.putString("kd_name", ecg.getG_post());
			youji = ecg.getG_post();
			rbYJDH.setChecked(true);
			expressage.setText("已添加");
		} else {
			rbYJDH.setChecked(false);
		}
		editor.commit();
	}

	/**
	 * 
	 * @explain 初始化View控件
	 * @return void
	 */
	private void initView() {
		// The courier row starts hidden and is shown only while the mail checkbox is checked.
		rl_xzkdgs.setVisibility(View.GONE);
		txtTitle.setText("兑换商品");
		imgRight.setVisibility(View.INVISIBLE);
		price.addTextChangedListener(new TextWatcher() {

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
				// Shows the silver-coin count as price × 100. For example a price of 50 gives
				// 5000, and 250 gives 25000, which is over 10000 and so is shown as 2.5 followed
				// by 万. An empty field shows 0.
				if (price.getText().toString().equals("")
						|| price.getText().toString() == null) {
					silver.setText("0");
				} else {
					double yb_num = ToolsUtils.doubleNum(price.getText()
							.toString()) * 100;
					if (yb_num > 10000) {
						double wan = yb_num / 10000;
						silver.setText(ToolsUtils.formatFloatNumber(wan) + "万");
					} else {
						silver.setText(ToolsUtils.formatFloatNumber(yb_num)
								+ "");
					}
				}
			}
		});
		rbYJDH
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggles the courier row and the flag sent as g_type1. Calls to
						// setChecked from initSharedPreferences or onClick also pass through here.
						if (isChecked) {
							rl_xzkdgs.setVisibility(View.VISIBLE);
							yjStr = "1";
						} else {
							rl_xzkdgs.setVisibility(View.GONE);
							yjStr = "0";
						}
						// Posted so the scroll runs after the visibility change has been laid out,
						// letting it reach the new bottom.
						new Handler().post(new Runnable() {
							public void run() {
								scrollView
										.fullScroll(ScrollView.FOCUS_DOWN); // 滚动到底
							}
						});
					}
				});
		rbXCDH
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggles the exchange-point row and the flag sent as g_type.
						if (isChecked) {
							rl_xzdhd.setVisibility(View.VISIBLE);
							xcStr = "1";
						} else {
							rl_xzdhd.setVisibility(View.GONE);
							xcStr = "0";
						}
						new Handler().post(new Runnable() {
							public void run() {
								scrollView
										.fullScroll(ScrollView.FOCUS_DOWN); // 滚动到底
							}
						});
					}
				});

		// The first grid gets a fresh adapter over myUpInfos here, and initDate and
		// onActivityResult rebind it whenever pictures are added.
		upGrid.setNumColumns(4);
		adapter = new UpGridAdapter(context, myUpInfos);
		upGrid.setAdapter(adapter);
		upGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PicInfo picInfo = (PicInfo) parent.getAdapter()
						.getItem(position);
				// myUpInfos.size() counts the add cell, so the popup opens only while at most 4
				// pictures are present. Once a fifth is added the size is 6 and taps show the
				// limit message instead.
				if (!picInfo.isPic && myUpInfos.size() <= 5) {
					// 如果当前选择的是默认的添加按钮，那么就启动SelectPicPopupWindow显示拍摄、从手机获取图片
					menuWindow = new SelectPicPopupWindow(activity, oneOnClick);
					// 显示窗口
					menuWindow.showAtLocation(
							ExchangeGoodRevise.this.findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				} else if (myUpInfos.size() > 5) {
					ToolsUtils.showMsg(context, "您最多只可选择5张图片！");
				}
			}
		});
		downGrid.setNumColumns(4);
		adapter2 = new UpGridAdapter(context, myDownInfos);
		downGrid.setAdapter(adapter2);
		downGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PicInfo picInfo = (PicInfo) parent.getAdapter()
						.getItem(position);
				// Same rule as the product grid, but for scene pictures, using twoOnClick so the
				// chosen picture takes the scene request codes.
				if (!picInfo.isPic && myDownInfos.size() <= 5) {
					menuWindow = new SelectPicPopupWindow(activity, twoOnClick);
					// 显示窗口
					menuWindow.showAtLocation(
							ExchangeGoodRevise.this.findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				} else if (myDownInfos.size() > 5) {
					ToolsUtils.showMsg(context, "您最多只可选择5张图片！");
				}
			}
		});
	}

	/**
	 * 
	 * @explain 实现按钮的点击事件
	 */
	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_add, R.id.rl_name, R.id.rl_type, R.id.rl_property,
			R.id.rl_content, R.id.rl_limit, R.id.rl_exc, R.id.rl_expressage, R.id.rl_xcdh,
			R.id.rl_yjdh, R.id.ck_xcdh, R.id.ck_yjdh })
	public void onClick(View v) {
		// Handles the back button, the submit button, each form row and both checkboxes. Row
		// clicks launch editor screens whose results come back in onActivityResult.
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_add:
			// Checks run in order: required fields, at least one picture in each list, an exchange
			// point when on-site is checked, then a courier when mail is checked. Only the first
			// failure is reported.
			if (name.getText().toString().equals("")
					|| property.getText().toString().equals("")// 属性没填
					|| type.getText().toString().equals("")
					|| content.getText().equals("")
					|| price.getText().toString().equals("")
					|| limit.getText().toString().equals("")) {
				SmartToast.showText(getApplicationContext(), "请填写完整");
			} else if (pic_List.size() == 0 || pic_List2.size() == 0) {
				SmartToast.showText(getApplicationContext(), "请上传图片");
			} else if (rbXCDH.isChecked()
					&& exc.getText().toString().equals("")) {
				SmartToast.showText(getApplicationContext(), "请选择现场兑换点");
			} else if (expressage.getText().toString().equals("")
					&& rbYJDH.isChecked()) {// 没有添加快递信息
				SmartToast.showText(getApplicationContext(), "请设置快递方式");
			} else {
				requestDataList("http://mall.example/jqm/index.php?m=Home&c=goods&a=udgoods");
			}
			break;
		case R.id.rl_name:
			intent = new Intent(context, AddNAME_Activity.class);
			// The "add" extra tells the name screen whether a name already exists. The result
			// returns under request code 24.
			if ("".equals(name.getText().toString())) {
				intent.putExtra("add", false);
			} else {
				intent.putExtra("add", true);
			}
			startActivityForResult(intent, 24);
			break;
		case R.id.rl_type:
			// Started without a result code. The chosen category comes back through the SPLB
			// broadcast handled by mBroadcastReceiver.
			Intent intent_splb = new Intent(context, SPLB_Activity.class);
			startActivity(intent_splb);
			break;
		case R.id.rl_property: {
			// The attribute screen returns SORT (label) and SORTNUM (code) under request code 25.
			Intent intent = new Intent(this, Ad_sort.class);
			startActivityForResult(intent, 25);
			break;
		}
		case R.id.rl_content: {
			Intent intent = new Intent(context, AddSPMS_Activity.class);
			// Each editor row passes "add" as true when its label shows the filled-in marker, so
			// the editor knows a value is already stored.
			if ("已添加".equals(content.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 21);
			break;
		}
		case R.id.rl_limit: {
			Intent intent = new Intent(context, DHXZ_Activity.class);
			if ("已设置".equals(limit.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 22);
			break;
		}
		case R.id.rl_xcdh:
			// Tapping the row flips the checkbox, which runs its change listener like a direct
			// tap.
			rbXCDH.setChecked(!rbXCDH.isChecked() ? true : false);
			break;
		case R.id.rl_yjdh:
			rbYJDH.setChecked(!rbYJDH.isChecked() ? true : false);
			break;
		case R.id.rl_exc: {
			Intent intent = new Intent(context, XZDHD_Activity.class);
			if ("已设置".equals(exc.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 23);
			break;
		}
		case R.id.rl_expressage: {
			Intent intent = new Intent(context, AddKD_Activity.class);
			if ("已添加".equals(expressage.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 20);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens return another result code and change nothing. Each request code maps
		// to the screen that was started with it.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册选取图片
				if (data != null) {
					// Gallery picks return a content URI. Its DATA column gives a file path, which
					// is decoded only to learn the size the crop needs.
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(data.getData(),
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					Bitmap bitmap1 = BitmapFactory.decodeFile(picturePath);
					startPhotoZoom(data.getData(), 1, bitmap1.getWidth(),
							bitmap1.getHeight());
				}
				break;
			case 2:// 相机拍摄图片
				// The camera wrote into tempFile, which the popup listener named before launching
				// it.
				Bitmap bitmap2 = BitmapFactory.decodeFile(tempFile.toString());
				startPhotoZoom(Uri.fromFile(tempFile), 1, bitmap2.getWidth(),
						bitmap2.getHeight());
				break;
			case 3:// 相册选择场景图
				if (data != null) {
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(data.getData(),
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					Bitmap bitmap3 = BitmapFactory.decodeFile(picturePath);
					startPhotoZoom(data.getData(), 2, bitmap3.getWidth(),
							bitmap3.getHeight());
				}
				break;
			case 4: // 相机拍摄图片
				Bitmap bitmap4 = BitmapFactory.decodeFile(tempFile.toString());
				startPhotoZoom(Uri.fromFile(tempFile), 2, bitmap4.getWidth(),
						bitmap4.getHeight());
				break;
			case 5: // 返回单品图
				if (data != null) {
					// The crop screen wrote its output into tempFile. For example, a
					// 1600-pixel-wide result is scaled by 0.5 to 800 wide and written back to the
					// same file before upload.
					str_url = tempFile.toString();
					Bitmap bmp_sp = BitmapFactory.decodeFile(str_url);// 按实际大小
					int wid = bmp_sp.getWidth();
					if (wid > 800) {
						float scaleFactor = 800f / wid;// 等比 宽 缩放比
						bmp_sp = ImgUtils.scale(bmp_sp, scaleFactor,
								scaleFactor);
						File f = new File(str_url);
						ImgUtils.toFile(bmp_sp, f);
					}
					// The upload starts before the grid cell is added. Its failure paths remove
					// the cell by the same file path built just below.
					upImageSP();
					PicInfo addPic = new PicInfo();
					addPic.isPic = true;
					addPic.setPicPath("file:///"
							+ new File(str_url).getPath());
					myUpInfos.add(addPic);
					adapter = new UpGridAdapter(context, myUpInfos);

					upGrid.setAdapter(adapter);
					upGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							if (myUpInfos.size() != 1 && arg2 != 0) {
								myUpInfos.remove(arg2);
								if (pic_List.size() != 0 && (arg2 - 1) >= 0) {
									pic_List.remove(arg2 - 1);
								}
								adapter.notifyDataSetChanged();
							}
							return false;
						}
					});
				}
				break;
			case 6: // 返回商家场景图
				if (data != null) {
					// Same flow as case 5 for scene pictures, uploading through upImageCN and
					// adding to myDownInfos.
					str_url1 = tempFile.toString();
					Bitmap bmp_sp = BitmapFactory.decodeFile(str_url1);// 按实际大小
					int wid = bmp_sp.getWidth();
					if (wid > 800) {
						float scaleFactor = 800f / wid;// 等比 宽 缩放比
						bmp_sp = ImgUtils.scale(bmp_sp, scaleFactor,
								scaleFactor);
						File f = new File(str_url1);
						ImgUtils.toFile(bmp_sp, f);
					}
					upImageCN();

					PicInfo addPic = new PicInfo();
					addPic.isPic = true;
					addPic.setPicPath("file:///"
							+ new File(str_url1).getPath());
					myDownInfos.add(addPic);
					adapter2 = new UpGridAdapter(context, myDownInfos);
					downGrid.setAdapter(adapter2);
					downGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							if (myDownInfos.size() != 1 && arg2 != 0) {
								myDownInfos.remove(arg2);
								if (pic_List2.size() != 0 && (arg2 - 1) >= 0) {
									pic_List2.remove(arg2 - 1);
								}
								adapter2.notifyDataSetChanged();
							}
							return false;
						}
					});
				}
				break;
			case 20:// 返回快递公司跟邮寄方式
				// Cases 20–25 read the extra that each editor screen returns, and set the row
				// label to show it is filled. For case 24 the name itself is shown.
				youji = data.getStringExtra("kd");
				expressage.setText("已添加");
				break;
			case 21:
				miaoshu = data.getStringExtra("sp");
				content.setText("已添加");
				break;
			case 22:
				xianzhi = data.getStringExtra("dhxz");
				limit.setText("已设置");
				break;
			case 23:
				dhdian = data.getStringExtra("xzdhd");
				exc.setText("已设置");
				break;
			case 24:
				nameinfo = data.getStringExtra("mz");// 返回商品名字
				name.setText(nameinfo);
				break;
			case 25:
				String sort = data.getExtras().getString("SORT");
				sort_num = data.getExtras().getInt("SORTNUM");
				property.setText(sort);
				break;
			}
		}
	}

	/**
	 * 
	 * @explain 对拍照上传图片进行命名
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Builds the literal IMG, an underscore, the date, an underscore and the time to the
		// second, then .jpg. Two shots in the same second get the same name.
		Date date = new java.sql.Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 
	 * @explain 对拍照图片进行裁剪,数据在OnActivityResult里处理
	 * @param uri
	 * @param type
	 *            判断哪张图片，1：代表单品图，2：代表场景图
	 * @return void
	 */
	private void startPhotoZoom(Uri uri, int type, int width, int height) {
		// The aspect ratio keeps the picture's own proportions. For example, 1200×900 gives
		// aspectX about 1.33 and output 1200×900, while 3000×2000 exceeds 1500 and uses width and
		// height divided by 15 (integer division), giving 200×133.
		double num = (double) width / height;// 图片实际宽高比
		int middleX = width / 15;
		int middleY = height / 15;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", num);
		intent.putExtra("aspectY", 1); // 按原图片比例
		if (width <= 1500 && height <= 1500) {
			intent.putExtra("outputX", width);// 裁剪图片宽高
			intent.putExtra("outputY", height);
		} else {
			intent.putExtra("outputX", middleX);// 裁剪图片宽高
			intent.putExtra("outputY", middleY);
		}
		intent.putExtra("return-data", true);// 设置为true直接返回bitmap格式
												// 设置为false返回uri
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// The crop writes into tempFile. Type 1 returns under code 5 (product picture) and type 2
		// under code 6 (scene picture).
		switch (type) {
		case 1:
			intent.putExtra("output", Uri.fromFile(tempFile));
			startActivityForResult(intent, 5);
			break;
		case 2:
			intent.putExtra("output", Uri.fromFile(tempFile));
			startActivityForResult(intent, 6);
		}
	}

	// 单品图片上传方式选择图片
	private View.OnClickListener oneOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// tempFile is renamed before either choice, because the camera and the later crop both
			// write into it.
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera is launched only when external storage is mounted; otherwise a
				// message is shown.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) { // 判断存储卡是否可以用，可用进行存储
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, 2);
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡!");
				}
				break;
			case R.id.btn_pick_photo:
				// The gallery pick returns under code 1, so its crop is routed to the product
				// grid.
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);
			}
		}
	};

	// 场景图片上传方式选择图片
	private View.OnClickListener twoOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Same as oneOnClick, but with codes 4 and 3, so results go to the scene grid.
			menuWindow.dismiss();
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			switch (v.getId()) {
			case R.id.btn_take_photo:
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, 4);
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡!");
				}
				break;
			case R.id.btn_pick_photo:
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 3);
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.intent.action.SPLB");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The category screen broadcasts its choice: splb is kept as the class id sent as
			// g_class, and splbstr is shown as the label.
			if (intent.getAction().equals("android.intent.action.SPLB")) {
				leixin = intent.getStringExtra("splb");
				type.setText(intent.getStringExtra("splbstr"));
			}
		}
	};

	/**
	 * 图片上传（单品）
	 */
	public void upImageSP() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeid", storeid);
		// Type "1" marks a product picture and type "2" (in upImageCN) a scene picture. The file
		// field is goods_image.
		params.addBodyParameter("type", "1");
		params.addBodyParameter("goods_image", new File(str_url));
		// 网格里这张图的路径（格子在上传开始后才加上），上传失败时按它移出网格
		final String picPath = "file:///" + new File(str_url).getPath();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://mall.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SmartToast.makeText_2(getApplicationContext(), "图片上传失败",
								1).show();
						adapter.removePic(picPath);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject obj;
						// 将JSON格式的字符串转换为JSONObject对象
						try {
							obj = new JSONObject(arg0.result);
							if (obj != null) {
								// A code of 1 means stored, and the returned "info" name is
								// appended to pic_List in upload order. Any other code, a failed
								// request or an unparsable body removes the grid cell instead.
								if (obj.optInt("code") == 1) {
									SmartToast.makeText_2(
											getApplicationContext(), "图片上传成功",
											1)
											.show();
									pic_List.add(obj.optString("info"));
								} else {
									SmartToast.makeText_2(
											getApplicationContext(),
											obj.optString("message"),
											1)
											.show();
									adapter.removePic(picPath);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.removePic(picPath);
						}
					}
				});
	}

	/**
	 * 图片上传(场景图)
	 */

	public void upImageCN() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeid", storeid);
		params.addBodyParameter("type", "2");
		params.addBodyParameter("goods_image", new File(str_url1));
		// 网格里这张图的路径（格子在上传开始后才加上），上传失败时按它移出网格
		final String picPath = "file:///" + new File(str_url1).getPath();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://mall.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SmartToast.makeText_2(getApplicationContext(), "图片上传失败",
								1).show();
						adapter2.removePic(picPath);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject obj;
						// 将JSON格式的字符串转换为JSONObject对象
						try {
							obj = new JSONObject(arg0.result);
							if (obj != null) {
								// A code of 1 appends the returned name to pic_List2. Every other
								// outcome removes the scene grid cell by its path.
								if (obj.optInt("code") == 1) {
									SmartToast.makeText_2(
											getApplicationContext(), "图片上传成功",
											1)
											.show();
									pic_List2.add(obj.optString("info"));
								} else {
									SmartToast.makeText_2(
											getApplicationContext(),
											obj.optString("message"),
											1)
											.show();
									adapter2.removePic(picPath);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter2.removePic(picPath);
						}
					}
				});
	}

	/**
	 * 获取详情信息
	 */
	public void requestEDdetails() {
		// Sends store_id and exchange_id, with the method set to POST, to fetch the listing being
		// edited.
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=goods&a=exchangeGoodsView");
		mHttpURL.setmGetParamPrefix("store_id").setmGetParamValus(storeid);
		mHttpURL.setmGetParamPrefix("exchange_id").setmGetParamValus(
				it.getStringExtra("id"));
		mRequestParam.setmHttpURL(mHttpURL);
		mRequestParam.setPostRequestMethod();
		RequestManager.getRequestData(this, createDetailsReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);
	}

	/**
	 * @explain 解析请求详情数据
	 */
	private Response.Listener<Object> createDetailsReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				JSONObject obj;
				try {
					obj = new JSONObject(response.toString());
					// The details call treats code 0 as success, unlike the upload and update
					// calls, which expect 1. Other codes leave the form empty.
					if (obj.optInt("code") == 0) {
						Gson gson = new Gson();
						// Gson maps the "data" object onto ExchangeGood. initDate then reads every
						// field from this object.
						ecg = gson.fromJson(
								obj.optJSONObject("data").toString(),
								ExchangeGood.class);
						initDate();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 
	 * @explain 修改信息
	 * @return void
	 */
	public void requestDataList(String strURL) {
		buffer = new StringBuffer();
		// Joins names without a trailing comma. For example ["a","b","c"] gives "a,b,c", and an
		// empty list gives an empty string.
		for (int i = 0; i < pic_List.size(); ++i) {
			if (i == pic_List.size() - 1) {// 最后一张不要逗号
				buffer.append(pic_List.get(i));
			} else {
				buffer.append(pic_List.get(i) + ",");
			}
		}
		buffer2 = new StringBuffer();
		for (int i = 0; i < pic_List2.size(); ++i) {
			if (i == pic_List2.size() - 1) {
				buffer2.append(pic_List2.get(i));
			} else {
				buffer2.append(pic_List2.get(i) + ",");
			}
		}
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl(strURL);
		// Sends the listing id, store id and every form value as named parameters, with the method
		// set to POST. leixin and xianzhi must be non-null here, since toString is called on them.
		mHttpURL.setmGetParamPrefix("exchange_id").setmGetParamValus(
				it.getStringExtra("id"));
		mHttpURL.setmGetParamPrefix("store_id").setmGetParamValus(storeid);
		mHttpURL.setmGetParamPrefix("g_attr").setmGetParamValus(sort_num + "");
		mHttpURL.setmGetParamPrefix("g_name").setmGetParamValus(
				name.getText().toString());
		mHttpURL.setmGetParamPrefix("g_class").setmGetParamValus(
				leixin.toString());
		mHttpURL.setmGetParamPrefix("gc_name").setmGetParamValus(
				type.getText().toString());
		mHttpURL.setmGetParamPrefix("g_img").setmGetParamValus(
				buffer.toString());
		mHttpURL.setmGetParamPrefix("g_img2").setmGetParamValus(
				buffer2.toString());
		mHttpURL.setmGetParamPrefix("g_count").setmGetParamValus(
				miaoshu);
		mHttpURL.setmGetParamPrefix("g_price").setmGetParamValus(
				price.getText().toString());
		mHttpURL.setmGetParamPrefix("g_xz").setmGetParamValus(
				xianzhi.toString());
		mHttpURL.setmGetParamPrefix("g_dd").setmGetParamValus(dhdian);
		mHttpURL.setmGetParamPrefix("g_type").setmGetParamValus(xcStr);
		mHttpURL.setmGetParamPrefix("g_type1").setmGetParamValus(yjStr);
		mHttpURL.setmGetParamPrefix("g_post").setmGetParamValus(youji);
		mRequestParam.setmHttpURL(mHttpURL);
		mRequestParam.setPostRequestMethod();
		// SetAddParser turns the reply into the ResultInfo that the success listener casts.
		mRequestParam.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);

	}

	/**
	 * 
	 * @explain 请求数据成功监听器
	 * @return Listener<Object>
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo mResultInfo = (ResultInfo) response;
				// Only a code of 1 opens TJSH_Activity and closes this screen. Any other code
				// leaves the form open as it is.
				if (mResultInfo.getmCode() == 1) {
					intent = new Intent(context, TJSH_Activity.class);
					startActivity(intent);
					finish();
				}
			}
		};
	}

	/**
	 * 
	 * @explain 请求失败监听器
	 * @return ErrorListener
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			// Network errors of both the details and update requests end here and produce no
			// change on screen.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
	}
}
