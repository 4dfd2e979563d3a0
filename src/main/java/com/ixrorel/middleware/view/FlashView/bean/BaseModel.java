/*
 * Plain serializable record of four public fields: mImageId, mImageUrl, mDes and url.
 */
package com.ixrorel.middleware.view.FlashView.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public int mImageId;
	public String mImageUrl;
	public String mDes;
	public String url;
	
	
	
	
}
