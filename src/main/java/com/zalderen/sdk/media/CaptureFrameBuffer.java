/*
 * Stores encoded frame bytes in one heap ByteBuffer, records each frame's length in
 * capPerFrameSize and returns frames one by one from a running read offset. pushFrameCapture keeps
 * only frames flagged isIFrame and clears the buffer before storing one if a frame is already
 * held, so it leaves at most one stored.
 */
package com.zalderen.sdk.media;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class CaptureFrameBuffer
{
	private static final String TAG = "CaptureFrameBuffer";
	private static int CAPTURE_BUFFER_SIZE = 2 * 1024 * 1024;
	
	//extern
	public ByteBuffer capByteBuffer = null;
	public int      capFrames = 0;
	public int      capFrameSize = 0;
	public int      capWidth = 0;
	public int      capHeight = 0;
	public int[] capPerFrameSize = new int[100];
	
	
	//inner status
	private int		currentPos = 0;
	
	public boolean	onCapture = false;
	
	private ReentrantLock lock = new ReentrantLock();
			
	public CaptureFrameBuffer(){
		initCapture(0);
	}
	
	public CaptureFrameBuffer(CaptureFrameBuffer aFrameBuffer) {
        // The copy's capacity is exactly the source's capFrameSize and its read offset starts at
        // 0.
        capByteBuffer = ByteBuffer.allocate(aFrameBuffer.capFrameSize);
        System.arraycopy(aFrameBuffer.capByteBuffer.array(), 0, capByteBuffer.array(), 0, aFrameBuffer.capFrameSize);
        capByteBuffer.position(0);
        
        capFrameSize = aFrameBuffer.capFrameSize;
        capFrames = aFrameBuffer.capFrames;
        capWidth = aFrameBuffer.capWidth;
        capHeight = aFrameBuffer.capHeight;
        
        for(int i = 0; i < capFrames; i++) {
        	capPerFrameSize[i] = aFrameBuffer.capPerFrameSize[i];
        }
    }
    
	//sync access
	public void capLock(){
		// Only pushFrameCapture takes this lock itself.
		lock.lock();
	}
	public void uncapLock(){
		lock.unlock();
	}
	
	
	/**
	 * A size of zero or less falls back to 2 MiB; frame counts are left untouched.
	 */
	public void initCapture(int size){
		if (size > 0){
			capByteBuffer = ByteBuffer.allocate(size);
		} else {
			capByteBuffer = ByteBuffer.allocate(CAPTURE_BUFFER_SIZE);
		}
		capHeight = 0;
		capWidth = 0;
	}
	
	public void resetCapture(){
		capByteBuffer.clear();
		capFrames = 0;
		capHeight = 0;
		capWidth = 0;
		capFrameSize = 0;
	}
	
	public void setFrameRes(int w, int h){
		capHeight = h;
		capWidth = w;
	}
	
	public ByteBuffer getCaptureBuffer(){
		return capByteBuffer;
	}
	
	
	/**
	 * Copies capPerFrameSize[no] bytes from currentPos and advances currentPos by that length,
	 * returning 1, or returns 0 if no is not below capFrames; resetCapture does not rewind
	 * currentPos.
	 */
	public int getFrameCapture(ByteBuffer byteBuffer, int no){
		if (no >= capFrames){
			return 0;
		} else {
			if (currentPos != no && ( currentPos == 0 || no == 0)){
				Log.d("hcgcapture", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX   " + currentPos + " XXXX " + no);
			}
			byteBuffer.put(capByteBuffer.array(), currentPos, capPerFrameSize[no]);
			currentPos += capPerFrameSize[no];
			return 1;
		}
	}
	
	
	public void pushFrameCapture(byte[] src, int length, boolean isIFrame){
		capLock();
		try {
			if (capByteBuffer == null){
				initCapture(0);
			}
			
			Log.i(TAG, "decodeFrameAt pushFrameCapture() capFrames = " + capFrames + " " + isIFrame);
			
			// The >= test resets even when a frame would exactly fill the buffer: at 2,097,152
			// bytes capacity, position 2,000,000 plus length 97,152 triggers it.
			if ((capByteBuffer.position() + length >= capByteBuffer.capacity()) 
					|| (isIFrame && capFrames > 0)){
				Log.i(TAG, "decodeFrameAt pushFrameCapture() -> resetCapture()");
				resetCapture();
			}
			if (true == isIFrame){
				capByteBuffer.put(src, 0, length);
				capPerFrameSize[capFrames] = length;
				capFrames++;
				capFrameSize += length;
				Log.i(TAG, "decodeFrameAt pushFrameCapture() capFrames = " + capFrames);
			}
		} finally {
			uncapLock();
		}
	}
}
