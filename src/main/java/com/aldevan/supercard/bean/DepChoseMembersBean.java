package com.aldevan.supercard.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.io.Serializable;
import java.util.List;

/**
 * Friends not yet in a department, grouped by the first letter of their name (StartPin, "#" for
 * the rest). The picked members go back to the department screen as a Serializable list.
 */
public class DepChoseMembersBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String StartPin;
        private List<UserInfoBean> UserInfo;

        public String getStartPin() {
            return StartPin;
        }

        public List<UserInfoBean> getUserInfo() {
            return UserInfo;
        }

        /**
         * One member, indexed by the index bar under the pinyin of its name; select is set by the
         * picker.
         */
        public static class UserInfoBean extends BaseIndexPinyinBean implements Serializable {
            private String SHID;
            private String Name;
            private String AvatarUrl;
            private String CompanyName;
            private boolean select;

            public String getSHID() {
                return SHID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getAvatarUrl() {
                return AvatarUrl;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /** Rows are indexed by name. */
            @Override
            public String getTarget() {
                return Name;
            }
        }
    }
}
