package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** The official accounts a user can switch to. select marks the one picked in the switch dialog. */
public class GetMyAccountsBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String AppName;
        private String AppIcon;
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getAppName() {
            return AppName;
        }

        public String getAppIcon() {
            return AppIcon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
