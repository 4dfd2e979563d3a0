/*
 * Parcelable holder for an observation behaviour type's code, name and version string plus a list
 * of EvaluateObservationItemResponse points; the Parcel constructor reads the three strings in the
 * order writeToParcel writes them.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 请求观察点
 */
public class EvaluateObservationResponse implements Parcelable {
    private String obsvtbehvcode = "";//		观察行为类型代码
    private String obsvtbehvname = "";//	观察行为类型名称
    private String versionnumber = "";//		版本号

    /**
     * Protected, so outside this package and its subclasses instances come from CREATOR; it
     * replaces the empty-string defaults with whatever the Parcel holds.
     */
    protected EvaluateObservationResponse(Parcel in) {
        obsvtbehvcode = in.readString();
        obsvtbehvname = in.readString();
        versionnumber = in.readString();

    }

    public static final Creator<EvaluateObservationResponse> CREATOR = new Creator<EvaluateObservationResponse>() {
        @Override
        public EvaluateObservationResponse createFromParcel(Parcel in) {
            return new EvaluateObservationResponse(in);
        }

        @Override
        public EvaluateObservationResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // from newArray.
            return new EvaluateObservationResponse[size];
        }
    };

    public String getObsvtbehvcode() {
        return obsvtbehvcode;
    }

    public void setObsvtbehvcode(String obsvtbehvcode) {
        this.obsvtbehvcode = obsvtbehvcode;
    }

    public String getObsvtbehvname() {
        return obsvtbehvname;
    }

    public void setObsvtbehvname(String obsvtbehvname) {
        this.obsvtbehvname = obsvtbehvname;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public List<EvaluateObservationItemResponse> getObsvpointcodes() {
        return obsvpointcodes;
    }

    public void setObsvpointcodes(List<EvaluateObservationItemResponse> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }

    /**
     * writeToParcel does not write this list and the constructor does not read it, so an instance
     * rebuilt from a Parcel has obsvpointcodes null.
     */
    private List<EvaluateObservationItemResponse> obsvpointcodes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obsvtbehvcode);
        dest.writeString(obsvtbehvname);
        dest.writeString(versionnumber);
    }
}
