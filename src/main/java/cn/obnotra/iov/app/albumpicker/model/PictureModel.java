package cn.obnotra.iov.app.albumpicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture on the phone: its file path and whether the user has picked it. Passed between
 * screens in intents ("pictureModel", "chooselist").
 */
public class PictureModel implements Parcelable {
    private String mPicUrl;
    private boolean mChecked;

    public PictureModel(String picUrl, boolean checked) {
        mPicUrl = picUrl;
        mChecked = checked;
    }

    protected PictureModel(Parcel in) {
        mPicUrl = in.readString();
        mChecked = in.readByte() != 0;
    }

    /**
     * The picture's file path.
     */
    public String getPicUrl() {
        return mPicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPicUrl);
        dest.writeByte((byte) (mChecked ? 1 : 0));
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
