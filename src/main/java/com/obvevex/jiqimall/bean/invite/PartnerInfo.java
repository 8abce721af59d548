/*
 * Mutable holder for one directly developed partner: avatar, name and phone as strings, and two
 * counts plus phone-binding and vip values as ints, which stay 0 until set.
 */
package com.obvevex.jiqimall.bean.invite;

/** 直接发展的伙伴 (Hierarchy getHierarchyDirect) */
public class PartnerInfo {
	private String member_avatar;
	private String member_name;
	private String member_phone;
	/**
	 * Counts are ints, so a count never set reads as 0, the same as a real zero.
	 */
	private int member_yrzcount;
	private int memeber_nrzcount;
	/**
	 * member_phonebind and vip are plain ints; their meaning is decided by the code that reads
	 * them, not here.
	 */
	private int member_phonebind;
	private int vip;

	public String getMember_avatar() {
		return member_avatar;
	}

	public void setMember_avatar(String member_avatar) {
		this.member_avatar = member_avatar;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public int getMember_yrzcount() {
		return member_yrzcount;
	}

	public void setMember_yrzcount(int member_yrzcount) {
		this.member_yrzcount = member_yrzcount;
	}

	public void setMemeber_nrzcount(int memeber_nrzcount) {
		this.memeber_nrzcount = memeber_nrzcount;
	}

	public int getMember_phonebind() {
		return member_phonebind;
	}

	public void setMember_phonebind(int member_phonebind) {
		this.member_phonebind = member_phonebind;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
