/*
 * Holds one goods-detail result as a tree of plain serializable holders. An outer status, message
 * and data envelope wraps a DataBean, which carries one goods item, its store, its spec groups,
 * per-combination spec details, coupons and a further goods list. No method computes anything:
 * each getter returns the stored field and each setter overwrites it, so whoever fills the tree
 * decides what every value means. Each nested class is static and Serializable, so the whole tree
 * can go through Java object serialization without an enclosing instance, provided each list and
 * Object value put into it is serializable too.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field here or in any nested class changes that class's derived UID, and copies
 * serialized before the change then fail to read back.
 */
public class GetGoodsDetailsBean implements Serializable {

    /**
     * Starts at 0 when never set. Nothing in this class ties it to whether data or message is
     * present.
     */
    private int status;
    private String message;
    /**
     * Null until setData runs, so getData().getGoods() throws NullPointerException on a bean
     * filled only with status and message.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups everything shown for one item, and its fields are independent of each other. Any list
     * left unset stays null rather than empty, so loops over getSpecs(), getCouponList() and the
     * other list getters need a null check first.
     */
    public static class DataBean implements Serializable {

        /**
         * A single goods record, null until setGoods. Store below is likewise one object rather
         * than a list.
         */
        private GoodsBean Goods;
        private StoreBean Store;
        /**
         * Two levels deep: each SpecsBeanX holds a type name and a list of SpecsBean options.
         * Reaching one option therefore takes getSpecs().get(i).getSpecs().get(j), and either list
         * may be null.
         */
        private List<SpecsBeanX> Specs;
        /**
         * A flat list kept beside Specs. Nothing here links an entry to a SpecsBean option; any
         * pairing is left to code that reads SpecIDs or SpecInfos.
         */
        private List<SpecsDetailBean> SpecsDetail;
        private List<CouponListBean> CouponList;
        /**
         * Holds GoodsListBean summaries, not GoodsBean records, so entries here cannot be passed
         * where a GoodsBean is expected.
         */
        private List<GoodsListBean> GoodsList;

        public GoodsBean getGoods() {
            return Goods;
        }

        public void setGoods(GoodsBean Goods) {
            this.Goods = Goods;
        }

        public StoreBean getStore() {
            return Store;
        }

