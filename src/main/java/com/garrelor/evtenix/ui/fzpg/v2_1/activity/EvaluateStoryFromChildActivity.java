/*
 * Lists a child's evaluation-story entries per term in a pull-to-refresh RecyclerView and lets the
 * user reply to the comments under each entry. startToMe passes childId and childName, and
 * onActivityCreate reads them, wires the views and ChatAdapter, then loads the list with
 * getRequest(false). getRequest refills the shared mList in place and notifies the adapter. Row
 * clicks open FootprintBrowseActivity for that term, and a tap on the mengdou label opens
 * MyReciveGiftActivity. Each comment line in a row carries a FeedBackClickLister, which opens
 * ReviewFeedBackDialog and sends the text through postFeedBackRequest; on success it reloads the
 * list with getRequest(true).
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryBean;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

public class EvaluateStoryFromChildActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{

	protected RecyclerView recyclerview;
	protected SwipeRefreshLayout swipeLayout;
	/**
	 * Kept as a string from the intent; it is parsed to int only when building the list request.
	 */
	String childId = null;
	String childName;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	ChatAdapter mChatAdapter;
	/**
	 * The extra keys written here are the ones onActivityCreate reads, so both must change
	 * together.
	 */
	public static void startToMe(Context cn, String childId,String childName) {
		Intent intent = new Intent(cn, EvaluateStoryFromChildActivity.class);
		intent.putExtra("childId", childId);
		intent.putExtra("childName", childName);
		cn.startActivity(intent);
	}

	/**
	 * The same instance is handed to ChatAdapter, so click positions index it directly and
	 * getRequest must mutate it rather than replace it.
	 */
	List<EvStoryBean> mList  =  new ArrayList<>();

	@Override
	protected int setLayout() {
		return R.layout.recyclerview_with_refresh_layout;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		childId = getIntent().getStringExtra("childId");
		childName = getIntent().getStringExtra("childName");
		setTtle(childName);
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		initView();
		initAdapter();
		// false selects the blocking progress dialog instead of the swipe spinner for the first
		// load.
		getRequest(false);
	}

	private void initView() {
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
	}

	private void initAdapter() {
		mChatAdapter = new ChatAdapter(mList);
		mChatAdapter.openLoadAnimation();

		recyclerview.setAdapter(mChatAdapter);

		mChatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Year and semester code are sent as strings, the book code is fixed at "1002",
				// and childName fills both the nickname and the name extras.
				Intent intent = new Intent(EvaluateStoryFromChildActivity.this, FootprintBrowseActivity.class);
				intent.putExtra(getResources().getString(R.string.year_key), mList.get(position).getYear() + "");
				intent.putExtra("STUDENT_CODE", childId);
				intent.putExtra(getResources().getString(R.string.semester_code_key), mList.get(position).getSemestercode() + "");
				intent.putExtra(getResources().getString(R.string.book_code_key), "1002");
				intent.putExtra("STUDENT_NICKNAME", childName);
				intent.putExtra("STUDENT_NAME", childName);
				startActivity(intent);
			}
		});
		mChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Only the mengdou label is handled here; feedback_iv clicks reach this method but
				// match no branch. The semester code goes through Integer.parseInt, so a
				// non-numeric code throws.
				if (view.getId() == R.id.mengdou_num_tv) {
					MyReciveGiftActivity.startToMe(EvaluateStoryFromChildActivity.this, childId,
							mList.get(position).getYear(), Integer.parseInt(mList.get(position).getSemestercode()), mList.get(position).getPicpath(),
							mList.get(position).getSemestername(), mList.get(position).getInfotime(),
							""+ mList.get(position).getBalnum(), childName);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		getRequest(true);

	}

	/**
	 * isRefresh decides which indicator each callback closes: the wait dialog for the first load,
	 * the swipe spinner for a pull or a post-reply reload.
	 */
	private void getRequest(final boolean isRefresh) {
		if(!isRefresh){
			showWaitProgressDialog(false);
		}
		List<EvStoryReqBean> dealList = new ArrayList<>();
		EvStoryReqBean mEvStoryReqBean = new EvStoryReqBean();
		mEvStoryReqBean.setType("0");
		// With an empty childId the student code is left unset, and the request goes out with only
		// type "0".
		if (!TextUtils.isEmpty(childId)) {
			mEvStoryReqBean.setStudentcode(Integer.parseInt(childId));
		}
		dealList.add(mEvStoryReqBean);
		Map<String, String> params = getRequestMessage(dealList, "514139", null, null, null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_term_teacher_url,
				params, "评估轶事学期：", new AsyncHttpManagerMiddle.ResultCallback<List<EvStoryBean>>() {
					@Override
					public void onError(Throwable ex) {
						if(!isRefresh){
							dismissWaitDialog();
						}else{
							swipeLayout.setRefreshing(false);
						}
						MyToast.makeMyText(EvaluateStoryFromChildActivity.this, getResources().getString(R.string.connect_error_warnning));
					}
					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvStoryBean> bean) {
						if(!isRefresh){
							dismissWaitDialog();
						}else{
							swipeLayout.setRefreshing(false);
						}
						// A null or empty reply returns early, so the rows already shown stay on
						// screen instead of being cleared.
						if (bean == null || bean.size() == 0) {
							return;
						}
						// clear plus addAll keeps the list instance the adapter holds, so
						// notifyDataSetChanged sees the new rows.
						if (mList != null) {
							mList.clear();
							mList.addAll(bean);
						}
						if (mChatAdapter != null) {
							mChatAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onCancelled(String ex) {
					}

					@Override
					public Type getType() {
						// Gives the HTTP layer the full generic type, so the body is parsed as
						// ResponseMessage wrapping List<EvStoryBean>.
						return new TypeToken<ResponseMessage<List<EvStoryBean>>>() {
						}.getType();
					}
				});
	}
	/**
	 * 回复消息
	 */
	private void postFeedBackRequest(int cid,int rplId,String text,String roleCode,String userId,String userType) {
		// Builds a single reply with ctype "6". cid names the story entry, and rplreviewid, as
		// text, names the review being answered. The three _obj fields identify that review's
		// author.
		List<EvStoryFeedBackReqBean> dealList = new ArrayList<>();
		EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
		mEvStoryReqBean.setCtype("6");
		mEvStoryReqBean.setCid(cid);
		mEvStoryReqBean.setContent(text);
		mEvStoryReqBean.setRplreviewid(""+rplId);
		mEvStoryReqBean.setRolecode_obj(roleCode);
		mEvStoryReqBean.setUserid_obj(userId);
		mEvStoryReqBean.setUsertypecode_obj(userType);
		dealList.add(mEvStoryReqBean);
		Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER,
				params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
					@Override
					public void onError(Throwable ex) {
						MyToast.makeMyText(EvaluateStoryFromChildActivity.this, getResources().getString(R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
						// Only rspcode "0000" counts as success; any other code shows the server's
						// rspmsg and leaves the list unchanged.
						if (responseHeader.getRspcode().contentEquals("0000")) {
							MyToast.makeMyText(EvaluateStoryFromChildActivity.this, "评论成功");
							// The reload runs with isRefresh true, so no wait dialog appears; the
							// callback simply turns the swipe spinner off.
							getRequest(true);
						} else {
							MyToast.makeMyText(EvaluateStoryFromChildActivity.this, responseHeader.getRspmsg());
						}
					}

					@Override
					public void onCancelled(String ex) {
					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<String>>>() {
						}.getType();
					}
				});
	}

	/**
	 * Binds each EvStoryBean to one row: the term header, the page counter, likes and a clickable
	 * comment thread.
	 */
	public class ChatAdapter extends BaseQuickAdapter<EvStoryBean, BaseViewHolder> {
		public ChatAdapter(@Nullable List<EvStoryBean> data) {
			super(R.layout.adapter_evaluate_story_from_child, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final EvStoryBean item) {
			// Registering these views routes their taps to the activity's onItemChildClick with
			// the row position.
			helper.addOnClickListener(R.id.mengdou_num_tv);
			helper.addOnClickListener(R.id.feedback_iv);
			ImageDisplay.displayImage(item.getPicpath(), (ImageView)helper.getView(R.id.sscz_img_iv));
			// Year and semester name are joined directly; for example, 2017 and "上学期" give
			// "2017上学期".
			helper.setText(R.id.titel_tv, item.getYear() + item.getSemestername());

			if (!TextUtils.isEmpty(item.getInfotime())) {
				helper.setText(R.id.udate_time_tv, "" + item.getInfotime());
			}else{
				helper.setText(R.id.udate_time_tv, "");
			}
			// Draws the page count as a green current value followed by a grey "/max"; for
			// example, 3 and 10 show "3/10".
			new StyleBuilder()
					.addTextStyle(""+item.getZjpagesize()).textColor(Color.parseColor("#7edc5d")).commit()
					.addTextStyle("/"+item.getZjmaxpagesize()).textColor(Color.parseColor("#6a6a6a")).commit()
					.show((TextView)helper.getView(R.id.page_tv));
			helper.setText(R.id.praise_num_tv, "赞"+item.getPraisenum());
			if (item != null && item.getReviewlist() != null) {
				helper.setText(R.id.feedback_num_tv, "评论" + item.getReviewlist().size());
			}else{
				helper.setText(R.id.feedback_num_tv, "评论");
			}
			helper.setText(R.id.mengdou_num_tv, "" + item.getBalnum()).addOnClickListener(R.id.mengdou_num_tv);
			// The count is filled in and then hidden in every row.
			helper.setVisible(R.id.mengdou_num_tv,false);
			String praisName = "";
			// Names are joined with commas, the trailing comma is cut, and the count is appended;
			// for example, names A and B give "A,B......2人给你点赞".
			if(item.getUsernames()!=null&&item.getUsernames().size()!=0){
				helper.setVisible(R.id.praise_lin, true);
				helper.setVisible(R.id.praise_dv, true);
				for (int i = 0; i < item.getUsernames().size(); i++) {
					praisName += item.getUsernames().get(i).getUsername() + ",";
				}
				praisName = praisName.substring(0, praisName.length() - 1);
				praisName += "......" + item.getUsernames().size() + "人给你点赞";
				helper.setText(R.id.praise_tv, praisName);
			}else{
				helper.setText(R.id.praise_tv, "");
				helper.setVisible(R.id.praise_lin,false);
				helper.setVisible(R.id.praise_dv, false);
			}

			// Rows are recycled, so the else branch must clear the text and hide the block, or a
			// previous item's comments would remain.
			TextView feedback_tv = (TextView)helper.getView(R.id.feedback_tv);
			if(item.getReviewlist()!=null&&item.getReviewlist().size()!=0){
				helper.setVisible(R.id.feedback_lin, true);
				StyleBuilder mStyleBuilder = new StyleBuilder();
				for (int i = 0; i < item.getReviewlist().size(); i++) {
					// With no rplusername the line reads "name:content"; otherwise it reads
					// "name回复rplname:content". In both forms only the content span is clickable,
					// and it replies to that line's review and author.
					if(TextUtils.isEmpty(item.getReviewlist().get(i).getRplusername())){
						mStyleBuilder.addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()
								.addTextStyle(":"+item.getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a"))
								.click(new FeedBackClickLister(item.getCid(),item.getReviewlist().get(i).getReviewid(),
										"回复："+item.getReviewlist().get(i).getUsername(),
										""+item.getReviewlist().get(i).getRolecode(),""+item.getReviewlist().get(i).getUserid(),item.getReviewlist().get(i).getUsertypecode()))
								.commit().newLine();
					}else{
						mStyleBuilder.addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()
								.addTextStyle("回复").textColor(Color.parseColor("#6a6a6a")).commit()
								.addTextStyle(item.getReviewlist().get(i).getRplusername()).textColor(Color.parseColor("#7edc5d")).commit()
								.addTextStyle(":"+item.getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a"))
								.click(new FeedBackClickLister(item.getCid(),item.getReviewlist().get(i).getReviewid(),
										"回复："+item.getReviewlist().get(i).getUsername(),
										""+item.getReviewlist().get(i).getRolecode(),""+item.getReviewlist().get(i).getUserid(),item.getReviewlist().get(i).getUsertypecode()))
								.commit().newLine();
					}
				}
				// An exception while rendering the styled text is printed and swallowed, so that
				// row's binding carries on.
				try {
					mStyleBuilder.show(feedback_tv);
				}catch (Exception e){
					e.printStackTrace();
				}
			}else{
				helper.setText(R.id.feedback_tv,"");
				helper.setVisible(R.id.feedback_lin, false);
			}
		}
	}
	/**
	 * Captures the story id, the review id and the author fields at bind time, so each clickable
	 * span replies to its own comment.
	 */
	private class FeedBackClickLister implements ClickListener{
		int cid;
		int rplreviewid;
		String hint;
		String roleCode;
		String userId;
		String userTypeCode;
		public FeedBackClickLister(int cid,int rplId,String hintStr,String roleCodeStr,String userIdStr,String userTypeCodeStr){
			this.cid = cid;
			this.rplreviewid = rplId;
			this.hint = hintStr;
			this.roleCode = roleCodeStr;
			this.userId = userIdStr;
			this.userTypeCode = userTypeCodeStr;
		}
		@Override
		public void click(String s) {
			new ReviewFeedBackDialog(EvaluateStoryFromChildActivity.this, hint, new ReviewFeedBackDialog.OnSendClickListener() {
				@Override
				public void OnClick(String inputText) {
					// The text typed in the dialog is posted together with the ids captured when
					// the row was bound.
					postFeedBackRequest(cid,rplreviewid,inputText,roleCode,userId,userTypeCode);
				}
			}).show();
		}
	}
}
