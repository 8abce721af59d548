/*
 * Holds discount and fee rules as enum constants with mutable fields, plus a lazily created
 * Discount singleton that reads them. Each constant's values come from its constructor or later
 * setter calls and are shared across the whole process, so a setter call changes every later
 * calculation. isVipCheck and getScoreInfo read UserModel.USER_INFO together with VIP_MONEY and
 * SCORE_MONEY, so the user's VIP flag and score must be set on USER_INFO before either is called.
 */
package com.obvevex.jiqimall.bizz.logic;

import android.content.Context;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.Score;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;

/**
 * 计算优惠策略
 */
public class Discount {

    /**
     * 优惠策略标签
     */
    public enum DiscountTag {
        WIN_CASH("WIN_CASH"), // 满额减现金
        VIP_DISCOUNT("VIP_DISCOUNT"), // 会员优惠
        COST_CASH("COST_CASH"), // 积分抵现
        COST_SCORE("COST_SCORE"), // 现金送积分
        FREE_POSTAGE("FREE_POSTAGE"), // 满额免邮
        DEDUCT("DEDUCT");; // 订单抵扣

        /**
         * Each tag string matches its constant's name, so getmTag() returns the same text as
         * name() unless setmTag changes it.
         */
        private String mTag;

        DiscountTag(String tag) {
            setmTag(tag);
        }

        public String getmTag() {
            return mTag;
        }

        public void setmTag(String mTag) {
            this.mTag = mTag;
        }
    }

    /**
     * 用户信息
     */
    public enum UserModel {
        USER_INFO(false, 0); // 用户信息

        private boolean mIsVip;
        private int mScore;

        /**
         * Both arguments are ignored, so mIsVip starts false and mScore starts 0. Only the setters
         * change them, and that change is seen by every caller.
         */
        UserModel(boolean isVipUser, int score) {
        }

        public boolean ismIsVip() {
            return mIsVip;
        }

        public void setmIsVip(boolean mIsVip) {
            this.mIsVip = mIsVip;
        }

        public int getmScore() {
            return mScore;
        }

        public void setmScore(int mScore) {
            this.mScore = mScore;
        }
    }


    /**
     * 会员优惠计算模型
     */
    public enum VIPMoneyModel {
        /**
         * 100 is the value isVipCheck treats as no VIP rate; any other value lets a VIP user pass
         * the check.
         */
        VIP_MONEY(100.00f); // 会员折扣

        private float mModelForMoney;

        VIPMoneyModel(float modelForMoney) {
            setmModelForMoney(modelForMoney);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }
    }

    /**
     * 积分抵现计算模型
     */
    public enum ScoreMoneyModel {
        SCORE_MONEY(1000000000.00f, 10.00f, 1.00f); // 积分抵现

        private float mModelForMoney;
        private float mModelForScore;
        private float mReachConsumeMoney;

        /**
         * The arguments are reach amount, points step, then money, so SCORE_MONEY stores 10 as the
         * step that getmModelForMaxScore returns and 1 as the money value.
         */
        ScoreMoneyModel(float reachConsumeMoney, float maxScoreForMoney, float modelForMoney) {
            setmMoney(reachConsumeMoney);
            setmModelForMoney(modelForMoney);
            setmModelForScore(maxScoreForMoney);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }

        /**
         * Reads mModelForScore, the points step that getScoreInfo divides and takes modulo by.
         */
        public float getmModelForMaxScore() {
            return mModelForScore;
        }

        public void setmModelForScore(float mModelForMaxScore) {
            this.mModelForScore = mModelForMaxScore;
        }

        public float getmMoney() {
            return mReachConsumeMoney;
        }

        public void setmMoney(float mMoney) {
            this.mReachConsumeMoney = mMoney;
        }
    }

    /**
     * 满额现金计算模型
     */
    public enum WINCashModel {
        WIN_CASH(0.00f, 0, 0.00f); // 满额现金

        private int mCashCount;
        private float mLimitMoney;
        private float mCashMoney;

        /**
         * The arguments are ignored, so all three fields keep the Java default of 0 until their
         * setters are called.
         */
        WINCashModel(float limitMoney, int cashCount, float cashMoney) {
        }

        public float getmLimitMoney() {
            return mLimitMoney;
        }

        public void setmLimitMoney(float mLimitMoney) {
            this.mLimitMoney = mLimitMoney;
        }

        public int getmCashCount() {
            return mCashCount;
        }

        public void setmCashCount(int mCashCount) {
            this.mCashCount = mCashCount;
        }

        public float getmCashMoney() {
            return mCashMoney;
        }

        public void setmCashMoney(float mCashMoney) {
            this.mCashMoney = mCashMoney;
        }
    }

    /**
     * 订单抵扣计算模型
     */
    public enum DeductMoneyModel {
        DEDUCT_MONEY(50.00f, 3.00f); // 抵扣

        private float mModelForMoney;
        private float mModelForDeduct;

