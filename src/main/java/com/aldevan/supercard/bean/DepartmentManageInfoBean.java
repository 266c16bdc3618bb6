package com.aldevan.supercard.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Departments of the user's company with their members (the department management screens).
 * data.CompanyInfo holds the company (name and logo) and its head count; data.DepMembersInfo the
 * departments. A department is a level-0 row of the expandable list, its members its level-1 rows.
 */
public class DepartmentManageInfoBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CompanyInfoBean CompanyInfo;
        private List<DepMembersInfoBean> DepMembersInfo;

        public CompanyInfoBean getCompanyInfo() {
            return CompanyInfo;
        }

        public List<DepMembersInfoBean> getDepMembersInfo() {
            return DepMembersInfo;
        }

        public static class CompanyInfoBean {
            private CompanyInfoBeanX CompanyInfo;
            private int Count;

            public CompanyInfoBeanX getCompanyInfo() {
                return CompanyInfo;
            }

            public int getCount() {
                return Count;
            }

            public static class CompanyInfoBeanX {
                private String CompanyName;
                /** The logo URL, typed Object as the callers read it. */
                private Object Logo;

                public String getCompanyName() {
                    return CompanyName;
                }

                public Object getLogo() {
                    return Logo;
                }
            }
        }

        public static class DepMembersInfoBean extends AbstractExpandableItem<DepMembersInfoBean.MembersBean> implements MultiItemEntity {
            private int DepId;
            private String DepartmentName;
            private int Count;
            private List<MembersBean> Members;

            public int getDepId() {
                return DepId;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String departmentName) {
                DepartmentName = departmentName;
            }

            public int getCount() {
                return Count;
            }

            public List<MembersBean> getMembers() {
                return Members;
            }

            /** Departments are the list's level-0 rows. */
            @Override
            public int getItemType() {
                return 0;
            }

            /** One member; select is set by the settings screen's pick mode. */
            public static class MembersBean implements MultiItemEntity {
                private String ProfileID;
                private String Name;
                private String Position;
                private String AvatarUrl;
                private boolean select;

                public String getProfileID() {
                    return ProfileID;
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

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                /** Members are the list's level-1 rows. */
                @Override
                public int getItemType() {
                    return 1;
                }
            }
        }
    }
}
