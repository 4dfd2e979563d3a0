/*
 * Item decoration that puts space on the top, left and right of every item. The bottom gap depends
 * on mHeaderSize: positions below it get 30px, with no header size set every item gets space, and
 * with a header size set later items get no bottom gap.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe:   设置item间的距离 宽&&高
 * 
 */
public class RecyclerViewItemSpace extends RecyclerView.ItemDecoration {
    private int mHeaderSize=0;//如果使用注册下表头最上方那分其距离 = space+bottom
    private int space;
    public RecyclerViewItemSpace(int space) {
        this.space = space;
    }


    public RecyclerViewItemSpace(int space,int color) {
        this.space = space;
    }

    /***
     * 提供表头的大小
     */
    public void setHeadSize(int headerSize){
        this.mHeaderSize=headerSize;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.left = space;
        outRect.right = space;
        // Example: with mHeaderSize 1, position 0 gets 30px at the bottom and position 1 gets 0.
        if (parent.getChildLayoutPosition(view)<mHeaderSize) {
            outRect.bottom = 30;
        }else if(mHeaderSize==0){
            outRect.bottom = space;
        }else{
            outRect.bottom = 0;
        }
    }
}
