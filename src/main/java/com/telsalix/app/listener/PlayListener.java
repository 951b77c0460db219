/*
 * Callbacks for picking or long-pressing a Play and for picking a DoubanVideo, each with its
 * index, or for a title with its link.
 */
package com.telsalix.app.listener;

import com.telsalix.app.bean.Play;
import com.telsalix.app.douban.bean.DoubanVideo;

public interface PlayListener {
    void onPlaySelected(Play play,int playIndex);
    void onDoubanVideoSelected(DoubanVideo doubanVideo,int playIndex);
    void onTitleSelected(String title, String hrefUrl);
    void onPlayLongClick(Play play,int playIndex);
}
