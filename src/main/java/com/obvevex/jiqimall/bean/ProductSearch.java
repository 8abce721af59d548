/*
 * Holds one search result record as plain text fields, each with a getter and a setter. toString
 * prints all of them, including the contents of the image array. No parsing happens here: callers
 * fill every field through setters. Nothing converts the ids, the add time or the counts from
 * String, so readers must parse them themselves.
 */
package com.obvevex.jiqimall.bean;

import java.util.Arrays;

public class ProductSearch {
	private String partlist_id;
	private String pl_title;
	private String goods_model;
	private String class_name;
	private String class_id;
	private String addtime;
	private String brand_name;
	private String brand_id;
	private String pl_sort;
	private String pl_recommend;
	private String pl_content;
	private String pl_click;
	/**
	 * Written in C-style array syntax, but it is a String[] like any other. The getter and setter
	 * hand over the array itself, so changing its elements after setStr_img or getStr_img also
	 * changes what this object holds.
	 */
	private String str_img[];
	private String pl_pdf_file;

	public String getPl_pdf_file() {
		return pl_pdf_file;
	}

	public void setPl_pdf_file(String pl_pdf_file) {
		this.pl_pdf_file = pl_pdf_file;
	}

	public String getPartlist_id() {
		return partlist_id;
	}

	public void setPartlist_id(String partlist_id) {
		this.partlist_id = partlist_id;
	}

	public String getPl_title() {
		return pl_title;
	}

	public void setPl_title(String pl_title) {
		this.pl_title = pl_title;
	}

	public String getGoods_model() {
		return goods_model;
	}

	public void setGoods_model(String goods_model) {
		this.goods_model = goods_model;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getPl_sort() {
		return pl_sort;
	}

	public void setPl_sort(String pl_sort) {
		this.pl_sort = pl_sort;
	}

	public String getPl_recommend() {
		return pl_recommend;
	}

	public void setPl_recommend(String pl_recommend) {
		this.pl_recommend = pl_recommend;
	}

	public String getPl_content() {
		return pl_content;
	}

	public void setPl_content(String pl_content) {
		this.pl_content = pl_content;
	}

	public String getPl_click() {
		return pl_click;
	}

	public void setPl_click(String pl_click) {
		this.pl_click = pl_click;
	}

	public String[] getStr_img() {
		return str_img;
	}

	public void setStr_img(String[] str_img) {
		this.str_img = str_img;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the image array's elements in brackets, or "null" when no array
		// was set, rather than the array's identity hash.
		return "ProductSearch [partlist_id=" + partlist_id + ", pl_title="
				+ pl_title + ", goods_model=" + goods_model + ", class_name="
				+ class_name + ", class_id=" + class_id + ", addtime="
				+ addtime + ", brand_name=" + brand_name + ", brand_id="
				+ brand_id + ", pl_sort=" + pl_sort + ", pl_recommend="
				+ pl_recommend + ", pl_content=" + pl_content + ", pl_click="
				+ pl_click + ", str_img=" + Arrays.toString(str_img)
				+ ", pl_pdf_file=" + pl_pdf_file + "]";
	}

}
