/*
 * Splits the requests into four age buckets. Each bucket is a list of dayBean groups, and each
 * group's list holds the ListBean rows, so showing one bucket takes two nested loops. A bucket, a
 * group list or a row list can each be null when left unset. Unlike GetApplyVisitListBean, Status
 * and VisitID are ints here, so a row is accepted when Status == 1.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Requests to see the user's card, grouped by age: taday (today), afterDay, afterWeek, afterMonth,
 * each a list of groups holding a list of requests. Status 1 means accepted; timeStr is set only on
 * the section header rows the screen inserts.
 */
public class GetApplyVisitListNewBean implements Serializable {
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
        private List<dayBean> taday;
        private List<dayBean> afterDay;
        private List<dayBean> afterWeek;
        private List<dayBean> afterMonth;

        public List<dayBean> getTaday() {
            return taday;
        }

        public List<dayBean> getAfterDay() {
            return afterDay;
        }

        public List<dayBean> getAfterWeek() {
            return afterWeek;
        }

        public List<dayBean> getAfterMonth() {
            return afterMonth;
        }

        /**
         * A group only wraps its row list. No date or label is kept at this level.
         */
        public static class dayBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private int VisitID;
                private String VisitKey;
                private String Name;
                private String AvatarUrl;
                private String CompanyName;
                private String Position;
                private String IsProfileUpgrade;
                /**
                 * Status has a setter, so an accepted row can be set to 1 in place. An unset
                 * Status stays 0, which is not accepted.
                 */
                private int Status;
                /**
                 * timeStr stays null on request rows, so a non-null timeStr marks a section
                 * header. All other ListBean fields lack setters, so a header built with new
                 * ListBean() and setTimeStr keeps VisitKey and Name null and VisitID 0. Code
                 * acting on a row must skip such headers.
                 */
                private String timeStr;

                public int getVisitID() {
                    return VisitID;
                }

                public String getVisitKey() {
                    return VisitKey;
                }

                public String getName() {
                    return Name;
                }

                public String getAvatarUrl() {
                    return AvatarUrl;
                }

                public String getCompanyName() {
                    return CompanyName;
                }

                public String getPosition() {
                    return Position;
                }

                public String getIsProfileUpgrade() {
                    return IsProfileUpgrade;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int status) {
                    Status = status;
                }

                public String getTimeStr() {
                    return timeStr;
                }

                public void setTimeStr(String timeStr) {
                    this.timeStr = timeStr;
                }
            }
        }
    }
}
