/*
 * Shows page thumbnails labelled with their page number, highlights the entry marked as checked,
 * and reorders its list when MoveItemTouchHelperCallback reports a drag. The adapter keeps a
 * reference to the caller's list and changes it in place, so getSwapList returns that same
 * reordered list. TabViewHolder hears when a drag starts and ends: the start vibrates, and the end
 * rebinds every row so labels and the click positions captured in onBindViewHolder match the new
 * order.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.move.respone.PageMoveRespone;
import com.garrelor.evtenix.ui.mxy.callback.onMoveAndSwipedListener;

import java.util.List;

public class MoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements onMoveAndSwipedListener{

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PageMoveRespone> list;
    private View mView;

    private onItemClickListener listener;

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public onItemClickListener getListener() {
        return listener;
    }

    public MoveAdapter(Context context, List<PageMoveRespone> datas, View view) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        list = datas;
        mView = view;
    }

    /**
     * Replaces the reference, not the contents, so later moves change the list passed in here.
     */
    public void setData(List<PageMoveRespone> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(layoutInflater.inflate(R.layout.move_recylerview_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabViewHolder tabViewHolder = (TabViewHolder) holder;
        // A checked entry is labelled as the current page in the theme colour. Other entries get
        // the plain page label in the other text colour.
        if (list != null && list.get(position).isCheck()) {
            tabViewHolder.page_tview.setText("第" + list.get(position).getNo() + "页(当前)");
            tabViewHolder.page_tview.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            tabViewHolder.page_tview.setText("第" + list.get(position).getNo() + "页");
            tabViewHolder.page_tview.setTextColor(context.getResources().getColor(R.color.text_coclor_666666));
        }
        // The thumbnail is a third of the screen width less a 10dp margin converted to pixels, and
        // its height is 1.348 times that width. For a 1080 px screen with a 30 px margin: 1080/3 =
        // 360, less 30 gives 330 wide, and 330*1.348 = 444.84, cast down to 444 high.
        int size = DeviceUtil.getScreenWidth(context) / 3;
        int xSize = size - DeviceUtil.dipToPX(context, 10f);
        int ySize = (int) (xSize * 1.348);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabViewHolder.move_recylerview.getLayoutParams();
        params.width = xSize;
        params.height = ySize;
        // Skipping the memory cache makes each bind reload the picture. The placeholder shows
        // while loading and stays on failure.
        Glide.with(context).load(list.get(position).getPagepic()).placeholder(R.mipmap.public_delfalt_img)
                .error(R.mipmap.public_delfalt_img).skipMemoryCache(true).into(tabViewHolder.move_recylerview);
        tabViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        //更换位置时先更换no字段的值
        String str1 = list.get(fromPosition).getNo();
        String str2 = list.get(toPosition).getNo();
        // Numbers are swapped before the object moves. For A numbered 1 and B numbered 2 moving
        // from 0 to 1, A takes 2 and B takes 1. The remove and insert then give B(1), A(2), so for
        // a one-step move the labels keep following position.
        list.get(toPosition).setNo(str1);
        list.get(fromPosition).setNo(str2);
        //交换位置
        PageMoveRespone s = list.get(fromPosition);
        list.remove(fromPosition);
        list.add(toPosition, s);
        // Reports a single move so RecyclerView animates it without rebinding; labels and captured
        // positions are refreshed later by onItemClear.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public List<PageMoveRespone> getSwapList() {
        return list;
    }

    /**
     * viewholder事件变化监听
     */
    public interface onStateChangedListener {
        /**
         * 当开启拖拽状态后
         */
        void onItemSelected();
        /**
         * 当结束绘画后或者取消绘画后
         */
        void onItemClear();

    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements onStateChangedListener{
        private ImageView move_recylerview;
        private TextView page_tview;
        private LinearLayout rl ;

        public TabViewHolder(View itemView) {
            super(itemView);
            page_tview = (TextView) itemView.findViewById(R.id.page_tview);
            move_recylerview = (ImageView) itemView.findViewById(R.id.move_recylerview);
            rl = (LinearLayout) itemView.findViewById(R.id.ll_move);
        }

        @Override
        public void onItemSelected() {
            // Asks VibrationUtils to vibrate with the value 200 as feedback that a drag has begun.
            VibrationUtils.vibrate(context, 200);
        }

        @Override
        public void onItemClear() {
            // Rebinds every row once a drag ends, refreshing the current-page label, the colours
            // and the click positions captured at bind time.
            notifyDataSetChanged();
        }
    }

    public interface onStartDragListener {
        /**
         * 开始拖拽某个item
         * @param viewHolder
         */
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface onItemClickListener {
        void onItemClick(int postion);
    }
}
