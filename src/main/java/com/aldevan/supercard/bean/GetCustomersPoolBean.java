package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the customer pool. AddingType tells how the customer was added ("3" and others);
 * selected is set by the pick mode, and the picked rows go to the contact picker as a
 * Serializable list.
 */
public class GetCustomersPoolBean implements Serializable {
    private int status;
    private String message;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String ProfileID;
        private String SHID;
        private String VisitKey;
        private String Name;
        private String AvatarUrl;
        private String Position;
        private String CompanyName;
        private String PersonalIntroduction;
        private String AddingType;
        private boolean selected;

        public String getProfileID() {
            return ProfileID;
        }

        public String getSHID() {
            return SHID;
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

        public String getPosition() {
            return Position;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getPersonalIntroduction() {
            return PersonalIntroduction;
        }

        public String getAddingType() {
            return AddingType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
