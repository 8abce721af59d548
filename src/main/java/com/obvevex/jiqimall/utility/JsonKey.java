/*
 * Holds the string keys used to read and write fields of JSON objects, as plain constants with no
 * logic or state. The keys are grouped into nested interfaces, one per screen, request or response
 * shape, and are reached as JsonKey.Group.NAME. Every field of an interface is implicitly public
 * static final, so each value is a compile-time constant that the compiler copies into every class
 * using it; after changing a value, all users must be recompiled. Many groups repeat the same
 * string under different names, and nothing in this interface ties those copies together.
 */
package com.obvevex.jiqimall.utility;

/*
 * 定义Json字段的关键字
 */
public interface JsonKey {
	/**
	 * These top-level keys have no modifiers but are still public static final, because interface
	 * fields always are; the explicit modifiers in the nested groups add nothing.
	 */
	String RESULT = "result";
	String INFO = "info";
	String MESSAGE = "message";
	String CODE = "code";
	String DATA = "data";
	/**
	 * The same value "ad_pic" is also declared as fabu_adKey.AD_PIC. Both are interned
	 * compile-time constants, so they compare equal even with ==, but each copy must be edited on
	 * its own to stay in step.
	 */
	String AD_PIC = "ad_pic";
	String PAGE = "page";
	String STATE = "state";
	/**
	 * RESULTCODE, CODE and RESULT are three separate keys, so a payload may carry any mix of them
	 * and a lookup under one never finds the others.
	 */
	String RESULTCODE = "resultcode";
	String TYPE = "type";
	String MONEY = "money";
	String VERSION = "version";

	/**
	 * 找配件门店key值
	 * 
	 */
	public interface FindPartsKey {
		/**
		 * X/Y ("store_x"/"store_y") and LAT/LNG are separate key pairs in the same group; reading
		 * a coordinate through the wrong pair looks up a different field.
		 */
		public static final String ID = "store_id";
		public static final String NAME = "store_name";
		public static final String X = "store_x";
		public static final String Y = "store_y";
		public static final String LABEL = "store_label";
		/**
		 * The constant is named DISTANCE but its value is "juli", the same value as Needs.JULI; a
		 * JSON lookup only sees the value, so both names read the same field.
		 */
		public static final String DISTANCE = "juli";
		public static final String LAT = "lat";
		public static final String LNG = "lng";
	}

	/**
	 * 需求详情key值
	 * 
	 */
	public interface FindNeedsDetailkey {

		/**
		 * The value is matched character for character against the payload's key, since JSON
		 * object keys are compared exactly, so any change to its spelling, even one letter, makes
		 * the lookup read a different field.
		 */
		public static final String ADDRESS = "addresss";
		public static final String CONTACT_NAME = "contact_name";
		public static final String STORE_NAME = "service_store_name";
		/**
		 * CONTACT_DEL holds "contact", the same string as HomeInfoKey.CONTACT, so both names reach
		 * one field.
		 */
		public static final String CONTACT_DEL = "contact";
		public static final String SERVICE_TITLE = "service_title";
		public static final String ADDTIME = "addtime";
		public static final String SERVICE_CONTENT = "service_content";
		public static final String CLICK = "service_click";
		public static final String SERVICE_PRICE = "service_price";
	}

	/**
	 * 发布广告所需要的参数名称
	 * 
	 */
	public interface fabu_adKey {

