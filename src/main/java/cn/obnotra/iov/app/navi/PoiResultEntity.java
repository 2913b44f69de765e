/*
 * A mutable holder for one place that is passed between screens as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them (type, three
 * strings, three doubles). Adding or reordering a field therefore needs both methods changed
 * together.
 */
package cn.obnotra.iov.app.navi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place shown in the navigation screens: its name, address, city, position and its distance in
 * metres from where the search started. The type tells where it came from: 1 the device location,
 * 3 a point chosen on the map to navigate to, 4 one chosen to collect.
 */
public class PoiResultEntity implements Parcelable {
    /**
     * ShareSetLocationActivity sets 2 here for the results of its keyword search.
     */
    private int type;
    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    /**
     * 0 until setDistance is called, as for any instance built with the no-argument constructor.
     */
    private double distance;

    public PoiResultEntity() {
    }

    /**
     * Protected, so that only CREATOR or a subclass builds an instance from a Parcel; a string
     * written as null comes back as null.
     */
    protected PoiResultEntity(Parcel in) {
        type = in.readInt();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by Android to rebuild instances when unparcelling, for example from an intent extra;
     * newArray serves arrays of this type.
     */
    public static final Creator<PoiResultEntity> CREATOR = new Creator<PoiResultEntity>() {
        @Override
        public PoiResultEntity createFromParcel(Parcel in) {
            return new PoiResultEntity(in);
        }

        @Override
        public PoiResultEntity[] newArray(int size) {
            return new PoiResultEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
