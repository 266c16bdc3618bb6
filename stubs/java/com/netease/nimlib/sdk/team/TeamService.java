/*
 * Part of the replacement of the NetEase IM SDK: teams of the in-process store, as the logged-in
 * account sees and changes them. Every change posts a team notification message into the team's
 * session.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TeamService {

    private TeamService() {
    }

    /** The logged-in account becomes the owner; unknown accounts come back as failed. */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        return NimServer.createTeam(NimSession.account(), fields, type, members);
    }

    /** From the account's local data: null for a team it never belonged to. */
    public Team queryTeamBlock(String teamId) {
        return NimServer.team(NimSession.account(), teamId, true);
    }

    /** From the server: any existing team. */
    public InvocationFuture<Team> searchTeam(String teamId) {
        return NimServer.searchTeam(NimSession.account(), teamId);
    }

    /** Joins at once; the app calls no approval step. */
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        return NimServer.joinTeam(NimSession.account(), teamId);
    }

    /** Answers the accounts that could not be added (unknown ones). */
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return NimServer.addMembers(NimSession.account(), teamId, accounts);
    }

    /** Owner only. */
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return NimServer.removeMember(NimSession.account(), teamId, account);
    }

    /** Not for the owner, who has to transfer the team first. */
    public InvocationFuture<Void> quitTeam(String teamId) {
        return NimServer.quitTeam(NimSession.account(), teamId);
    }

    /** Owner only; quit also takes the old owner out. Answers the members whose rank changed. */
    public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        return NimServer.transferTeam(NimSession.account(), teamId, account, quit);
    }

    /** Any member of a Normal team, only the owner of an Advanced one. */
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return NimServer.updateTeam(NimSession.account(), teamId, field, value);
    }

    /** The logged-in member's own alert setting for the team. */
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        return NimServer.muteTeam(NimSession.account(), teamId, notifyType);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return NimServer.teamMemberList(teamId);
    }

    /** Null when the account is not a member. */
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return NimServer.teamMember(teamId, account);
    }
}
