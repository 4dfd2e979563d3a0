/*
 * Holds two process-wide static lists of teaching-classification responses that any code may read
 * or replace; both are null until assigned.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;

import java.util.List;

public class TabTextStatic {
  public static List<TeachClassifyResponse> responseList;
public static List<TeachClassifyResponse> teachResponseList;
}
