/*
 * Subclasses the title-bar activity base with all seven of its hook methods left empty, so it adds
 * no layout, views, listeners or extras of its own.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

/**
 * @类描述 编辑图片页面
 */
public class EditPicActivity extends TempTitleBarActivity 
{

	@Override
	protected void init()
	{

	}

	@Override
	protected void setLayoutView() {

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {

	}

	@Override
	protected void findExtras() {

	}

	@Override
	protected void clearMemory() {

	}

}
