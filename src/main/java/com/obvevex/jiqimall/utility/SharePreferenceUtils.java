/*
 * Keeps the logged-in user, the default address, an exchange id, a second-login flag, a phone
 * number, the comment and music switches and a coordinate pair in one private SharedPreferences
 * file, reached through a single instance from getInstance. Each save method opens an editor,
 * writes its keys and calls commit, so the write is finished before the method returns. Each get
 * method reads its keys back and builds a bean only when a marker field is set, returning null
 * otherwise. clearUser also calls clearAddress, so removing the user drops the stored address too.
 * Most methods are synchronized on the one instance; getInstance and the phone and display-comment
 * methods are not.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.Coordinate;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.bean.User;

/**
 * 对SharedPreferences进行访问的工具类。
 */
public class SharePreferenceUtils {
	/**
	 * Keys for the user fields, shared by saveUser, getUser and clearUser; USER_ID, USER_SEX and
	 * USER_STOREID hold ints and the rest hold strings, and reading a key with the other type
	 * throws ClassCastException.
	 */
	private static final String USER_ID = "user_id";
	private static final String USER_PHONE = "user_phone";
	private static final String USER_PASS = "user_pass";
	private static final String USER_NICK = "user_nick";
	private static final String USER_AVATOR = "user_avator";
	private static final String USER_SCORE = "user_score";
	private static final String USER_LEVEL = "user_level";
	private static final String USER_ACCOUNT = "user_account";
	private static final String USER_SEX = "user_sex";
	private static final String USER_MONEY = "user_money";
	private static final String USER_VIP = "user_vip";
	private static final String USER_OCCUPATION = "user_occupation";
	private static final String USER_SKILL = "user_skill";
	private static final String USER_WEIXIN = "user_weixin";
	private static final String USER_WEIXBO = "user_weibo";
	private static final String USER_AGE = "user_age";
	private static final String USER_QQ = "user_qq";
	private static final String USER_COMPANY_NAME = "user_companyname";
	private static final String USER_STORE_LABEL = "user_store_label";
	private static final String USER_AREAINFO = "user_areaInfo";
	private static final String EMAIL = "user_email";
	private static final String USER_BRITHDAY = "user_brithday";
	private static final String USER_STOREID = "user_storeid";
	private static final String refereetel = "refereetel";
	/**
	 * Name of the preferences file that every key in this class lives in; renaming it would leave
	 * values saved under the old name unread.
	 */
	private static final String SP_FILE_NAME = "hylteddybear";
	private static final String TEDDY_PHONE = "teddy_phone";
	private static final String DHD_ID = "dhd_id";
	private static final String DISPLAY_COMMENT = "display_comment";

	/**
	 * Keys for the default address, shared by saveAddress, getAddress and clearAddress; clearUser
	 * removes them through clearAddress.
	 */
	private static final String ADD_NAME = "add_name";
	private static final String ADD_PHONE = "add_phone";
	private static final String ADD_ADDRESS = "add_address";
	private static final String ADD_ID = "add_uid";
	private static final String ADD_STATE = "add_state";

	/**
	 * Keys for the second-login flag and the saved longitude and latitude strings.
	 */
	private static final String SECONDE_LOGGIN = "sl";
	private static final String LNG = "lng";
	private static final String LAT = "lat";

	private static final String MUSIC = "music";
	/**
	 * Opened once in the constructor; every method checks it for null before use.
	 */
	private SharedPreferences mSharePreference = null;
	/**
	 * The one instance handed out by getInstance, held statically for as long as the class stays
	 * loaded.
	 */
	private static SharePreferenceUtils sharePreferenceUtils = null;
	private Context mContext = null;
	private SharePreferenceUtils(Context context) {
		mContext = context;
		mSharePreference = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards, so the
	 * context passed on later calls is ignored; taking the application context keeps the static
	 * instance from holding on to an Activity.
	 */
	public static SharePreferenceUtils getInstance(Context context) {
		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new SharePreferenceUtils(context.getApplicationContext());
		}
		return sharePreferenceUtils;
	}

