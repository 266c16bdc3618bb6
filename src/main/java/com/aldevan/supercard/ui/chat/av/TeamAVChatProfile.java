package com.aldevan.supercard.ui.chat.av;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * State of the team video call this account is in, and the invitation that a team call sends to
 * each member as a custom notification.
 */
public class TeamAVChatProfile {
    /** Marks a custom notification's content as a team call invitation. */
    private static final int TEAM_CALL_ID = 3;

    private static final TeamAVChatProfile instance = new TeamAVChatProfile();

    private boolean isTeamAVChatting;

    private TeamAVChatProfile() {
    }

    public static TeamAVChatProfile sharedInstance() {
        return instance;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        isTeamAVChatting = teamAVChatting;
    }

    /**
     * The invitation as JSON: {"id":3,"room":roomName,"teamId":teamId,"members":[accounts],
     * "teamName":teamName}.
     */
    public String buildContent(String roomName, String teamId, List<String> accounts, String teamName) {
        JSONObject json = new JSONObject();
        json.put("id", TEAM_CALL_ID);
        json.put("room", roomName);
        json.put("teamId", teamId);
        JSONArray members = new JSONArray();
        if (accounts != null) {
            members.addAll(accounts);
        }
        json.put("members", members);
        json.put("teamName", teamName);
        return json.toJSONString();
    }
}
