/*
 * Nests the answer, then Data, then a list of DataList departments, then each department's
 * MembersBean list. All three types are static nested classes of the outer class, not of each
 * other. Data keeps only the department list, with no company info, and none of the types are
 * expandable-list rows. Members carry SHID and UserCode besides ProfileID.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The same department answer as DepartmentManageInfoBean, read by the contact picker: the
 * departments (DataList) and their members.
 */
public class GetDepartmentManageInfoBean implements Serializable {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DataList> DepMembersInfo;

        public List<DataList> getDepMembersInfo() {
            return DepMembersInfo;
        }
    }

    public static class DataList {
        private int DepId;
        private String DepartmentName;
        /**
         * Count is stored separately from Members and is not recomputed here, so it can differ
         * from Members.size().
         */
        private int Count;
        private List<MembersBean> Members;

        public int getDepId() {
            return DepId;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public int getCount() {
            return Count;
        }

        public List<MembersBean> getMembers() {
            return Members;
        }
    }

    public static class MembersBean {
        private String ProfileID;
        private String SHID;
        /**
         * UserCode and SHID are the values the picker copies into its member rows (File) alongside
         * ProfileID.
         */
        private String UserCode;
        private String Name;
        private String Position;
        private String AvatarUrl;

        public String getProfileID() {
            return ProfileID;
        }

        public String getSHID() {
            return SHID;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getName() {
            return Name;
        }

        public String getPosition() {
            return Position;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }
    }
}