		/**
		 * The group's name starts with a lowercase letter, and references must spell it exactly as
		 * JsonKey.fabu_adKey, since Java names are case-sensitive.
		 */
		public static final String BUSINESSCODE = "businesscode";
		public static final String STORE_ID = "store_id";
		public static final String AD_ID = "ad_id";// 广告id
		public static final String AD_TYPE = "ad_type";// 广告类型
		public static final String AD_NAME = "ad_name";// 广告名称
		public static final String AD_STATE = "ad_state";// 广告状态
		/**
		 * AD_MOST and AD_DAYMOST are separate keys, one for the top bid and one for the daily top
		 * bid, so each value is sent or read on its own.
		 */
		public static final String AD_MOST = "ad_most";// 最高出价
		public static final String AD_DAYMOST = "ad_daymost";// 每日最高出价
		public static final String AD_STARTDATE = "ad_startdate";// 开始时间
		public static final String AD_ENDDATE = "ad_enddate"; // 结束时间
		/**
		 * Each *_ERR key is its base key's value plus "_err"; for example AD_NAME is "ad_name" and
		 * AD_NAME_ERR is "ad_name_err". This pattern holds for the six error keys in this group:
		 * name, website, pic, slogan, sdjyc and content.
		 */
		public static final String AD_NAME_ERR = "ad_name_err";// 错误代码
		public static final String AD_WEBSITE = "ad_website";// 广告地址
		public static final String AD_WEBSITE_ERR = "ad_website_err"; // 错误代码
		public static final String AD_PIC = "ad_pic";// 广告图片
		public static final String AD_PIC_ERR = "ad_pic_err";// 错误代码
		public static final String AD_GOODS_COUNT = "ad_goods_count";// 商品数
		public static final String AD_GOODS_ID = "ad_goods_id";// 推荐产品id
		public static final String AD_YB = "ad_yb"; // 行业
		public static final String AD_SLOGAN = "ad_slogan";// 广告标语
		public static final String AD_SLOGAN_ERR = "ad_slogan_err";// 错误代码
		public static final String AD_SDJYC = "ad_sdjyc";// 商店简易更新
		public static final String AD_SDJYC_ERR = "ad_sdjyc_err";// 错误代码
		public static final String AD_MEMBER_ID = "ad_member_id";// 用户id
		public static final String AD_CONTENT = "ad_content";// 广告内容
		public static final String AD_ATTR_FLAG = "ad_attr_flag";// 广告标识
		public static final String AD_CONTENT_ERR = "ad_content_err";// 错误代码
		/**
		 * AD_ADDRESS and AD_WEBSITE carry the same Chinese comment but hold different values
		 * ("ad_address" and "ad_website"), so they name two fields.
		 */
		public static final String AD_ADDRESS = "ad_address";// 广告地址
		/**
		 * AD_ADDRESS_X and AD_ADDRESS_Y go together as one coordinate; each is its own key, so
		 * both must be set or read for a full point.
		 */
		public static final String AD_ADDRESS_X = "ad_address_x";// 高德坐标
		public static final String AD_ADDRESS_Y = "ad_address_y";// 高德坐标
		public static final String AD_PROVINCEID = "ad_provinceid";// 省ID id
		public static final String AD_CITYID = "ad_cityid";// 城市ID id
		public static final String AD_AREAID = "ad_areaid";// 区县ID id
		public static final String AD_PHONE = "ad_phone";// 手机号

		public static final String AD_USER_SEX = "ad_user_sex";// 用户性别
		public static final String AD_USER_START_SALARY = "ad_user_start_salary";// 用户最低收入
		public static final String AD_USER_END_SALARY = "ad_user_end_salary";// 用户最高收入
		/**
		 * The Java name is AD_STAET_AGE but the value is "ad_start_age"; code refers to it by the
		 * name, while the payload only ever sees the value.
		 */
		public static final String AD_STAET_AGE = "ad_start_age";// 开始年龄
		public static final String AD_END_AGE = "ad_end_age";// 结束年龄

		/**
		 * These five numbered id/count pairs have no "ad_" prefix, unlike AD_GOODS_ID and
		 * AD_GOODS_COUNT above, so the two sets are different keys. Only slots 1 to 5 exist as
		 * constants.
		 */
		public static final String AD_GOODS_ID1 = "goods_id1";// 推荐产品id
		public static final String AD_GOODS_COUNT1 = "goods_count1";// 推荐产品
		public static final String AD_GOODS_ID2 = "goods_id2";// 推荐产品id
		public static final String AD_GOODS_COUNT2 = "goods_count2";// 推荐产品
		public static final String AD_GOODS_ID3 = "goods_id3";// 推荐产品id
		public static final String AD_GOODS_COUNT3 = "goods_count3";// 推荐产品
		public static final String AD_GOODS_ID4 = "goods_id4";// 推荐产品id
		public static final String AD_GOODS_COUNT4 = "goods_count4";// 推荐产品
		public static final String AD_GOODS_ID5 = "goods_id5";// 推荐产品id
		public static final String AD_GOODS_COUNT5 = "goods_count5";// 推荐产品
	}

	/**
	 * 需求列表key值
	 * 
	 */
	public interface Needs {
		/**
		 * ID holds "service_id", the same value as SaleOrRentKey.SERVICE_ID.
		 */
		public static final String ID = "service_id";
		public static final String MEMBER_ID = "member_id";
		public static final String TITLE = "service_title";
		public static final String SKILL = "skill";
		/**
		 * The value "mechines" and the value "machines" used in RegisterTrunkkey and
		 * RegisterRepairkey differ, so they are two separate keys. The same "mechines" value
		 * appears in RepairManDetailkey.CAN, TrunkerDetailkey.CAR_TYPE and
		 * DriverDetailKey.MACHINES.
		 */
		public static final String MECHINES = "mechines";
		public static final String MEMBER_TRUENAME = "member_truename";
		public static final String MEMBER_PHONE = "member_phone";
		public static final String ADDTIME = "addtime";
		/**
		 * In this group the x keys pair with latitude and the y keys with longitude. For example,
		 * LAT reads "address_x" and LNG reads "address_y", and LAT2/LNG2 do the same for the
		 * "member_" fields.
		 */
		public static final String LNG2 = "member_y";
		public static final String LAT2 = "member_x";
		public static final String LNG = "address_y";
		public static final String LAT = "address_x";
		public static final String JULI = "juli";
	}

