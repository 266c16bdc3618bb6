package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods details for the order form. It is filled by two calls with different key spellings: the
 * store-goods call (Goodsname, Mainimg, Usemodel, Rangarea, Specs, Specsdetail...) and the group-buy
 * confirm call (GoodsName, MainImg, UseModel, OrgPrice, GroupPrice, GroupCount, OrderCount).
 * Addresses is the buyer's default address, null when there is none. Amount is set by the form
 * (the group-buy price step) and is not read from the answer.
 */
public class CityGetStoreGoodsDetailsBean implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int Stock;
        private AddressBean Addresses;
        private String Goodsname;
        private String Mainimg;
        private int Usemodel;
        private String Rangarea;
        private double Price;
        private double OgPrice;
        private boolean UseCoupon;
        private List<GetGoodsDetailsBean.DataBean.SpecsBeanX> Specs;
        private List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> Specsdetail;
        private String GoodsName;
        private String MainImg;
        private int UseModel;
        private double OrgPrice;
        private double GroupPrice;
        private int GroupCount;
        private int OrderCount;
        private double Amount;

        public int getStock() {
            return Stock;
        }

        public AddressBean getAddresses() {
            return Addresses;
        }

        public String getGoodsname() {
            return Goodsname;
        }

        public String getMainimg() {
            return Mainimg;
        }

        public int getUsemodel() {
            return Usemodel;
        }

        public String getRangarea() {
            return Rangarea;
        }

        public double getPrice() {
            return Price;
        }

        public double getOgPrice() {
            return OgPrice;
        }

        public boolean isUseCoupon() {
            return UseCoupon;
        }

        public List<GetGoodsDetailsBean.DataBean.SpecsBeanX> getSpecs() {
            return Specs;
        }

        public List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> getSpecsdetail() {
            return Specsdetail;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public String getMainImg() {
            return MainImg;
        }

        public int getUseModel() {
            return UseModel;
        }

        public double getOrgPrice() {
            return OrgPrice;
        }

        public double getGroupPrice() {
            return GroupPrice;
        }

        public int getGroupCount() {
            return GroupCount;
        }

        public int getOrderCount() {
            return OrderCount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }
}
