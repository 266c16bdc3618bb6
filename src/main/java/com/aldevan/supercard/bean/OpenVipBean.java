/*
 * Holds one item's name, number, two image values and an integer id. Its only constructor takes
 * all five values, so Java adds no no-argument constructor and every instance starts with each
 * field set by its caller. The setters can replace any of them later.
 */
package com.aldevan.supercard.bean;

public class OpenVipBean {

    private String GoodsName;
    private String GoodsNo;
    private String CoverImage;
    private String Carouselmage;
    private int ID;

    /**
     * Assigns the arguments in order: goodsName, goodsNo, coverImage, carouselmage, then ID.
     * Swapping two of the String arguments still compiles, so call sites must keep this order.
     */
    public OpenVipBean(String goodsName, String goodsNo, String coverImage, String carouselmage, int ID) {
        GoodsName = goodsName;
        GoodsNo = goodsNo;
        CoverImage = coverImage;
        Carouselmage = carouselmage;
        this.ID = ID;
    }
    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getGoodsNo() {
        return GoodsNo;
    }

    public void setGoodsNo(String GoodsNo) {
        this.GoodsNo = GoodsNo;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public String getCarouselmage() {
        return Carouselmage;
    }

    public void setCarouselmage(String Carouselmage) {
        this.Carouselmage = Carouselmage;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