	/**
	 * 我要接活以往的接活的返回参数
	 * 
	 */
	public interface Wanted {
		/**
		 * ID here is "member_need_id", not "id", so it cannot be swapped for the ID of other
		 * groups.
		 */
		public static final String ID = "member_need_id";
		public static final String TITLE = "title";
		public static final String ADDTIME = "addtime";
	}

	/**
	 * 我要接活以往的接活的返回参数
	 * 
	 */
	public interface WantedDetailKey {
		/**
		 * This group shares TITLE ("title") and ADDTIME ("addtime") with Wanted, and adds
		 * detail-only fields.
		 */
		public static final String MEMBER_ID = "member_id";
		public static final String TITLE = "title";
		public static final String ADDTIME = "addtime";
		public static final String CONTENT = "content";
		public static final String CONTACT_NAME = "contact_name";
		/**
		 * The Java name is CONTACT_PNONE and the value is "contact_phone"; references must use the
		 * name as spelled.
		 */
		public static final String CONTACT_PNONE = "contact_phone";
	}

	/**
	 * 修车的返回参数
	 * 
	 */
	public interface RepairManDetailkey {
		/**
		 * The same values get different Java names across groups. Here "skill" is SPECIALTY,
		 * "adept" is SPECIALTY_TYPE and "claim" is SKILL_DESC, while RegisterRepairkey maps
		 * "adept" to TYPE and "claim" to SKILL. Going by the value, not the name, shows which keys
		 * match.
		 */
		public static final String SPECIALTY = "skill";// 修车的类型
		public static final String NAME = "true_name";// 真实姓名
		public static final String PHONE = "member_phone";// 手机
		public static final String JOB = "member_identity";// 身份
		public static final String SKILL_DESC = "claim";// 认可
		public static final String PROVE_IMG_URL = "licence";// 营业执照
		public static final String SPECIALTY_TYPE = "adept";// 擅长类型
		public static final String YEARS = "experience";
		/**
		 * CAN holds "mechines" while RegisterRepairkey.MACHINES holds "machines", so a value
		 * written under one key is not found under the other.
		 */
		public static final String CAN = "mechines";
		public static final String ELSE_DESC = "explain";
	}

	/**
	 * 司机填写派车信息
	 * 
	 */
	public interface RegisterTrunkkey {
		/**
		 * TYPE and SUB_TYPE hold the same value "machines". If both are put into one map-backed
		 * JSON object, there is only one entry, and the later put replaces the earlier one.
		 */
		public static final String TYPE = "machines";// 机械
		public static final String SUB_TYPE = "machines";// 子类型
		public static final String BRAND = "brand";
		public static final String ELSE = "explain";
		// 长宽高
		public static final String LENGTH = "mlength";
		public static final String WIDTH = "mwidth";
		public static final String LADDER = "ladder";
		public static final String PANEL_LENGTH = "length";
		public static final String CARRY = "load";
	}

	/**
	 * 修车师傅填写接活基本信息
	 * 
	 */
	public interface RegisterRepairkey {
		public static final String TYPE = "adept";// 机械
		public static final String YEARS = "experience";// 工作经验
		public static final String MACHINES = "machines";// 机字
		public static final String SPECIALTY = "skill";
		public static final String ELSE = "explain";
		public static final String SKILL = "claim";
	}

	/**
	 * 司机司机的返回参数
	 * 
	 */
	public interface TrunkerDetailkey {
		/**
		 * This group reuses RegisterTrunkkey's values for brand, explain, mlength, mwidth, ladder,
		 * length and load. Its machine key, CAR_TYPE, is "mechines" rather than "machines",
		 * though.
		 */
		public static final String JOB = "member_identity";
		public static final String NAME = "true_name";
		public static final String PHONE = "member_phone";
		public static final String PROVE_IMG_URL = "licence";
		public static final String BRAND = "brand";
		public static final String CAR_TYPE = "mechines";
		public static final String ELSE = "explain";
		public static final String LENGTH = "mlength";
		public static final String WIDTH = "mwidth";
		public static final String LADDER = "ladder";
		public static final String PANEL_LENGTH = "length";
		public static final String CARRY = "load";
	}

	/**
	 * 司机司机的返回参数
	 * 
	 */
	public interface DriverDetailKey {
		/**
		 * DriverDetailKey holds nine of RepairManDetailkey's ten values, all but "skill", under
		 * other Java names; for example, "adept" is ADEPT here but SPECIALTY_TYPE there.
		 */
		public static final String IDENTITY = "member_identity";
		public static final String NAME = "true_name";
		public static final String PHONE = "member_phone";
		public static final String LICENCE = "licence";
		public static final String ADEPT = "adept";
		public static final String MACHINES = "mechines";
		public static final String EXPERIENCE = "experience";
		public static final String EXPLAIN = "explain";
		public static final String CLAIM = "claim";
	}

