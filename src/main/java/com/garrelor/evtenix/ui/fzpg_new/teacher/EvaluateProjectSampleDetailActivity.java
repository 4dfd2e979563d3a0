/*
 * Reuses the parent report-detail screen as it is and changes only its title.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

/**
 * 园所质评 / 园所报告详情：网页报告（rpurl），标题为项目名（itemname）
 */
public class EvaluateProjectSampleDetailActivity extends EvaluateReportDetailActivity {

	@Override
	protected void findExtras() {
		super.findExtras();
		// Set after the parent has read its extras, so this title wins over any the parent set in
		// that step.
		getTitlebar().setTitle(getIntent().getStringExtra("itemname"));
	}
}
