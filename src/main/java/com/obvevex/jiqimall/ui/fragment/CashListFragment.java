/*
 * Shows the user's vouchers in a list, in one of two modes chosen in onCreate from the hosting
 * activity's intent. When the intent carries a ProductStore under "product", the list comes from
 * that store's voucher list. Tapping an entry then marks it used and returns the updated store to
 * the caller as the activity result. Otherwise onCreate starts the request task, requestData
 * fetches the list for the stored user through RequestManager with CashParser, and the success
 * listener fills the list with a CashItemAdapter. Both network listeners return early once the
 * fragment has no activity or is detached.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Cash;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.Voucher;
import com.obvevex.jiqimall.bizz.parser.CashParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.CashItemAdapter;
import com.obvevex.jiqimall.ui.adapter.VoucherItemAdapter;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

public class CashListFragment extends CommonFragment{
    private ListView mListView;
    private CashItemAdapter mAdapter;
    private VoucherItemAdapter mVouchAdapter;
    private TextView mCashNoticeTv;
    /**
     * Vouchers of the ProductStore passed in. The same list instance is handed to
     * VoucherItemAdapter and written back into the store on selection, so the used flag set on a
     * tapped item travels back with the store.
     */
    private List<Voucher> mVoucherList;
    /**
     * Selects the mode. onAttach sets it from the ORDER_TO_CASH extra, but onCreate runs after
     * onAttach and overwrites it according to whether the "product" extra is present.
     */
    private boolean mIsOrderToCash = false;
    @Override
    public void requestData() {
        RequestParam requestParam = new RequestParam();
        HttpURL basePath = new HttpURL();
        basePath.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=voucher");
        requestParam.setmHttpURL(basePath);
        User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
        // member_id is only added when a user is stored and has a non-zero id; otherwise the
        // request goes out without it.
        if(user != null && user.getId() != 0) {
            basePath.setmGetParamPrefix("member_id").setmGetParamValus(user.getId() + "");
        }
        // The parser class name tells RequestManager how to turn the response into the object that
        // onResponse casts to a list of Cash.
        requestParam.setmParserClassName(CashParser.class.getName());
        RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(),
                createMyReqErrorListener(), requestParam);
    }
    
    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The response can arrive after the fragment has left its activity, and the
                // adapter needs a live activity.
                if(getActivity() == null || isDetached()){
                    return;
                }
                // Unchecked cast that relies on CashParser producing an ArrayList of Cash. A null
                // response falls into the else branch below.
                ArrayList<Cash> cashs = (ArrayList<Cash>)response;
                // Any pending NET_SUCCESS is removed before sending, so mLoadHandler gets one such
                // message per response.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                if (cashs != null && cashs.size() > 0) {
                    mAdapter = new CashItemAdapter(getActivity(), cashs);
                    mListView.setAdapter(mAdapter);
                    if(mIsOrderToCash) {
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                
                            }
                        });
                    }
                }else{
                  // A null or empty result shows a toast and keeps the notice hidden, leaving the
                  // list without an adapter.
                  SmartToast.showText(getActivity(), R.string.cash_no_toast);
                  mCashNoticeTv.setVisibility(View.GONE);
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null || isDetached()){
                    return;
                }
                AppLog.Loge(" data failed to load" + error.getMessage());
                // The error path sends the same NET_SUCCESS message as the success path, so the
                // handler reacts to a finished request either way; the failure itself is only
                // logged.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
            }
        };
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mIsOrderToCash = activity.getIntent().getBooleanExtra(IntentBundleKey.ORDER_TO_CASH, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "product" extra is read again here rather than relying on the flag from onAttach;
        // the mode set here is the one onViewCreated uses.
        ProductStore store  = (ProductStore)getActivity().getIntent().getSerializableExtra("product");
        if(store != null) {
            mIsOrderToCash = true;
            mVoucherList = store.getmVouchList();
        }else{
            mIsOrderToCash = false;
            // The network request is only started in the plain mode. In voucher-pick mode the list
            // comes solely from the intent.
            startReqTask(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cash_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        mListView = (ListView)view.findViewById(R.id.cash_listview);
        mCashNoticeTv = (TextView)view.findViewById(R.id.cash_notice);
        // Pick mode shows the store's vouchers at once, with no request. The plain mode leaves the
        // list empty until the success listener sets an adapter.
        if(mIsOrderToCash) {
            setTitleText(R.string.cash_prefix);
            mCashNoticeTv.setVisibility(View.GONE);
            mVouchAdapter = new VoucherItemAdapter(getActivity(), mVoucherList);
            mListView.setAdapter(mVouchAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Marks the tapped voucher used and stores the adapter's list into a
                    // ProductStore read again from the intent. It then returns that store with
                    // CASH_USE_RESULT and finishes the activity.
                    Voucher v = (Voucher)parent.getItemAtPosition(position);
                    v.setmIsUse(true);
                    ProductStore store = (ProductStore)getActivity()
                            .getIntent().getSerializableExtra("product");
                    store.setmVouchList(mVoucherList);
                    getActivity().setResult(Constant.CASH_USE_RESULT, new Intent().putExtra(
                            "product", store));
                    getActivity().finish();
                }
            });
        }else {
            setTitleText(R.string.pcenter_voucher);
            mCashNoticeTv.setVisibility(View.GONE);
        }
      }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState); 
    }
}
