package com.belrozo.memberapp.domian;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;
import java.io.Serializable;

/**
 * A product in the tombi (points) shopping cart, kept in the database.
 */
@Table(name = "exchange_car_tombi")
public class TombiExchangeCar implements Serializable {
    @Id
    private int id;
    private String giftId;
    private String categoryId;
    private String barcode;
    private String name;
    private String imageFileUrl;
    private String points;
    private String productNum;
    private int bhInv;

    public int getId() {
        return id;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getName() {
        return name;
    }

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    public String getPoints() {
        return points;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public int getBhInv() {
        return bhInv;
    }
}