	/**
	 * productList List条目的Key值
	 * 
	 */
	public interface ProductListKey {
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_IMAGE = "goods_image";
		public static final String GOODS_PRICE = "goods_price";
		public static final String GOODS_ID = "goods_id";
		/**
		 * KEY_WORD, ORDER, CAT_ID and TYPE sit in the same group as the goods item fields. TYPE's
		 * value "type" is also the top-level JsonKey.TYPE.
		 */
		public static final String KEY_WORD = "keyword";
		public static final String ORDER = "order";
		public static final String CAT_ID = "cat_id";
		public static final String TYPE = "type";// 搜索类型
		public static final String GOODS_COMMONID = "goods_commonid";
	}

	/**
	 * productCategory
	 * 
	 */
	public interface ProductCategory {
		/**
		 * ID and NAME here are the plain "id" and "name", the same strings as in HallListItemKey,
		 * HallDetailsKey and others, so they are interchangeable wherever only the value matters.
		 */
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String PARENT_ID = "parent_id";
		public static final String SUB = "sub";
		public static final String GOODS_CLASS = "goods_class";
	}

	/**
	 * UpgradeInfoKey List条目的Key值
	 * 
	 */
	public interface UpgradeInfoKey {
		public static final String VERSION = "version";// 新版本号
		public static final String LOG = "log";// 版本信息
		/**
		 * URL's value is "dowlloadUrl" and must match the payload exactly; note also that it is
		 * camelCase, unlike most snake_case keys in this interface.
		 */
		public static final String URL = "dowlloadUrl";// 下载地址
		public static final String DLTIMES = "downloadTimes";// 下载次数
	}

	/**
	 * suggestKey List条目的Key值
	 * 
	 */
	public interface SuggestKey {
		/**
		 * SuggestKey uses camelCase values such as "replyContent" and "createTime", while most
		 * other groups use snake_case, so a key copied from another group will not match here.
		 */
		public static final String ID = "id";
		public static final String CONTENT = "content";
		public static final String REPLYCONTENT = "replyContent";
		public static final String TIME = "createTime";
		public static final String REPLYTIME = "replyTime";
	}

	/*
	 * hallKey List条目的Key值
	 */
	public interface HallListItemKey {
		public static final String ID = "id";
		/**
		 * The member is named Icon in mixed case, unlike the rest of the group, and must be
		 * referenced exactly as HallListItemKey.Icon.
		 */
		public static final String Icon = "icon";
		public static final String NAME = "name";
		public static final String STAR = "star";
		public static final String SOLD = "sold";
		public static final String ENABLED = "enabled";
		public static final String PROMOTION = "promotion";
		public static final String PRICE = "price";
		public static final String TAG = "tag";
	}

	/*
	 * 首页Key值
	 */
	public interface HomeInfoKey {
		public static final String CONTACT = "contact";
		public static final String DISPLAY_COMMENT = "displayComment";
		public static final String MODULE = "module";
		public static final String ADVERTISE = "advertise";
		public static final String UPGRADE = "upgrade";
	}

	/*
	 * 门店详情Key值
	 */
	public interface HallDetailsKey {
		/**
		 * COMMENT is "comments" and CONTENT is "comment"; one letter apart, they are two different
		 * fields.
		 */
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String IMAGE = "image";
		public static final String LOCATION = "location";
		public static final String DESCRIP = "description";
		public static final String TEL = "tel";
		public static final String HOURS = "businessHours";
		public static final String STAR = "star";
		public static final String ENABLED = "enabled";
		public static final String SOLD = "sold";
		public static final String FAVOR = "favored";
		public static final String COMMENT = "comments";
		public static final String PROMOTION = "promotion";
		public static final String PRICE = "price";
		public static final String CONTENT = "comment";
		public static final String HOT = "hot";
		public static final String CATEGORYNAME = "categoryName";
		public static final String NICK = "nickname";
		public static final String CTIME = "createTime";
	}

	/*
	 * 品牌之窗key值
	 */
	public interface BrandZoneKey {
		/**
		 * BRAND_ID, BRAND_NAME and BRAND_PIC share values with BrandDetailKey, so list and detail
		 * payloads use the same field names for a brand.
		 */
		public static final String BRAND_ID = "brand_id";
		public static final String BRAND_NAME = "brand_name";
		public static final String BRAND_PIC = "brand_pic";
	}

	/*
	 * 品牌详细key值
	 */
	public interface BrandDetailKey {
		public static final String BRAND_NAME = "brand_name";
		public static final String BRAND_PIC = "brand_pic";
		public static final String BRAND_DESCRIPTION = "brand_description";
		public static final String STORES = "stores";
		public static final String STORE_ID = "store_id";
		public static final String STORE_NAME = "store_name";
		public static final String STORE_LABEL = "store_label";
		/**
		 * STORE_SC_ID holds "sc_id", with no "store_" prefix, unlike its neighbours.
		 */
		public static final String STORE_SC_ID = "sc_id";
		public static final String STORE_ZY = "store_zy";
	}

