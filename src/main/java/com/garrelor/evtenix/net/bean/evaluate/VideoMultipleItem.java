/*
 * Describes one row of a multi-type video list: getItemType reports the row's type to the adapter,
 * a span size sets its width, and four String fields hold the video's type name, name, time and
 * image.
 */
package com.garrelor.evtenix.net.bean.evaluate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微课视频标题  内容 进度类
 */

public class VideoMultipleItem implements MultiItemEntity {

    //类型  1标题  2、3 课程详情 4 课程进度
    public static final int ITEM_HEADER = 1;
    public static final int ITEM_DETAIL_1 = 2;
    public static final int ITEM_DETAIL_2 = 3;
    /**
     * ITEM_PROGSS has no matching span constant, so such items keep span 1 unless setSpanSize is
     * called.
     */
    public static final int ITEM_PROGSS = 4;


    /**
     * itemType starts at 0, which matches none of the type constants until setItemType is called.
     */
    private int itemType;
    //跨距
    public static final int ITEM_HEADER_SPAN_SIZE = 2;
    public static final int ITEM_DETAIL_1_SPAN_SIZE = 2;
    public static final int ITEM_DETAIL_2_SPAN_SIZE = 1;
    /**
     * spanSize is not derived from itemType, so callers must set both. For example, a header given
     * span 2 takes the same width as two detail-2 items of span 1 side by side.
     */
    private int spanSize = 1;

    public void setSpanSize(int mSpanSize) {
        this.spanSize = mSpanSize;
    }

    public int getSpanSize() {
        return spanSize;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    private String videoTypeName;


    private String videoName;


    private String liveTime;


    private String videoImg;

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }


}
