/*
 * Holds a server reply about a group red bag: a status code and one Data block with the bag's
 * state, its counts and amounts, the current user's share and each receiver's share. Every nested
 * class also implements Serializable, so the whole tree can be written into an extra; a member
 * type that is not Serializable would make that fail. The fields have no setters, so they are set
 * only by reflection, and otherwise keep Java defaults: 0 for ints and null for strings, objects
 * and lists.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * State of a group red bag. RedBagStatus "1" can still be opened, "2" and "4" show the details
 * (MyRedBag: what the user got, UserRedBagList: who got how much). Data goes to the details screen
 * as a Serializable extra.
 */
public class GetGroupRedBagStatus implements Serializable {
    /**
     * Stays 0 if the reply never set it.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Kept as text, so compare it with equals against "1", "2" or "4" rather than parsing it
         * as a number.
         */
        private String RedBagStatus;
        private int GiveCount;
        private int TotalCount;
        /**
         * Both amounts are strings, not numbers, so parse them before any arithmetic; a missing
         * value is null, not 0.
         */
        private String GiveAmount;
        private String TotalAmount;
        private MyRedBagBean MyRedBag;
        private List<UserRedBagListBean> UserRedBagList;

        public String getRedBagStatus() {
            return RedBagStatus;
        }

        public int getGiveCount() {
            return GiveCount;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public String getGiveAmount() {
            return GiveAmount;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public MyRedBagBean getMyRedBag() {
            return MyRedBag;
        }

        public List<UserRedBagListBean> getUserRedBagList() {
            return UserRedBagList;
        }

        public static class MyRedBagBean implements Serializable {
            private String Name;
            private String Icon;
            private String Amount;

            public String getName() {
                return Name;
            }

            public String getIcon() {
                return Icon;
            }

            public String getAmount() {
                return Amount;
            }
        }

        public static class UserRedBagListBean implements Serializable {
            private String ReceiveAccid;
            private String Amount;

            public String getReceiveAccid() {
                return ReceiveAccid;
            }

            public String getAmount() {
                return Amount;
            }
        }
    }
}
