/*
 * Shows TeachClassifyResponse entries as tab labels in a RecyclerView, styles each one by its
 * isCheck flag, and passes taps to an onItemClickListener. As an onMoveAndSwipedListener, it
 * reorders its backing list in place whenever onItemMove is called, and getSwapList returns that
 * same reordered list. Its view holders implement onStateChangedListener. Their onItemSelected
 * sets aa to 10000 and makes the view given to the constructor visible. setData replaces the list
 * without notifying the RecyclerView.
 */
package com.garrelor.evtenix.adapter.mxy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;
import com.garrelor.evtenix.ui.mxy.callback.onMoveAndSwipedListener;
import com.yixia.camera.util.Log;

import java.util.List;

/**
 * 本类功能：RecyclerView 的Adapter
 */

public class TabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements onMoveAndSwipedListener {
    /**
     * Starts at 1000. Only setAa and a holder's onItemSelected change it.
     */
    private int aa=1000;
    private Context context;
    private LayoutInflater layoutInflater;
    private onStartDragListener dragListener;
    private List<TeachClassifyResponse> list;
    private onItemClickListener listener;
    /**
     * Made visible by onItemSelected; this class never hides it again.
     */
    private View mView;

    public TabsAdapter(Context context, onStartDragListener dragListener, List<TeachClassifyResponse> list,View view) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dragListener = dragListener;
        this.list = list;
        mView=view;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public onItemClickListener getListener() {
        return listener;
    }

    public void setData(List<TeachClassifyResponse> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabsViewHolder(layoutInflater.inflate(R.layout.item_recyclerview, null, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TabsViewHolder tabViewHolder = (TabsViewHolder) holder;
        tabViewHolder.tabs.setText(list.get(position).getKindname());
        if(list!=null){
            // Checked entries get the ontuch_select background and the theme color, and all others
            // get ontuch_atuo and gray text. Both branches set both properties, so a recycled
            // holder never keeps the previous entry's style.
            if(list.get(position).isCheck()){
                tabViewHolder.tabs.setBackgroundResource(R.drawable.ontuch_select);
                tabViewHolder.tabs.setTextColor(context.getResources().getColor(R.color.theme_color));
            }else{
                tabViewHolder.tabs.setBackgroundResource(R.drawable.ontuch_atuo);
                tabViewHolder.tabs.setTextColor(context.getResources().getColor(R.color.text_coclor_666666));
            }
        }
        tabViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and the listener from getListener, which
                // must already have been set through setListener.
                getListener().onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        com.yixia.camera.util.Log.i("TabsAdapter",fromPosition+"-"+toPosition);
        // Removes the entry, then inserts it at the target index. Example: [A,B,C,D] moved from 0
        // to 2 becomes [B,C,D] and then [B,C,A,D]. Moved from 3 to 1, it becomes [A,B,C] and then
        // [A,D,B,C]. notifyItemMoved then reports the same move to the RecyclerView.
        TeachClassifyResponse mTeachClassifyResponse = list.get(fromPosition);
        list.remove(fromPosition);
        if (fromPosition > toPosition) {
            list.add(toPosition, mTeachClassifyResponse);

        } else if (fromPosition < toPosition) {
            list.add(toPosition, mTeachClassifyResponse);
        }
        // Logs each entry's kind code in the new order.
        for(int i=0;i<list.size();i++){
            com.yixia.camera.util.Log.i("顺序排列",list.get(i).getKindcode()+"-");
        }
        notifyItemMoved(fromPosition, toPosition);

        // Always reports the move as accepted.
        return true;
    }
    public void setAa(int aa){
        this.aa=aa;
    }
    public int getAa(){
        return aa;
    }
    public class TabsViewHolder extends RecyclerView.ViewHolder implements onStateChangedListener {
        private TextView tabs;
        private RelativeLayout rl;

        public TabsViewHolder(View itemView) {
            super(itemView);
            tabs = (TextView) itemView.findViewById(R.id.recycle_txt);
            rl = (RelativeLayout) itemView.findViewById(R.id.recycle_rl);
        }

        @Override
        public void onItemSelected() {
            // The value aa keeps this 10000 until setAa is called again.
            setAa(10000);
            mView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClear() {
        }
    }

    public interface onStartDragListener {
        void startDrag(RecyclerView.ViewHolder holder);
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public List<TeachClassifyResponse> getSwapList() {
        return list;
    }
    public interface onStateChangedListener {
        void onItemSelected();

        void onItemClear();
    }
}
