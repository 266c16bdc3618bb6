package com.aldevan.supercard.bean;

import java.util.Objects;

/**
 * Face-to-face add: the people in the same room (info) and the picked ones sent back to be added
 * (AddContactinfo, sent as JSON {"addkey":..,"visitkey":..}).
 */
public class AddContactsInfo {

    /**
     * One person in the room. tid and tname are set when the room already made a group. Two entries
     * are equal when they have the same UserID, so a person seen in several messages is listed once.
     */
    public static class info {
        private String AvatarUrl;
        private String Name;
        private String VisitKey;
        private String AddKey;
        private String UserID;
        private String accid;
        private String tid;
        private String tname;
        private boolean select;

        public info(String avatarUrl, String name, String visitKey, String addKey, String userID, String accid, String tid, String tname) {
            this.AvatarUrl = avatarUrl;
            this.Name = name;
            this.VisitKey = visitKey;
            this.AddKey = addKey;
            this.UserID = userID;
            this.accid = accid;
            this.tid = tid;
            this.tname = tname;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getName() {
            return Name;
        }

        public String getVisitKey() {
            return VisitKey;
        }

        public String getAddKey() {
            return AddKey;
        }

        public String getUserID() {
            return UserID;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof info)) return false;
            return Objects.equals(UserID, ((info) o).UserID);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(UserID);
        }
    }

    public static class AddContactinfo {
        private String addkey;
        private String visitkey;

        public void setAddkey(String addkey) {
            this.addkey = addkey;
        }

        public void setVisitkey(String visitkey) {
            this.visitkey = visitkey;
        }
    }
}
