/*
 * Shows two square icon buttons side by side, change then delete, and forwards their taps to the
 * OnClickBt listener set by setOnClickBt. Both icons are added during construction, and onLayout
 * sizes each one from an integer resource.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrelor.evtenix.R;

public class ChangeAndDeleteBt extends ViewGroup{

    private Context mContext;

    public ChangeAndDeleteBt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ChangeAndDeleteBt(Context context) {
        this(context,null);
        mContext = context;
    }

    public ChangeAndDeleteBt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        ImageView imageView = new ImageView(mContext);
        // Child 0 is the change icon. A tap calls onChangeBt only when a listener is set,
        // otherwise it is ignored.
        imageView.setImageResource(R.mipmap.growth_change_cover_icon);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBt!=null){
                    onClickBt.onChangeBt();
                }
            }
        });

        addView(imageView);

        ImageView imageview = new ImageView(mContext);
        // Child 1 is the delete icon, which calls onDeleteBt.
        imageview.setImageResource(R.mipmap.growth_deleteimg_icon);
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBt!=null){
                    onClickBt.onDeleteBt();
                }
            }
        });

        addView(imageview);

    }

    public interface OnClickBt{
        void onDeleteBt();
        void onChangeBt();
    }
    private OnClickBt onClickBt;
    public void setOnClickBt(OnClickBt onClickBt){
        this.onClickBt = onClickBt;
    }

    /**
     * Both buttons are squares with the side buttomwidth. With 60 the change icon covers x 0 to 60
     * and the delete icon covers 60 to 120, both from y 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View mChild = getChildAt(i);
            int buttomwidth = getResources().getInteger(R.integer.czzj_editbuttom_width);
            if(i==0){
                mChild.layout(0,0,buttomwidth,buttomwidth);
            }else if(i==1){
                mChild.layout(buttomwidth,0,buttomwidth*2,buttomwidth);
            }

        }
    }


}
