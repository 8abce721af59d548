/*
 * Collects the string keys that screens use to put and read values in Intent extras and Bundles,
 * so the sender and the receiver refer to one shared constant instead of repeating a literal. The
 * class has only static fields and no methods, and several keys share the same string, so they
 * address the same extra.
 */
package com.obvevex.jiqimall.utility;

/**
 * 传递数据公共静态常量类
 * 
 */
public class IntentBundleKey {
	// 多个Activity之间携带值的面
	public static final String MACHINE_CATEGORY_TITLE = "category_title";
	/**
	 * This key and the low-layer key below hold different strings, so both ids can travel in one
	 * Bundle without either replacing the other.
	 */
	public static final String MACHINE_CATEGORY_ID = "category_id";
	public static final String MACHINE_CATEGORY_LOW_LAYER_ID = "low_layer_category_id";
	// FIXME 判断照片是头像照片还是照片墙照片
	public static final String IMAGE_UPLOADED_TYPE = "image_uploaded_type";

	/**
	 * 包裹传递数据换货的ID实体类
	 */
	public static String EXCHANGE_ID = "ID";
	/**
	 * 包裹传递商品的名字
	 */
	public static String PCENTER_NICK = "pcenter_nick";

	/**
	 * 包裹传递的AskListDetailModel数据实体
	 */
	public static String MAP_EXTRA = "map_extra";

	/**
	 * 照片墙传递您上传的内容
	 */
	public static String IMAGE_UPLOAD_CONTENT = "image_upload_content";
	/**
	 * 照片墙传递您上传的类型
	 */
	public static String IMAGE_UPLOAD_TYPE = "image_upload_type";
	/**
	 * 照片墙传递您照片数量的限制
	 */
	public static String IMAGE_UPLOAD_MAXSIZE = "image_upload_maxsize";
	/**
	 * 传递您 登录之后的类型 , 有返回上级页面的，也有返回首页的
	 */
	public static String REDIRECT_TYPE = "redirect_type";
	/**
	 * DialogInterface 当传递多张图片的时候传递进去
	 */
	public static String IMAGE_PATH = "image_path";
	/**
	 * Login 传递是忘记密码还是新用户注册的Key
	 */
	public static String LOGIN_FORGET = "login_forget";
	/**
	 * 选择地址 传递去新增地址修改地址还是新增地址修改地址的数据
	 */
	public static String CHANGEADD = "changeadd";
	/**
	 * 修改地址的地址传递过去 传递去登录换成新增地址修改地址的数据
	 * 
	 */
	public static String CHANGEADD_Select = "changeadd_select";
	/**
	 * 从修改地址拿点加入到高德地图上
	 */
	public static String CHANGEADD_LatLngList = "changeadd_list";
	/**
	 * 选择地址传递地址ID
	 */
	public static String CHANGEADD_ID = "changeadd_id";

	/**
	 * Order 订单跳转传递的ID
	 */
	public static String ORDER_ID = "order_id";

	/** 餐馆ID **/
	public static String RESTAURANT_ID = "restaurant_id";
	/**
	 * Order 订单
	 */
	public static String ORDER = "order";

	/** 关键字KEY_WORD **/
	public static String KEY_WORD = "keyword";

	/** 外卖添加成功跳转 **/
	public static String product_ID = "product_id";
	/** 外卖添加成功时来自购物车的添加 **/
	public static String IS_FROM_SHOPCAR = "is_from_car";
	/** 外卖 **/
	public static String DELIVER = "deliver";
	/**
	 * The value keeps its capitalised "CommentList" spelling, and Bundle keys match
	 * case-sensitively, so readers must use this constant rather than a lowercase literal.
	 */
	public static String COMMENTlIST = "CommentList";
	/** 用来记录购买商品数 **/
	public static String PRODUCT_COUNT = "product_count";

	/* ############################外卖############################ */

	// FIXME -----------外卖传递KEY------------

	/** KEY值 **/
	// FIXME 大厅
	// FIXME 判断大厅(外卖)跳转页面的 ID
	public static String HALL_ID = "restaurant_id";
	/**
	 * HALL_ID above uses "restaurant_id", the same string as RESTAURANT_ID, so either constant
	 * reads the same extra. HALL_TITLE here uses "title", the same as TITLE, so putting both into
	 * one Bundle keeps only the value written last.
	 */
	public static String HALL_TITLE = "title";
	public static String COSTS = "cost";
	public static String HALL = "hall_list_item";

	// FIXME 商品跳转的KEY
	public static String productES = "productes";
	/**
	 * "productes_category" differs from PRODUCT_CATEGORY's "product_category", so a screen that
	 * writes one key cannot be read back through the other.
	 */
	public static String productES_CATEGORY = "productes_category";
	public static String ICON = "icon";
	public static String DESCIRPTION = "description";

	// FIXME ---外卖传递KEY结束---

	// FIXME =====ApiOrder传递=====key
	public static String HALL_INFO = "HomeHallCategory";
	/**
	 * The single-hall key and the hall-list key hold different strings, so one entry and the whole
	 * list can be passed together.
	 */
	public static String HALL_CATEGORY_LIST = "HomeHallCategoryList";

	public static String LOGIN_EXTRA = "login_extra";
	//跳转到webview
	public static String AD_URL = "url";
	//登录注册的key,添加邀请号
	public static String AD_CODE="addcode_phone";
	// 选择现金的key
	public static String ORDER_TO_CASH = "order_to_cash";
	// 选择地址的key
	public static String ORDER_TO_ADDRESS = "order_to_address";

	// 跳转到活动ApiProductListFrageActivityment
	public static String ACTIVITY = "activity";
	// 跳转到注册的Activity
	public static String REGISTER_TYPE = "register_type"; // 注册来源
	// 跳转到ProductList的Keyword
	public static final String PRODUCT_LIST_KEYWORD = "product_search_keyword";
	public static final String PRODUCT_CATEGORY = "product_category";
	public static final String PRODUCT_LIST_TYPE = "product_list_type";
	/**
	 * "product_category_id" is separate from MACHINE_CATEGORY_ID's "category_id", so product-list
	 * and machine-category screens never read each other's id.
	 */
	public static final String PRODUCT_LIST_CATEGORY_ID = "product_category_id";
	public static final String PRODUCT = "product";
	
	//CommentActivty 传递值
	public static final String TYPE = "type";
	public static final String GOODS_ID = "goods_id";
	/**
	 * "id" differs from EXCHANGE_ID's "ID" only by case, and Bundle lookup is case-sensitive, so
	 * they name two separate extras.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	/**
	 * URL below holds "url", the same string as AD_URL, so a screen reading either constant
	 * receives the same extra.
	 */
	public static final String BODY = "body";
	
	//发送微信消息写入的值
	
	public static final String URL = "url";
	
	//支付回调的key，返回的是订单号
	public static final String CASH_VALUES = "cash_values";
	/**
	 * This key differs from CASH_VALUES, so a payment callback can return the cash result and the
	 * address result in the same Bundle.
	 */
	public static final String ADDRESS_VALUES = "address_values";
	
	//传递商品的评论是否发送成功
	public static final int COMMENT_SUCCESS_CODE = 116;
}
