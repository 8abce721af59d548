/*
 * Collects the server request strings the app uses for banners, goods lists, bank cards, member
 * details, VIP upgrades and cash transfers as public static constants. Apart from CASH_MONEY,
 * which is a complete address, each entry holds only m, c and a query parameters, so a caller must
 * put a base address in front before requesting it.
 */
package com.obvevex.jiqimall.utility;

/**
 * Holds only constants and no behaviour. Entries such as CashBill end in an open parameter like
 * member_id=, so the caller appends the value directly after the string.
 */
public class Constant1
{

	/** 充值现金转账接口 */
	public static final String CASH_MONEY = "http://host.example:8082/shop/I/cash/cashtransfer.action";
	/** 广告信息、广告图片 */
	public static final String AD_INFO = "m=Home&c=ad&a=adView";
	/**广告文字滚动接口**/
	public static final String AD_BANNER = "m=Home&c=banner&a=getBannerListm=Home&c=banner&a=getBannerList&type=";
	/**商品列表接口**/
	public static final String LIST_JBSP = "m=Home&c=goodsExchange&a=goodsJbList";
	
	/** 银行列表接口 */
	public static final String Bank_list = "m=Home&c=memberBank&a=memberBank";
	
	/** 删除银行列表接口 */
	public static final String del_bank = "m=Home&c=memberBank&a=delmemberBank";
	/** 普通级同意升级接口 */
	public static final String VIP = "m=Home&c=ad&a=vipupgrade";
	/** 默认银行卡接口 */
	public static final String seting = "m=Home&c=memberBank&a=setDefaultBank";
	/** 绑定银行卡第一步接口 */
	public static final String Certification = "m=Home&c=MemberBank&a=boundBankSet1";
	/** 绑定银行卡第二步接口 */
	public static final String Blind_bank = "m=Home&c=MemberBank&a=boundBankSet2";
	/** 绑定银行卡第三步接口 */
	public static final String Blind_bank1 = "m=Home&c=MemberBank&a=boundBankSet3";
	/** 保存认证信息接口 */
	public static final String Certification_commit = "m=Home&c=memberBinding&a=addMemberBinding";
	/** 修改认证信息接口 */
	public static final String RECertification_commit = "m=Home&c=memberBinding&a=updateMemberBinding";
	/** 获取项目列表接口 */
	public static final String Project_list = "m=Home&c=project&a=projectList";
	/** 项目详情接口 */
	public static final String Project_detail = "m=Home&c=project&a=projectView";
	/**用户基本信息接口**/
	public static final String MEMBER_INFO = "m=Home&c=memberCash&a=cashView";
	
	
	/** 修改会员信息接口 */
	public static final String UPMEMBER_INFO = "m=Home&c=Member&a=upMemberInfo";
	
	/** 修改会员真实姓名接口 */
	public static final String UPTRUENAME = "m=Home&c=Member&a=upTruename";
	/**vip会员信息接口**/
	public static final String VIPINFO = "m=Home&c=ad&a=viplist";
	/**vip升级日志列表接口**/
	public static final String VIPLOG = "m=Home&c=ad&a=bugVipLog";
	
	/**购金币接口**/
	public static final String BUY_JB = "m=Home&c=Bank&a=shopjb";
	/**提现列表接口**/
	public static final String CashBill="m=Home&c=memberCash&a=myCashBill&member_id=";
	
	/**充值申请接口**/
	public static final String ZSYB = "m=Home&c=Bank&a=giveBuyyb";
	public static final String QZYB = "m=Home&c=bank&a=begMoney";
	/**
	 * ZYBZE and ZJBZE carry the identical string, so both name the same server action and differ
	 * only in the constant a caller refers to.
	 */
	public static final String ZYBZE = "m=Home&c=Bank&a=getBankBuyPriceCount";
	public static final String ZSJB = "m=Home&c=Bank&a=GiveBuyjb";
	public static final String ZJBZE = "m=Home&c=Bank&a=getBankBuyPriceCount";
	/**转账列表**/
	public static final String CashLog = "m=Home&c=memberCash&a=cashLog";
	
	/**我的魅点接口**/
	public static final String GETINFO = "m=Home&c=memberCash&a=myCash";
	
	// gogo换购商品
	public static final String YSJDHSP = "\tm=Home&c=Goods&a=getGoodsList";

	 /**
	   *修改密码接口
	    */
	public static final String UPLOAD_PASS ="act=login&op=find_passwordApp";
}
