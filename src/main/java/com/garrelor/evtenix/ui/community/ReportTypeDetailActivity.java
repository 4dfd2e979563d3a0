/*
 * Shows one report's details from a ReportTypeWithListResponse passed in the launching intent
 * under "item": the reporter's avatar and name, the reported content with emoji spans, the time,
 * the report type, the target user, and either a video cover or a grid of pictures. findExtras
 * reads the object into the response field and finishes the activity when it is missing.
 * operationUI then fills the views and builds the picture grid from that field, so findExtras has
 * to run before operationUI. Tapping the video frame opens a full-screen player, and tapping a
 * picture opens a zoom gallery at that picture.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.bean.quanzi.ReportTypeWithListResponse;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.home.QuanziImgZoomGalleryActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.report_type_detail_layout)
public class ReportTypeDetailActivity extends TempTitleBarActivity {
    @ViewInject(R.id.type_item_head)
    private ImageView type_item_head;
    @ViewInject(R.id.type_item_name)
    private TextView type_item_name;
    @ViewInject(R.id.type_item_rportname)
    private TextView type_item_rportname;
    @ViewInject(R.id.type_item_content)
    private TextView type_item_content;
    @ViewInject(R.id.rport_recyclerview)
    private MyGridView rport_recyclerview;

    private MyMultiListViewAdapterContent<ReportTypeWithListResponse.PicPath> mPicGridViewAdapterViewUtil;

    @ViewInject(R.id.type_item_date)
    private TextView type_item_date;
    @ViewInject(R.id.type_item_rporttype)
    private TextView type_item_rporttype;
    @ViewInject(R.id.fl_video)
    private FrameLayout fl_video;
    @ViewInject(R.id.report_video)
    private ImageView report_video;
    /**
     * Set only in findExtras from the intent; every method that fills the UI reads it and assumes
     * it is not null.
     */
    ReportTypeWithListResponse response;

    @Override
    protected void init() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("举报详情");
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
        // setContent decides whether the picture grid or the video frame is visible; setPhotoData
        // then binds the grid whether or not it is shown.
        setContent();
        setPhotoData(response.getPicpath());
    }

    private void setContent() {
        Glide.with(this).load(response.getPicname()).error(R.mipmap.default_pic).into(type_item_head);
        type_item_rportname.setText(response.getUsername());
        // EaseSmileUtils turns emoji codes in the text into image spans, and the SPANNABLE buffer
        // type keeps those spans on the TextView.
        Spannable span = EaseSmileUtils.getSmiledText(this, response.getContent());
        type_item_content.setText(span, TextView.BufferType.SPANNABLE);
        type_item_date.setText(TimeUtil.getFriendlyTime(response.getInfotime()));
        type_item_rporttype.setText(response.getRpttypename());
        type_item_name.setText(response.getOpusername());
        // A video path takes priority over pictures. With a video, the grid is hidden and the
        // first picture, if any, serves as the cover. Without one, the grid shows only when at
        // least one picture exists; for example, no video and three pictures gives a visible grid
        // and a hidden video frame.
        if (TextUtils.isEmpty(response.getVideopath())) {
            fl_video.setVisibility(View.GONE);
            if (response.getPicpath() != null && response.getPicpath().size() > 0) {
                rport_recyclerview.setVisibility(View.VISIBLE);
            } else {
                rport_recyclerview.setVisibility(View.GONE);
            }
        } else {
            rport_recyclerview.setVisibility(View.GONE);
            fl_video.setVisibility(View.VISIBLE);
            if (response.getPicpath() != null && response.getPicpath().size() > 0) {
                Glide.with(this).load(response.getPicpath().get(0).getPicpath()).error(R.mipmap.default_pic).into(report_video);
            } else {
                // With no picture, the default image is set as the background rather than loaded
                // as the image source, as Glide does in the branch above.
                report_video.setBackgroundResource(R.mipmap.default_pic);
            }
        }
        // The listener is attached even when the frame is hidden; it checks the path again, so a
        // tap with no video does nothing.
        fl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vediopath = response.getVideopath();
                if (!TextUtils.isEmpty(vediopath)) {
                    Intent intent = new Intent(ReportTypeDetailActivity.this, FullScreenPlayerActivity.class);
                    intent.putExtra("videourl", vediopath);
                    // Only the main URL is passed; the HD and SD alternatives are sent as empty
                    // strings.
                    intent.putExtra("HD_url", "");
                    intent.putExtra("SD_url", "");
                    // The title is the last path segment; for example, "media/v/clip.mp4" gives
                    // "clip.mp4". Because split drops trailing empty strings, "media/v/" gives
                    // "v", and a path with no slash is used whole.
                    String[] temp = vediopath.split("/");
                    intent.putExtra("video_title", temp[temp.length - 1]);
                    startActivity(intent);
                }
            }
        });
    }

    private void setPhotoData(final List<ReportTypeWithListResponse.PicPath> picmx) {
        // A new adapter helper is created on each call and tied to the grid view, with PicPath as
        // the item class.
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<ReportTypeWithListResponse.PicPath>(this, ReportTypeWithListResponse.PicPath.class, this.rport_recyclerview);

        // The same list goes to the adapter for its click handler and to setData for the rows, so
        // a tapped position indexes the same entries that are displayed.
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(picmx));
        mPicGridViewAdapterViewUtil.setData(picmx);
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
    }

    private MultiQuickAdapterImp<ReportTypeWithListResponse.PicPath> getPhotoListAdapter(final List<ReportTypeWithListResponse.PicPath> picmx) {
        return new MultiQuickAdapterImp<ReportTypeWithListResponse.PicPath>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.quanzi_pic_gridlist_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, ReportTypeWithListResponse.PicPath item, final int position, int viewtype) {
                // getBaseItemResource returns one layout, and only viewtype 0 is filled in; any
                // other type leaves the holder untouched.
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.picture_image, item.getPicpath(), R.mipmap.default_pic);
                        holder.getView(R.id.picture_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ReportTypeDetailActivity.this, QuanziImgZoomGalleryActivity.class);
                                ArrayList<String> photoUrlList = new ArrayList<String>();
                                // The gallery gets every picture URL, not only the tapped one,
                                // plus the tapped position as the starting point; for example,
                                // tapping the third picture passes position 2 with the full list.
                                for (int i = 0; i < picmx.size(); i++) {
                                    photoUrlList.add(picmx.get(i).getPicpath());
                                }
                                intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void findExtras() {
        Intent intent = getIntent();
        // The extra is cast to ReportTypeWithListResponse, so the sender must put a serializable
        // object of that type under "item".
        response = (ReportTypeWithListResponse) intent.getSerializableExtra("item");
        // When the extra is missing, the activity is finished and a failure toast is shown; finish
        // does not return from this method, so the toast still appears.
        if (response == null) {
            finish();
            MyToast.makeMyText(this, "信息获取失败");
        }
    }

    @Override
    protected void clearMemory() {

    }
}
