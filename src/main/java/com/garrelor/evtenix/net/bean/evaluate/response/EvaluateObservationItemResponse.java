/*
 * Parcelable holder for an observation point's code, name and type strings, so instances can be
 * passed through an Android Parcel; writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求观察点
 */
public class EvaluateObservationItemResponse implements Parcelable {
    /**
     * These initial values hold only until the constructor body runs; the Parcel constructor then
     * overwrites all three with whatever the Parcel contains, null included.
     */
    private String obsvpointcode = "0";//	观察点编码
    private String obsvpointname = "";//		观察点名称
    private String obsvpointtype = "";//		观察点类型

    public EvaluateObservationItemResponse(Parcel in) {
        // Reads in the order writeToParcel writes, code, then name, then type; changing one side
        // without the other swaps values between fields.
        obsvpointcode = in.readString();
        obsvpointname = in.readString();
        obsvpointtype = in.readString();

    }

    public static final Creator<EvaluateObservationItemResponse> CREATOR = new Creator<EvaluateObservationItemResponse>() {
        @Override
        public EvaluateObservationItemResponse createFromParcel(Parcel in) {
            return new EvaluateObservationItemResponse(in);
        }

        @Override
        public EvaluateObservationItemResponse[] newArray(int size) {
            return new EvaluateObservationItemResponse[size];
        }
    };

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getObsvpointname() {
        return obsvpointname;
    }

    public void setObsvpointname(String obsvpointname) {
        this.obsvpointname = obsvpointname;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obsvpointcode);
        dest.writeString(obsvpointname);
        dest.writeString(obsvpointtype);
    }
}
