/*
 * Supplies one fragment per PrintData page to a ViewPager, using FragmentStatePagerAdapter.
 * getItem picks the fragment class by the page's type: 1 is a cover, 2 is a content page and 3 is
 * a comment page. Each fragment gets its fields from that page.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.garrelor.evtenix.base.fragment.TempSupportFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 每页的数据
     */
    private List<PrintData> data;

    public ImagePagerAdapter(FragmentManager fm, List<PrintData> data) {
        super(fm);
        this.data = data;
    }

    /**
     * Only swaps the list reference. The pager picks up the new count after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<PrintData> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        PrintData tempdata = data.get(position);

        /*封面，包含图像内容的fra*/
        TempSupportFragment fragment = null;
        // A type other than 1, 2 or 3 leaves fragment null, and that null is returned.
        if (tempdata.type == 1) {
            CoverPreviewImageFragment previewImageFragment = new CoverPreviewImageFragment();
            previewImageFragment.setData(tempdata.imgdata, tempdata.imgurllist, tempdata.markurl, tempdata.perdata, tempdata.textllist);

            fragment = previewImageFragment;
        }
        /*中间包含内容的fra*/
        else if (tempdata.type == 2) {
            ContentPreviewImageFragment previewImageFragment1 = new ContentPreviewImageFragment();
            previewImageFragment1.setData(tempdata);
            fragment = previewImageFragment1;
        }
        /*包含评语的frag*/
        else if (tempdata.type == 3) {
            ContentPreFragment contentPreFragment = new ContentPreFragment();
            contentPreFragment.setData(tempdata.markurl, tempdata.getCommentdata(), tempdata.getCommenttext());
            fragment = contentPreFragment;

        }

        return fragment;
    }
}
