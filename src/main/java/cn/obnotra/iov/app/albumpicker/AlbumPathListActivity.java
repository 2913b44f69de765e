/*
 * Shows a picker list of image folders and returns the chosen one to the calling screen. In
 * onCreate it reads the NUM extra, fills mDataList via initData from two MediaStore queries
 * (recent images, then one entry per containing folder), and hands that list to the adapter.
 * Tapping a row finishes the activity with result code 89 and the "directory" and "title" extras;
 * the header cancel button and the back key both finish with result code 90. Folder counts and
 * cover images come from listing each folder on disk, not from the query.
 */
package cn.obnotra.iov.app.albumpicker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureAlbumItem;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AlbumPathListActivity extends BaseActivity {

    private AlbumPathListAdapter mAdapter;

    /**
     * Filled by initData before the adapter is constructed with it, so initData must stay ahead of
     * the adapter creation in onCreate.
     */
    private ArrayList<PictureAlbumItem> mDataList = new ArrayList<>();

    @BindView(R.id.id_pic_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Taken from the NUM extra with a default of 1, which equals SINGLE_NUM.
     */
    private int fromActivity;

    public static final String NUM = "number";
    public static final int SINGLE_NUM = 1;
    public static final int ALBUM_NUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pathlist_layout);
        bindHeaderView();
        ButterKnife.bind(this);
        setPageInfoStatic();
        setRightTitle(getResources().getString(R.string.cancel));
        // Runs before the click listener is installed, so the listener always sees the caller's
        // value.
        fromActivity = getIntent().getIntExtra(NUM, 1);
        initData();
        mAdapter = new AlbumPathListAdapter(this, mDataList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new AlbumPathListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, PictureAlbumItem item) {
                Intent intent = new Intent();
                // Both branches put the same extras and the same result code, so fromActivity does
                // not change what the caller receives.
                if (fromActivity == ALBUM_NUM) {
                    // Position 0 sends a null directory; initData places the recent-pictures entry
                    // at index 0 whenever any recent image exists.
                    intent.putExtra("directory", position != 0 ? item.getPathName() : null);
                    intent.putExtra("title", mAdapter.getPathNameToShow(item.getPathName()));
                    // Code 89 signals a selection, while clickCancel uses 90, so callers can tell
                    // the two apart.
                    AlbumPathListActivity.this.setResult(89, intent);
                } else {
                    intent.putExtra("directory", position != 0 ? item.getPathName() : null);
                    intent.putExtra("title", mAdapter.getPathNameToShow(item.getPathName()));
                    AlbumPathListActivity.this.setResult(89, intent);
                }
                AlbumPathListActivity.this.finish();
                // Called right after finish so this activity's exit uses the given slide
                // animations.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only delegates to the superclass; all setup for this screen happens in the
        // single-argument onCreate.
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens without onCreate having reached adapter
        // creation.
        if (mAdapter != null) {
            mAdapter.clearAll();
        }
        super.onDestroy();
    }

    private void initData() {
        mDataList.clear();
        // Caps the recent entry at 100 images: with 250 matching images the entry shows count 100,
        // and its cover is the newest image because the list is built newest first.
        ArrayList<PictureModel> modeList = getLatestImagePaths(this, 100);
        if (modeList != null && !modeList.isEmpty()) {
            PictureModel model = modeList.get(0);
            PictureAlbumItem item = new PictureAlbumItem(getResources().getString(R.string.title_latest_pic), modeList.size(), model.getPicUrl());
            mDataList.add(item);
        }
        ArrayList<PictureAlbumItem> list = getImagePathsByContentProvider();
        // A null result (no cursor or no rows) leaves only the recent entry, or an empty list.
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    @OnClick(R.id.header_right_title)
    void clickCancel() {
        // Sets the cancel code before the base class back handling closes the screen.
        setResult(90);
        onBackBtnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through clickCancel, so it reports code 90 just like
        // the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，获取所有包含图片的文件夹
     */
    private ArrayList<PictureAlbumItem> getImagePathsByContentProvider() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // 只查询jpg、jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            // Stays null when the cursor has no rows, and the caller treats that the same as no
            // folders.
            ArrayList<PictureAlbumItem> list = null;
            if (mCursor.moveToLast()) {
                Set<String> mDirPaths = new HashSet<String>();
                list = new ArrayList<PictureAlbumItem>();
                do {
                    // 获取图片的路径
                    String path = mCursor.getString(0);
                    // In a do-while loop, continue jumps to the moveToPrevious condition, so
                    // skipping an empty path still advances the cursor.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    String dirPath = parentFile.getAbsolutePath();

                    // 利用一个HashSet防止多次扫描同一个文件夹
                    if (!mDirPaths.contains(dirPath)) {
                        // Count and cover come from the folder's file listing matched by
                        // extension, so they can include images the MediaStore query did not
                        // return.
                        list.add(new PictureAlbumItem(dirPath, getImageCount(parentFile), getFirstImagePath(parentFile)));
                        mDirPaths.add(dirPath);
                    }
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
            return list;
        }
        return null;
    }

    /**
     * 利用ContentProvider扫描手机中的图片，按修改时间倒序获取最多num张图片
     */
    static ArrayList<PictureModel> getLatestImagePaths(Context context, int num) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // 只查询jpg、jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        // Returns null when the query yields no cursor and also when it has no rows, since
        // mDirImgs is only created after moveToLast succeeds.
        if (mCursor != null) {
            ArrayList<PictureModel> mDirImgs = null;
            if (mCursor.moveToLast()) {
                mDirImgs = new ArrayList<PictureModel>();
                do {
                    // 获取图片的路径
                    String path = mCursor.getString(0);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    mDirImgs.add(new PictureModel(path, false));
                    // Stops once num paths are collected; empty paths are skipped and do not count
                    // toward num.
                    if (mDirImgs.size() >= num) {
                        break;
                    }
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
            return mDirImgs;
        }
        return null;
    }


    /**
     * 统计指定文件夹下图片的数量
     */
    private int getImageCount(File file) {
        int numb = 0;
        // listFiles returns null when the path is not a readable directory, which leaves the count
        // at 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File temp : files) {
                if (isImage(temp.getName())) {
                    numb++;
                }
            }
        }
        return numb;
    }

    /**
     * 指定文件夹的文件列表中最后一张图片的路径
     */
    private String getFirstImagePath(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            File temp = null;
            // Walks the listing from its end and returns the first image met there; File.listFiles
            // gives no guaranteed order, so which image becomes the cover depends on the
            // filesystem.
            for (int i = files.length - 1; i >= 0; i--) {
                temp = files[i];
                if (isImage(temp.getName())) {
                    return temp.getAbsolutePath();
                }
            }
        }
        // Also reached when the folder has no file with a matching extension, giving a null cover
        // path.
        return null;
    }

    /**
     * 是否是图像
     */
    public static boolean isImage(String path) {
        // Endings match in any case, so names ending in ".JPG" or ".PNG" are counted too.
        path = path.toLowerCase(Locale.ROOT);
        return (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png"));
    }
}
