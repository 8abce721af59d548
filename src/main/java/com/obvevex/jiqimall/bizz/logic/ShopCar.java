/*
 * Process-wide cart facade: a lazily created singleton that keeps the product list and store list
 * in a ShopCarImpl and adds check-state logic across both lists. Products are linked to stores
 * only by the name from getmBelongStore. Stores are looked up by building a ProductStore with just
 * that name and calling contains or indexOf, so these lookups depend on ProductStore.equals.
 * updateproduct, setProductCheck and setStoreChecked finish by calling
 * OnShopCarLisManager.onNotifyShopCarChange(null). Totals, counts and checked lists are recomputed
 * from the lists on every call.
 */
package com.obvevex.jiqimall.bizz.logic;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;

import java.util.ArrayList;
import java.util.List;

public class ShopCar {

  private ShopCarImpl mShopCarImpl;
  private static ShopCar mShopCar;
  private static Object object = new Object();

  private ShopCar() {
    mShopCarImpl = new ShopCarImpl();
  }

  public static ShopCar getShopCar() {
    if (mShopCar == null) {
      synchronized (object) {
        if (mShopCar == null) {
          mShopCar = new ShopCar();
        }
      }
    }
    return mShopCar;
  }

  public void setShopproductList(List<Product> productList) {
    mShopCarImpl.setmproductLists(productList);
  }

  public void setShopproductCategories(List<ProductStore> productCategories) {
    mShopCarImpl.setmStoreList(productCategories);
  }

  public void emptyproductes() {
    mShopCarImpl.emptyproductes();
  }

  /**
   * updateStore runs in every case. ShopCarImpl.updateproduct runs only when addProduct returns
   * false, that is, when the product was already in the list. Listeners are notified on both
   * paths.
   */
  public void updateproduct(boolean isFromShopCar, Product product, boolean isAddNum) {
	  
    final boolean isAddSuccess = mShopCarImpl.addProduct(product);
    mShopCarImpl.updateStore(isFromShopCar,product, isAddNum);
    // 购物车里没有
    if (isAddSuccess) {
      OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
    } else {
      mShopCarImpl.updateproduct(isFromShopCar,product, isAddNum);
      OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
    }
  }