        public void setStore(StoreBean Store) {
            this.Store = Store;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean. Every list getter in this file works the same way.
         */
        public List<SpecsBeanX> getSpecs() {
            return Specs;
        }

        /**
         * Keeps the caller's list reference, so the caller's later edits show up here. If that
         * list's class is not Serializable, writing this bean fails with NotSerializableException.
         */
        public void setSpecs(List<SpecsBeanX> Specs) {
            this.Specs = Specs;
        }

        public List<SpecsDetailBean> getSpecsDetail() {
            return SpecsDetail;
        }

        public void setSpecsDetail(List<SpecsDetailBean> SpecsDetail) {
            this.SpecsDetail = SpecsDetail;
        }

        public List<CouponListBean> getCouponList() {
            return CouponList;
        }

        public void setCouponList(List<CouponListBean> CouponList) {
            this.CouponList = CouponList;
        }

        public List<GoodsListBean> getGoodsList() {
            return GoodsList;
        }

        public void setGoodsList(List<GoodsListBean> GoodsList) {
            this.GoodsList = GoodsList;
        }

        /**
         * Primitive fields fall back to 0, 0.0 or false when never set, so a missing price or
         * stock reads the same as a real zero. Only the String, Object and list fields can tell
         * absent (null) from set.
         */
        public static class GoodsBean implements Serializable {

            private int ID;
            private String Name;
            private String SubName;
            private String Describe;
            private double GotUB;
            private int Count;
            private int Stock;
            private int SellCount;
            /**
             * Price and OgPrice are independent doubles. Nothing here keeps one above the other or
             * derives a discount from them.
             */
            private double Price;
            private boolean IsFightGroup;
            private double OgPrice;
            /**
             * Typed Object, so any value can be stored and readers must check its type and cast
             * before use. A value that is not Serializable here makes serializing the whole tree
             * fail.
             */
            private Object GroupPrice;
            private int UseModel;
            private boolean OffShelf;
            private String RangArea;
            private boolean IsCollect;
            private boolean IsBargain;
            private int ReviewCount;
            /**
             * Stored apart from ReviewCount with no check between them. A ratio such as 8 / 10 =
             * 0.8 needs a guard for ReviewCount 0, since integer division by zero throws
             * ArithmeticException.
             */
            private int GoodReviewCount;
            private int PraiseCount;
            private boolean IsPraised;
            /**
             * A plain int that nothing here compares with StoreBean.ID in the same DataBean, so
             * the two can disagree.
             */
            private int StoreID;
            private String DetailsImg;
            private String MainImg;
            private boolean UseCoupon;
            /**
             * Its accessors, getCarouselmg and setCarouselmg, follow this exact spelling. A rename
             * must change the field and both methods together.
             */
            private List<String> Carouselmg;
            private List<String> ContentImg;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getSellCount() {
                return SellCount;
            }

            /**
             * Assigns without this. because the lower-case parameter does not shadow the
             * capitalized field. Setters whose parameter matches the field name exactly need this.
             * instead.
             */
            public void setSellCount(int sellCount) {
                SellCount = sellCount;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public double getOgPrice() {
                return OgPrice;
            }

            public void setOgPrice(double ogPrice) {
                OgPrice = ogPrice;
            }

            public Object getGroupPrice() {
                return GroupPrice;
            }

            public void setGroupPrice(Object groupPrice) {
                GroupPrice = groupPrice;
            }

            /**
             * JavaBeans introspection strips the is prefix once, so tools that use it see a
             * property named isFightGroup, not fightGroup. The other isIs getters here behave the
             * same way.
             */
            public boolean isIsFightGroup() {
                return IsFightGroup;
            }

            public void setIsFightGroup(boolean isFightGroup) {
                IsFightGroup = isFightGroup;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getDescribe() {
                return Describe;
            }

            public void setDescribe(String Describe) {
                this.Describe = Describe;
            }

            public double getGotUB() {
                return GotUB;
            }

            public void setGotUB(double GotUB) {
                this.GotUB = GotUB;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public int getStock() {
                return Stock;
            }

            public void setStock(int Stock) {
                this.Stock = Stock;
            }

            /**
             * A boolean here, while CouponListBean keeps OffShelf as an Object, so the two values
             * cannot be copied across without a type check.
             */
            public boolean isOffShelf() {
                return OffShelf;
            }

            public void setOffShelf(boolean OffShelf) {
                this.OffShelf = OffShelf;
            }

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public String getDetailsImg() {
                return DetailsImg;
            }

            public void setDetailsImg(String detailsImg) {
                DetailsImg = detailsImg;
            }

            public int getUseModel() {
                return UseModel;
            }

            public void setUseModel(int useModel) {
                UseModel = useModel;
            }

            public String getMainImg() {
                return MainImg;
            }

            public void setMainImg(String mainImg) {
                MainImg = mainImg;
            }

            public boolean isUseCoupon() {
                return UseCoupon;
            }

            public void setUseCoupon(boolean useCoupon) {
                UseCoupon = useCoupon;
            }

            public String getRangArea() {
                return RangArea;
            }

            public void setRangArea(String rangArea) {
                RangArea = rangArea;
            }

            public int getReviewCount() {
                return ReviewCount;
            }

            public void setReviewCount(int reviewCount) {
                ReviewCount = reviewCount;
            }

            public int getGoodReviewCount() {
                return GoodReviewCount;
            }

            public void setGoodReviewCount(int goodReviewCount) {
                GoodReviewCount = goodReviewCount;
            }

            public int getPraiseCount() {
                return PraiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                PraiseCount = praiseCount;
            }

            public boolean isIsPraised() {
                return IsPraised;
            }

            public void setIsPraised(boolean isPraised) {
                IsPraised = isPraised;
            }

            public boolean isIsCollect() {
                return IsCollect;
            }

            public void setIsCollect(boolean isCollect) {
                IsCollect = isCollect;
            }

            public boolean isIsBargain() {
                return IsBargain;
            }

            public void setIsBargain(boolean isBargain) {
                IsBargain = isBargain;
            }

            public String getSubName() {
                return SubName;
            }

            public void setSubName(String SubName) {
                this.SubName = SubName;
            }

            /**
             * Like the other list getters, returns the live list. A null here means the list was
             * never set, not that it is empty.
             */
            public List<String> getContentImg() {
                return ContentImg;
            }

            public void setContentImg(List<String> ContentImg) {
                this.ContentImg = ContentImg;
            }

            public List<String> getCarouselmg() {
                return Carouselmg;
            }

            public void setCarouselmg(List<String> Carouselmg) {
                this.Carouselmg = Carouselmg;
            }
        }

        /**
         * A store summary tied to the goods only by its place in DataBean. Its ID field is
         * independent of GoodsBean.StoreID.
         */
        public static class StoreBean implements Serializable {

            private int ID;
            private String StoreName;
            private String Logo;
            private int BoughtCount;
            private int Count;
            /**
             * Both coordinates default to 0.0 when unset, so an absent location cannot be told
             * apart from the point 0,0.
             */
            private double Longitude;
            private double Latitude;
            private String Address;

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String storeName) {
                StoreName = storeName;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public int getBoughtCount() {
                return BoughtCount;
            }

            public void setBoughtCount(int BoughtCount) {
                this.BoughtCount = BoughtCount;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }
        }

        /**
         * One spec group: SpecTypeName labels it and Specs lists its options. A group whose Specs
         * was never set holds null and has no options to iterate.
         */
        public static class SpecsBeanX implements Serializable {

            private String SpecTypeName;
            private List<SpecsBean> Specs;

            public String getSpecTypeName() {
                return SpecTypeName;
            }

            public void setSpecTypeName(String SpecTypeName) {
                this.SpecTypeName = SpecTypeName;
            }

            /**
             * Shares the name getSpecs with DataBean but returns the options of this one group,
             * not the list of groups.
             */
            public List<SpecsBean> getSpecs() {
                return Specs;
            }

            public void setSpecs(List<SpecsBean> Specs) {
                this.Specs = Specs;
            }

            /**
             * Static and nested inside SpecsBeanX, so outside code names it
             * GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean. It holds no reference back to its
             * group.
             */
            public static class SpecsBean implements Serializable {

                private int ID;
                private String SpecName;
                /**
                 * Set to 1 on construction, unlike the other ints, which start at 0. Java
                 * deserialization of this class does not rerun the initializer and restores the
                 * written value instead.
                 */
                private int operation = 1;

                public int getOperation() {
                    return operation;
                }

                /**
                 * Accepts any int; no range is enforced here.
                 */
                public void setOperation(int operation) {
                    this.operation = operation;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getSpecName() {
                    return SpecName;
                }

                public void setSpecName(String SpecName) {
                    this.SpecName = SpecName;
                }
            }
        }

        /**
         * One row per spec combination, each with its own prices, Count and SellCount. SpecIDs and
         * SpecInfos stay as raw Strings and are not split or parsed in this class.
         */
        public static class SpecsDetailBean implements Serializable {

            private String SpecIDs;
            private int SellCount;
            private String SpecInfos;
            private double Price;
            private int Count;
            /**
             * Spelled OrgPrice here but OgPrice in GoodsBean and GoodsListBean, so code copying
             * the value between them must map the names by hand.
             */
            private double OrgPrice;
            /**
             * Typed Object like GroupPrice: readers must check its runtime type, and a value that
             * is not Serializable blocks writing the tree.
             */
            private Object SpecImage;

            public double getOrgPrice() {
                return OrgPrice;
            }

            public void setOrgPrice(double orgPrice) {
                OrgPrice = orgPrice;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public Object getSpecImage() {
                return SpecImage;
            }

            public void setSpecImage(Object specImage) {
                SpecImage = specImage;
            }

            public String getSpecInfos() {
                return SpecInfos;
            }

            public void setSpecInfos(String specInfos) {
                SpecInfos = specInfos;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                Count = count;
            }

            public int getSellCount() {
                return SellCount;
            }

            public void setSellCount(int sellCount) {
                SellCount = sellCount;
            }

            public String getSpecIDs() {
                return SpecIDs;
            }

            public void setSpecIDs(String specIDs) {
                SpecIDs = specIDs;
            }

        }

        /**
         * TotalCount, RecCount and LeftCount are three separate ints. No setter updates one from
         * another, so any sum or difference between them holds only if the filler writes it that
         * way.
         */
        public static class CouponListBean implements Serializable {

            private int ID;
            private int StoreID;
            private int Type;
            private String TypeName;
            private String Title;
            private int Satisfy;
            private int Decrease;
            private int TotalCount;
            private int RecCount;
            private int LeftCount;
            /**
             * ExpiryStart, ExpiryEnd and CreateTime are Strings with no format enforced here.
             * Comparing them as dates needs parsing, because String comparison orders them by
             * characters only.
             */
            private String ExpiryStart;
            private String ExpiryEnd;
            private int CreatorID;
            /**
             * An Object here, unlike GoodsBean's boolean OffShelf. It may be null, and readers
             * must check its runtime type before treating it as a flag.
             */
            private Object OffShelf;
            private String CreateTime;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getSatisfy() {
                return Satisfy;
            }

            public void setSatisfy(int Satisfy) {
                this.Satisfy = Satisfy;
            }

            public int getDecrease() {
                return Decrease;
            }

            public void setDecrease(int Decrease) {
                this.Decrease = Decrease;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public int getRecCount() {
                return RecCount;
            }

            public void setRecCount(int RecCount) {
                this.RecCount = RecCount;
            }

            public int getLeftCount() {
                return LeftCount;
            }

            public void setLeftCount(int LeftCount) {
                this.LeftCount = LeftCount;
            }

            public String getExpiryStart() {
                return ExpiryStart;
            }

            public void setExpiryStart(String ExpiryStart) {
                this.ExpiryStart = ExpiryStart;
            }

            public String getExpiryEnd() {
                return ExpiryEnd;
            }

            public void setExpiryEnd(String ExpiryEnd) {
                this.ExpiryEnd = ExpiryEnd;
            }

            public int getCreatorID() {
                return CreatorID;
            }

            public void setCreatorID(int CreatorID) {
                this.CreatorID = CreatorID;
            }

            public Object getOffShelf() {
                return OffShelf;
            }

            public void setOffShelf(Object OffShelf) {
                this.OffShelf = OffShelf;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }

        /**
         * A summary entry with several lower-case field names (goodsname, sellcount, mainimg)
         * where GoodsBean uses Name, SellCount and MainImg. The two types are not interchangeable,
         * and converting between them means mapping each field.
         */
        public static class GoodsListBean implements Serializable {

            private int ID;
            private String goodsname;
            private String describe;
            private int sellcount;
            /**
             * Lower case here, so setPrice below needs this.price, because its parameter has the
             * same name. GoodsBean's setPrice assigns its capitalized Price directly.
             */
            private double price;
            private double ogPrice;
            private boolean IsFightGroup;
            private String RangArea;
            private String mainimg;
            private boolean IsCompetitive;
            private boolean IsBargain;
            private boolean UseCoupon;
            private int OrderID;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getRangArea() {
                return RangArea;
            }

            public void setRangArea(String rangArea) {
                RangArea = rangArea;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public void setGoodsname(String goodsname) {
                this.goodsname = goodsname;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public double getOgPrice() {
                return ogPrice;
            }

            public void setOgPrice(double ogPrice) {
                this.ogPrice = ogPrice;
            }

            /**
             * Introspection sees this as property isFightGroup, as in GoodsBean. The setter's
             * parameter name fightGroup has no effect on that.
             */
            public boolean isIsFightGroup() {
                return IsFightGroup;
            }

            public void setIsFightGroup(boolean fightGroup) {
                IsFightGroup = fightGroup;
            }

            public boolean isIsBargain() {
                return IsBargain;
            }

            public void setIsBargain(boolean bargain) {
                IsBargain = bargain;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSellcount() {
                return sellcount;
            }

            public void setSellcount(int sellcount) {
                this.sellcount = sellcount;
            }

            public String getMainimg() {
                return mainimg;
            }

            public void setMainimg(String mainimg) {
                this.mainimg = mainimg;
            }

            public boolean isUseCoupon() {
                return UseCoupon;
            }

            public void setUseCoupon(boolean useCoupon) {
                UseCoupon = useCoupon;
            }

            /**
             * Another isIs getter, so the introspected property is isCompetitive. GoodsBean has no
             * matching field, so the flag is lost when converting to it.
             */
            public boolean isIsCompetitive() {
                return IsCompetitive;
            }

            public void setIsCompetitive(boolean competitive) {
                IsCompetitive = competitive;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }
        }
    }
}