	/**
	 * 保存登录用户信息
	 */
	public synchronized void saveUser(User user) {
		// A null user writes nothing, so whatever was saved before stays stored.
		if (null != mSharePreference && user != null) {
			Editor editor = mSharePreference.edit();
			// The id is the marker getUser checks, so a user saved with id 0 reads back as null.
			editor.putInt(USER_ID, user.getId());
			editor.putString(USER_PHONE, user.getPhone());
			editor.putString(USER_AVATOR, user.getAvatar());
			editor.putString(USER_NICK, user.getUsername());
			editor.putString(USER_PASS, user.getPass());
			editor.putString(USER_LEVEL, user.getLevel());
			editor.putString(USER_SCORE, user.getScore());
			editor.putString(USER_ACCOUNT, user.getAccount());
			editor.putInt(USER_SEX, user.getSex());
			editor.putString(USER_MONEY, user.getBalance());
			editor.putString(USER_VIP, user.getVip_level());
			editor.putString(USER_OCCUPATION, user.getOccupation());
			editor.putString(USER_SKILL, user.getSkill());
			editor.putString(USER_WEIXIN, user.getWeixin());
			editor.putString(USER_WEIXBO, user.getWeibo());
			editor.putString(USER_AGE, user.getAge());
			editor.putString(USER_QQ, user.getQq());
			editor.putString(USER_COMPANY_NAME, user.getCompany_name());
			editor.putString(USER_STORE_LABEL, user.getStore_label());
			editor.putString(USER_AREAINFO, user.getAreaInfo());
			editor.putString(EMAIL, user.getEmail());
			editor.putString(USER_BRITHDAY, user.getBrithday());
			editor.putInt(USER_STOREID, user.getStoreid());
			editor.putString(refereetel, user.getRefereetel());
			// commit writes all fields in one synchronous batch, so they change together.
			editor.commit();
		}
	}

	/**
	 * Removes the user keys in one commit and then clears the default address as well.
	 */
	public synchronized void clearUser() {
		if (null != mSharePreference) {
			Editor editor = mSharePreference.edit();
			editor.remove(USER_ID);
			editor.remove(USER_PHONE);
			editor.remove(USER_AVATOR);
			editor.remove(USER_NICK);
			editor.remove(USER_PASS);
			editor.remove(USER_SCORE);
			editor.remove(USER_LEVEL);
			editor.remove(USER_ACCOUNT);
			editor.remove(USER_SEX);
			editor.remove(USER_MONEY);
			editor.remove(USER_VIP);
			editor.remove(USER_OCCUPATION);
			editor.remove(USER_WEIXIN);
			editor.remove(USER_WEIXBO);
			editor.remove(USER_AGE);
			editor.remove(USER_QQ);
			editor.remove(USER_COMPANY_NAME);
			editor.remove(USER_STORE_LABEL);
			editor.remove(USER_AREAINFO);
			editor.remove(EMAIL);
			editor.remove(USER_STOREID);
			editor.remove(USER_BRITHDAY);
			editor.remove(refereetel);
			editor.commit();
		}
		clearAddress();
	}