	/**
	 * productDetails key值
	 */
	public interface productDetailKey {
		/**
		 * The group name starts in lowercase and must be referenced as JsonKey.productDetailKey.
		 */
		public static final String ID = "id";
		public static final String IMG = "image";
		public static final String NAME = "name";
		public static final String PRICE = "price";
		public static final String ENABLE = "enabled";
		public static final String SOLD = "sold";
		public static final String FAVORED = "favored";
		public static final String DESC = "description";
	}

	/**
	 * 首页下方广告key值
	 */
	public interface HallAdKey {
		/**
		 * The constant is named IMAG but holds "image", the same value as HallDetailsKey.IMAGE.
		 */
		public static final String IMAG = "image";
		public static final String URL = "url";
		public static final String ID = "id";

	}

	/**
	 * 二手买卖或租赁详情key值
	 * 
	 */
	public interface SaleOrRentDetailKey {
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_DESCRIPTION = "goods_description";
		public static final String SECOND_HAND_ID = "second_hand_id";
		public static final String GOODS_PRICE = "goods_price";
		public static final String GOODS_ADDTIME = "goods_addtime";
		public static final String SELLER_NAME = "seller_name";
		public static final String SELLER_PHONE = "seller_phone";
		public static final String SELLER_ADDRESS = "seller_address";
		public static final String GOODS_BODY = "goods_body";
		public static final String GOODS_CLICK = "goods_click";
	}

	/**
	 * 代金券key值
	 */
	public interface VoucherKey {
		public static final String VALUE = "value";
		/**
		 * NUM holds "quantity"; the constant name and the value differ, and lookups use the value.
		 */
		public static final String NUM = "quantity";
		public static final String NAME = "name";
		public static final String MESSAGE = "message";
		public static final String ID = "id";
	}

	/**
	 * 现金抵用券key值
	 */
	public interface Cash {
		/**
		 * The voucher fields all share the "voucher_" prefix, but NAME holds "store_name", the
		 * same key used for store names in many other groups.
		 */
		public static final String PRICE = "voucher_price";
		public static final String ID = "voucher_id";
		public static final String STATE = "voucher_state";
		public static final String STOREID = "voucher_store_id";
		public static final String TIME = "voucher_end_date";
		public static final String NAME = "store_name";
		public static final String LIMIT = "voucher_limit";
	}

	/**
	 * 个人信息key值
	 */
	public interface UserKey {
		/**
		 * EMA holds "phone" while MOBILE holds "member_phone", so the two names read different
		 * fields.
		 */
		public static final String EMA = "phone";
		public static final String ID = "member_id";
		public static final String LEVEL = "level";
		/**
		 * MEMBERID is "mamberid" and ID is "member_id", so they are distinct keys.
		 */
		public static final String MEMBERID = "mamberid";
		public static final String USERNAME = "username";// 账号
		public static final String PASS = "password"; // 密码
		public static final String STORE_ID = "store_id";// 门店id
		public static final String STORE_LABEL = "store_label";
		public static final String COMPANY_NAME = "store_company_name";// 公司
		public static final String MOBILE = "member_phone";
		/**
		 * PSEX is "sex" and SEX is "member_sex", so they are distinct keys.
		 */
		public static final String PSEX = "sex";
		public static final String AVATAR = "member_avatar";// 头像
		public static final String NAME = "member_name";
		public static final String SCORE = "member_points";
		/**
		 * NICK reads "member_truename" while TRUENAME reads "truename", so the same-sounding names
		 * map to different fields.
		 */
		public static final String NICK = "member_truename";
		public static final String SEX = "member_sex";
		public static final String BRITHDAY = "member_birthday";
		public static final String EMAIL = "member_email";
		public static final String QQ = "member_qq";
		public static final String WEIXIN = "member_weixin";
		public static final String WEIBO = "member_weibo";
		/**
		 * ISREGISTER holds "maiden"; the name and value differ, and the payload only sees
		 * "maiden".
		 */
		public static final String ISREGISTER = "maiden";
		public static final String PUSHKEY = "pushKey";
		public static final String OLDPWD = "pwdold";
		public static final String NEWPWD = "pwdnew";
		public static final String SMS = "smscode";
		public static final String BALANCE = "available_predeposit";
		public static final String ISPROCURATOR = "ad_agent_state";
		public static final String AGE = "member_age";// 年龄
		public static final String OCCUPATION = "member_occupation";// 职业
		public static final String SKILL = "member_skill";// 技能
		public static final String AREAINFO = "member_areainfo";// 地址
		public static final String PRINCIPAL = "principal";
		public static final String AD_ID = "ad_id";
		public static final String REFID = "refid";
		public static final String REFEREETEL = "refereetel";
		public static final String TOKEN = "token";
		public static final String TRUENAME = "truename";
		public static final String VIP_LEVEL = "ad_vip";// VIP等级
		public static final String REGISTRATION_ID = "registrationid";// 别名
	}

