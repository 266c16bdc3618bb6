/*
 * Holds a flat list of requests, one DataBean each, with the outer status and message of the call.
 * A request's Status is a String, so accepted is tested with "1".equals(...) rather than by
 * number. setStatus is the only setter, so a loaded row's state can be changed in place.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** Requests to see the user's card. Status "1" means accepted. */
public class GetApplyVisitListBean implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * VisitID is a String here but an int in GetApplyVisitListNewBean, so ids from the two
         * answers need converting before they are compared.
         */
        private String VisitID;
        private String VisitKey;
        private String Name;
        private String AvatarUrl;
        private String CompanyName;
        private String Position;
        private String Status;

        public String getVisitID() {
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

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
