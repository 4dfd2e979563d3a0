/*
 * Shows a list of courses in two list views, one for morning rows and one for afternoon rows, and
 * writes the text typed in those rows back into the courses. findExtras reads a serialized course
 * list and an edit flag from the bundle, and setData sorts each course into the am or pm list by
 * its getMa value. init builds one WeekDescAdapter per list view using that flag, and notifyData
 * pushes the two lists into the adapters. getDataFromFrament and clearData both change the same
 * course objects that the full list and the two split lists hold.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrorel.middleware.view.MyListView.MyListView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.yzjh_new.WeekDescAdapter;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;

import java.util.ArrayList;

public class EditTextFrament extends TempSupportFragment {
    ViewGroup rootView;
    MyListView lv_am;
    MyListView lv_pm;
    public WeekDescAdapter adapter_am;
    public WeekDescAdapter adapter_pm;
    ArrayList<coursebean>coursebeans;
    /**
     * Edit mode handed to both adapters; it is read only in init, so findExtras must set it before
     * init runs for it to take effect.
     */
    boolean flag = false;
    public EditTextFrament() {
        super();
    }

    @Override
    protected void init() {
        adapter_am = new WeekDescAdapter();
        adapter_pm = new WeekDescAdapter();
        adapter_am.setisEdit(flag);
        adapter_pm.setisEdit(flag);
        lv_am.setAdapter(adapter_am);
        lv_pm.setAdapter(adapter_pm);
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frament_yzjh_new, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        lv_am=(MyListView) view.findViewById(R.id.lv_am);
        lv_pm=(MyListView) view.findViewById(R.id.lv_pm);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

        notifyData();
    }

    public void notifyData()
    {
        // The adapters exist only after init, so a call before then does nothing; the lists reach
        // the views on a later call, such as the one from operationUI.
        if (adapter_am!=null&&adapter_pm!=null)
        {
            adapter_am.setData(coursebeans_am);
            adapter_am.notifyDataSetChanged();
            adapter_pm.setData(coursebeans_pm);
            adapter_pm.notifyDataSetChanged();
        }
    }
    // Copies the text typed in each list row back into the matching course of the full list
    public ArrayList<coursebean>getDataFromFrament()
    {
        if (coursebeans_am!=null)
        {
            for (int i=0;i<coursebeans_am.size();i++)
            {
                // Course i is matched to the list view's i-th child view; a course with no child
                // view is skipped and keeps its previous name.
                View mview=lv_am.getChildAt(i);
                if (mview!=null)
                {
                    EditText tv_value=(EditText) mview.findViewById(R.id.tv_value);
                    coursebean mcoursebean=coursebeans_am.get(i);
                    if (coursebeans!=null)
                    {
                        for (coursebean mmcoursebean:coursebeans)
                        {
                            // Every course in the full list with this id receives the text, so
                            // duplicate ids all get the same name.
                            if (mmcoursebean.getCourid().equals(mcoursebean.getCourid()))
                            {
                              if (tv_value.getText()!=null)
                              {
                                  mmcoursebean.setActvname(tv_value.getText().toString());
                              }else
                              {
                                  mmcoursebean.setActvname("");
                              }
                            }
                        }
                    }

                }
            }
        }
        if (coursebeans_pm!=null)
        {
            for (int i=0;i<coursebeans_pm.size();i++)
            {
                View mview=lv_pm.getChildAt(i);
                if (mview!=null)
                {
                    EditText tv_value=(EditText) mview.findViewById(R.id.tv_value);
                    coursebean mcoursebean=coursebeans_pm.get(i);
                    if (coursebeans!=null)
                    {
                        for (coursebean mmcoursebean:coursebeans)
                        {
                            if (mmcoursebean.getCourid().equals(mcoursebean.getCourid()))
                            {
                                if (tv_value.getText()!=null)
                                {
                                    mmcoursebean.setActvname(tv_value.getText().toString());
                                }else
                                {
                                    mmcoursebean.setActvname("");
                                }
                            }
                        }
                    }

                }
            }
        }
        return coursebeans;
    }


    @Override
    protected void clearMemory() {

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // The full list is stored only here; calling setData from outside re-sorts the split lists
        // but leaves unchanged the list that getDataFromFrament returns.
        coursebeans= (ArrayList<coursebean>) savedInstanceState.getSerializable("frament_data");
        // getBoolean gives false when the key is absent, which leaves both adapters out of edit
        // mode.
        flag=savedInstanceState.getBoolean("flag");
        setData(coursebeans);
    }

    public void clearData()
    {
        // The split lists hold the same objects as the full list, so blanking the names here also
        // blanks them in what getDataFromFrament later returns.
        for (int i=0;i<coursebeans_am.size();i++)
        {
           coursebean mcoursebean= coursebeans_am.get(i);
           mcoursebean.setActvname("");
        }
        for (int i=0;i<coursebeans_pm.size();i++)
        {
            coursebean mcoursebean=coursebeans_pm.get(i);
            mcoursebean.setActvname("");
        }
        notifyData();
    }
    ArrayList<coursebean> coursebeans_am=new ArrayList<>();
    ArrayList<coursebean> coursebeans_pm=new ArrayList<>();
    public void setData(ArrayList<coursebean>coursebeans)
    {
        // Both lists are emptied first so that repeated calls don't add duplicates; a null
        // argument leaves them empty.
        coursebeans_am.clear();
        coursebeans_pm.clear();
        if (coursebeans != null)
        {
            for (int i=0;i<coursebeans.size();i++)
            {
                coursebean mcoursebean=coursebeans.get(i);
                // For example, Ma values "1", "2" and "3" put the first course in the morning list
                // and the second in the afternoon list, and drop the third; null courses and empty
                // Ma values are dropped as well.
                if (mcoursebean != null && !TextUtils.isEmpty(mcoursebean.getMa()) && mcoursebean.getMa().equals("1"))
                {
                    coursebeans_am.add(mcoursebean);
                }else if (mcoursebean!=null&&!TextUtils.isEmpty(mcoursebean.getMa())&&mcoursebean.getMa().equals("2"))
                {
                    coursebeans_pm.add(mcoursebean);
                }
            }
        }
    }
}
