/*
 * Lists evaluation topics as yes/no questions for one student, observation point, batch and point
 * type, keeping each answer in a local table through AnswerStateDao. Each bind looks up the stored
 * answer for the topic's number and highlights the matching option. Tapping an option first
 * notifies the ViewOnClickListener, then updates both option backgrounds. It then removes any
 * stored answer under the same key and inserts the new one, so the next bind of that row shows the
 * saved choice.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.TopicReturnBean;
import com.garrelor.evtenix.db.bean.evaluate.AnswerState;
import com.garrelor.evtenix.db.evaluate.AnswerStateDao;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

import java.util.List;

/**
 * 描述:评语主题适配器
 */
public class TopicAdapter extends BaseAdapter {
    private Context mContext;

    //评价主题列表
    private List<TopicReturnBean> topicList;

    //学生code
    private String studentcode;

    //对象code
    private String obsvpointcode;

    //批次号
    private String batchno;

    private boolean isServer = false;

    //对象类型
    private String obsvpointtype;


    private LayoutInflater inflater;

    /**
     * Told of every option tap with the tapped row's id, null and false, before the answer is
     * stored.
     */
    private ViewOnClickListener viewOnclick;


    //数据库管理
    private AnswerStateDao topicAnwserDao;

    //每一题回答情况
    private AnswerState answerState;

    //回答信息
    private List<AnswerState> answerList;

