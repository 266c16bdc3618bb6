/*
 * Holds a list of groups from the server, each with its owner, member count, four 0/1 flags and
 * member list. The outer reply and Data have only getters and are filled by reflection. DataInfo
 * also has setters for accid, nick, joinTime and type, so other code can build members by hand.
 * icon has no setter, so a member built that way keeps a null icon.
 */
package com.aldevan.supercard.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import java.io.Serializable;
import java.util.List;

/**
 * Groups as the server keeps them (tid, tname, owner, size, members) with their settings: save,
 * shownick, invite and mute are 0/1. DataInfo is one member; the group screens also build it from
 * the IM team members.
 */
public class GetGroupUserInfosBean implements Serializable {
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

    public static class Data {
        private String tid;
        private String tname;
        private String owner;
        /**
         * size is a separate value from members, and nothing here keeps it equal to
         * members.size(); members itself may be null when absent.
         */
        private int size;
        private int mute;
        private int save;
        private int shownick;
        private int invite;
        private List<DataInfo> members;

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }

        public String getOwner() {
            return owner;
        }

        public int getSize() {
            return size;
        }

        public int getMute() {
            return mute;
        }

        public int getSave() {
            return save;
        }

        public int getShownick() {
            return shownick;
        }

        public int getInvite() {
            return invite;
        }

        public List<DataInfo> getMembers() {
            return members;
        }
    }

    public static class DataInfo {
        private String accid;
        private String nick;
        private String icon;
        /**
         * A long that reads 0 when never set, which cannot be told apart from a real time of 0.
         */
        private long joinTime;
        /**
         * Uses the IM SDK's TeamMemberType enum rather than a server code, and stays null unless
         * setType is called or reflection fills it.
         */
        private TeamMemberType type;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getIcon() {
            return icon;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(long joinTime) {
            this.joinTime = joinTime;
        }

        public TeamMemberType getType() {
            return type;
        }

        public void setType(TeamMemberType type) {
            this.type = type;
        }
    }
}
