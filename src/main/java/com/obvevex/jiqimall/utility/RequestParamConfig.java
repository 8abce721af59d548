package com.obvevex.jiqimall.utility;

/**
 * 关于请求在接口中要求的请求参数配置
 */
public interface RequestParamConfig {

    /**
     * 地址ID
     **/
    public static final String ADDRESS_ID = "address_id";

    /**
     * 店铺ID
     **/
    public static final String STORE_ID = "store_id";

    /**
     * 商品ID
     **/
    public static final String GOODS_ID = "goods_id";

    /**
     * 红酒（葡萄酒）捆绑ID
     **/
    public static final String CARDS_ID = "goods_ids";

    /**
     * 红酒（葡萄酒）捆绑ID
     **/
    public static final String BUNDLE_ID = "bl_id";

    /**
     * 消息中存放数据方式之一,注意与实体类字段对应
     **/
    public static final String FLAG = "flag";

    /**
     * 消息中存放数据方式之一,注意与实体类字段对应
     **/
    public static final String CODE = "code";

    /**
     * 购物车列表
     **/
    public static final String CART_LIST = "cart_list";

    /**
     * 分页
     **/
    public static final String PAGE = "page";

    /**
     * 列表生成开始序号
     **/
    public static final String START = "start";

    /**
     * 开存在key值上，加快速度
     **/
    public static final String IDENTITY = "identity";

    /**
     * 排序字段
     **/
    public static final String ORDERBY = "orderby";

    /**
     * 分类
     **/
    public static final String CATEGORY = "category";

    /**
     * 经验
     **/
    public static final String EXPERIENCE = "experience";

    /**
     * 专长
     **/
    public static final String ADEPT = "adept";

    /**
     * 服务类型
     **/
    public static final String SERVICE_TYPE = "service_type";

    /**
     * 服务类型的status
     **/
    public static final String SERVICE_TYPE2 = "identity";


    /**
     * 主理人
     **/
    public static final String PRINCIPAL = "principal";

    /**
     * 餐厅
     **/
    public static final String RESTAURANT = "restaurant";

    /********************
     * 业务员
     ********************/
    /**
     * 书写个人格言
     **/
    public static final String EXPLAIN = "explain";

    /**
     * 服务配送
     **/
    public static final String DELIVERY = "delivery";

    /**
     * 是否包含购物车
     **/
    public static final String IF_CART = "ifcart";

    /**
     * 份数
     **/
    public static final String NUM = "num";

    /**
     * 机器开启个数
     **/
    public static final String MACHINES = "machines";

    /**
     * 费用
     **/
    public static final String COST = "cost";

    /**
     * 属性名
     **/
    public static final String REDUCE = "reduce";

    /**
     * 属性值
     **/
    public static final String PLUS = "plus";

    /**
     * 订单支付后返回的字段
     **/
    public static final String PAY_SN = "pay_sn";

    /**
     * 会员ID
     */
    public static final String MEMBER_ID = "member_id";

    /**
     * 身份证号
     */
    public static final String ID_CARD = "IDCard";

    /**
     * 真实姓名
     */
    public static final String TRUE_NAME = "true_name";

    /**
     * 索赔费
     */
    public static final String CLAIM = "claim";

    /**
     * 品类型号
     */
    public static final String SIZE = "size";

    /**
     * 关键词
     */
    public static final String KEY_WORD = "keyword";
}
