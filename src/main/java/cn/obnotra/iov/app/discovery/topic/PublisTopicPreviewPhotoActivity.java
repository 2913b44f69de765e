/*
 * Shows a swipeable preview of photo paths passed in by the caller and lets the user delete them
 * one at a time, returning the remaining list as the result. onCreate binds the views, reads the
 * intent extras and then builds the pager, so the adapter starts from the incoming list. A
 * page-change listener tracks the current index, and deletePhoto removes the photo at that index.
 * The header back button finishes with RESULT_OK and the surviving paths under "deletePathList",
 * and so does deleting the last photo.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PublisTopicPreviewPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.topic_preview_photo_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.viewpager_indicator)
    CirclePageIndicator mIndicator;

    /**
     * Index of the page on screen; it starts from the "position" extra (default -1) and
     * onPageSelected updates it.
     */
    private int position;
    private ArrayList<String> mDataList;
    private TopicPreviewPhotoAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_preview_photo);
        bindHeaderView();
        // Binding has to follow setContentView so the required views can be found.
        ButterKnife.bind(this);
        setRightIcon(R.drawable.circle_setting_del_member_btn_on);
        setLeftTitle();

        getData();
        init();
    }

    private void getData() {
        position = getIntent().getIntExtra("position", -1);
        mDataList = getIntent().getStringArrayListExtra("pathList");
    }

    private void init() {
        // The adapter gets its own copy of the list, so each deletion must be applied to both
        // mDataList and the adapter to keep their indexes aligned.
        mAdapter = new TopicPreviewPhotoAdapter(this, new ArrayList<String>(mDataList));
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(position);

        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onBackBtnClick() {
        Intent intent = new Intent();
        // Returns the current list after any deletions, not the removed paths.
        intent.putStringArrayListExtra("deletePathList", mDataList);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackBtnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.header_right_icon)
    public void deletePhoto() {
        if (mDataList != null) {
            int deletePos = position;
            mDataList.remove(deletePos);
            mAdapter.remove(deletePos);
            // After removing index deletePos, show the previous photo: deleting index 2 of three
            // shows index 1, while deleting index 0 stays at 0, which now holds the old second
            // photo.
            if (mDataList.size() > 0) {
                if (deletePos == 0) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(deletePos - 1);
                }
            } else {
                // No photos are left, so finish at once with the empty list.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("deletePathList", mDataList);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
