/*
 * Carries one goods or exchange record as 33 String fields, one int and one List of image strings,
 * each reached through its own getter and setter with no validation or conversion. Nothing here
 * relates one field to another: counts, prices and stock values are stored independently, exactly
 * as given. The class is Serializable with a fixed version id, and toString prints every field for
 * logging or debugging.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.List;

public class SP_Infor implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the stream version constant when fields change. Adding or
	 * removing fields while leaving it at 1 still lets older serialized instances deserialize,
	 * with new fields left at their defaults. Changing a field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Status and time are plain Strings with no defined set of values in this class; any meaning
	 * comes from the code that fills them.
	 */
	private String sh_status, sh_time;
	private String goods_id, goods_commonid, store_id,// 商品ID，套装商品ID，卖家店铺ID，
			goods_name, goods_image, goods_addtime;// 商品名称，商品主图，商品上架时间，
	/**
	 * All price and count fields are Strings. Numeric work, such as comparing goods_price with
	 * goods_marketprice, therefore needs parsing by the caller, which must also handle null or
	 * blank values.
	 */
	private String goods_price, goods_ycount, goods_kcount, dcount,// 商品价格，被申请次数，库存，
			// 申请中的数量
			store_company_name, store_label; // 店舖名
	private String goods_marketprice, goods_storename, goods_body,
			goods_type,goods_type1, goods_post;
	private String goods_freight;

	/**
	 * This is the only primitive field. It starts at 0 rather than null, so an unset instance
	 * cannot be told apart from one explicitly given 0.
	 */
	private int type;

	/**
	 * These are eight exchange_ fields declared together. exchange_id belongs to this group but is
	 * printed last by toString, which does not follow declaration order.
	 */
	private String exchange_id, exchange_adid, exchange_uid,
			exchange_adname, exchange_adxy, exchange_adphone,
			exchange_addatatime, exchange_contacts;
	/**
	 * This is kept separately from goods_kcount. Nothing in this class copies or reconciles one
	 * with the other, so each must be set on its own.
	 */
	private String kucun; // 库存
	private String exchange_daycount;
	private String exchange_count;
	/**
	 * For serialization to succeed, the list stored here must itself be serializable, as an
	 * ArrayList is; the declared List type does not guarantee that. The setter stores the caller's
	 * instance rather than a copy.
	 */
	private List<String> mProductImages;
	private String ad_id;
	
	
	
	public String getDcount() {
		return dcount;
	}

	public void setDcount(String dcount) {
		this.dcount = dcount;
	}

	public String getExchange_id() {
		return exchange_id;
	}

	public void setExchange_id(String exchange_id) {
		this.exchange_id = exchange_id;
	}

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getGoods_freight() {
		return goods_freight;
	}

	public void setGoods_freight(String goods_freight) {
		this.goods_freight = goods_freight;
	}

	public List<String> getmProductImages() {
		return mProductImages;
	}

	public void setmProductImages(List<String> mProductImages) {
		this.mProductImages = mProductImages;
	}

	public String getSh_status() {
		return sh_status;
	}

	public void setSh_status(String sh_status) {
		this.sh_status = sh_status;
	}

	public String getSh_time() {
		return sh_time;
	}

	public void setSh_time(String sh_time) {
		this.sh_time = sh_time;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_commonid() {
		return goods_commonid;
	}

	public void setGoods_commonid(String goods_commonid) {
		this.goods_commonid = goods_commonid;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_addtime() {
		return goods_addtime;
	}

	public void setGoods_addtime(String goods_addtime) {
		this.goods_addtime = goods_addtime;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_ycount() {
		return goods_ycount;
	}

	public void setGoods_ycount(String goods_ycount) {
		this.goods_ycount = goods_ycount;
	}

	public String getGoods_kcount() {
		return goods_kcount;
	}

	public void setGoods_kcount(String goods_kcount) {
		this.goods_kcount = goods_kcount;
	}

	public String getStore_company_name() {
		return store_company_name;
	}

	public void setStore_company_name(String store_company_name) {
		this.store_company_name = store_company_name;
	}

	public String getStore_label() {
		return store_label;
	}

	public void setStore_label(String store_label) {
		this.store_label = store_label;
	}

	public String getGoods_marketprice() {
		return goods_marketprice;
	}

	public void setGoods_marketprice(String goods_marketprice) {
		this.goods_marketprice = goods_marketprice;
	}

	public String getGoods_storename() {
		return goods_storename;
	}

	public void setGoods_storename(String goods_storename) {
		this.goods_storename = goods_storename;
	}

	public String getGoods_body() {
		return goods_body;
	}

	public void setGoods_body(String goods_body) {
		this.goods_body = goods_body;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getGoods_type1() {
		return goods_type1;
	}

	public void setGoods_type1(String goods_type1) {
		this.goods_type1 = goods_type1;
	}

	public String getGoods_post() {
		return goods_post;
	}

	public void setGoods_post(String goods_post) {
		this.goods_post = goods_post;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExchange_adid() {
		return exchange_adid;
	}

	public void setExchange_adid(String exchange_adid) {
		this.exchange_adid = exchange_adid;
	}

	public String getExchange_uid() {
		return exchange_uid;
	}

	public void setExchange_uid(String exchange_uid) {
		this.exchange_uid = exchange_uid;
	}

	public String getExchange_adname() {
		return exchange_adname;
	}

	public void setExchange_adname(String exchange_adname) {
		this.exchange_adname = exchange_adname;
	}

	public String getExchange_adxy() {
		return exchange_adxy;
	}

	public void setExchange_adxy(String exchange_adxy) {
		this.exchange_adxy = exchange_adxy;
	}

	public String getExchange_adphone() {
		return exchange_adphone;
	}

	public void setExchange_adphone(String exchange_adphone) {
		this.exchange_adphone = exchange_adphone;
	}

	public String getExchange_addatatime() {
		return exchange_addatatime;
	}

	public void setExchange_addatatime(String exchange_addatatime) {
		this.exchange_addatatime = exchange_addatatime;
	}

	public String getExchange_contacts() {
		return exchange_contacts;
	}

	public void setExchange_contacts(String exchange_contacts) {
		this.exchange_contacts = exchange_contacts;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public String getExchange_daycount() {
		return exchange_daycount;
	}

	public void setExchange_daycount(String exchange_daycount) {
		this.exchange_daycount = exchange_daycount;
	}

	public String getExchange_count() {
		return exchange_count;
	}

	public void setExchange_count(String exchange_count) {
		this.exchange_count = exchange_count;
	}

	/**
	 * Concatenates all 35 fields, though not in declaration order; goods_freight and exchange_id,
	 * for example, come at the end. A null field or list prints as null, and mProductImages prints
	 * through the list's own toString. Any new field has to be added here by hand.
	 */
	@Override
	public String toString() {
		return "SP_Infor [sh_status=" + sh_status + ", sh_time=" + sh_time
				+ ", goods_id=" + goods_id + ", goods_commonid="
				+ goods_commonid + ", store_id=" + store_id + ", goods_name="
				+ goods_name + ", goods_image=" + goods_image
				+ ", goods_addtime=" + goods_addtime + ", goods_price="
				+ goods_price + ", goods_ycount=" + goods_ycount
				+ ", goods_kcount=" + goods_kcount + ", dcount=" + dcount
				+ ", store_company_name=" + store_company_name
				+ ", store_label=" + store_label + ", goods_marketprice="
				+ goods_marketprice + ", goods_storename=" + goods_storename
				+ ", goods_body=" + goods_body + ", goods_type=" + goods_type
				+ ", goods_type1=" + goods_type1 + ", goods_post=" + goods_post
				+ ", type=" + type + ", exchange_adid=" + exchange_adid
				+ ", exchange_uid=" + exchange_uid + ", exchange_adname="
				+ exchange_adname + ", exchange_adxy=" + exchange_adxy
				+ ", exchange_adphone=" + exchange_adphone
				+ ", exchange_addatatime=" + exchange_addatatime
				+ ", exchange_contacts=" + exchange_contacts + ", kucun="
				+ kucun + ", exchange_daycount=" + exchange_daycount
				+ ", exchange_count=" + exchange_count + ", mProductImages="
				+ mProductImages + ", goods_freight=" + goods_freight
				+ ", ad_id=" + ad_id + ", exchange_id=" + exchange_id + "]";
	}
	
	

}
