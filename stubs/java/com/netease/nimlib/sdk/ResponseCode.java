/*
 * Part of the replacement of the NetEase IM SDK: the answer codes the app reads and the ones the
 * in-process service gives on failure.
 */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** Unknown account or wrong token at login. */
    public static final int RES_EUIDPASS = 302;
    /** The caller lacks the right (not the team owner, not the sender). */
    public static final int RES_EACCESS = 403;
    /** The account, team, message or file does not exist. */
    public static final int RES_ENONEXIST = 404;
    /** The message is too old to be revoked. */
    public static final int RES_OVERDUE = 508;
    /** The team does not exist. */
    public static final int RES_TEAM_ENOTEXIST = 803;
    /** The caller is not a member of the team. */
    public static final int RES_TEAM_ENOTMEMBER = 804;
    public static final int RES_TEAM_INVITE_SUCCESS = 810;
    /** Nobody is logged in, or the request threw. */
    public static final int RES_EXCEPTION = 1000;
}