	/**
	 * 地址key值
	 */
	public interface AddressKey {
		public static final String AREAINFO = "area_info";// 地址
		public static final String AREAID = "area_id";
		public static final String AREANAME = "area_name";
		/**
		 * COUNTYID holds "pro_id", and CITYID holds "city_id".
		 */
		public static final String COUNTYID = "pro_id";
		public static final String CITYID = "city_id";
		public static final String SUBAREA = "sub_area";// 区域
		public static final String AREAPARENT = "area_parent_id";// subarea(parent)
		public static final String ID = "address_id";// address_id
		public static final String LOC = "address";
		/**
		 * LAT and LON hold "latitude" and "longitude", the same values as OrderDetailKey.LAT and
		 * LON.
		 */
		public static final String LAT = "latitude";
		public static final String LON = "longitude";
		public static final String NAME = "true_name";
		public static final String MOBILE = "mob_phone";
		public static final String PARENTID = "parent_id";
		/**
		 * SELECT holds "is_default".
		 */
		public static final String SELECT = "is_default";
	}

	/**
	 * 首页分类key值
	 */
	public interface HomeHallCategoryKey {
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String ICON = "icon";
	}

	/**
	 * 我的收藏key值
	 */
	public interface MyHallCollectKey {
		public static final String ID = "store_id";
		public static final String NAME = "store_name";
		public static final String STAR = "star";
		public static final String SOLD = "sold";
		/**
		 * PROMOTION holds "store_zy" and ICON holds "store_label", so these names differ from the
		 * plain "promotion" and "icon" keys of HallListItemKey.
		 */
		public static final String PROMOTION = "store_zy";
		public static final String PRICE = "price";
		public static final String TAG = "tag";
		public static final String ICON = "store_label";
		public static final String CREATE_TIME = "createTime";
	}

	/**
	 * 我收藏的商品key值
	 */
	public interface MyproductCollectKey {
		public static final String ID = "goods_id";
		public static final String GOODNAME = "goods_name";
		public static final String IMG = "goods_image";
		public static final String PRICE = "goods_price";
		public static final String STOREID = "store_id";
		public static final String TYPE = "fav_type";
		public static final String COLLECTID = "collect_id";
		/**
		 * The constant is named product in lowercase and holds "product".
		 */
		public static final String product = "product";
	}

	/**
	 * 我的订单key值
	 */
	public interface MyOrderKey {
		public static final String ID = "order_id";
		public static final String TITLE = "store_name";
		/**
		 * STATUS reads "state_desc", while ORDER_STATE and STATUS_TXT both hold "order_state", so
		 * those last two always name the same field.
		 */
		public static final String STATUS = "state_desc";
		public static final String STATE_TYPE = "state_type";
		public static final String ORDER_STATE = "order_state";
		public static final String STATUS_TXT = "order_state";
		public static final String CONTENT = "content";
		public static final String TIME = "add_time";
		public static final String COST = "order_amount";
		public static final String ORDER_SN = "order_sn";
		public static final String COMMENT_JSON = "comments";
		/**
		 * GOODS holds "extend_order_goods", the same value as OrderDetailKey.GOODS.
		 */
		public static final String GOODS = "extend_order_goods";
		public static final String GOODNAME = "goods_name";
		public static final String GOODPRICE = "goods_pay_price";
		public static final String GOODNUM = "goods_num";
		public static final String GOODIMG = "goods_image";
		public static final String RATE = "evaluation_state";
		public static final String STOREID = "store_id";
		public static final String GOODID = "goods_id";
		public static final String COMMENTED = "commented";
		public static final String HALL_IMG = "restaurantImg";
		/**
		 * SHOP_IMG holds "store_lable", which differs from the "store_label" held by
		 * UserKey.STORE_LABEL and others, so the two never read the same field.
		 */
		public static final String SHOP_IMG = "store_lable";
		public static final String CREATE_TIME = "createTime";
		public static final String LIST = "order_list";
	}

