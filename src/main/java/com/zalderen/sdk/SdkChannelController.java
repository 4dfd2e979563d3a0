/*
 * Starts and stops live playback of one box channel on a TextureView. StartPlayChannel stores the
 * credentials, initialises the native layer and runs a background task that logs in, resolves the
 * channel id, fetches streamer parameters, requests a stream and opens it on native channel 0,
 * reporting progress 0, 20, 40, 60, 80 and 90 to the listener. Only when that chain succeeds is a
 * PlayLive created and started. StopPlayChannel cancels the task, stops any player, closes the
 * stream and logs out on a separate thread, then uninitialises the native layer.
 */
package com.zalderen.sdk;

import android.os.AsyncTask;
import android.util.Log;
import android.view.TextureView;

import com.zalderen.jni.JniSocket;
import com.zalderen.sdk.player.PlayLive;
import com.zalderen.sdk.rest.GetChannelId;
import com.zalderen.sdk.rest.GetStreamerParameter;
import com.zalderen.sdk.rest.Login;
import com.zalderen.sdk.rest.Logout;
import com.zalderen.sdk.rest.StreamClose;
import com.zalderen.sdk.rest.StreamRequest;
import com.zalderen.sdk.util.MD5Utils;

public class SdkChannelController {
    private static final String TAG = "BscSdkLog";
    private IPlayChannelResultListener listener;
    /**
     * Non-null only between a successful start and the next StopPlayChannel, which is what tells
     * Stop whether a stream must be closed.
     */
    private PlayLive player;
    /**
     * Both results are written by the background task and read later by the close thread in
     * StopPlayChannel.
     */
    private GetStreamerParameter.StreamerParamResult streamParamResult;
    private StreamRequest.StreamRequestResult streamRequestResult;
    private PlayChannelTask task;
    private TextureView textureView;
    private String username = "";
    private String pwd = "";
    private String sn = "";
    private int quality = 2;
    private int channelId = 0;

    public interface IPlayChannelResultListener {
        void onProgress(int progress);

        void onResult(SdkErrorCode.ErrorCode errorCode);
    }

    public void setOnPlayChannelResultListener(IPlayChannelResultListener list) {
        this.listener = list;
    }

    public void StartPlayChannel(String user, String password, String boxCode, int channel, int videoQuality, TextureView view) {
        this.username = user;
        this.pwd = password;
        this.sn = boxCode;
        this.channelId = channel;
        this.quality = videoQuality;
        // Unknown quality values fall back to the default
        if (this.quality != 3 && this.quality != 2 && this.quality != 1) {
            this.quality = 2;
        }
        this.textureView = view;
        // The native layer must be initialised before the task calls open on it.
        JniSocket.getInstance().init();
        this.task = new PlayChannelTask();
        this.task.execute(new Integer[0]);
    }

    public void StopPlayChannel() {
        if (this.task != null) {
            // Passing true lets a task that is already running be interrupted; onCancelled then
            // resets the progress to 0.
            this.task.cancel(true);
        }
        if (this.player != null) {
            this.player.stopLive();
            this.player = null;
            // The close and logout requests run on their own thread so the caller does not wait
            // for them.
            new Thread() {
                @Override
                public void run() {
                    // Both results are set at this point, because a player is only created after
                    // the task has filled them in.
                    new StreamClose().get(SdkChannelController.this.streamParamResult.getRestServIp(), SdkChannelController.this.streamParamResult.getRestServPort(), SdkChannelController.this.streamRequestResult.getUID());
                    SdkChannelController.this.Logout();
                    super.run();
                }
            }.start();
        }
        // Runs even when no player was started, so the native layer is uninitialised after every
        // stop.
        JniSocket.getInstance().unInit();
    }

