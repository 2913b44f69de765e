package cn.obnotra.iov.app.albumpicker.model;

/**
 * A folder of pictures in the album list: its path (or the title of the "latest pictures"
 * entry), how many pictures it holds and the path of its cover picture.
 */
public class PictureAlbumItem {
    private final String mPathName;
    private final int mCount;
    private final String mCoverPath;

    public PictureAlbumItem(String pathName, int count, String coverPath) {
        mPathName = pathName;
        mCount = count;
        mCoverPath = coverPath;
    }

    public String getPathName() {
        return mPathName;
    }

    public int getCount() {
        return mCount;
    }

    public String getCoverPath() {
        return mCoverPath;
    }
}
