/*
 * Holds one recommend-code result in a status, message and data envelope. DataBean ties together a
 * Profiles record, a list of QRCodeImagesNewInfo images and a RecommendCodeInfo. Each of those is
 * a separate static nested class at the outer level rather than inside DataBean. Fields are
 * Strings or references set through plain accessors, and each class is Serializable, so the tree
 * can be written whole when its list is serializable.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class GetMyRecommandCodeNewBean implements Serializable{

    private int status;
    private String message;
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
     * Fields are package-private, so code in the same package can bypass the accessors. Each
     * reference stays null until set.
     */
    public static class DataBean implements Serializable{

        Profiles Profile;
        String QrcodeImgId;
        List<QRCodeImagesNewInfo> QRCodeImagesNew;
        RecommendCodeInfo RecommendCode;

        public Profiles getProfile() {
            return Profile;
        }

        /**
         * The parameter is named profiles but fills the single Profile field. The getProfile and
         * setProfile pair still forms the bean property profile.
         */
        public void setProfile(Profiles profiles) {
            Profile = profiles;
        }

        /**
         * JavaBeans decapitalization leaves a name unchanged when its first two letters are
         * capitals, so introspection sees this property as QRCodeImagesNew.
         */
        public List<QRCodeImagesNewInfo> getQRCodeImagesNew() {
            return QRCodeImagesNew;
        }

        public void setQRCodeImagesNew(List<QRCodeImagesNewInfo> QRCodeImagesNew) {
            this.QRCodeImagesNew = QRCodeImagesNew;
        }

        public RecommendCodeInfo getRecommendCode() {
            return RecommendCode;
        }

        public void setRecommendCode(RecommendCodeInfo recommendCode) {
            RecommendCode = recommendCode;
        }



    }
    /**
     * Declared at the outer level, so it is referenced as GetMyRecommandCodeNewBean.Profiles and
     * can be built without a DataBean.
     */
    public static class Profiles implements Serializable{

        String ID;
        String AvatarUrl;
        String Name;
        String Phone;
        String StartPin;
        String Position;
        String CompanyName;
        /**
         * Has its own accessors and is separate from the field of the same name in DataBean, so
         * setting one leaves the other unchanged.
         */
        String QrcodeImgId;
        String VisitKey;
        String PersonalIntroduction;

        public String getPersonalIntroduction() {
            return PersonalIntroduction;
        }

        public void setPersonalIntroduction(String personalIntroduction) {
            PersonalIntroduction = personalIntroduction;
        }

        public String getVisitKey() {
            return VisitKey;
        }

        public void setVisitKey(String visitKey) {
            VisitKey = visitKey;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getStartPin() {
            return StartPin;
        }

        public void setStartPin(String startPin) {
            StartPin = startPin;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getQrcodeImgId() {
            return QrcodeImgId;
        }

        public void setQrcodeImgId(String qrcodeImgId) {
            QrcodeImgId = qrcodeImgId;
        }
    }
    /**
     * One image entry pairing an ID with an Img String, both nullable. A DataBean list of these
     * keeps whatever order it was given.
     */
    public static class QRCodeImagesNewInfo implements Serializable{

        String ID;
        String Img;

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
    /**
     * Its RecommendCode field shares the name of DataBean's RecommendCode field, so
     * getRecommendCode().getRecommendCode() is what reaches the code String.
     */
    public static class RecommendCodeInfo implements Serializable{

        String ID;
        String RecommendCode;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRecommendCode() {
            return RecommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            RecommendCode = recommendCode;
        }
    }
}