    private SdkErrorCode.ErrorCode Login() {
        // The password is sent as its MD5 encoding, never in plain form.
        String MD5pass = MD5Utils.encode(this.pwd);
        Login logininfo = new Login();
        logininfo.getLoginResult(this.username, MD5pass);
        // Code 0 maps to Success, -1 to TimeOut and any other code to Failed.
        if (logininfo.getCode() == 0) {
            Log.e(TAG, "Login Success");
            return SdkErrorCode.ErrorCode.Success;
        } else if (logininfo.getCode() == -1) {
            Log.e(TAG, "Login TimeOut");
            return SdkErrorCode.ErrorCode.TimeOut;
        } else {
            Log.e(TAG, "Login Failed");
            return SdkErrorCode.ErrorCode.Failed;
        }
    }

    private void Logout() {
        new Logout().getLogoutResult();
    }

    private class PlayChannelTask extends AsyncTask<Integer, Integer, SdkErrorCode.ErrorCode> {

        @Override
        protected SdkErrorCode.ErrorCode doInBackground(Integer... params) {
            // Every step runs in sequence on the background thread, and the first failure ends the
            // task with Failed, or with the login result if login did not succeed.
            SdkErrorCode.ErrorCode result = SdkChannelController.this.Login();
            if (SdkErrorCode.ErrorCode.Success == result) {
                publishProgress(20);
                GetChannelId getchannelid = new GetChannelId();
                // A return of -1 means the box and channel number could not be resolved.
                int channelid = getchannelid.getChannelId(SdkChannelController.this.sn, SdkChannelController.this.channelId);
                if (channelid == -1) {
                    Log.e(SdkChannelController.TAG, "GetChannelId Failed");
                    return SdkErrorCode.ErrorCode.Failed;
                }
                publishProgress(40);
                GetStreamerParameter getstreamparam = new GetStreamerParameter();
                SdkChannelController.this.streamParamResult = getstreamparam.get(channelid);
                publishProgress(60);
                StreamRequest streamrequest = new StreamRequest();
                SdkChannelController.this.streamRequestResult = streamrequest.get(SdkChannelController.this.streamParamResult);
                // Playback goes on only when the request reported error code 0 and the server has
                // a stream available.
                if (SdkChannelController.this.streamRequestResult.getErrorCode() == 0 && SdkChannelController.this.streamRequestResult.isHasStream()) {
                    publishProgress(80);
                    String url = "tcp://" + SdkChannelController.this.streamRequestResult.getIp() + "/" + SdkChannelController.this.streamRequestResult.getPort() + "/";
                    // Channel 0 here must match the channel given to PlayLive in onPostExecute.
                    int statParam = JniSocket.getInstance().open(0, url, SdkChannelController.this.streamRequestResult.getStreamUID());
                    if (statParam == 0) {
                        Log.e(SdkChannelController.TAG, "Play Success");
                        publishProgress(90);
                        return SdkErrorCode.ErrorCode.Success;
                    }
                    Log.e(SdkChannelController.TAG, "Play Failed");
                    return SdkErrorCode.ErrorCode.Failed;
                }
                Log.e(SdkChannelController.TAG, "StreamRequest Failed");
                return SdkErrorCode.ErrorCode.Failed;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            if (SdkChannelController.this.listener != null) {
                SdkChannelController.this.listener.onProgress(0);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SdkErrorCode.ErrorCode result) {
            if (SdkErrorCode.ErrorCode.Success == result) {
                // The player is sized from the view's width and height at the moment the task
                // finishes, on the UI thread.
                SdkChannelController.this.player = new PlayLive(0, SdkChannelController.this.textureView, SdkChannelController.this.textureView.getWidth(), SdkChannelController.this.textureView.getHeight());
                // The same listener that received progress is handed to the player.
                SdkChannelController.this.player.setOnPlayChannelResultListener(SdkChannelController.this.listener);
                SdkChannelController.this.player.start();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (SdkChannelController.this.listener != null) {
                SdkChannelController.this.listener.onProgress(values[0]);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(SdkErrorCode.ErrorCode result) {
            // A cancelled task resets progress to 0 and never reaches onPostExecute, so no player
            // is created.
            if (SdkChannelController.this.listener != null) {
                SdkChannelController.this.listener.onProgress(0);
            }
            super.onCancelled(result);
        }
    }
}
