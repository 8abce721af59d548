/*
 * Cart operations: add, update and remove products or a whole store by name, clear the cart,
 * compute totals overall or per store, sum amounts, and set check flags by bundle id or store
 * name.
 */
package com.obvevex.jiqimall.bizz.logic;

import com.obvevex.jiqimall.bean.Product;

import java.util.List;

public interface IShopCar {

    public boolean addProduct(Product product);

    public int getProductAmountSum();
    
    public int getCheckedProductAmountSum();

    public void emptyproductes();

    public void cancelproduct(String productId);

    public boolean cancelStore(String storeName);

    /**
     * The int result and the meaning of the two flags depend on the implementing class.
     */
    public int updateproduct(boolean isUpdate, Product product, boolean isAddNum);

    public double getTotalPrice();
    
    public float getTotalPrice(String storeName);
    
    public List<Product> getShopproductList();
    
    public boolean setProductChecked(String bundleId,boolean isCheck);
    
    public boolean setStoreChecked(String mName,boolean isCheck);

}
