package com.om.sdtl.manager.bean;

/**
 * One membership plan. quantity is the number of months it lasts; prices are in yuan.
 */
public class ChargeInfo {
    public String productId;
    public String title;
    public String price;
    public String promotionPrice;
    public String quantity;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }
}
