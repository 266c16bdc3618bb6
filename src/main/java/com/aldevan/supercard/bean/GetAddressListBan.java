/*
 * Nests the friend list three levels deep: the answer holds DataBean, which holds the groups
 * (AddressListBean), and each group holds its UserInfoBean rows. Listing every friend therefore
 * means looping over AddressList and then over each group's UserInfo. Of the nested classes, only
 * UserInfoBean implements Serializable, so a single row can be put into an extra while DataBean
 * and AddressListBean cannot. Most row fields have setters, so screens can also build rows by
 * hand, for example a row that stands for a group.
 */
package com.aldevan.supercard.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.io.Serializable;
import java.util.List;

/**
 * Address book (friends) answer. data.PullTime is the server time of this pull, sent back as
 * lastPullTime next time; data.AddressList groups the friends, each group holding UserInfo rows.
 */
public class GetAddressListBan implements Serializable {
    private int status;
    /**
     * data and both of its lists stay null when they are not filled, so walk them with null
     * checks.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * PullTime is kept as the raw string from the answer, so it can be sent back exactly as
         * received. Nothing here parses it as a date.
         */
        private String PullTime;
        private List<AddressListBean> AddressList;

        public String getPullTime() {
            return PullTime;
        }

        public List<AddressListBean> getAddressList() {
            return AddressList;
        }

        public static class AddressListBean {
            /**
             * A group exposes only its rows. No label or letter is kept at this level.
             */
            private List<UserInfoBean> UserInfo;

            public List<UserInfoBean> getUserInfo() {
                return UserInfo;
            }

            /**
             * One friend. It is sorted by the index bar under the pinyin of its name, and passed between
             * screens as a Serializable extra. accid is the friend's IM account; tid, size and chatType
             * ("单聊"/"群聊") describe a group row when the row stands for a group; select and joined are
             * set by the pick screens.
             */
            public static class UserInfoBean extends BaseIndexPinyinBean implements Serializable {
                /**
                 * accid has a setter, so a row built by hand for a chat target can carry an IM
                 * account without coming from an answer.
                 */
                private String accid;
                private String Name;
                private String AvatarUrl;
                private String Position;
                private String CompanyName;
                private String CompanyAddress;
                private String Phone;
                private String Wechat;
                private String Email;
                private String SHID;
                /**
                 * SHID, VisitKey and IsOpen have getters and no setters. A row built with the
                 * setters keeps them at null or 0.
                 */
                private String VisitKey;
                private int IsOpen;
                private int MemberLevel;
                private String tid;
                private int size;
                /**
                 * Compare chatType with equals against its two text values. A null chatType, as on
                 * a plain friend row, matches neither value.
                 */
                private String chatType;
                /**
                 * select and joined are ordinary non-transient fields, so they are serialized with
                 * the row. A row passed in an extra keeps its pick state.
                 */
                private boolean select;
                private boolean joined;

                public String getAccid() {
                    return accid;
                }

                public void setAccid(String accid) {
                    this.accid = accid;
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

                public void setAvatarUrl(String avatarUrl) {
                    AvatarUrl = avatarUrl;
                }

                public String getPosition() {
                    return Position;
                }

                public void setPosition(String position) {
                    Position = position;
                }

                public String getCompanyName() {
                    return CompanyName;
                }

                public void setCompanyName(String companyName) {
                    CompanyName = companyName;
                }

                public String getCompanyAddress() {
                    return CompanyAddress;
                }

                public void setCompanyAddress(String companyAddress) {
                    CompanyAddress = companyAddress;
                }

                public String getPhone() {
                    return Phone;
                }

                public void setPhone(String phone) {
                    Phone = phone;
                }

                public String getWechat() {
                    return Wechat;
                }

                public void setWechat(String wechat) {
                    Wechat = wechat;
                }

                public String getEmail() {
                    return Email;
                }

                public void setEmail(String email) {
                    Email = email;
                }

                public String getSHID() {
                    return SHID;
                }

                public String getVisitKey() {
                    return VisitKey;
                }

                public int getIsOpen() {
                    return IsOpen;
                }

                public int getMemberLevel() {
                    return MemberLevel;
                }

                public void setMemberLevel(int memberLevel) {
                    MemberLevel = memberLevel;
                }

                public String getTid() {
                    return tid;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getChatType() {
                    return chatType;
                }

                public void setChatType(String chatType) {
                    this.chatType = chatType;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean isJoined() {
                    return joined;
                }

                public void setJoined(boolean joined) {
                    this.joined = joined;
                }

                /** Rows are indexed by name. */
                @Override
                public String getTarget() {
                    // Whatever Name holds when the index bar converts targets to pinyin decides
                    // the row's letter. A later setName does not move the row until that
                    // conversion runs again, and a null Name gives the index bar a null target.
                    return Name;
                }
            }
        }
    }
}