	/**
	 * 订单详情key值
	 */
	public interface OrderDetailKey {
		public static final String ID = "order_id";
		public static final String STATUS = "status";
		public static final String TIME = "add_time";
		public static final String TAG = "tag";
		public static final String RESTAURANT = "restaurant";
		public static final String RESTAURANT_ID = "store_id";
		public static final String RESTAURANT_NAME = "store_name";
		/**
		 * The constant is named productES and holds "productes".
		 */
		public static final String productES = "productes";
		public static final String DELIVERY = "shipping_fee";
		/**
		 * MONERY holds "money", the same value as the top-level MONEY.
		 */
		public static final String MONERY = "money";
		public static final String CASH = "cash";
		public static final String VIP = "vip";
		public static final String ORDERNO = "order_sn";
		public static final String CREATE_TIME = "createTime";
		/**
		 * ADD holds "reciver_info" and NAME holds "reciver_name"; lookups must use these exact
		 * spellings.
		 */
		public static final String ADD = "reciver_info";
		public static final String ADDRESS = "address";
		public static final String PROMOTIONS = "promotions";
		public static final String PROMOTION = "promotion";
		public static final String PRICE = "price";
		public static final String VOUCHER = "voucher_price";
		public static final String COUNT = "count";
		public static final String SCORE = "score";
		public static final String COST = "goods_amount";
		public static final String NAME = "reciver_name";
		/**
		 * MOBILE here holds "phone", the same value as UserKey.EMA, not the "member_phone" of
		 * UserKey.MOBILE.
		 */
		public static final String MOBILE = "phone";
		public static final String LOC = "location";
		public static final String product_CATEGORY_NAME = "productCategoryName";
		public static final String product_CATEGORY_ID = "productCategoryId";
		public static final String LAT = "latitude";
		public static final String LON = "longitude";
		public static final String COMMON = "extend_order_common";
		public static final String PARAMS = "params";
		public static final String MEMO = "memo";
		public static final String PRINCIPAL = "principal";
		public static final String GOODS = "extend_order_goods";
		public static final String EDITABLE = "editable";
		public static final String PACKAGE_FREE = "packageFee";
	}

	/**
	 * 快递更新key值
	 */
	public interface OrderStatusKey {
		/**
		 * OrderStatusKey uses camelCase values such as "statusText" and "courierNumber", so
		 * snake_case keys from other groups will not match here.
		 */
		public static final String STATUS = "status";
		public static final String STATUS_TEXT = "statusText";
		public static final String STATUS_MESSAGE = "statusDesc";
		public static final String STATUS_TIME = "statusTime";
		public static final String DESCRIPTION = "description";
		public static final String NUMBER = "courierNumber";
		public static final String MOBILE = "courierMobile";
		public static final String CREATE_TIME = "createTime";
		public static final String TIME = "time";
		public static final String STEPS = "steps";
	}

	/**
	 * 检查库存
	 */
	public interface ShopCarKey {
		public static final String DOWN_PRICE = "down_price";
		public static final String CARDS_ID = "cart_id";
		public static final String GOODS_ID = "goods_id";
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_STORAGE = "goods_storage";
		public static final String GOODS_IMAGE = "goods_image";
		public static final String GOODS_PRICE = "goods_price";
		public static final String STORE_ID = "store_id";
		public static final String STORE_NAME = "store_name";
		public static final String GOODS_NUM = "goods_num";
		public static final String GOODS_FREIGHT = "goods_freight";
		public static final String HAVE_PROMOTION = "have_promotion";
		/**
		 * BUDNLE holds "bundle" and BUDNLE_GOODS holds "bundle_goods"; the Java names must be used
		 * as spelled.
		 */
		public static final String BUDNLE = "bundle";
		public static final String BUDNLE_GOODS = "bundle_goods";
		public static final String DISCOUNT = "discount";
		public static final String LOWER_LIMIT = "num_limit";
		public static final String PROMOTIONS_ID = "promotions_id";
		/**
		 * XIANSHI_INFO holds "good_promotion" and XIANSHI_PRICE holds "promotion_price", so the
		 * Java names and the values differ.
		 */
		public static final String XIANSHI_INFO = "good_promotion";
		public static final String HAVE_STORE_PROMOTION = "have_store_promotion";
		public static final String STORE_PROMOTION = "store_promotion";
		public static final String GOODS_MARKETPRICE = "goods_marketprice";
		public static final String PROMOTION = "promotion";
		public static final String IFXIANSHI = "ifxianshi";
		public static final String XIANSHI_PRICE = "promotion_price";
		public static final String BL_ID = "bl_id";
		public static final String BL_APPONIT = "bl_appoint";
		public static final String BL_GOODS_PRICE = "bl_goods_price";
		public static final String BL_GOODS_ID = "bl_goods_id";
		public static final String BUYER_ID = "buyer_id";
		/**
		 * STATUS holds "state", the same as the top-level STATE, and CART_GOODS below holds
		 * "data", the same as the top-level DATA.
		 */
		public static final String STATUS = "state";
		public static final String STORAGE_STATE = "storage_state";
		public static final String GOODS = "goods";
		public static final String CART_GOODS = "data";
		public static final String GOODS_TOTAL = "goods_total";
		public static final String GOODS_VAT = "goods_vat";
		public static final String TRANSPORT_ID = "transport_id";
		public static final String PRICE = "price";
	}