	public synchronized User getUser() {
		if (null != mSharePreference) {
			// Missing ints default to 0 and missing strings to null, so a partly stored record
			// yields null fields rather than an exception.
			int id = mSharePreference.getInt(USER_ID, 0);
			String phone = mSharePreference.getString(USER_PHONE, null);
			String pass = mSharePreference.getString(USER_PASS, null);
			String nick = mSharePreference.getString(USER_NICK, null);
			String avator = mSharePreference.getString(USER_AVATOR, null);
			String score = mSharePreference.getString(USER_SCORE, null);
			String level = mSharePreference.getString(USER_LEVEL, null);
			String account = mSharePreference.getString(USER_ACCOUNT, null);
			String balance = mSharePreference.getString(USER_MONEY, null);
			int sex = mSharePreference.getInt(USER_SEX, 0);
			String vip_level = mSharePreference.getString(USER_VIP, null);
			String occupation = mSharePreference.getString(USER_OCCUPATION, null);
			String skill = mSharePreference.getString(USER_SKILL, null);
			String weixin = mSharePreference.getString(USER_WEIXIN, null);
			String weibo = mSharePreference.getString(USER_WEIXBO, null);
			String age = mSharePreference.getString(USER_AGE, null);
			String qq = mSharePreference.getString(USER_QQ, null);
			String company_name = mSharePreference.getString(USER_COMPANY_NAME, null);
			String store_label = mSharePreference.getString(USER_STORE_LABEL, null);
			String areaInfo = mSharePreference.getString(USER_AREAINFO, null);
			String email = mSharePreference.getString(EMAIL, null);
			String Brithday = mSharePreference.getString(USER_BRITHDAY, null);
			int Storeid = mSharePreference.getInt(USER_STOREID, 0);
			String refereetel1 = mSharePreference.getString(refereetel, null);

			User user = new User();
			// An id of 0 means no user is stored, for example after clearUser removed USER_ID, and
			// the method then returns null instead of an empty User.
			if (id != 0) {
				user.setId(id);
				user.setPhone(phone);
				user.setPass(pass);
				user.setUsername(nick);
				user.setAvatar(avator);
				user.setScore(score);
				user.setLevel(level);
				user.setAccount(account);
				user.setSex(sex);
				user.setBalance(balance);
				user.setVip_level(vip_level);
				user.setOccupation(occupation);
				user.setSkill(skill);
				user.setWeixin(weixin);
				user.setWeibo(weibo);
				user.setAge(age);
				user.setQq(qq);
				user.setCompany_name(company_name);
				user.setStore_label(store_label);
				user.setAreaInfo(areaInfo);
				user.setEmail(email);
				user.setBrithday(Brithday);
				user.setStoreid(Storeid);
				user.setRefereetel(refereetel1);
				return user;
			}
		}
		return null;
	}

	/**
	 * 保存二次登录标识
	 */
	public synchronized void saveSecondLogin(String sl) {
		// A null flag is ignored and leaves any earlier value in place.
		if (null != mSharePreference && sl != null) {
			Editor editor = mSharePreference.edit();
			editor.putString(SECONDE_LOGGIN, sl);
			editor.commit();
		}
	}
	/**
	 * 获取 二次登录标识
	 */
	public synchronized String getSecondLogin() {
		if (null != mSharePreference) {
			// Falls back to an empty string when no flag was saved, so callers can compare it
			// without a null check; null comes back only when the preferences are missing.
			return mSharePreference.getString(SECONDE_LOGGIN,"");
		}
		return null;
	}
	/**
	 * After removal, getSecondLogin returns the empty-string fallback.
	 */
	public synchronized void clearSecondLogin() {
		if (null != mSharePreference) {
			Editor editor = mSharePreference.edit();
			editor.remove(SECONDE_LOGGIN);
			editor.commit();
		}
	}

	/**
	 * 保存手机号
	 */
	public void savePhone(String phone) {
		if (null != mSharePreference && phone != null) {
			Editor editor = mSharePreference.edit();
			editor.putString(TEDDY_PHONE, phone);
			editor.commit();
		}
	}

	/**
	 * 取到手机号
	 */
	public String getPhone() {
		if (null != mSharePreference) {
			// This number has its own key that clearUser does not remove, so it outlives clearing
			// the user.
			return mSharePreference.getString(TEDDY_PHONE, "");
		}
		return null;
	}
	/**
	 * 保存是否展示评论
	 */
	public void saveDisplayComment(Boolean isDisplay) {
		// The boxed Boolean lets callers pass null, which writes nothing.
		if (null != mSharePreference && isDisplay != null) {
			Editor editor = mSharePreference.edit();
			editor.putBoolean(DISPLAY_COMMENT, isDisplay);
			editor.commit();
		}
	}
	
	/**
	 * 获取是否展示评论
	 */
	public Boolean getDisplayComment() {
		if (null != mSharePreference) {
			// Defaults to false, so the switch reads as off until true is saved.
			return mSharePreference.getBoolean(DISPLAY_COMMENT, false);
		}
		return null;
	}

	/**
	 * 保存兑换等ID
	 */
	public synchronized void saveDHD(DHD_Info dhd_Info) {
		if (null != mSharePreference && dhd_Info != null) {
			Editor editor = mSharePreference.edit();
			// Only getExchange_adid is stored, and getDHD rebuilds a bean carrying just that
			// value.
			editor.putString(DHD_ID, dhd_Info.getExchange_adid());
			editor.commit();
		}
	}

