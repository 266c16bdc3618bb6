/*
 * Part of the replacement of the NetEase IM SDK: a team as the logged-in account sees it.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class Team {
    private final String id;
    private final String name;
    private final String icon;
    private final boolean myTeam;
    private final TeamMessageNotifyTypeEnum messageNotifyType;

    /** Used by the in-process store. */
    public Team(String id, String name, String icon, boolean myTeam,
                TeamMessageNotifyTypeEnum messageNotifyType) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.myTeam = myTeam;
        this.messageNotifyType = messageNotifyType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /** Whether the account is still a member. */
    public boolean isMyTeam() {
        return myTeam;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }
}
