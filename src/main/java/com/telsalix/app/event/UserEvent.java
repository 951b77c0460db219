/*
 * Event object carrying one integer code; the static constants are the recognised codes, ten
 * consecutive negative values from -800 down to -809.
 */
package com.telsalix.app.event;

public class UserEvent {

    public static final int EVENT_CODE_RERORD = -800;// 浏览
    public static final int EVENT_CODE_COLLECTION = -801;// 收藏
    public static final int EVENT_CODE_OTHER_PLAYER = -802;// 外部打开播放器播放视频
    public static final int EVENT_CODE_OTHER_DOWNLOAD = -803;// 外部打开下载
    public static final int EVENT_CODE_OTHER_WEBPLAYER = -804;// 外部打开webView
    public static final int EVENT_CODE_AUTO_PLAYERNEXT = -805;// 播放器自动加载下一集
    public static final int EVENT_CODE_DOWNLOADNNTWORKMOBILE = -806;// 允许下载，并开启移动网络下载
    public static final int EVENT_CODE_USSER = -807;// 登录用户信息修改
    public static final int EVENT_CODE_DOWNLOAD = -808;// 下载
    public static final int EVENT_CODE_IJKPLAYER = -809;// 使用IJKPlayear进行播放

    /**
     * Public and mutable, so a receiver can read or overwrite the code directly; the constructor
     * does not limit it to the listed constants.
     */
    public int event_code;

    public UserEvent(int event_code){
        this.event_code = event_code;
    }

}
