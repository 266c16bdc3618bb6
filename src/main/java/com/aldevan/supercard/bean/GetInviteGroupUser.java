/*
 * Holds the server reply for a pending group invitation: status, message, and a Data block naming
 * the inviter, the invite text and the list of invitees, each with accid, name and icon. All
 * fields are read-only and keep Java defaults until reflection fills them. inviteeList is null,
 * not empty, when the reply lacks it, so check it before iterating.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** An invitation into a group waiting for the owner: who invited, the message, and the invitees. */
public class GetInviteGroupUser implements Serializable {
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
        private String inviterName;
        private String inviterIcon;
        private String invitemsg;
        private List<GetInviteGroupUserList> inviteeList;

        public String getInviterName() {
            return inviterName;
        }

        public String getInviterIcon() {
            return inviterIcon;
        }

        public String getInvitemsg() {
            return invitemsg;
        }

        public List<GetInviteGroupUserList> getInviteeList() {
            return inviteeList;
        }
    }

    /**
     * One invitee: accid identifies the IM account, and name and icon are what is displayed.
     */
    public static class GetInviteGroupUserList {
        private String accid;
        private String name;
        private String icon;

        public String getAccid() {
            return accid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