	/**
	 * 取到兑换等ID
	 */
	public synchronized DHD_Info getDHD() {
		if (null != mSharePreference) {
			String dhd_id = mSharePreference.getString(DHD_ID, null);
			DHD_Info info = new DHD_Info();
			// TextUtils.isEmpty covers both a missing key and an empty string, and either case
			// returns null rather than an empty bean.
			if (!TextUtils.isEmpty(dhd_id)) {
				info.setExchange_adid(dhd_id);
				return info;
			}
		}
		return null;
	}

	/**
	 * 删除兑换等ID
	 */
	public synchronized void clearDHD() {
		if (null != mSharePreference) {
			Editor editor = mSharePreference.edit();
			editor.remove(DHD_ID);
			editor.commit();
		}
	}

	/**
	 * 保存默认地址
	 */
	public synchronized void saveAddress(AddressDemo addManage) {
		if (null != mSharePreference && addManage != null) {
			Editor editor = mSharePreference.edit();
			editor.putString(ADD_NAME, addManage.getName());
			editor.putString(ADD_PHONE, addManage.getPhone());
			// Area and address are joined with no separator, so for area "A" and address "B" the
			// stored value is "AB"; getAddress puts this combined text in the address field and
			// never sets an area.
			editor.putString(ADD_ADDRESS, addManage.getArea() + addManage.getAddress());
			editor.putInt(ADD_ID, addManage.getId());
			editor.putInt(ADD_STATE, addManage.getStatus());
			editor.commit();
		}
	}

	/**
	 * 清理默认地址
	 */
	public synchronized void clearAddress() {
		if (null != mSharePreference) {
			Editor editor = mSharePreference.edit();
			editor.remove(ADD_NAME);
			editor.remove(ADD_PHONE);
			editor.remove(ADD_ADDRESS);
			editor.remove(ADD_ID);
			editor.remove(ADD_STATE);
			editor.commit();
		}
	}

	/**
	 * 获取默认地址
	 */
	public synchronized AddressDemo getAddress() {
		if (null != mSharePreference) {
			String phone = mSharePreference.getString(ADD_PHONE, null);
			String name = mSharePreference.getString(ADD_NAME, null);
			String address = mSharePreference.getString(ADD_ADDRESS, null);
			int id = mSharePreference.getInt(ADD_ID, 0);
			int status = mSharePreference.getInt(ADD_STATE, 0);
			AddressDemo manage = new AddressDemo();
			// The name is the marker: without it the method returns null even when other address
			// keys remain.
			if (!TextUtils.isEmpty(name)) {
				manage.setName(name);
				manage.setAddress(address);
				manage.setPhone(phone);
				manage.setId(id);
				manage.setStatus(status);
				return manage;
			}
		}
		return null;
	}

	/**
	 * 保存选择音乐
	 */
	synchronized public void saveMusic(boolean flag) {
		if (null != mSharePreference) {
			Editor editor = mSharePreference.edit();
			editor.putBoolean(MUSIC, flag);
			editor.commit();
		}
	}

	/**
	 * 获取音乐
	 */
	synchronized public boolean getMusic() {
		if (null != mSharePreference) {
			// Defaults to true, so music reads as on until saveMusic(false) is called; false
			// otherwise comes back only when the preferences are missing.
			return mSharePreference.getBoolean(MUSIC, true);
		}
		return false;
	}

	/**
	 * 保存经纬度
	 */
	synchronized public void saveCoordinate(Coordinate cd) {
		if (null != mSharePreference && cd != null) {
			Editor editor = mSharePreference.edit();
			// Longitude and latitude are kept as strings, exactly as the bean holds them.
			editor.putString(LNG, cd.getLng());
			editor.putString(LAT, cd.getLat());
			editor.commit();
		}
	}

	/**
	 * 获取经纬度
	 */
	synchronized public Coordinate getCoordinate() {
		if (null != mSharePreference) {
			String Lng = mSharePreference.getString(LNG, null);
			String Lat = mSharePreference.getString(LAT, null);
			Coordinate coordinate = new Coordinate();
			// Only the longitude is checked, so a stored longitude with no latitude still yields a
			// Coordinate whose latitude is null.
			if (!TextUtils.isEmpty(Lng)) {
				coordinate.setLng(Lng);
				coordinate.setLat(Lat);
				return coordinate;
			}
		}
		return null;
	}
}
