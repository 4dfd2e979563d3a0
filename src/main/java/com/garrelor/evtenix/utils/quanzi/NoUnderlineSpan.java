/*
 * Styles spanned text in the app theme color with the underline turned off.
 */
package com.garrelor.evtenix.utils.quanzi;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;

public class NoUnderlineSpan extends UnderlineSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so the color and underline come only from these two lines.
		ds.setColor(AppFrameApplication.getInstance().getResources().getColor(R.color.theme_color));
        ds.setUnderlineText(false);
	}
}
