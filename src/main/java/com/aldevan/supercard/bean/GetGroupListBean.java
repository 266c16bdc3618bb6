/*
 * Holds the group list flat, one DataBean per group, with no paging or grouping.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** The user's groups (tid, name tname, member count size); select is set by the pick screens. */
public class GetGroupListBean implements Serializable {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private String tname;
        /**
         * size is read as given. Nothing here checks it against a member list.
         */
        private int size;
        private String GroupIcon;
        /**
         * select is the only field with a setter, so it is the one value the pick screens change
         * on a loaded row. It starts false.
         */
        private boolean select;

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }

        public int getSize() {
            return size;
        }

        public String getGroupIcon() {
            return GroupIcon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