  /**
   * A bundle id that parses to a positive number turns the click into a toggle of that product's
   * store. Otherwise the product's flag is flipped, and its store's flag recomputed, only when the
   * product's list index equals clickPosition. A non-numeric bundle id makes parseInt throw
   * NumberFormatException.
   */
  public void setProductCheck(Product product,int clickPosition) {
	  
    List<Product> productes = mShopCarImpl.getmproductLists();
    if (Integer.parseInt(product.getmBundleId())>0) {
      setStoreChecked(product.getmBelongStore(), product.ismIsCheck());
    } else if (productes.contains(product)) {
    	// Ignores a click whose position does not match the product's index in the list, so
    	// nothing changes.
    	if(productes.indexOf(product)==clickPosition){
		      Product mProduct = productes.get(productes.indexOf(product));
		      mProduct.setmIsCheck(!mProduct.ismIsCheck());
		      mShopCarImpl.getmproductLists().set(productes.indexOf(mProduct), mProduct);
		      
		      ProductStore store = new ProductStore();
		      store.setmName(mProduct.getmBelongStore());
		      
		      
		      if (getShopproductStore() != null && getShopproductStore().contains(store)) {
		        int index = getShopproductStore().indexOf(store);
		        ProductStore pStore = getShopproductStore().get(index);
		        boolean isStoreCheck = pStore.ismIsCheck();
		        // A checked store stays checked only while every product of that store is checked;
		        // one unchecked product clears the store's flag.
		        if (isStoreCheck) {
		          boolean isHasCheckPro = false;
		          boolean isHasNoCheckPro = false;
		          for (Product pro : getShopproductList()) {
		            if (pro.getmBelongStore().equals(pStore.getmName())) {
		              if (!pro.ismIsCheck()) {
		                isHasNoCheckPro = true;
		              } else if (pro.ismIsCheck()) {
		                isHasCheckPro = true;
		              }
		            }
		          }
		          if (isHasCheckPro && isHasNoCheckPro) {
		            isStoreCheck = false;
		          }
		          if (isHasNoCheckPro) {            
		            isStoreCheck = false;
		          }
		        }else{
		        	// An unchecked store becomes checked only once all its products are checked.
		        	// For example, with A already checked and B just checked, the store turns
		        	// checked.
		        	isStoreCheck = true;
		          for (Product pro : getShopproductList()) {
		            if (pro.getmBelongStore().equals(pStore.getmName()) ) {
		              if(!pro.ismIsCheck()){
		            	  isStoreCheck =false;                
		              }
		            }
		          }
		        }
		        pStore.setmIsCheck(isStoreCheck);
		        getShopproductStore().set(index, pStore);
		      }
		      OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);	
    	}
    }
  }

  /**
   * A null name sets every product and every store to isCheck. A store name ignores isCheck: the
   * store's own flag is flipped and then copied to every product with that name. An unknown name
   * changes nothing, but listeners are still notified.
   */
  public void setStoreChecked(String mName,boolean isCheck) {
		  if(mName ==null){
		      for (Product pro : getShopproductList()) {
		          pro.setmIsCheck(isCheck);
		      }
		      for (ProductStore store : getShopproductStore()) {
		          store.setmIsCheck(isCheck);
		      }  
		  }else{
		      ProductStore mStore = new ProductStore();
		      mStore.setmName(mName);
		      
		      if (getShopproductStore().contains(mStore)) {
		        int index = getShopproductStore().indexOf(mStore);
		        ProductStore store = getShopproductStore().get(index);
		        store.setmIsCheck(!store.ismIsCheck());
		        // 设置经销商的产品数据
		        for (Product pro : getShopproductList()) {
		          if (pro.getmBelongStore().equals(mName)) {
		            pro.setmIsCheck(store.ismIsCheck());
		          }
		        }
		      }	
		  }
		
		  OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
		
  }
  
  
  /**
   * Returns false when the store list is null, true when it is empty, and otherwise true only if
   * every store is checked.
   */
  public boolean getTotalCheckBox(){
	  boolean tempCheck=true;
	  if(getShopproductStore() !=null){
		  for(ProductStore ps:getShopproductStore()){
			  if(!ps.ismIsCheck()){
				  
				  tempCheck=false;
			  }
		  }  
	  }else{
		  return false;
	  }

	  return tempCheck;  
  }
  
  public double getTotalPrice() {
    return mShopCarImpl.getTotalPrice();
  }

  public List<Product> getShopproductList() {
    return mShopCarImpl.getShopproductList();
  }

  public List<ProductStore> getShopproductStore() {
    return mShopCarImpl.getproductStores();
  }

  public ArrayList<Product> getCheckShopproductList() {
    ArrayList<Product> mProductList = new ArrayList<Product>();
    if (mShopCarImpl.getShopproductList() != null) {
      for (Product p : mShopCarImpl.getShopproductList()) {
        if (p.ismIsCheck()) {
          mProductList.add(p);
        }
      }
    }
    return mProductList;
  }

  /**
   * Builds one new ProductStore per distinct store among the checked products, in the order first
   * seen, holding only name and id; no other fields of the stored entries are carried over.
   * Duplicates are detected through ProductStore.equals.
   */
  public ArrayList<ProductStore> getCheckShopStoreList() {
    ArrayList<ProductStore> mProductStoreList = new ArrayList<ProductStore>();
    if (mShopCarImpl.getShopproductList() != null) {
      for (Product p : mShopCarImpl.getShopproductList()) {
        if (p.ismIsCheck()) {
          ProductStore store = new ProductStore();
          store.setmName(p.getmBelongStore());
          store.setmId(p.getmBelongStoreId());
          List<ProductStore> productStoreList = getShopproductStore();
          if (productStoreList != null && productStoreList.contains(store)) {
            int index = productStoreList.indexOf(store);
            ProductStore mStore = productStoreList.get(index);
          }
          if (!mProductStoreList.contains(store)) {
            mProductStoreList.add(store);
          }
        }
      }
    }
    return mProductStoreList;
  }

  public ArrayList<Product> getCheckProductList(String shopName) {
    ArrayList<Product> mProductList = new ArrayList<Product>();
    if (mShopCarImpl.getShopproductList() != null) {
      for (Product p : mShopCarImpl.getShopproductList()) {
        if (p.ismIsCheck() && p.getmBelongStore().equals(shopName)) {
          mProductList.add(p);
        }
      }
    }
    return mProductList;
  }


  /**
   * The int discount is subtracted from the double total without rounding.
   */
  public double getDTotalPrice(int discount) {
    return mShopCarImpl.getTotalPrice() - discount;
  }

  public int getShopCheckedAmountSum(){
	  return mShopCarImpl.getCheckedProductAmountSum();
  }
  
  public int getShopAmountSum(){
	  return mShopCarImpl.getProductAmountSum();
  }

  public float getTotalPrice(String storeName) {
	  return mShopCarImpl.getTotalPrice(storeName);
  }
  
  
  /**
   * Removes checked products and checked stores separately, so a checked product under an
   * unchecked store is removed while the store stays. Unchecked products of a checked store
   * remain. Returns true and does not notify listeners.
   */
  public boolean delCartCheckedItem() {
      List<Product> delProduct = new ArrayList<Product>();
      List<ProductStore> delStore = new ArrayList<ProductStore>();
      for (Product pro : getShopproductList()) {
        if (pro.ismIsCheck()) {
          delProduct.add(pro);
        }
      }
      getShopproductList().removeAll(delProduct);
      for (ProductStore store : getShopproductStore()) {
        if (store.ismIsCheck()) {
          delStore.add(store);
        }
      }
      getShopproductStore().removeAll(delStore);
      return true;
    }
  
    public int getCheckSum() {
      int amount = 0;
      for (Product pro : getShopproductList()) {
        if (pro.ismIsCheck()) {
          amount += pro.getmAmount();
        }
      }
      return amount;
    }
    
  public int getCheckSum(String storeName) {
      int amount = 0;
      for (Product pro : getShopproductList()) {
        if (pro.ismIsCheck() && pro.getmBelongStore().equals(storeName)) {
          amount += pro.getmAmount();
        }
      }
      return amount;
    }
  
  
  /**
   * Adds price × amount for the checked products of the named store, skipping null prices; a
   * non-numeric price makes parseFloat throw. The sum is rounded to two decimals, e.g. 19.996 →
   * round(1999.6) = 2000 → 20.0.
   */
  public float getCheckMoneySum(String storeName) {
      float amount = 0f;
      for (Product pro : getShopproductList()) {
        if (pro.ismIsCheck() && pro.getmBelongStore().equals(storeName)) {
        	if(pro.getmPrice() !=null){

                amount += (Float.parseFloat(pro.getmPrice()))*pro.getmAmount();
        	}
        }
      }
      long t = Math.round(100f*amount);
      return (float)(t/100.00);
    } 
    
  /**
   * Adds the positive per-store fees collected for the checked stores and rounds the sum to two
   * decimals, as getCheckMoneySum does.
   */
  public double getDeliverMoney(){
	  double money  = 0;
	  ArrayList<ProductStore> tempPList =  ShopCar.getShopCar().getCheckShopStoreList();
	  ArrayList<Double> temp=new ArrayList<Double>();
	  for(ProductStore ps:tempPList){
		  double deliverMoneyFee =0;
		  ArrayList<Product> checkList = ShopCar.getShopCar().getCheckProductList(ps.getmName());
		  for(Product p:checkList){
		  }
		  if(deliverMoneyFee>0){            
			  temp.add(deliverMoneyFee);
		  }
	  }
	  for(Double d:temp){
		  money += d;
	  }
      long t = Math.round(100*money);
      return (float)(t/100.00);
  } 
  
  // 用于支持从服务端拿下来的数据更新购物车
  public void setLocalCartProduct(Product product, boolean isAddNum) {
	    final boolean isAddSuccess = mShopCarImpl.addProduct(product);
	    mShopCarImpl.updateStore(true,product, isAddNum);
	    // 购物车里没有
	    if (!isAddSuccess) {
	      mShopCarImpl.updateproduct(true,product, isAddNum);
	    }
	    }
}