        /**
         * The deduction comes first and the money second, so DEDUCT_MONEY holds a deduction of 50
         * and money of 3.
         */
        DeductMoneyModel(float modelForDeduct, float modelForMoney) {
            setmModelForMoney(modelForMoney);
            setmModelForDeduct(modelForDeduct);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }

        public float getmModelForDeduct() {
            return mModelForDeduct;
        }

        public void setmModelForDeduct(float mModelForDeduct) {
            this.mModelForDeduct = mModelForDeduct;
        }
    }

    /**
     * 满额包邮计算模型
     */
    public enum DeliverMoneyModel {
        DELIVER_MONEY(5.00f, 100000000.00f); // 满额免邮

        private float mModelForMoney;
        private float mConsumpMoney;

        /**
         * DELIVER_MONEY therefore holds 5 as mModelForMoney and 100000000 as mConsumpMoney.
         */
        DeliverMoneyModel(float modelForMoney, float consumpMoney) {
            setmModelForMoney(modelForMoney);
            setmConsumpMoney(consumpMoney);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }

        public float getmConsumpMoney() {
            return mConsumpMoney;
        }

        public void setmConsumpMoney(float mConsumpMoney) {
            this.mConsumpMoney = mConsumpMoney;
        }
    }

    /**
     * 礼品包装计算模型
     */
    public enum WrappingMoneyModel {
        WRAPPING_MONEY(2.00f); // 礼品包装

        private float mModelForMoney;

        WrappingMoneyModel(float modelForMoney) {
            setmModelForMoney(modelForMoney);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }
    }

    /**
     * 现金计算模型
     */
    public enum CashMoneyModel {
        CASH_MONEY(-1.0f); // 现金

        private float mModelForMoney;

        CashMoneyModel(float modelForMoney) {
            setmModelForMoney(modelForMoney);
        }

        public float getmModelForMoney() {
            return mModelForMoney;
        }

        public void setmModelForMoney(float mModelForMoney) {
            this.mModelForMoney = mModelForMoney;
        }
    }

    /**
     * 单例模式
     */
    private static Discount mDiscount;
    private static Object object = new Object();

    private Discount() {
    }

    /**
     * Created on first use; the null check is repeated inside the lock so that two threads passing
     * the first check together still build one instance.
     */
    public static Discount newInstance() {
        if (mDiscount == null) {
            synchronized (object) {
                if (mDiscount == null) {
                    mDiscount = new Discount();
                }
            }
        }
        return mDiscount;
    }

    
    public double calculateDiscount(Context context,boolean isPickAccount) {
        double needSubPrice = 0;
        return needSubPrice;
    }

    public double calVipDiscount(ArrayList<Product> productes){
        double needSubPrice = 0;


        return needSubPrice;
    }

    /**
     * 通过用户信息判断是否是vip
     * @param context
     * @return
     */
    public boolean isVipCheck(Context context) {
        // True only when USER_INFO is flagged as VIP and VIP_MONEY has been changed from 100
        // through its setter; with the defaults (not VIP, 100) it returns false. The context is
        // not read.
        return UserModel.USER_INFO.ismIsVip()
                && VIPMoneyModel.VIP_MONEY.getmModelForMoney() != 100;
    }

    /**
     * 判断用户是否有积分抵现
     * @param context
     * @return
     */
    public boolean isScoreCheck(Context context,ArrayList<Product> productes) {
        SharePreferenceUtils.getInstance(context).getUser();
        return false;
    }

    /**
     * 判断用户是否有等级折扣抵现
     * @param context
     * @return
     */
    public boolean isMinuxCheck(Context context, ArrayList<Product> productes) {
        return false;
    }
    
    /**
     * Splits the user's points by the SCORE_MONEY step of 10. For example, 25 points give usescore
     * = 25 - 25 % 10 = 20, leftscore = 5, and scoreMoney = (int)(20 / 10) = 2. The float results
     * are truncated to int, so a fractional step would drop part of the value.
     */
    public Score getScoreInfo(Context context) {
    	Score score=new Score();
        // 最大抵现积分
        int usescore = (int) (UserModel.USER_INFO.getmScore() - UserModel.USER_INFO.getmScore()
                % ScoreMoneyModel.SCORE_MONEY.getmModelForMaxScore());
        // 不足以抵现的积分
        int leftscore = (int) (UserModel.USER_INFO.getmScore() % ScoreMoneyModel.SCORE_MONEY.getmModelForMaxScore());
        // 积分能抵现的金额
        float scoreMoney = (int) (usescore / ScoreMoneyModel.SCORE_MONEY.getmModelForMaxScore());
        score.setmLeftScore(leftscore);
        score.setmScoreMoney(scoreMoney);
        // The total always equals usescore plus leftscore.
        score.setmTotalScore(UserModel.USER_INFO.getmScore());
        score.setmUseScore(usescore);
        return score;
    }

}
