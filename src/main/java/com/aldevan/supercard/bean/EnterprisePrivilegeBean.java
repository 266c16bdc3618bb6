/*
 * Wraps the certification answer in two levels: the outer status of the call, then DataBean with
 * the certification Status and the application in ApplyBean. Every level implements Serializable,
 * because Java serialization of the outer object throws NotSerializableException on any non-null
 * nested field whose class does not. All values are read-only here, with getters and no setters.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * The user's enterprise certification. data.Status: 0 not applied, 1 certified, 2 pending, 3
 * rejected; data.data is the application as sent (picture URLs joined by "|", ScaleOfCompany
 * "1".."4"). Passed between the certification screens as a Serializable extra.
 */
public class EnterprisePrivilegeBean implements Serializable {
    /**
     * This status is the outcome of the request itself. It is separate from data.Status, which is
     * the certification state.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An unset Status stays at the int default 0, which reads as not applied. No meaning is
         * given here for values outside 0 to 3.
         */
        private int Status;
        private ApplyBean data;

        public int getStatus() {
            return Status;
        }

        public ApplyBean getData() {
            return data;
        }

        public static class ApplyBean implements Serializable {
            private String CompanyName;
            /**
             * LicenseUrls, IdCardPicUrls and CompanyPicUrls each hold several URLs joined by "|".
             * String.split takes a regex, so the bar must be escaped ("\\|"); a bare "|" splits
             * between every character.
             */
            private String LicenseUrls;
            private String LegalPerson;
            private String PhoneNum;
            private String IdCardNum;
            private String IdCardPicUrls;
            /**
             * ScaleOfCompany is a String, so "1" to "4" are compared as text with equals, not as
             * numbers.
             */
            private String ScaleOfCompany;
            private String CompanyPicUrls;
            private String OtherPic;
            private String RejectReason;

            public String getCompanyName() {
                return CompanyName;
            }

            public String getLicenseUrls() {
                return LicenseUrls;
            }

            public String getLegalPerson() {
                return LegalPerson;
            }

            public String getPhoneNum() {
                return PhoneNum;
            }

            public String getIdCardNum() {
                return IdCardNum;
            }

            public String getIdCardPicUrls() {
                return IdCardPicUrls;
            }

            public String getScaleOfCompany() {
                return ScaleOfCompany;
            }

            public String getCompanyPicUrls() {
                return CompanyPicUrls;
            }

            public String getOtherPic() {
                return OtherPic;
            }

            public String getRejectReason() {
                return RejectReason;
            }
        }
    }
}
