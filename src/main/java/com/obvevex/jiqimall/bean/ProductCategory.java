/*
 * Mutable, Serializable goods category whose children are categories of the same type. This forms
 * a tree that is serialized whole when the object is written.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category (GoodsClass) with its sub-categories; passed to the product list in an Intent.
 */
public class ProductCategory implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies compatible across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String mId;
	private String mName;
	private String mParentId;
	/**
	 * Serializing a category writes its whole subtree. The list must be a Serializable
	 * implementation such as ArrayList, or writing it throws NotSerializableException. The field
	 * is null for a category with no children set, so check for null before walking the tree.
	 */
	private List<ProductCategory> mChildCategory;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setParentId(String parentId) {
		mParentId = parentId;
	}

	public List<ProductCategory> getmChildCategory() {
		return mChildCategory;
	}

	public void setmChildCategory(List<ProductCategory> childCategory) {
		mChildCategory = childCategory;
	}
}
