/*
 * Static helpers build explicit Intents for this app's screens and its image upload service,
 * attach the extras each target reads, and start them from the given Context. The extra keys are
 * literal strings or IntentBundleKey constants, and the receiving side must read the same key with
 * the same type. No helper sets FLAG_ACTIVITY_NEW_TASK, so the Context passed for startActivity
 * should be an Activity.
 */
package com.obvevex.jiqimall.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.ui.activity.CategoryDetailListActivity;
import com.obvevex.jiqimall.ui.activity.CommentListActivity;
import com.obvevex.jiqimall.ui.activity.FindNeedsActivity;
import com.obvevex.jiqimall.ui.activity.ImageTextDetaillActivity;
import com.obvevex.jiqimall.ui.activity.JBSP_DetailsInfoActivity;
import com.obvevex.jiqimall.ui.activity.ProductBundleActivity;
import com.obvevex.jiqimall.ui.activity.ProductInfoActivity;
import com.obvevex.jiqimall.ui.activity.ProductListActivity;
import com.obvevex.jiqimall.ui.activity.ProductSearchActivity;
import com.obvevex.jiqimall.ui.activity.ProductSearchListActivity;
import com.obvevex.jiqimall.ui.activity.RetrieveDetailListActivity;
import com.obvevex.jiqimall.ui.activity.SearcherActivity;
import com.obvevex.jiqimall.ui.activity.YBSP_DetailsInfoActivity;

/**
 * 此类用来跳转界面。方便代码阅读及维护.
 */
public class RedirectHelper {

    /**
     * Image source type codes 0, 1 and 2, kept as public constants for callers to pass and
     * compare.
     */
    public static final int IMAGE_TYPE_CAMERA = 0;
    public static final int IMAGE_TYPE_PHOTO = 1;
    public static final int IMAGE_TYPE_NOREDIREC = 2;

    /**
     * The path string travels under IMAGE_PATH and the action is set to action_imageupload, so the
     * service can check the action of the Intent it receives.
     */
    public static void startUploadService(Context context, String imagePathItems) {

        Intent intent = new Intent(context, ImageUploadService.class);
        intent.putExtra(IntentBundleKey.IMAGE_PATH, imagePathItems);
        intent.setAction("action_imageupload");
        context.startService(intent);
    }

    public static void showSearch(Activity context) {

        Intent intent = new Intent(context, SearcherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Swaps in the app's enter and exit animations for the pending transition, so it must be
     * called right after startActivity or finish to take effect.
     */
    public static void showAnim(Activity context) {

        context.overridePendingTransition(R.anim.anim_redirect_enter,
                R.anim.anim_redirect_exit);
    }

    /**
     * The category is passed whole under product_category, which compiles only because
     * ProductCategory is Serializable or Parcelable.
     */
    public static void showCategoryDetailList(Context context, ProductCategory mCategory) {

        Intent intent = new Intent(context, CategoryDetailListActivity.class).putExtra("product_category", mCategory);
        context.startActivity(intent);
    }

    public static void showRetrieveDetailList(Context context, ProductCategory mCategory) {

        Intent intent = new Intent(context, RetrieveDetailListActivity.class).putExtra("product_category", mCategory);
        context.startActivity(intent);
    }

    /**
     * List type 1 is sent with the category, the same pair showProductList(Context,
     * ProductCategory) sends to ProductListActivity.
     */
    public static void showProductSearchList(Context context, ProductCategory mCategory) {

        Intent intent = new Intent(context, ProductSearchListActivity.class).putExtra("product_category", mCategory)
                .putExtra("product_list_type", 1);
        context.startActivity(intent);
    }

    public static void showProductList(Context context, ProductCategory mCategory) {

        Intent intent = new Intent(context, ProductListActivity.class).putExtra("product_category", mCategory)
                .putExtra("product_list_type", 1);
        context.startActivity(intent);
    }

    /**
     * Both ints come from the caller: productListType goes under product_list_type and type under
     * type, with no category extra.
     */
    public static void showProductList(Context context, int productListType, int type) {

        Intent intent = new Intent(context, ProductListActivity.class).putExtra("product_list_type", productListType)
                .putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Fixes the list type at 6 and sends no category.
     */
    public static void showProductListOils(Context context) {

        Intent intent = new Intent(context, ProductListActivity.class).putExtra("product_list_type", 6);
        context.startActivity(intent);
    }

    public static void showProductInfo(Context context, String productId) {

        Intent intent = new Intent(context, ProductInfoActivity.class).putExtra(IntentBundleKey.product_ID, productId);
        context.startActivity(intent);
    }

    /**
     * The id goes under EXCHANGE_ID rather than product_ID, so the detail screen must read that
     * key; showYBProduct does the same for its screen.
     */
    public static void showJBProduct(Context context, String productId) {
        Intent intent = new Intent(context, JBSP_DetailsInfoActivity.class).putExtra(IntentBundleKey.EXCHANGE_ID, productId);
        context.startActivity(intent);
    }

    public static void showYBProduct(Context context, String productId) {
        Intent intent = new Intent(context, YBSP_DetailsInfoActivity.class).putExtra(IntentBundleKey.EXCHANGE_ID, productId);
        context.startActivity(intent);
    }

    public static void showProductSearchInfo(Context context, String productId) {

        Intent intent = new Intent(context, ProductSearchActivity.class).putExtra(IntentBundleKey.product_ID, productId);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as showProductInfo, so both open ProductInfoActivity with the id
     * under product_ID.
     */
    public static void showSelectSpec(Context context, String productId) {

        Intent intent = new Intent(context, ProductInfoActivity.class).putExtra(IntentBundleKey.product_ID, productId);
        context.startActivity(intent);
    }

    /**
     * title is a string resource id; it is resolved here, so the activity gets text under title,
     * and an unknown id throws Resources.NotFoundException.
     */
    public static void showFindNeed(Context context, int title) {

        Intent intent = new Intent(context, FindNeedsActivity.class);
        intent.putExtra("title", context.getResources().getText(title).toString());
        context.startActivity(intent);
    }

    /**
     * This overload sends body, while the one taking title first sends url; both target
     * ImageTextDetaillActivity, which receives only one of the two.
     */
    public static void showImageTextDetail(Context context, String body, String title) {

        Intent intent = new Intent(context, ImageTextDetaillActivity.class).putExtra("body", body)
                .putExtra("title", title);
        context.startActivity(intent);
    }

    public static void showImageTextDetail(String title, Context context, String url) {

        Intent intent = new Intent(context, ImageTextDetaillActivity.class).putExtra("title", title)
                .putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * count is put as an int and score as a float, so the list screen must use getIntExtra and
     * getFloatExtra to read them back.
     */
    public static void showCommentList(Context context, String id, int count, float score) {

        Intent comment = new Intent(context, CommentListActivity.class);
        comment.putExtra("id", id)
                .putExtra("count", count)
                .putExtra("score", score);
        context.startActivity(comment);
    }

    /**
     * Starts the bundle screen with no extras.
     */
    public static void showProductBundleList(Context context) {
        Intent comment = new Intent(context, ProductBundleActivity.class);
        context.startActivity(comment);
    }
}
