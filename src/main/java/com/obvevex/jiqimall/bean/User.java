/*
 * Mutable holder of the member's profile: an int id and int store id, an int sex code, and
 * everything else as text. It is kept whole between logins and refilled from login or registration
 * replies.
 */
package com.obvevex.jiqimall.bean;

/**
 * The member as the login/register parsers fill it and SharePreferenceUtils keeps it.
 */
public class User {

	/**
	 * The id defaults to 0 until the parser sets it, so an unfilled object carries id 0.
	 */
	private int id;
	private String phone;
	private String pass;
	private String username;
	private String avatar;
	/**
	 * score, level, balance and vip_level are text, so parse them before any comparison or
	 * arithmetic. For example, comparing balances "100" and "99" as strings puts "100" first.
	 */
	private String score;
	private String level;
	private String account;
	/**
	 * sex is an int code; the mapping of numbers to meanings is not defined here, and an unset
	 * value reads as 0.
	 */
	private int sex;
	private String balance;
	private String vip_level;
	private String occupation;
	private String skill;
	private String weixin;
	private String weibo;
	/**
	 * age is kept as text, unlike sex, so parse it before using it as a number.
	 */
	private String age;
	private String qq;
	private String company_name;
	private String store_label;
	private String areaInfo;
	private String email;
	/**
	 * The birthday is stored as given, with no format check.
	 */
	private String brithday;
	/**
	 * storeid defaults to 0 when no store id is set.
	 */
	private int storeid;
	private String refereetel;
	private String idetify;
	private String registration_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getStore_label() {
		return store_label;
	}

	public void setStore_label(String store_label) {
		this.store_label = store_label;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBrithday() {
		return brithday;
	}

	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}

	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}

	public String getRefereetel() {
		return refereetel;
	}

	public void setRefereetel(String refereetel) {
		this.refereetel = refereetel;
	}

	public String getIdetify() {
		return idetify;
	}

	public void setIdetify(String idetify) {
		this.idetify = idetify;
	}

	public void setRegistration_id(String registration_id) {
		this.registration_id = registration_id;
	}
}
