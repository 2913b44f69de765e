/*
 * Lets the user pick pictures stored on the phone from a grid. onCreate reads the mode from the
 * starting intent and builds the grid over mPictures, then loads the latest pictures. Each grid
 * click goes to onPictureClick, which either toggles the path in mChosenPaths or finishes through
 * answer. The header's right title opens the folder list, and its result refills mPictures through
 * showFolder. updateDoneButton both relabels the done button and redraws the grid, so every change
 * to mChosenPaths or mPictures goes through it.
 */
package cn.obnotra.iov.app.albumpicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Picks pictures of the phone: the latest ones first, another folder through
 * AlbumPathListActivity. Opened by its class it picks one (shown large with a confirm first when
 * the extra "previewPic" is true) and answers 91 with it in "pictureModel"; opened by
 * ActivityNavCommon.ACTION_ALBUM_PICKER it picks up to the extra maxCount and answers 91 with
 * them in "chooselist".
 */
public class SinglepickActivity extends BaseActivity {
    /**
     * Request code for the folder list; onActivityResult reacts only to this code together with
     * result 89.
     */
    private static final int REQUEST_FOLDER = 1;

    private final ArrayList<PictureModel> mPictures = new ArrayList<>();
    /**
     * Keeps paths in the order they were picked, without duplicates. showFolder does not clear it,
     * so picks made in different folders add up.
     */
    private final LinkedHashSet<String> mChosenPaths = new LinkedHashSet<>();
    private boolean mMultiple;
    /**
     * Falls back to 1 when the intent has no maximum.
     */
    private int mMaxCount;
    private Button mDoneButton;
    private BaseAdapter mAdapter;
    private SDCardImageLoader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pick_act);
        bindHeaderView();
        setLeftTitle();
        setRightTitle(getString(R.string.album));
        findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AlbumPathListActivity.class);
                // Tells the folder list which mode this screen is in; mMultiple is read when the
                // click happens, after onCreate has set it.
                intent.putExtra(AlbumPathListActivity.NUM,
                        mMultiple ? AlbumPathListActivity.ALBUM_NUM : AlbumPathListActivity.SINGLE_NUM);
                startActivityForResult(intent, REQUEST_FOLDER);
            }
        });
        // Multi-pick depends only on the intent action; any other action gives single pick.
        mMultiple = ActivityNavCommon.ACTION_ALBUM_PICKER.equals(getIntent().getAction());
        mMaxCount = getIntent().getIntExtra(ActivityNavCommon.EXTRA_ALBUM_MAX_COUNT, 1);
        mDoneButton = (Button) findViewById(R.id.album_pick_done);
        ViewUtils.setVisible(mDoneButton, mMultiple);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PictureModel> chosen = new ArrayList<>();
                // The result lists paths in picking order, each marked as checked.
                for (String path : mChosenPaths) {
                    chosen.add(new PictureModel(path, true));
                }
                setResult(91, new Intent().putParcelableArrayListExtra("chooselist", chosen));
                finish();
            }
        });
        // 100 dp converted to pixels (for example 300 px at density 3); it is used both as the
        // loader's decode bound and as the grid cell height.
        int size = ImageUtils.dip2px(this, 100);
        // RGB_565 uses 2 bytes per pixel and has no alpha, which halves the memory of ARGB_8888
        // thumbnails.
        mLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, size, size);
        mAdapter = new PictureAdapter(size);
        GridView gridView = (GridView) findViewById(R.id.album_pick_grid);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureClick(mPictures.get(position));
            }
        });
        // Must run last, because showFolder calls updateDoneButton, which needs mDoneButton and
        // mAdapter already set.
        showFolder(null, getString(R.string.title_latest_pic));
    }

    /**
     * The pictures of the folder; the latest of the phone, newest first, for a null directory.
     */
    private void showFolder(String directory, String title) {
        setHeaderTitle(title);
        mPictures.clear();
        if (directory == null) {
            // Asks for at most 100 of the newest pictures; a null list leaves the grid empty.
            ArrayList<PictureModel> latest = AlbumPathListActivity.getLatestImagePaths(this, 100);
            if (latest != null) {
                mPictures.addAll(latest);
            }
        } else {
            // listFiles returns null for a path that is not a readable directory. Subfolders are
            // not searched, and the order is whatever listFiles gives.
            File[] files = new File(directory).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (AlbumPathListActivity.isImage(file.getName())) {
                        mPictures.add(new PictureModel(file.getAbsolutePath(), false));
                    }
                }
            }
        }
        updateDoneButton();
    }

    private void onPictureClick(final PictureModel picture) {
        String path = picture.getPicUrl();
        if (mMultiple) {
            // Example with maxCount 3 and 3 already picked: tapping a picked picture removes it,
            // while tapping a new one only shows the limit toast.
            if (mChosenPaths.contains(path)) {
                mChosenPaths.remove(path);
            } else if (mChosenPaths.size() < mMaxCount) {
                mChosenPaths.add(path);
            } else {
                ToastUtils.show(this, getString(R.string.album_pick_max, mMaxCount));
            }
            updateDoneButton();
        } else if (getIntent().getBooleanExtra("previewPic", false)) {
            ImageView preview = new ImageView(this);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Decodes the preview to fit a square as wide as the screen.
            preview.setImageBitmap(ImageUtils.getImageThumbnail(this, path, width, width, width, width));
            new AlertDialog.Builder(this).setView(preview).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answer(picture);
                        }
                    }).show();
        } else {
            answer(picture);
        }
    }

    private void answer(PictureModel picture) {
        setResult(91, new Intent().putExtra("pictureModel", picture));
        finish();
    }

    private void updateDoneButton() {
        // The label is formatted with the picked count and the maximum, for example 2 and 5. The
        // button is disabled while nothing is picked.
        mDoneButton.setText(getString(R.string.album_pick_done, mChosenPaths.size(), mMaxCount));
        mDoneButton.setEnabled(!mChosenPaths.isEmpty());
        // Redraws the grid so that each cell's frame matches mChosenPaths.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLDER && resultCode == 89) {
            showFolder(data.getStringExtra("directory"), data.getStringExtra("title"));
        }
    }

    /**
     * The pictures as squares of size pixels, loaded in the background; a picked one is framed.
     */
    private class PictureAdapter extends BaseAdapter {
        private final int mSize;

        PictureAdapter(int size) {
            mSize = size;
        }

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return mPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageView view;
            if (convertView == null) {
                view = new ImageView(mActivity);
                // The cell fills the column width and has a fixed height of mSize.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSize));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The 6 px padding lets the background colour show around the picture as a frame.
                view.setPadding(6, 6, 6, 6);
            } else {
                view = (ImageView) convertView;
            }
            String path = mPictures.get(position).getPicUrl();
            // Colour 0 is transparent, which removes the frame from a recycled cell.
            view.setBackgroundColor(mChosenPaths.contains(path) ? getResources().getColor(R.color.blue_text) : 0);
            // Clears the recycled cell's old picture until the new one is decoded.
            view.setImageBitmap(null);
            view.setTag(path);
            mLoader.loadImage(path, new SDCardImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap bitmap, String imageUrl) {
                    // A recycled cell may have been rebound to another path before the decode
                    // finished; the tag check drops such stale bitmaps.
                    if (imageUrl.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
            return view;
        }
    }
}
