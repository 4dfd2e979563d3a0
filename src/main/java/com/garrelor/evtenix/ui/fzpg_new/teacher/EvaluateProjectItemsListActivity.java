/*
 * Fetches a list of evaluation projects grouped by year and shows it as a list whose rows each
 * contain a nested list of projects. operationUI shows the loading image and posts the request;
 * when the success code comes back, setData binds the outer adapter. That adapter's convert sets
 * the year and calls clidData to build a child list over that year's rpts. The child adapter maps
 * each project's numeric status to a state label, a sample link, a date and project_view
 * visibility. Its click handlers open the sample list or the sample detail screen only for the
 * statuses that show those links.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.fzpg.ProjectItemsRespone;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fzfa_line_list_layout)
public class EvaluateProjectItemsListActivity extends TempTitleBarActivity {
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void init() {
        // Must be created before operationUI, since postData posts through this manager.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("园所质评");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @ViewInject(R.id.mylistview)
    private MyListView myListView;

    /**
     * Container for the outer per-year list; setData builds a new one each time it is called.
     */
    private MyMultiListViewAdapterContent<ProjectItemsRespone> pgdtMyListViewAdapterViewUtil;


    /**
     * Child container for one year's projects; clidData overwrites it on every row bind, so it
     * refers only to the row bound most recently.
     */
    private MyMultiListViewAdapterContent<ProjectItemsRespone.rptsEntity> pgdtItemMyListViewAdapterViewUtil;

    @Override
    protected void operationUI() {
        // The loading image shown here is hidden again in onError and in onSuccess.
        showLoadingImage();
        postData();
    }


    private void postData() {
        // No business items are sent; the request is defined only by the codes given to
        // getRequestMessage.
        List<String> dealList = new ArrayList<>();

        Map<String, String> params = getRequestMessage(dealList,
                "510025", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.URL_CONFIG.project_items_list_url, params,
                "园所质评请求接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<ProjectItemsRespone>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // On a network failure the loading image is hidden and a connection-error
                        // toast is shown; the list is left as it was.
                        hideLoadingImage();
                        MyToast.makeMyText(EvaluateProjectItemsListActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<ProjectItemsRespone> respone) {
                        hideLoadingImage();
                        // Business success means rspcode equals the success_code string resource;
                        // any other code shows the server's rspmsg as a toast.
                        if (responseHeader.getRspcode().equals(EvaluateProjectItemsListActivity.this.getResources().getString(R.string.success_code))) {
                            // Only a non-null empty list shows the empty image; a non-empty list
                            // or a null list goes to hideEmptyImage and setData.
                            if (respone != null && respone.size() == 0)
                                showEmptyImage(1, -1);
                            else {
                                hideEmptyImage();
                                setData(respone);
                            }
                        } else {
                            MyToast.makeMyText(EvaluateProjectItemsListActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ResponseMessage<List<ProjectItemsRespone>>, which erasure would
                        // otherwise drop, so the body can be parsed into typed beans.
                        return new TypeToken<ResponseMessage<List<ProjectItemsRespone>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                });
    }

    /**
     * Binds a new container to myListView, hides the list footer, then sets the row adapter and
     * finally the data, which binds each year row through getAdapter's convert.
     */
    private void setData(List<ProjectItemsRespone> respone) {
        pgdtMyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<ProjectItemsRespone>(
                EvaluateProjectItemsListActivity.this, ProjectItemsRespone.class, myListView);
        myListView.setFooterVisible(false);
        pgdtMyListViewAdapterViewUtil.setBaseAdapter(getAdapter());
        pgdtMyListViewAdapterViewUtil.setData(respone);
    }


    /**
     * Called from the outer convert on each year row: it wraps that row's nested
     * fzfa_item_mylistview in a new container with the child adapter and fills it with the year's
     * rpts.
     */
    private void clidData(MultiViewHolder holder, List<ProjectItemsRespone.rptsEntity> list) {
        pgdtItemMyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(
                EvaluateProjectItemsListActivity.this,
                ProjectItemsRespone.rptsEntity.class,
                (MyListView) holder.getView(R.id.fzfa_item_mylistview));
        ((MyListView) holder.getView(R.id.fzfa_item_mylistview)).setFooterVisible(false);
        pgdtItemMyListViewAdapterViewUtil.setBaseAdapter(getClidAdapter());
        pgdtItemMyListViewAdapterViewUtil.setData(list);
    }


    private MultiQuickAdapterImp<ProjectItemsRespone> getAdapter() {
        return new MultiQuickAdapterImp<ProjectItemsRespone>() {
            @Override
            public int[] getBaseItemResource() {
                // Only one layout is given, so convert handles view type 0 alone.
                int res[] = {R.layout.fzfa_line_list_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final ProjectItemsRespone item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.line_year, item.getYear());
                        clidData(holder, item.getRpts());
                        break;
                }
            }
        };
    }

    private MultiQuickAdapterImp<ProjectItemsRespone.rptsEntity> getClidAdapter() {
        return new MultiQuickAdapterImp<ProjectItemsRespone.rptsEntity>() {
            @Override
            public int[] getBaseItemResource() {
                int res[] = {R.layout.project_items_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final ProjectItemsRespone.rptsEntity item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.project_name, item.getItemname());
                        String sope = "";
                        String sample = "";
                        // The status is parsed on each bind, so a null or non-numeric status
                        // throws NumberFormatException. Statuses 1 to 3 read as in progress and 4
                        // to 6 as ended. Any other value leaves sope empty and sets no sample
                        // text, colour or visibility.
                        int status = Integer.parseInt(item.getStatus());
                        switch (status) {
                            // Status 1 shows an underlined, theme-coloured "view sample" link,
                            // hides the date and hides project_view.
                            case 1:
                                sample = "查看样本";
                                sope = "进行中";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.theme_color));
                                ((TextView) holder.getView(R.id.project_sample)).setText(Html.fromHtml("<u>" + sample + "</u>"));
                                holder.getView(R.id.project_date).setVisibility(View.GONE);
                                holder.getView(R.id.project_view).setVisibility(View.GONE);
                                break;
                            // Status 2 is status 1 with project_view shown; it is also one of the
                            // two statuses whose row click opens
                            // EvaluateProjectSampleDetailActivity.
                            case 2:
                                sample = "查看样本";
                                sope = "进行中";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.theme_color));
                                ((TextView) holder.getView(R.id.project_sample)).setText(Html.fromHtml("<u>" + sample + "</u>"));
                                holder.getView(R.id.project_date).setVisibility(View.GONE);
                                holder.getView(R.id.project_view).setVisibility(View.VISIBLE);
                                break;
                            // Status 3 means no sample has been generated yet, so the text is
                            // plain and grey with no underline.
                            case 3:
                                sample = "样本未生成";
                                sope = "进行中";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.black_808080));
                                holder.setText(R.id.project_sample, sample);
                                holder.getView(R.id.project_date).setVisibility(View.GONE);
                                holder.getView(R.id.project_view).setVisibility(View.GONE);
                                break;
                            // Status 4 is ended with a sample link and project_view shown; the
                            // evaluation time appears only when dpevlttime is non-empty.
                            case 4:
                                sope = "已结束";
                                sample = "查看样本";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.theme_color));
                                ((TextView) holder.getView(R.id.project_sample)).setText(Html.fromHtml("<u>" + sample + "</u>"));
                                holder.getView(R.id.project_view).setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(item.getDpevlttime())) {
                                    holder.getView(R.id.project_date).setVisibility(View.VISIBLE);
                                    try {
                                        // Reformats yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping
                                        // the year and seconds; if parsing fails, the stack trace
                                        // is printed and the date view stays visible without new
                                        // text.
                                        holder.setText(R.id.project_date, StringUtils.formatDate(item.getDpevlttime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new Exception("format date error");
                                    }
                                } else
                                    holder.getView(R.id.project_date).setVisibility(View.GONE);
                                break;
                            // Status 5 is status 4 with project_view hidden.
                            case 5:
                                sope = "已结束";
                                sample = "查看样本";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.theme_color));
                                ((TextView) holder.getView(R.id.project_sample)).setText(Html.fromHtml("<u>" + sample + "</u>"));
                                holder.getView(R.id.project_view).setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(item.getDpevlttime())) {
                                    holder.getView(R.id.project_date).setVisibility(View.VISIBLE);
                                    try {
                                        holder.setText(R.id.project_date, StringUtils.formatDate(item.getDpevlttime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new Exception("format date error");
                                    }
                                } else
                                    holder.getView(R.id.project_date).setVisibility(View.GONE);
                                break;
                            // Status 6 is ended with no sample generated, so the text is grey and
                            // plain; the date is handled as in statuses 4 and 5.
                            case 6:
                                sope = "已结束";
                                sample = "样本未生成";
                                ((TextView) holder.getView(R.id.project_sample)).setTextColor(getResources().getColor(R.color.black_808080));
                                holder.setText(R.id.project_sample, sample);
                                holder.getView(R.id.project_view).setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(item.getDpevlttime())) {
                                    holder.getView(R.id.project_date).setVisibility(View.VISIBLE);
                                    try {
                                        holder.setText(R.id.project_date, StringUtils.formatDate(item.getDpevlttime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new Exception("format date error");
                                    }
                                } else
                                    holder.getView(R.id.project_date).setVisibility(View.GONE);
                                break;
                        }

                        holder.setText(R.id.project_status, sope);
                        // The sample link opens EvaluateProjectSampleActivity with the itemcode
                        // only for statuses 1, 2, 4 and 5, the ones labelled "view sample"; for 3
                        // and 6 a click does nothing.
                        holder.getView(R.id.project_sample).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-reads the status from the bound item at click time instead of
                                // using the value parsed during binding.
                                int mStatus = Integer.parseInt(item.getStatus());
                                if (mStatus == 1 || mStatus == 2 || mStatus == 4 || mStatus == 5) {
                                    Intent in = new Intent(
                                            EvaluateProjectItemsListActivity.this,
                                            EvaluateProjectSampleActivity.class);
                                    in.putExtra("itemcode", item.getItemcode());
                                    startActivity(in);
                                }
                            }
                        });
                        // A row click opens EvaluateProjectSampleDetailActivity with the item name
                        // and rpurl only for statuses 2 and 4, the same two that show
                        // project_view.
                        holder.getView(R.id.project_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int mst = Integer.parseInt(item.getStatus());
                                if (mst == 2 || mst == 4) {
                                    Intent mIntent = new Intent(EvaluateProjectItemsListActivity.this,
                                            EvaluateProjectSampleDetailActivity.class);
                                    mIntent.putExtra("itemname", item.getItemname());
                                    mIntent.putExtra("rpurl", item.getRpurl());
                                    startActivity(mIntent);
                                }
                            }
                        });
                        break;
                }
            }
        };
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }
}
