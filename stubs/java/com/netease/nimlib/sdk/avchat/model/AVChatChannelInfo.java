/*
 * Stand-in for the NetEase audio/video call SDK (a device): the room a call takes place in; the
 * app reads nothing from it.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