    /**
     * The DAO is created here, so every query, delete and insert in this adapter goes through one
     * instance.
     */
    public TopicAdapter(Context context, List<TopicReturnBean> topicList, String studentcode, String obsvpointcode,String batchnos, String obsvpointtypes, ViewOnClickListener viewOnClick) {
        mContext = context;
        this.topicList = topicList;
        this.studentcode = studentcode;
        this.obsvpointcode = obsvpointcode;
        this.viewOnclick = viewOnClick;
        this.batchno = batchnos;
        this.obsvpointtype = obsvpointtypes;
        topicAnwserDao = new AnswerStateDao();
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; getView reads topicList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is cached in the row's tag so recycled rows skip the inflate and view
        // lookups.
        ViewHoler viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHoler();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_main_title_item_layout, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.evaluation_item_select_view);
            viewHolder.tab1 = (TableRow) convertView.findViewById(R.id.topic_tab1);
            viewHolder.tab2 = (TableRow) convertView.findViewById(R.id.topic_tab2);
            viewHolder.selectView1 = (TextView) convertView.findViewById(R.id.topic_select1);
            viewHolder.selectView2 = (TextView) convertView.findViewById(R.id.topic_select2);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHoler) convertView.getTag();
        }
        //获取对应的答案
        List<AnswerState> mDataList = topicAnwserDao.query(obsvpointcode, studentcode, topicList.get(position).getNo(), batchno,obsvpointtype);
        // Only the first record matching the key is used; a null or empty result leaves mData
        // null.
        AnswerState mData = null;

        if (null != mDataList && mDataList.size() > 0) {
            mData = mDataList.get(0);
        }

        //题目信息
        viewHolder.titleView.setText(topicList.get(position).getNo() + "." + topicList.get(position).getGauge());

        // Final copies let the click listeners update this row's option views directly. A stored
        // answernum of "1" highlights the first option and "0" the second; anything else, or no
        // record, leaves both unselected.
        final TextView select1 = viewHolder.selectView1;
        final TextView select2 = viewHolder.selectView2;

        //答案选择判断
        if (null != mData && !TextUtils.isEmpty(mData.getAnswernum()) && (mData.getAnswernum().equals("1"))) {
            viewHolder.selectView1.setBackgroundResource(R.mipmap.video_item_selected1);
            viewHolder.selectView2.setBackgroundResource(R.mipmap.video_item_unselected);

        } else if (null != mData && !TextUtils.isEmpty(mData.getAnswernum()) && (mData.getAnswernum().equals("0"))) {
            // Example: a stored record with answernum "0" highlights selectView2 and clears
            // selectView1.
            viewHolder.selectView2.setBackgroundResource(R.mipmap.video_item_selected1);
            viewHolder.selectView1.setBackgroundResource(R.mipmap.video_item_unselected);
        } else {
            viewHolder.selectView1.setBackgroundResource(R.mipmap.video_item_unselected);
            viewHolder.selectView2.setBackgroundResource(R.mipmap.video_item_unselected);
        }

        //答案为是时回调方法
        viewHolder.tab1.setOnClickListener(new View.OnClickListener() {
            // Attached again on every bind; the captured position picks the topic whose answer is
            // written.
            @Override
            public void onClick(View v) {
                // The callback runs before the views change and the answer is saved.
                viewOnclick.onViewClicked(R.id.topic_tab1, null, false);
                select1.setBackgroundResource(R.mipmap.video_item_selected1);
                select2.setBackgroundResource(R.mipmap.video_item_unselected);

                // The answerState field is overwritten on every tap. The topic supplies dpevltid,
                // type, number and point code, while the student code and batch come from the
                // adapter.
                answerState = new AnswerState();
                answerState.setAnswernum("1");
                answerState.setDpevltid(topicList.get(position).getDpevltid());
                answerState.setObsvpointtype(topicList.get(position).getObsvpointtype());
                answerState.setNo(topicList.get(position).getNo());
                answerState.setObsvpointcode(topicList.get(position).getObsvpointcode());
                answerState.setStudentcode(studentcode);
                answerState.setBatchno(batchno);

                //判断是否已经有存储的
                if (null != topicAnwserDao.query(obsvpointcode, studentcode, topicList.get(position).getNo(), batchno,obsvpointtype)
                        && topicAnwserDao.query(obsvpointcode, studentcode, topicList.get(position).getNo(), batchno, obsvpointtype).size() > 0) {
                    // The lookup and delete use the adapter's obsvpointcode and obsvpointtype, and
                    // the delete passes the topic number as a String. An earlier answer is removed
                    // before the insert, so getView's query then finds the new one.
                    topicAnwserDao.delete(obsvpointcode, studentcode, String.valueOf(topicList.get(position).getNo()), batchno,obsvpointtype);
                }

                //存储答案信息
                topicAnwserDao.insert(answerState);
            }
        });

        //答案为否时回调方法
        viewHolder.tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "no" option mirrors the "yes" handler and saves answernum "0".
                viewOnclick.onViewClicked(R.id.topic_tab2, null, false);
                select2.setBackgroundResource(R.mipmap.video_item_selected1);
                select1.setBackgroundResource(R.mipmap.video_item_unselected);

                answerState = new AnswerState();
                answerState.setAnswernum("0");
                answerState.setDpevltid(topicList.get(position).getDpevltid());
                answerState.setObsvpointtype(topicList.get(position).getObsvpointtype());
                answerState.setNo(topicList.get(position).getNo());
                answerState.setObsvpointcode(topicList.get(position).getObsvpointcode());
                answerState.setStudentcode(studentcode);
                answerState.setBatchno(batchno);

                // As in the first handler, any stored answer under this key is deleted before the
                // new one is inserted.
                if (null != topicAnwserDao.query(obsvpointcode, studentcode, topicList.get(position).getNo(), batchno, obsvpointtype)
                        && topicAnwserDao.query(obsvpointcode, studentcode, topicList.get(position).getNo(), batchno, obsvpointtype).size() > 0) {
                    topicAnwserDao.delete(obsvpointcode, studentcode, String.valueOf(topicList.get(position).getNo()), batchno, obsvpointtype);
                }

                topicAnwserDao.insert(answerState);
            }
        });

        return convertView;
    }

    /**
     * Cached views of one topic row: the title, the two tappable rows and their option markers.
     */
    class ViewHoler {
        TextView titleView;
        TableRow tab1;
        TableRow tab2;
        TextView selectView1;
        TextView selectView2;
    }
}
