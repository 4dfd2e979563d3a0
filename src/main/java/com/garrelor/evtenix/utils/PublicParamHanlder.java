/*
 * Serializes a PublicParamRespone to JSON and stores it in ACache under "public_param", then reads
 * that entry back and deserializes it. Both methods use the cache reached through the context
 * given to the constructor.
 */
package com.garrelor.evtenix.utils;

import android.content.Context;

import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.garrelor.evtenix.net.bean.action.PublicParamRespone;

public class PublicParamHanlder {

	private Context mContext;

	public PublicParamHanlder(Context context) {
		this.mContext = context;
	}

	public void savaPublicParamData(PublicParamRespone publicParamRespones) {
		String publicParamResponeStr = JsonUtil.serialize(publicParamRespones);
		// Saving again under the same key replaces the earlier entry, so only the latest response
		// is kept.
		ACache.get(mContext).put("public_param", publicParamResponeStr);
	}

	public PublicParamRespone getPublicParamData() {
		String publicParamResponeStr = ACache.get(mContext).getAsString(
				"public_param");
		PublicParamRespone publicParamRespones = JsonUtil.deserialize(
				publicParamResponeStr, PublicParamRespone.class);
		return publicParamRespones;
	}
}
