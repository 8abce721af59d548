/*
 * Shows eight swipeable ad-list pages, one SelectSilverFragment per ad endpoint, under a tab
 * indicator, and can play a falling-flake reward animation with a sound on entry. onCreate builds
 * the fragment list from urls. initView then looks up the views, and inEvent uses them, so the two
 * must run in that order. inEvent sets the adapter, picks the starting tab from the "type" extra
 * and passes the "jinbi" extra to getPlay. The reward path runs from playJinBi to a background
 * sleep, then to the UI thread, then to the handler, which shows a "+N" label and starts a second
 * delayed thread to hide it.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.myAgency.SelectSilverFragment;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.obvevex.jiqimall.utility.gold_miner.FlakeView;

import java.util.ArrayList;
import java.util.List;

public class SelectSilverActivity extends FragmentActivity implements OnClickListener {
    private ViewPager vp;
    private TabPageIndicator tpi;
    /**
     * Tab titles, indexed by page position; there are as many entries as urls, so the i-th title
     * labels the fragment built from urls[i].
     */
    private static final String[] CONTENT = new String[] 
            { "推荐", "附近", "最新", "配件", "服务", "整车","用品", "其他"};
    /**
     * Filled once in onCreate and shared with SilverAdapter, which keeps this same list rather
     * than a copy.
     */
    private List<SelectSilverFragment> list = new ArrayList<SelectSilverFragment>();
    private ImageView iv_back;
    private TextView tableName;
    private Intent intent;

    private TextView jinbi_tv;
    private LinearLayout jinbi_ll;
    
    private FlakeView flakeView;
    /**
     * userid, lng and lat are read while the object is constructed, and they must stay above urls,
     * because field initializers run in textual order and urls concatenates them.
     */
    private String userid = SharePreferenceUtils.getInstance(this).getUser().getId() + "";
    private String lng = SharePreferenceUtils.getInstance(this).getCoordinate().getLng();
    private String lat = SharePreferenceUtils.getInstance(this).getCoordinate()
			.getLat();
    /**
     * Each entry differs only in the type parameter (1 to 8), and only the second also carries the
     * stored coordinates.
     */
    String[] urls = new String[]{
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=1",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=2&lng="
					+ lng + "&lat=" + lat,
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=3",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=4",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=5",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=6",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=7",
			"http://mall.example/app/index.php?m=Home&c=ad&a=randomAd&"+"memberid=" + userid + "&type=8"};

    @Override
    protected void onCreate(Bundle arg0) {
    	   // requestWindowFeature must come before setContentView, or the platform throws when a
    	   // feature is requested after the content is added.
    	   requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_gold_miner_silver);
        // One fragment per URL, in array order, so page index i loads urls[i].
        for (int i = 0; i < urls.length; i++) {
        	SelectSilverFragment sFragment = new SelectSilverFragment(urls[i]);
            list.add(sFragment);
		}
        intent = this.getIntent();
        initView();
        inEvent();
    }

    private void inEvent() {
        getPlay(intent);
        vp.setAdapter(new SilverAdapter(getSupportFragmentManager(),list));
        // Maps the "type" extra onto a starting page offset by two: for example, "2" gives page 4,
        // which is the fifth tab. Any other value leaves the indicator unbound to the pager here.
        switch (ToolsUtils.intNum(intent.getStringExtra("type"))) {
        case 1:
            tpi.setViewPager(vp,3);
            break;
        case 2:
            tpi.setViewPager(vp,4);
            break;
        case 3:
            tpi.setViewPager(vp,5);
            break;
        case 4:
            tpi.setViewPager(vp,6);
            break;
        case 5:
            tpi.setViewPager(vp,7);
            break;    
        default:
            break;
        }
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.silver_vp);
        tpi = (TabPageIndicator) findViewById(R.id.silver_indicator);
        iv_back = (ImageView) findViewById(R.id.gd_fa_back);
        tableName = (TextView) findViewById(R.id.tv_gd_faheader);
        tableName.setText("抢银币");
    }

    /**
     * Serves fragments straight from the shared list, so the page count and order follow urls.
     */
    class SilverAdapter extends FragmentPagerAdapter {
    	List<SelectSilverFragment> mList;
		public SilverAdapter(FragmentManager fm, List<SelectSilverFragment> list) {
			super(fm);
			this.mList=list;
		}

        @Override
        public Fragment getItem(int position) {
        	return mList.get(position);
        }
        
        @SuppressLint("DefaultLocale")
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT even if the list grows past eight pages;
            // with eight of each, position 5 maps to CONTENT[5].
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
        	return mList.size();
        }

        // support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
        public float getPageWidth(int position) {
            return 1f;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gd_fa_back:
            this.finish();
            break;

        default:
            break;
        }
    }

    /**
     * Handles three cases: an empty extra hides the label, while "10" and "30" start the animation
     * with that amount. Any other value leaves the label as laid out and plays nothing.
     */
    private void getPlay(Intent playIntent) {
        String jinbi = playIntent.getStringExtra("jinbi");
        jinbi_tv = (TextView) findViewById(R.id.jinbi_tv);
        if(jinbi.equals("")){
            jinbi_tv.setVisibility(View.GONE);
        }
        if(jinbi.equals("10")){
            playJinBi(10);
        }
        if(jinbi.equals("30")){
            playJinBi(30);
        }
    }




    
    /**
     * Adds a FlakeView with eight flakes into jinbi_ll. After a 2000 ms sleep on a worker thread,
     * it clears the container and asks the handler to show the matching label. If the music
     * preference is on, it also plays the shake sound once.
     */
    private void playJinBi(final int amount) {
        
        jinbi_ll = (LinearLayout) findViewById(R.id.jinbi_ll);
  
        flakeView = new FlakeView(this);
        jinbi_ll.addView(flakeView);

        flakeView.addFlakes(8);
        

        flakeView.setLayerType(View.LAYER_TYPE_NONE,null);

        // The sleep runs off the UI thread so the animation keeps drawing. The view changes are
        // posted back with runOnUiThread, because views may only be touched on the UI thread.
        Thread playThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);                                     
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jinbi_ll.removeAllViews();
                            // Maps 10 to message 1 and 30 to message 2. Any other amount sends
                            // nothing, and the label simply stays hidden.
                            switch (amount) {
                            case 10:
                                handler.sendEmptyMessage(1);
                                break;
                            case 30:
                                handler.sendEmptyMessage(2);
                                break;
                            default:
                                break;
                            }
                            // This runs before the queued handler message is handled, so the label
                            // is hidden first and then shown again with the new text.
                            jinbi_tv.setVisibility(View.GONE);  
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
        
        if(SharePreferenceUtils.getInstance(getApplicationContext()).getMusic()){
            MediaPlayer player = MediaPlayer.create(SelectSilverActivity.this, R.raw.shake);  
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player once playback ends, because each call to playJinBi creates
                    // a fresh player.
                    mp.release();
                }
            });
            player.start();
        }
    }
    
    /**
     * Created during construction on the UI thread, so handleMessage runs there and may set view
     * state directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
            case 1:
                jinbi_tv.setVisibility(View.VISIBLE);   
                jinbi_tv.setText("+10银币");
                break;
            case 2:
                jinbi_tv.setVisibility(View.VISIBLE);
                jinbi_tv.setText("+30银币");
                break;
            default:
                break;
            }
            
            // The label stays visible for 2000 ms before this thread posts its hide. With the
            // earlier sleep, "+10" appears about 2 s after entry and disappears about 4 s after
            // entry. This thread starts for any message, including unknown ones.
            Thread thread = new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                jinbi_tv.setVisibility(View.GONE);     
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }                    
                }
            });
            thread.start();
        }
    };
    
  

}
