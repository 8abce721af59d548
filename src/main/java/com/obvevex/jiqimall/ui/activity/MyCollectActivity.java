package com.obvevex.jiqimall.ui.activity;

/**
 * 我的收藏: the favourites hub (我的关注).
 */
public class MyCollectActivity extends MyAttentionActivity {
}
