/*
 * Background Android service that drains the FunctionTable store to the log server. Each start
 * runs uploadDataToServer, which reads up to 50 rows and turns each into a RequestDeal with
 * formatted times. It wraps the list in a RequestMessage with fixed header values and the app
 * version, then posts it as JSON in the efData form field. When the reply's business code is 0000,
 * the sent rows are deleted by id and the next batch is read. This repeats until none are left,
 * and then the service stops itself.
 */
package evtenix.analysis.server;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

import evtenix.analysis.db.bean.FunctionTable;
import evtenix.analysis.db.dao.FunctionTableDao;
import evtenix.analysis.net.NetConstants;
import evtenix.analysis.net.bean.Header;
import evtenix.analysis.net.bean.RequestBusinessHeader;
import evtenix.analysis.net.bean.RequestDeal;
import evtenix.analysis.net.bean.RequestMessage;
import evtenix.analysis.net.bean.ResponseMessage;

public class PostDataServer extends Service {

    private String TAG = "PostDataServer";
    /**
     * Batch size for each upload request.
     */
    private int MAX_NUM = 50;
    private AsyncHttpManager mAsyncHttpManage;
    /**
     * Holds the batch whose post is in flight; the success callback deletes the rows it holds at
     * that moment, and the next read replaces it.
     */
    private List<FunctionTable> mFuncitonList;

    /**
     * Built in the constructor, before onCreate, and handed the service itself as its context.
     */
    public PostDataServer() {
        mAsyncHttpManage = new AsyncHttpManager(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind()...");
        return null;
    }


    /**
     * Runs one upload chain per startService call, on the main thread, so the first batch query
     * runs there; the post then completes through AsyncHttpManager's callback.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        uploadDataToServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getListNum() {
    }

    private void uploadDataToServer() {
        RequestMessage requestMessage = new RequestMessage<>();
        Header header = new Header();
        header.setApp("5");
        header.setSrc("520");
        // If the package lookup fails, ver stays unset and the upload goes ahead without it.
        try {
            //获取包管理器
            PackageManager pm = getPackageManager();
            //获取包信息
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            header.setVer(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        header.setMsgNo("701001");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setListflag("1");

        List<RequestDeal> requestDealList = new ArrayList<>();
        RequestDeal tempRequestDeal;
        // Reads at most MAX_NUM rows. With 120 stored rows the chain sends 50, then 50, then 20,
        // and a fourth read that finds none stops the service.
        mFuncitonList = FunctionTableDao.getNumList(MAX_NUM);
        // A null or empty batch means nothing is left to send, and that is the only path to
        // stopSelf.
        if (mFuncitonList != null && mFuncitonList.size() > 0) {
            // listnum is the batch size as text, for example "50" or "20".
            businessHeader.setListnum(String.valueOf(mFuncitonList.size()));
            for (int i = 0; i < mFuncitonList.size(); i++) {
                tempRequestDeal = new RequestDeal();
                tempRequestDeal.setPagecode(mFuncitonList.get(i).getFunction_code());
                // Times are formatted in the device's default time zone; a zero start or end time
                // becomes null in the request.
                tempRequestDeal.setBegtime(formatTime(mFuncitonList.get(i).getStart_time(), "yyyy-MM-dd HH:mm:ss"));
                tempRequestDeal.setEndtime(formatTime(mFuncitonList.get(i).getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
                tempRequestDeal.setUserid(mFuncitonList.get(i).getUserid());
                tempRequestDeal.setUsertypecode(mFuncitonList.get(i).getUsertypecode());
                tempRequestDeal.setRolecode(mFuncitonList.get(i).getRolecode());
                tempRequestDeal.setDataid(mFuncitonList.get(i).getDataid());
                requestDealList.add(tempRequestDeal);
            }

            requestMessage.setHead(header);
            requestMessage.setMsgHead(businessHeader);
            requestMessage.setDeal(requestDealList);

            String json = JsonUtil.serialize(requestMessage);
            Map<String, String> params = new HashMap<>();
            // The whole envelope travels as one JSON string in the efData form field.
            params.put("efData", json);
            mAsyncHttpManage.postHttp(NetConstants.postlog, params, "上传统计数据接口:", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.i("统计系统", "数据上传结果：" + s);
                    // Parsed with the raw ResponseMessage class, so the payload type is not
                    // checked; only rspcode in msgHead is read.
                    ResponseMessage<ResponseMessage> res = JsonUtil.deserialize(s, ResponseMessage.class);
                    if (res != null) {
                        // Only code 0000 counts as success: each sent row is then deleted by id
                        // and uploadDataToServer runs again for the next batch. Any other code
                        // leaves the rows stored for a later start of the service.
                        if ("0000".equals(res.getMsgHead().getRspcode())) {
                            //上传成功后删除记录
                            if (mFuncitonList != null && mFuncitonList.size() > 0) {
                                for (FunctionTable functionTable : mFuncitonList) {
                                    FunctionTableDao.deleteById(functionTable.getId());
                                }
                            }
                            // 继续上传剩余记录
                            uploadDataToServer();
                        }
                    }
                }

                // Nothing is deleted on error, so the same rows are sent again when the service is
                // next started.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }

            });
        } else {
            //已全部上传完毕
            stopSelf();
        }
    }


    /**
     * 指定时间格式转换为字符串
     *
     * @param time   时间毫秒数
     * @param fomate 指定格式
     * @return 格式化后的时间，time 为 0 时返回 null
     */
    public String formatTime(long time, String fomate) {
        // Stays null unless a nonzero time is given.
        String timeString = null;

        // Zero is treated as unset, as for a row whose end time was never stamped, and gives null
        // instead of a 1970 date. Any other value is formatted with the given pattern; for
        // example, "yyyy-MM-dd HH:mm:ss" yields a 19-character string.
        if (time != 0) {
            SimpleDateFormat bartDateFormat = new SimpleDateFormat(fomate);
            Date date = new Date(time);
            timeString = bartDateFormat.format(date);
        }

        return timeString;
    }

}