	/**
	 * 确认订单
	 */
	public interface ConfirmOrderKey {
		/**
		 * Many values here repeat ShopCarKey, including bl_id, state, buyer_id, cart_id, price,
		 * goods_id, goods_name, goods_num, goods_price, store_id, store_name and storage_state, so
		 * cart and confirm-order payloads share these field names.
		 */
		public static final String BL_ID = "bl_id";
		public static final String STATUS = "state";
		public static final String BUYER_ID = "buyer_id";
		public static final String CARDS_ID = "cart_id";
		public static final String PRICE = "price";
		public static final String GOODS_ID = "goods_id";
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_NUM = "goods_num";
		public static final String GOODS_PRICE = "goods_price";
		public static final String STORE_ID = "store_id";
		public static final String STORE_NAME = "store_name";
		public static final String STORAGE_STATE = "storage_state";
		public static final String FREE_PRICE = "free_price";
		public static final String STORE_FREIGHT = "store_freight";
		public static final String HAVE_FREE_FREIGHT = "have_free_freight";
		public static final String FREE_FREIGHT = "free_freight";
		public static final String HAVE_VOUCHER_LIST = "have_voucher_list";
		public static final String VOUCHER_ID = "voucher_id";
		public static final String VOUCHER_LIST = "voucher_list";
		public static final String VOUCHER_TITLE = "voucher_title";
		public static final String VOUCHER_LIMIT = "voucher_limit";
		public static final String VOUCHER_T_ID = "voucher_t_id";
		public static final String VOUCHER_PRICE = "voucher_price";
		public static final String HAVE_MANSONG_RULE = "have_mansong_rule";
		public static final String MANSONG_RULE = "mansong_rule";
		public static final String DISCOUNT = "discount";
		public static final String GOODS = "goods";
		public static final String TOTAL_PRICE = "total_price";
		public static final String GOODS_IMAGE = "goods_image";
		public static final String ADDRESS = "address";
		public static final String DESC = "desc";
	}

	/**
	 * 生成订单
	 */
	public interface GenerateOrderkey {
		/**
		 * GenerateOrderkey's keys all start with "pay_".
		 */
		public static final String PAY_SN = "pay_sn";
		public static final String PAY_SN_FLAG = "pay_sn_flag";
		public static final String PAY_AMOUNT = "pay_amount";
	}

	/**
	 * goodslist 该数据结构有可能随意修改这里使用了其它的key值
	 */
	public interface GoodsKey {
		public static final String GOODS_ID = "goods_id";
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_IMAGE = "goods_image";
		/**
		 * GOODS_PRICE_NULL is its own key, "goods_price_null", separate from GOODS_PRICE, so a
		 * lookup under one never returns the other's value.
		 */
		public static final String GOODS_PRICE_NULL = "goods_price_null";
		public static final String GOODS_PRICE = "goods_price";
		public static final String GOODS_Sales = "goods_salenum";
	}

	/**
	 * 搜索商品
	 */
	public interface SearchproductItemKey {
		/**
		 * RESTRANTID and RESTRANTNAME hold "restaurantId" and "restaurantName"; the Java names
		 * must be used as spelled.
		 */
		public static final String ID = "id";
		public static final String ENABLED = "enabled";
		public static final String IMAGE = "image";
		public static final String NAME = "name";
		public static final String PRICE = "price";
		public static final String SOLD = "sold";
		public static final String RESTRANTID = "restaurantId";
		public static final String RESTRANTNAME = "restaurantName";
	}

	/**
	 * 二手买卖或租赁列表key值
	 * 
	 */
	public interface SaleOrRentKey {
		public static final String SECOND_HAND_ID = "second_hand_id";
		public static final String Goods_NAME = "goods_name";
		public static final String Goods_PRICE = "goods_price";
		public static final String Goods_ALBUM = "goods_album";
		public static final String SERVICE_ID = "service_id";
		public static final String FLAG = "flag";
		public static final String MEMBER_ID = "member_id";
		/**
		 * ADDTIME holds "goods_addtime", the same value as SaleOrRentDetailKey.GOODS_ADDTIME,
		 * while Needs.ADDTIME is plain "addtime".
		 */
		public static final String ADDTIME = "goods_addtime";
	}

	/**
	 * 门店详情字段名称
	 * 
	 */
	public interface StoreDetailKey {
		/**
		 * STORE_ID, STORE_NAME and STORE_LABEL repeat values used in BrandDetailKey and other
		 * groups, so store fields have the same names across these payloads.
		 */
		public static final String STORE_ID = "store_id";
		public static final String STORE_NAME = "store_name";
		public static final String STORE_LABEL = "store_label";
		public static final String GOODS = "goods";
		public static final String IS_COLLECT = "is_collect";
		public static final String PRAISE_RATE = "praise_rate";
		public static final String STORE_DESCCREDIT = "store_desccredit";
		public static final String STORE_SERVICECREDIT = "store_servicecredit";
		public static final String STORE_DELIVERYCREDIT = "store_deliverycredit";
		public static final String GOODS_COUNT = "goods_count";
	}
}
