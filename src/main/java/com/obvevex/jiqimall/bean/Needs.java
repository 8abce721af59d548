/*
 * Describes one need or worker entry, with area, sex, head image, years of work, id, title, skill,
 * phone, name, add time and distance. It is Serializable with no declared serialVersionUID, so the
 * JVM derives one from the class shape. Adding or removing a field changes that id, and bytes
 * written before the change then fail to deserialize. Apart from sex, every field is a String that
 * starts as null.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

public class Needs implements Serializable {

	private String area;// 地区
	private String member_x;
	/**
	 * Sex is an int that starts at 0 until setSex is called, so an entry built without it still
	 * reads 0.
	 */
	private int sex = 0;
	private String img_head;// 头像
	/**
	 * The years of work are text, so a value such as "3" must be parsed before it is compared.
	 */
	private String workeryear;// 工作经验
	private String id;
	private String mTitle;// 标题
	private String mExtendMemberId;
	private String mSkill;// 技能
	private String mPhone;// 电话
	private String mTrueName;// 姓名
	private String mAddtime;// 时间
	/**
	 * The distance is stored as given, so any unit or rounding comes from whoever sets it.
	 */
	private String mJuLi;// 距离

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMember_x() {
		return member_x;
	}

	public void setMember_x(String member_x) {
		this.member_x = member_x;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getImg_head() {
		return img_head;
	}

	public void setImg_head(String img_head) {
		this.img_head = img_head;
	}

	public String getWorkeryear() {
		return workeryear;
	}

	public void setWorkeryear(String workeryear) {
		this.workeryear = workeryear;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmExtendMemberId() {
		return mExtendMemberId;
	}

	public void setmExtendMemberId(String mExtendMemberId) {
		this.mExtendMemberId = mExtendMemberId;
	}

	public String getmSkill() {
		return mSkill;
	}

	public void setmSkill(String mSkill) {
		this.mSkill = mSkill;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmTrueName() {
		return mTrueName;
	}

	public void setmTrueName(String mTrueName) {
		this.mTrueName = mTrueName;
	}

	public String getmAddtime() {
		return mAddtime;
	}

	public void setmAddtime(String mAddtime) {
		this.mAddtime = mAddtime;
	}

	public String getmJuLi() {
		return mJuLi;
	}

	public void setmJuLi(String mJuLi) {
		this.mJuLi = mJuLi;
	}

}
