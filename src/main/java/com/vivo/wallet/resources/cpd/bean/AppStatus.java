/*
 * Carries one app's package name, install status and download progress across components as a
 * Parcelable.
 */
package com.vivo.wallet.resources.cpd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AppStatus implements Parcelable {

  /**
   * Reads a string and then two ints, in the same order writeToParcel writes them; changing either
   * order alone shifts every later field.
   */
  public AppStatus(Parcel source) {
    package_name = source.readString();
    package_status = source.readInt();
    down_progress = source.readInt();
  }

  /**
   * The extra createItem and createArray helpers only forward to the constructor and to array
   * allocation.
   */
  public static final Parcelable.Creator<AppStatus> CREATOR = new Parcelable.Creator<AppStatus>() {

    @Override
    public AppStatus createFromParcel(Parcel source) {
      return createItem(source);
    }


    public AppStatus createItem(Parcel in) {
      return new AppStatus(in);
    }

    public AppStatus[] createArray(int size) {
      return new AppStatus[size];
    }

    @Override
    public AppStatus[] newArray(int size) {
      return createArray(size);
    }
  };

  //包名
  public String package_name;
  //安装状态
  public int package_status;
  //下载进度
  public int down_progress;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(package_name);
    dest.writeInt(package_status);
    dest.writeInt(down_progress);
  }
}
