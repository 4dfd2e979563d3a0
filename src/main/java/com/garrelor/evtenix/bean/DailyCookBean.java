/*
 * Adds nothing to the inherited mFoods type; it only gives that type a name in this package.
 */
package com.garrelor.evtenix.bean;

import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspEditorRspone;

public class DailyCookBean extends MrspEditorRspone.mFoods {
}
