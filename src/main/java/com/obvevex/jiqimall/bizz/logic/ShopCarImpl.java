/*
 * Holds the cart as two lists, products and stores, matched by store name. addProduct keeps each
 * store's products contiguous, updateStore adds the store entry, and the cancel and check methods
 * walk the lists by store name or id. Store lookups pass probe, a name-only ProductStore, to
 * contains, indexOf and remove. Totals sum only checked products and round to cents.
 */
package com.obvevex.jiqimall.bizz.logic;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's products, kept grouped by store (the cart list draws a store header where the store
 * changes), and its stores. Totals count the checked products.
 */
public class ShopCarImpl implements IShopCar {

	private List<Product> mproductLists = new ArrayList<Product>();
	private List<ProductStore> mStoreList = new ArrayList<ProductStore>();

	public void setmproductLists(List<Product> productLists) {
		mproductLists = productLists;
	}

	public List<Product> getmproductLists() {
		return mproductLists;
	}

	public void setmStoreList(List<ProductStore> storeList) {
		mStoreList = storeList;
	}

	public List<ProductStore> getproductStores() {
		return mStoreList;
	}

	@Override
	public List<Product> getShopproductList() {
		return mproductLists;
	}

	/**
	 * Adds a product not yet in the cart after the last product of its store.
	 */
	@Override
	public boolean addProduct(Product product) {
		if (mproductLists.contains(product)) {
			return false;
		}
		// Inserts after the last product of the same store, or at the end for a new store: with
		// [A1, A2, B1] a new A product gets index 2, giving [A1, A2, A3, B1].
		int index = mproductLists.size();
		for (int i = 0; i < mproductLists.size(); i++) {
			if (mproductLists.get(i).getmBelongStore().equals(product.getmBelongStore())) {
				index = i + 1;
			}
		}
		mproductLists.add(index, product);
		return true;
	}

	/**
	 * Adds the product's store when the cart has none of that name.
	 */
	public void updateStore(boolean isFromShopCar, Product product, boolean isAddNum) {
		// A store with this name already in the list leaves the list unchanged, so calling this
		// for every added product adds each store once.
		if (!mStoreList.contains(probe(product.getmBelongStore()))) {
			ProductStore store = probe(product.getmBelongStore());
			store.setmId(product.getmBelongStoreId());
			mStoreList.add(store);
		}
	}

	/**
	 * Adds the product's amount to the one in the cart (isAddNum) or sets it; returns the new
	 * amount.
	 */
	@Override
	public int updateproduct(boolean isUpdate, Product product, boolean isAddNum) {
		// The product must already be in the cart, since indexOf returns -1 otherwise and get
		// throws. With 2 in the cart and 3 passed, isAddNum gives 5, otherwise 3.
		Product cart = mproductLists.get(mproductLists.indexOf(product));
		cart.setmAmount(isAddNum ? cart.getmAmount() + product.getmAmount() : product.getmAmount());
		return cart.getmAmount();
	}

	@Override
	public void emptyproductes() {
		mproductLists.clear();
		mStoreList.clear();
	}

	@Override
	public void cancelproduct(String productId) {
		// Removes through a copy so the list can change while looping; every product with this id
		// goes, not just the first.
		for (Product product : new ArrayList<Product>(mproductLists)) {
			if (product.getmId().equals(productId)) {
				mproductLists.remove(product);
			}
		}
	}

	@Override
	public boolean cancelStore(String storeName) {
		// Products go first; the result only tells whether a store entry of that name was also
		// removed.
		for (Product product : new ArrayList<Product>(mproductLists)) {
			if (product.getmBelongStore().equals(storeName)) {
				mproductLists.remove(product);
			}
		}
		return mStoreList.remove(probe(storeName));
	}

	@Override
	public int getProductAmountSum() {
		int sum = 0;
		for (Product product : mproductLists) {
			sum += product.getmAmount();
		}
		return sum;
	}

	@Override
	public int getCheckedProductAmountSum() {
		int sum = 0;
		for (Product product : mproductLists) {
			if (product.ismIsCheck()) {
				sum += product.getmAmount();
			}
		}
		return sum;
	}

	@Override
	public double getTotalPrice() {
		double total = 0;
		for (Product product : mproductLists) {
			if (product.ismIsCheck()) {
				// A price that is not a number makes parseDouble throw NumberFormatException,
				// ending the total.
				total += Double.parseDouble(product.getmPrice()) * product.getmAmount();
			}
		}
		// Rounds to cents: 12.345 becomes 1234.5, Math.round gives 1235, and the result is 12.35.
		return Math.round(total * 100) / 100.0;
	}

	@Override
	public float getTotalPrice(String storeName) {
		double total = 0;
		for (Product product : mproductLists) {
			if (product.ismIsCheck() && product.getmBelongStore().equals(storeName)) {
				total += Double.parseDouble(product.getmPrice()) * product.getmAmount();
			}
		}
		return Math.round(total * 100) / 100f;
	}

	@Override
	public boolean setProductChecked(String bundleId, boolean isCheck) {
		boolean found = false;
		for (Product product : mproductLists) {
			// Every product with the bundle id changes, so one bundle can cover several cart rows.
			if (product.getmBundleId().equals(bundleId)) {
				product.setmIsCheck(isCheck);
				found = true;
			}
		}
		return found;
	}

	@Override
	public boolean setStoreChecked(String mName, boolean isCheck) {
		int index = mStoreList.indexOf(probe(mName));
		// An unknown store changes nothing and returns false; a known one also sets the check on
		// each of its products.
		if (index >= 0) {
			mStoreList.get(index).setmIsCheck(isCheck);
			for (Product product : mproductLists) {
				if (product.getmBelongStore().equals(mName)) {
					product.setmIsCheck(isCheck);
				}
			}
		}
		return index >= 0;
	}

	private static ProductStore probe(String name) {
		ProductStore store = new ProductStore();
		store.setmName(name);
		return store;
	}
}
