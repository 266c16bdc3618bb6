/*
 * Part of the replacement of the NetEase IM SDK: a member of a team.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class TeamMember {
    private final String account;
    private final TeamMemberType type;
    private final String teamNick;
    private final long joinTime;

    /** Used by the in-process store. */
    public TeamMember(String account, TeamMemberType type, String teamNick, long joinTime) {
        this.account = account;
        this.type = type;
        this.teamNick = teamNick;
        this.joinTime = joinTime;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }

    /** The member's nickname within the team; null when none was set. */
    public String getTeamNick() {
        return teamNick;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
