/*
 * Shows saved bank cards (row type 1) or transfer records (row type 2) in the
 * bankcards_list_adapter layout, caching child views in a ViewHolder. Each row's delete and
 * set-default buttons open a LoadingDialog and call requestData. requestData builds a GET request
 * carrying member_id, password and bank_id and hands it to RequestManager with listeners from
 * CreatReqSuccessListener and CreateErrorListener. Those listeners close the dialog, toast the
 * outcome and, on a zero code, call LocalCoutroul.refresh so the owner can reload. The adapter
 * never edits its own list; new data arrives through refreshView.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.mybank.Banklist;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SmartToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class banklist_adapter extends BaseAdapter {

    /**
     * 保存的银行卡信息
     */
    private List<Banklist> banklist;
    private Activity context;
    private LocalCoutroul local;

    /**
     * Callback to the owning screen, invoked after the server reports a successful delete or
     * set-default so it can fetch the list again.
     */
    public interface LocalCoutroul {
        void refresh();
    }

    /**
     * This constructor leaves member_id and password null, so requestData is passed null for both
     * when a button is pressed.
     */
    public banklist_adapter(Activity context, List<Banklist> banklists, LocalCoutroul local) {
        this.context = context;
        this.banklist = banklists;
        this.local = local;
        mDialog = new LoadingDialog(context);
    }

    public banklist_adapter(Activity context, List<Banklist> banklist, String member_id, String password, LocalCoutroul local) {
        this.context = context;
        this.banklist = banklist;
        this.member_id = member_id;
        this.local = local;
        this.password = password;
        mDialog = new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        return banklist.size();
    }

    /**
     * One dialog per adapter, shown by the button handlers and dismissed by both response
     * listeners.
     */
    private LoadingDialog mDialog;

    @Override
    public Banklist getItem(int position) {
        return banklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private String member_id;//用户id
    private String password;//用户密码

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // On first use of a row, inflate it and look up every child once, storing them in the
            // tag so recycled rows skip findViewById.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bankcards_list_adapter, null, false);
            holder.bank_logo = (ImageView) convertView
                    .findViewById(R.id.bank_logo);
            holder.isdefault = (TextView) convertView
                    .findViewById(R.id.isdefault);
            holder.bank_name = (TextView) convertView
                    .findViewById(R.id.bankname);
            holder.state = (TextView) convertView
                    .findViewById(R.id.state);
            holder.card_id = (TextView) convertView
                    .findViewById(R.id.card_id);
            holder.delete = (Button) convertView.findViewById(R.id.delet);
            holder.setting = (Button) convertView.findViewById(R.id.setting);
            holder.state_rl = (RelativeLayout) convertView.findViewById(R.id.statement);
            holder.money_num=(TextView) convertView.findViewById(R.id.money_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String card = this.banklist.get(position).getCard_id();
        // getType picks the row style: 1 is a bound card and 2 a transfer record. Any other value
        // skips both branches, and only the logo, the name and the click handlers are set.
        switch (this.banklist.get(position).getType()) {
            case 1:
                // isdefault equal to 1 shows the default badge and hides the set-default button;
                // any other value does the reverse.
                if (this.banklist.get(position).getIsdefault() == 1) {
                    holder.isdefault.setVisibility(View.VISIBLE);
                    holder.setting.setVisibility(View.GONE);
                } else {
                    holder.isdefault.setVisibility(View.GONE);
                    holder.setting.setVisibility(View.VISIBLE);
                }
                // Shows the last four characters of card_id, so card_id must have at least four;
                // for "12345678" and name X this gives "尾号5678  X".
                holder.card_id.setText("尾号"
                        + card.substring(card.length() - 4, card.length()) + "  " +
                        this.banklist.get(position).getCard_name());
                break;
            case 2:
                holder.state_rl.setVisibility(View.VISIBLE);
                // State 0 shows the state label; other values hide it.
                if (banklist.get(position).getState() == 0) {
                    holder.state.setVisibility(View.VISIBLE);
                } else {
                    holder.state.setVisibility(View.GONE);
                }
                holder.money_num.setText("-"+banklist.get(position).getMoney());
                holder.delete.setVisibility(View.GONE);
                holder.setting.setVisibility(View.GONE);
                // The card_id view is reused for the record time: add_time is a string of seconds,
                // multiplied by 1000 for the milliseconds Date expects.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long b = Long.valueOf(banklist.get(position).getAdd_time());
                holder.card_id.setText(sf.format(new Date(b * 1000)));
                break;
        }

        // Logo and name codes are 1-based: code 1 picks bank_pic[0] and bank_name[0], and only 1
        // to 22 fit the 22-entry tables.
        holder.bank_logo.setImageDrawable(context.getResources()
                .getDrawable(bank_pic[this.banklist.get(position).getBank_logo() - 1]));
        holder.bank_name.setText(bank_name[this.banklist.get(position)
                .getBank_name() - 1]);
        // Captured as finals so each click handler acts on this position's card. Handlers are
        // replaced on every getView, so a recycled row never keeps an older row's bank_id.
        final Banklist bankinfo = this.banklist.get(position);
        final String bank_id = this.banklist.get(position).getBank_id();
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 删除已绑定银行卡
                 */
                mDialog.createLoadingDialog(context, "正在删除...", null, null);
                // Type 1 asks the server to delete this card.
                requestData(member_id, password, 1, bank_id, bankinfo);
            }
        });

        holder.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 修改该银行卡为默认状态
                 */
                mDialog.createLoadingDialog(context, "正在设置...", null, null);
                // Type 2 asks the server to make this card the default.
                requestData(member_id, password, 2, bank_id, bankinfo);

            }
        });


        return convertView;
    }

    /**
     * Child views of one row, stored with setTag so they are looked up only at inflation.
     */
    class ViewHolder {
        private ImageView bank_logo;// 银行图标
        private TextView bank_name;// 银行名称
        private TextView isdefault;// 默认图标
        private TextView card_id;// 银行卡号
        private TextView state;// 转账状态
        private TextView money_num;// 转账金额
        private Button delete;// 删除按钮
        private Button setting;// 设置默认卡
        private RelativeLayout state_rl;// 转账状态
    }

    /**
     * A null list is ignored and the current data kept; otherwise the reference is swapped and the
     * list view redrawn.
     */
    public void refreshView(List<Banklist> mDatas) {
        if (mDatas == null) {
            return;
        }
        banklist = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Bank display names indexed by getBank_name() minus one; they must stay in the same order as
     * bank_pic.
     */
    private String[] bank_name = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "中国邮政储蓄", "招商银行", "中国名生银行", "中信银行", "华夏银行", "中国光大银行", "北京银行", "兴业银行",
            "浦发银行", "深圳发展银行", "平安银行", "上海银行", "广发银行", "浙商银行", "恒丰银行",
            "渤海银行", "徽商银行"};

    private int[] bank_pic = {R.drawable.bank_logo_1, R.drawable.bank_logo_2,
            R.drawable.bank_logo_3, R.drawable.bank_logo_4, R.drawable.bank_logo_5,
            R.drawable.bank_logo_6, R.drawable.bank_logo_7, R.drawable.bank_logo_8,
            R.drawable.bank_logo_9, R.drawable.bank_logo_10, R.drawable.bank_logo_11,
            R.drawable.bank_logo_12, R.drawable.bank_logo_13,
            R.drawable.bank_logo_14, R.drawable.bank_logo_15,
            R.drawable.bank_logo_16, R.drawable.bank_logo_17,
            R.drawable.bank_logo_18, R.drawable.bank_logo_19,
            R.drawable.bank_logo_20, R.drawable.bank_logo_21,
            R.drawable.bank_logo_22};


    /**
     * type selects the endpoint: 1 deletes and 2 sets the default, while other values leave the
     * base URL unset. The same type goes to the success listener so it can pick the matching
     * toast.
     */
    private void requestData(String member_id, String password, int type, final String bank_id, final Banklist bankinfo) {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        switch (type) {
            case 1:
                url.setmBaseUrl("http://shop.example/index.php?m=Home&c=memberBank&a=delmemberBank");
                break;
            case 2:
                url.setmBaseUrl("http://shop.example/index.php?m=Home&c=memberBank&a=setDefaultBank");
                break;
        }

        // Each prefix and value pair adds one GET parameter, in the order member_id, password,
        // bank_id.
        url.setmGetParamPrefix("member_id").setmGetParamValus(member_id);
        url.setmGetParamPrefix("password").setmGetParamValus(password);
        url.setmGetParamPrefix("bank_id").setmGetParamValus(bank_id);
        param.setmHttpURL(url);
        RequestManager.getRequestData(context,
                CreatReqSuccessListener(type, bankinfo), CreateErrorListener(),
                param);
    }

    /**
     * 反馈成功的监听器
     */
    private Response.Listener<Object> CreatReqSuccessListener(final int type, final Banklist bankinfo) {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                // Dismissed first so the dialog closes whatever the reply contains.
                mDialog.dismiss(true);
                try {
                    JSONObject jsBankResult = new JSONObject(obj.toString());
                    // optInt returns 0 when code is absent or cannot be read as an int, so such a
                    // reply is also treated as success.
                    if (jsBankResult.optInt("code") == 0) {
                        switch (type) {
                            case 1:
                                SmartToast.showText(context, "删除成功");
                                break;
                            case 2:
                                SmartToast.showText(context, "设置成功");
                                break;
                        }
                        // Only a zero code triggers the owner's refresh; failures leave the list
                        // as it is.
                        local.refresh();
                    } else {
                        SmartToast.showText(context, "操作失败，请重试");
                    }

                } catch (JSONException e) {
                    // An unparseable reply gets the same failure toast as a non-zero code.
                    e.printStackTrace();
                    SmartToast.showText(context, "操作失败，请重试");
                }
            }
        };
    }

    /**
     * 创建ErrorListener监听器
     */
    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the dialog is closed and a connection error is
                // shown; refresh is not called.
                mDialog.dismiss(true);
                SmartToast.showText(context, "链接失败，请重试");
            }
        };
    }


}
