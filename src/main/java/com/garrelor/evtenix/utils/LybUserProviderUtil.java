/*
 * Keeps the class's parent list in step between the server and a local table, and hands it out to
 * callers. downloadUser posts a parent-list request built by NetParamtProvider. A usable reply is
 * converted to table rows, written through the DAO and then passed to the registered
 * OnDownloadListner. getUsersFromDB and findUsersFromDB read rows back through the same DAO and
 * convert them into reply objects, so cached data needs no network call. Class and school codes
 * come from UserInfoStatic, so the session must be set before construction and before each
 * download.
 */
package com.garrelor.evtenix.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.lyb.ParentInfoTable;
import com.garrelor.evtenix.db.lyb.ParentInfoTableDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.lyb.ParentInfoDeal;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 提供者 数据源：不仅仅来自服务器，还有本地文件的加载数据
 * 从服务器下载，更新数据库并显示
 * 从数据库中读取
 *
 */
public class LybUserProviderUtil {
    private String TAG = "LybUserProviderUtil";
    private Context mContext;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ParentInfoTableDao mParentInfoTableDao;
    /**
     * Optional receiver for download results; each callback checks it for null only when the reply
     * arrives, so it can be set after downloadUser is called.
     */
    private OnDownloadListner mOnDownloadListner;
    public LybUserProviderUtil(Context context){
        mContext = context;
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
        // The DAO is bound to the class code held at construction time; reassigning
        // UserInfoStatic.classcode later does not rebind this instance.
        mParentInfoTableDao = new ParentInfoTableDao(UserInfoStatic.classcode);
    }

    public void downloadUser() {
        // The request body is an empty list and every optional header argument is null, so listnum
        // falls back to "1" inside getRequestMessage.
        List<String> deals = new ArrayList<>();
        Map<String, String> request = NetParamtProvider.getRequestMessage(deals, "112100", null, "08", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.parentlist,
                request, "留言板家长列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ParentInfoDeal>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mOnDownloadListner != null) {
                            mOnDownloadListner.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Header h, ResponseBusinessHeader rh, List<ParentInfoDeal> deals) {
                        // Runs for a null list or a non-empty one; an empty list skips both the
                        // table update and the listener. With null, toParentInfoTable returns null
                        // and that null is what the DAO receives.
                        if (deals == null || deals.size() != 0) {
                            try {
                                mParentInfoTableDao.updateDataList(toParentInfoTable(deals));
                            } catch (DbException e) {
                                Log.e(TAG, e.toString());
                            }
                            if (mOnDownloadListner != null) {
                                mOnDownloadListner.onSuccess(h, rh, deals);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String hints) {

                    }

                    @Override
                    public Type getType() {
                        // Gson needs the full generic envelope type so that the reply's deal part
                        // is parsed as a list of ParentInfoDeal.
                        return new TypeToken<ResponseMessage<List<ParentInfoDeal>>>(){}.getType();
                    }
                });
    }

    /**
     * Returns all stored rows for the DAO's class as reply objects, or null when the read throws
     * or the DAO returns null.
     */
    public List<ParentInfoDeal> getUsersFromDB(){
        try {
            return toParentInfoDeal(mParentInfoTableDao.findStudentList());
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getUsersFromDB but limited to the rows the DAO matches for the given name; null on a
     * database error.
     */
    public List<ParentInfoDeal> findUsersFromDB(String name){
        try {
            return toParentInfoDeal(mParentInfoTableDao.findStudentData(name));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    public OnDownloadListner getmOnDownloadListner() {
        return mOnDownloadListner;
    }

    public void setmOnDownloadListner(OnDownloadListner mOnDownloadListner) {
        this.mOnDownloadListner = mOnDownloadListner;
    }

    public interface OnDownloadListner{
        void onSuccess(Header h, ResponseBusinessHeader rh, List<ParentInfoDeal> deals);
        void onError(Throwable e);
    }

    /**
     * ParentInfoDeal convert ParentInfoTable
     */
    private List<ParentInfoTable> toParentInfoTable(List<ParentInfoDeal> parentInfoDeals){
        // Builds a new list with one row per deal, in the same order; a null input gives null and
        // an empty one gives an empty list.
        List<ParentInfoTable> list = null;
        if(parentInfoDeals != null){
            list = new ArrayList<ParentInfoTable>();
            for(int i = 0; i < parentInfoDeals.size(); i++){
                ParentInfoTable table = new ParentInfoTable();
                table.setAge(parentInfoDeals.get(i).getAge());
                table.setChildrelt(parentInfoDeals.get(i).getChildrelt());
                table.setMobile(parentInfoDeals.get(i).getMobile());
                // The deal's userid goes into the row's parentcode column and the deal's
                // parentcode into parentcode1; the reverse conversion reads them back into
                // parentcode and parentcode1, so a deal loaded from the table carries the former
                // userid in parentcode.
                table.setParentcode(parentInfoDeals.get(i).getUserid());
                table.setParentcode1(parentInfoDeals.get(i).getParentcode());
                table.setParentname(parentInfoDeals.get(i).getParentname());
                table.setPasexflag(parentInfoDeals.get(i).getPasexflag());
                table.setStudentname(parentInfoDeals.get(i).getStudentname());
                table.setStudentcode(parentInfoDeals.get(i).getStudentcode());
                table.setStudentpic(parentInfoDeals.get(i).getStudentpic());
                table.setStusexflag(parentInfoDeals.get(i).getStusexflag());
                // Class and school codes come from the current session, not from the reply, so
                // rows are stamped with whatever UserInfoStatic holds at download time.
                table.setClasscode(UserInfoStatic.classcode);
                table.setSchoolcode(UserInfoStatic.schoolcode);
                list.add(table);
            }
            return list;
        }
        return null;
    }

    /**
     * ParentInfoTable convert ParentInfoDeal
     */
    private List<ParentInfoDeal> toParentInfoDeal(List<ParentInfoTable> parentInfoTables){
        // Mirror of toParentInfoTable with the same null and empty handling; userid, class code
        // and school code are not copied back onto the deal.
        List<ParentInfoDeal> list = null;
        if(parentInfoTables != null){
            list = new ArrayList<ParentInfoDeal>();
            for(int i = 0; i < parentInfoTables.size(); i++){
                ParentInfoDeal deal = new ParentInfoDeal();
                deal.setAge(parentInfoTables.get(i).getAge());
                deal.setChildrelt(parentInfoTables.get(i).getChildrelt());
                deal.setMobile(parentInfoTables.get(i).getMobile());
                deal.setParentcode(parentInfoTables.get(i).getParentcode());
                deal.setParentcode1(parentInfoTables.get(i).getParentcode1());
                deal.setParentname(parentInfoTables.get(i).getParentname());
                deal.setPasexflag(parentInfoTables.get(i).getPasexflag());
                deal.setStudentname(parentInfoTables.get(i).getStudentname());
                deal.setStudentcode(parentInfoTables.get(i).getStudentcode());
                deal.setStudentpic(parentInfoTables.get(i).getStudentpic());
                deal.setStusexflag(parentInfoTables.get(i).getStusexflag());
                list.add(deal);
            }
            return list;
        }
        return null;
    }
}
