/*
 * Groups constants into three inner classes: request codes for activity results, event codes for
 * an event bus, and share-type labels. Within each group the int values are distinct (500 to 505,
 * and 100 to 112 plus 666), so one switch over a group can tell its cases apart.
 */
package com.aldevan.supercard.constants;

/**
 * ResultCode and EventBus are inner, non-static classes, and Java accepts their static fields only
 * because each is a compile-time constant. Callers reach them through the class name with no
 * instance, and get the value inlined at compile time.
 */
public class HyyConstant {
    /*startActivityForResult  requestCode*/
    public class ResultCode {
        public static final int RESULTCODE_MESSAGE = 500;//消息
        public static final int RESULTCODE_AIT = 501;//@
        public static final int RESULTCODE_MY_CARD = 502;//我的卡片
        public static final int RESULTCODE_SEND_REDPACKETS = 503;//发红包
        public static final int RESULTCODE_INVITE_SURE = 504;//邀请确认
        public static final int RESULTCODE_EDIT_IMAGE = 505;//编辑图片
    }
    /*eventbus*/
    public class EventBus {
        public static final int EVENTbUS_BARGAIN_LIST = 100;//从Map页面切换到砍价列表页面
        public static final int EVENTbUS_MY_BARGAIN_LIST = 101;//从Map页面到我的列表页面
        public static final int EVENTbUS_RETURN_MAP = 102;//返回HomeFragment刷新图
        public static final int EVENTbUS_RETURN_RENREN_ZHUAN = 103;//引导到人人赚页面
        public static final int EVENTbUS_RETURN_BARGAIN = 104;//引导至砍价页面
        public static final int EVENTbUS_RETURN_MAIN = 105;//转到首页
        public static final int EVENTbUS_RETURN_MY_CARD = 106;//转到我的名片
        public static final int EVENTbUS_RETURN_MARKET = 107;//转到交易市场
        public static final int EVENTbUS_SHARRE_SUCCESS = 108;//分享成功
        public static final int EVENTbUS_ADD_SUCCESS = 109;//添加到通讯录
        public static final int EVENTbUS_REMOVE_SUCCESS = 110;//从通讯录移除
        public static final int EVENTbUS_UPDATE_FRIEND = 111;//获取最新好友
        public static final int EVENTbUS_COMPLAINT = 112;//投诉
        /**
         * Sits outside the 100 to 112 run, so the next sequential code, 113, does not collide with
         * it.
         */
        public static final int EVENTBUS_VIDEO_BACK = 666;//视频返回
    }
    /*公用字符串*/
    public class CommonString {
        public static final String SHARE_TYPE_MY_CARD="我的卡片";
        public static final String SHARE_TYPE_CARD_DETAIL="卡片详情";
    }

}
