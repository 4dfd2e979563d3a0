// Plain stand-in for the Simope player view (nativeInterface): video decoding is a device this host
// does not have, so the view takes the video and the player calls of the video screens and shows
// nothing.
package nativeInterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.simope.yzvideo.entity.Video;

public class SimopePlayView extends FrameLayout {
    /** Told when the player's own full-screen button is pressed. */
    public interface ChangeFullScreenListener {
        void changeFullScreen();
    }

    public SimopePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMobile_webview_contain(View container) {
    }

    public void setChangeFullScreenListener(ChangeFullScreenListener listener) {
    }

    public void setIsFullScreen(boolean fullScreen) {
    }

    public void setLandscape(boolean landscape) {
    }

    public void setFullScreen() {
    }

    public void setVideoPlay(Video video) {
    }

    public void startPlay() {
    }

    public void togMediaControlsVisiblity() {
    }

    public void ViewScalse() {
    }

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    public void endGesture() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
