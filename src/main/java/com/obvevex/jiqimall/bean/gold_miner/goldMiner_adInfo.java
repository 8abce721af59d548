package com.obvevex.jiqimall.bean.gold_miner;

/**
 * A store's exchange goods offered for binding to an ad: id, name, price (ad_yb), picture and the count chosen.
 */
public class goldMiner_adInfo {
	private String goods_id;
	private String ad_name;
	private String ad_yb;
	private String ad_pic;
	private String goods_num;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_yb() {
		return ad_yb;
	}

	public void setAd_yb(String ad_yb) {
		this.ad_yb = ad_yb;
	}

	public String getAd_pic() {
		return ad_pic;
	}

	public void setAd_pic(String ad_pic) {
		this.ad_pic = ad_pic;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
}
