/*
 * Holds one mall product and builds it from server JSON. getProduct reads a JSON string field by
 * field and fills the image, spec-rule and comment lists only when their arrays are non-empty. The
 * Parcelable path carries just the id, name, price, amount, image URL, store name and bundle id,
 * so every other field comes back at its declared default after a Parcel round trip. Equality and
 * hashing both use the id, name and store name.
 */
package com.obvevex.jiqimall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvevex.jiqimall.dao.Persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends Persistence implements Serializable, Parcelable {
	private static final long serialVersionUID = 2329210018848404923L;
	/**
	 * Gson maps this field to the JSON key "id"; the same annotation pair gives name, price and
	 * count their keys.
	 */
	@Expose
	@SerializedName("id")
	private String mId;
	/**
	 * Stays "-1" unless a bundle sets it; ProductBundleBean.getBundle writes the bundle's id here,
	 * and parceling carries it across.
	 */
	private String mBundleId = "-1";
	@Expose
	@SerializedName("name")
	private String mName;

	private String mCommonid;

	private boolean haveSpec;
	@Expose
	@SerializedName("price")
	private String mPrice;
	private String mMarketPrice;
	private String mImgUrl;
	private String mSold;
	/**
	 * Quantity, 1 for a freshly built product; bundle parsing overwrites it with bl_goods_num,
	 * which becomes 0 when that key is missing.
	 */
	@Expose
	@SerializedName("count")
	private int mAmount = 1;
	private boolean mCollect;
	private String mBelongStore;
	private String mBelongStoreId;
	private int mProductStorage;

	private int mProductUpperLimit;

	/**
	 * Defaults to true, including for products rebuilt from a Parcel, because this flag is not
	 * parceled.
	 */
	private boolean mIsCheck = true;
	// 商品属性
	private List<Rule> mRule;
	private List<DetailCommentInfo> mComments;
	private List<String> mProductImages;

	private String mDesc;

	private boolean mPromotion;
	private String mPromotionType;
	private String mPromotionPrice;
	private ProductStatus mProductStatus;
	private String mBody;
	private String mCartId;
	private List<Product> mBundlePro;

	public List<DetailCommentInfo> getmComments() {
		return mComments;
	}

	public void setmComments(List<DetailCommentInfo> mComments) {
		this.mComments = mComments;
	}

	public ProductDiscount getmProductDiscount() {
		return mProductDiscount;
	}

	public void setmProductDiscount(ProductDiscount mProductDiscount) {
		this.mProductDiscount = mProductDiscount;
	}

	/**
	 * Neither getProduct nor the Parcel path fills this; only setmProductDiscount assigns it.
	 */
	private ProductDiscount mProductDiscount;

	public String getmBody() {
		return mBody;
	}

	public void setmBody(String mBody) {
		this.mBody = mBody;
	}

	public String getmCartId() {
		return mCartId;
	}

	public void setmCartId(String mCartId) {
		this.mCartId = mCartId;
	}

	public boolean ismCollect() {
		return mCollect;
	}

	public void setmCollect(boolean mCollect) {
		this.mCollect = mCollect;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmBundleId() {
		return mBundleId;
	}

	public void setmBundleId(String mBundleId) {
		this.mBundleId = mBundleId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmCommonid() {
		return mCommonid;
	}

	public void setmCommonid(String mCommonid) {
		this.mCommonid = mCommonid;
	}

	public boolean getHaveSpec() {
		return haveSpec;
	}

	public void setHaveSpec(boolean haveSpec) {
		this.haveSpec = haveSpec;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmMarketPrice() {
		return mMarketPrice;
	}

	public void setmMarketPrice(String mMarketPrice) {
		this.mMarketPrice = mMarketPrice;
	}

	public String getmImgUrl() {
		return mImgUrl;
	}

	public void setmImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}

	public int getmAmount() {
		return mAmount;
	}

	public void setmAmount(int mAmount) {
		this.mAmount = mAmount;
	}

	public String getmBelongStore() {
		return mBelongStore;
	}

	public void setmBelongStore(String mBelong) {
		this.mBelongStore = mBelong;
	}

	public List<String> getmProductImages() {
		return mProductImages;
	}

	public void setmProductImages(List<String> mProductImages) {
		this.mProductImages = mProductImages;
	}

	public boolean ismPromotion() {
		return mPromotion;
	}

	public void setmPromotion(boolean mPromotion) {
		this.mPromotion = mPromotion;
	}

	public String getmPromotionType() {
		return mPromotionType;
	}

	public void setmPromotionType(String mPromotionType) {
		this.mPromotionType = mPromotionType;
	}

	public String getmPromotionPrice() {
		return mPromotionPrice;
	}

	public void setmPromotionPrice(String mPromotionPrice) {
		this.mPromotionPrice = mPromotionPrice;
	}

	public int getmProductStorage() {
		return mProductStorage;
	}

	public void setmProductStorage(int mProductStorage) {
		this.mProductStorage = mProductStorage;
	}

	public int getmProductUpperLimit() {
		return mProductUpperLimit;
	}

	public void setmProductUpperLimit(int mProductUpperLimit) {
		this.mProductUpperLimit = mProductUpperLimit;
	}

	/**
	 * Combines store, id and name with multiplier 31. A null field adds
	 * 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mBelongStore == null) ? 0 : mBelongStore.hashCode());
		result = prime * result + ((mId == null) ? 0 : mId.hashCode());
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		return result;
	}

	/**
	 * True only when this product's id is non-null and the id, name and store name all match, with
	 * names or stores counting as equal when both are null. A product with a null id equals
	 * nothing, not even itself. It compares the same three fields as hashCode, so equal products
	 * hash alike.
	 */
	@Override
	public boolean equals(Object obj) {
		Product product = (Product) obj;
		if (mId != null && mId.equals(product.getmId())
				&& (mName == null ? product.getmName() == null : mName.equals(product.getmName()))
				&& (mBelongStore == null ? product.getmBelongStore() == null
						: mBelongStore.equals(product.getmBelongStore()))) {
			return true;
		}
		return false;
	}

	public String getmSold() {
		return mSold;
	}

	public void setmSold(String mSold) {
		this.mSold = mSold;
	}

	@Override
	public String toString() {
		return "product [mId=" + mId + ", mName=" + mName + ", mPrice="
				+ mPrice + ", mImgUrl=" + mImgUrl + ", mSold=" + mSold
				+ ", mAmount=" + mAmount + ", mBelong=" + mBelongStore
				+ ", mCollect=" + mCollect;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes seven values in a fixed order that CREATOR.createFromParcel reads back one for
		// one. Adding, removing or reordering a write without the matching read shifts every later
		// value.
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeString(mPrice);
		dest.writeInt(mAmount);
		dest.writeString(mImgUrl);
		dest.writeString(mBelongStore);
		dest.writeString(mBundleId);
	}

	public boolean ismIsCheck() {
		return mIsCheck;
	}

	public void setmIsCheck(boolean mIsCheck) {
		this.mIsCheck = mIsCheck;
	}

	public List<Rule> getmRule() {
		return mRule;
	}

	public void setmRule(List<Rule> mRule) {
		this.mRule = mRule;
	}

	public String getmBelongStoreId() {
		return mBelongStoreId;
	}

	public void setmBelongStoreId(String mBelongStoreId) {
		this.mBelongStoreId = mBelongStoreId;
	}

	public ProductStatus getmProductStatus() {
		return mProductStatus;
	}

	public void setmProductStatus(ProductStatus mProductStatus) {
		this.mProductStatus = mProductStatus;
	}

	public List<Product> getmBundlePro() {
		return mBundlePro;
	}

	public void setmBundlePro(List<Product> mBundlePro) {
		this.mBundlePro = mBundlePro;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	/**
	 * Parses a JSON string into a new Product. Missing string keys become empty strings through
	 * optString and missing booleans become false. A malformed document makes the JSONObject
	 * constructor throw JSONException.
	 */
	public static Product getProduct(String result) throws JSONException {
		Product product = new Product();
		JSONObject obj = new JSONObject(result);

		product.setmId(obj.optString("goods_id"));

		product.setmName(obj.optString("goods_name"));

		product.setmCommonid(obj.optString("goods_commonid"));

		// The image list stays null when goods_image is absent or empty.
		JSONArray imageJA = obj.optJSONArray("goods_image");

		if (imageJA != null && imageJA.length() > 0) {
			List<String> images = new ArrayList<String>();
			for (int i = 0; i < imageJA.length(); i++) {
				images.add(imageJA.getString(i));
			}
			product.setmProductImages(images);
		}

		product.setmPrice(obj.optString("goods_price"));

		product.setmMarketPrice(obj.optString("goods_marketprice"));

		// 是否有规格
		product.setHaveSpec(obj.optBoolean("have_spec"));

		// Spec rules are read only when have_spec is true; otherwise mRule stays null.
		if (product.getHaveSpec()) {
			JSONArray specJA = obj.optJSONArray("specs");

			JSONArray selectSpecJA = obj.optJSONArray("goods_spec");

			if (specJA != null && specJA.length() > 0) {
				List<Rule> mRules = new ArrayList<Rule>();
				for (int i = 0; i < specJA.length(); i++) {

					JSONObject ruleJO = specJA.optJSONObject(i);

					Rule rule = new Rule();

					rule.setName(ruleJO.optString("name"));

					// goods_spec is matched to specs by index: entry i holds the chosen value for
					// rule i, or null when goods_spec is missing or shorter.
					String selectRuleValue = selectSpecJA == null ? null : selectSpecJA.optString(i, null);

					JSONArray ruleValueJA = ruleJO.optJSONArray("value");

					// A rule whose value array is missing or empty is dropped, but later rules
					// still take their goods_spec entry by their original index i.
					if (ruleValueJA != null && ruleValueJA.length() > 0) {
						List<String> ruleValues = new ArrayList<String>();
						for (int j = 0; j < ruleValueJA.length(); j++) {

							String ruleValue = ruleValueJA.getString(j);

							// Records the index of the chosen value. For example, values
							// ["red","blue"] with the selection "blue" give position 1. If no
							// value matches, setSelectPosition is never called; if a value
							// repeats, the last match wins.
							if (ruleValue.equals(selectRuleValue)) {
								rule.setSelectPosition(j);
							}
							ruleValues.add(ruleValue);
						}
						rule.setValue(ruleValues);
						mRules.add(rule);
					}
				}
				product.setmRule(mRules);
			}
		}

		// Each element of comments goes to DetailCommentInfo.getComment; the list stays null when
		// there are no comments.
		JSONArray commentJA = obj.optJSONArray("comments");
		if (commentJA != null && commentJA.length() > 0) {
			List<DetailCommentInfo> mComments = new ArrayList<DetailCommentInfo>();
			for (int i = 0; i < commentJA.length(); i++) {
				JSONObject commentJO = commentJA.optJSONObject(i);
				mComments.add(DetailCommentInfo.getComment(commentJO));
			}
			product.setmComments(mComments);
		}

		product.setmPromotion(obj.optBoolean("have_promotion"));
		product.setmPromotionType(obj.optString("promotion_type"));
		product.setmPromotionPrice(obj.optString("promotion_price"));
		// Storage and upper limit fall back to 9999 when their keys are absent, and is_collect
		// falls back to false.
		product.setmProductStorage(obj.optInt("goods_storage", 9999));
		product.setmProductUpperLimit(obj.optInt("upper_limit", 9999));
		product.setmCollect(obj.optBoolean("is_collect", false));
		return product;

	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		// Reads the seven values in exactly the order writeToParcel wrote them; the fields not
		// carried keep their declared defaults.
		public Product createFromParcel(Parcel source) {
			Product entity = new Product();
			entity.setmId(source.readString());
			entity.setmName(source.readString());
			entity.setmPrice(source.readString());
			entity.setmAmount(source.readInt());
			entity.setmImgUrl(source.readString());
			entity.setmBelongStore(source.readString());
			entity.setmBundleId(source.readString());
			return entity;
		}

		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
