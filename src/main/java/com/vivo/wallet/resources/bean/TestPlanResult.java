/*
 * Models the response that carries test-plan parameters: Gson maps the JSON keys code, msg and
 * data onto TestPlanResult, data onto DataBean, its testList onto TestListBean, and each paramList
 * onto ParamListBean. Every level is also Parcelable. Each writeToParcel writes fields in a fixed
 * order that the matching Parcel constructor reads back in exactly the same order. Each CREATOR
 * routes createFromParcel and newArray to small helpers that call that constructor or allocate the
 * array.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取下发试验参数的返回值。
 **/
public class TestPlanResult implements Parcelable {

    /**
     * Android calls createFromParcel and newArray; these just forward to readFromParcel and
     * createArray. The nested types repeat this pattern.
     */
    public static final Creator<TestPlanResult> CREATOR = new Creator<TestPlanResult>() {

        public TestPlanResult readFromParcel(Parcel parcel) {
            return new TestPlanResult(parcel);
        }

        public TestPlanResult[] createArray(int i) {
            return new TestPlanResult[i];
        }

        public TestPlanResult createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public TestPlanResult[] newArray(int i) {
            return createArray(i);
        }
    };
    /**
     * Gson fills these three fields from the JSON keys code, data and msg.
     */
    @SerializedName("code")
    private String mCode;
    @SerializedName("data")
    private DataBean mData;
    @SerializedName("msg")
    private String mMsg;

    /**
     * Returns 0 because no file descriptors are written; the nested types do the same.
     */
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.mCode;
    }

    public DataBean getData() {
        return this.mData;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public void setCode(String str) {
        this.mCode = str;
    }

    public void setData(DataBean dataBean) {
        this.mData = dataBean;
    }

    public void setMsg(String str) {
        this.mMsg = str;
    }

    /**
     * The order is code, msg, then data. The Parcel constructor reads in that same order, so any
     * change must be made in both places. A null mData is written as a null marker by
     * writeParcelable.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCode);
        parcel.writeString(this.mMsg);
        parcel.writeParcelable(this.mData, i);
    }

    public TestPlanResult() {
    }

    public TestPlanResult(Parcel parcel) {
        this.mCode = parcel.readString();
        this.mMsg = parcel.readString();
        // The DataBean class loader lets the nested type be found when unparcelling; a null marker
        // reads back as null.
        this.mData = (DataBean) parcel.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Holds the list of tests. Its writeToParcel writes only mTestList, so state inherited from
     * NetworkResult is not part of the parcel.
     */
    public static class DataBean extends NetworkResult implements Parcelable {

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {

            public DataBean readFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }

            public DataBean[] createArray(int i) {
                return new DataBean[i];
            }

            public DataBean createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public DataBean[] newArray(int i) {
                return createArray(i);
            }
        };
        /**
         * Filled by Gson from the key testList; stays null if that key is absent.
         */
        @SerializedName("testList")
        private List<TestListBean> mTestList;

        public DataBean() {
        }

        public int describeContents() {
            return 0;
        }

        public List<TestListBean> getTestList() {
            return this.mTestList;
        }

        public void setTestList(List<TestListBean> list) {
            this.mTestList = list;
        }

        public void writeToParcel(Parcel parcel, int i) {
            // writeList writes each TestListBean as a Parcelable, one element after another.
            parcel.writeList(this.mTestList);
        }

        public DataBean(Parcel parcel) {
            // Always starts from a fresh list that readList appends into, so a null mTestList
            // written on one side comes back as an empty list.
            this.mTestList = new ArrayList();
            parcel.readList(this.mTestList, TestListBean.class.getClassLoader());
        }

        public static class TestListBean implements Parcelable {

            public static final Creator<TestListBean> CREATOR = new Creator<TestListBean>() {

                public TestListBean readFromParcel(Parcel parcel) {
                    return new TestListBean(parcel);
                }

                public TestListBean[] createArray(int i) {
                    return new TestListBean[i];
                }

                public TestListBean createFromParcel(Parcel parcel) {
                    return readFromParcel(parcel);
                }

                public TestListBean[] newArray(int i) {
                    return createArray(i);
                }
            };
            /**
             * These six fields map from the JSON keys shown.
             */
            @SerializedName("paramList")
            private List<ParamListBean> mParamList;
            @SerializedName("refreshTime")
            private int mRefreshTime;
            @SerializedName("state")
            private int mState;
            @SerializedName("testCode")
            private String mTestCode;
            @SerializedName("testId")
            private int mTestId;
            @SerializedName("testPlanId")
            private int mTestPlanId;

            public TestListBean() {
            }

            public int describeContents() {
                return 0;
            }

            public List<ParamListBean> getParamList() {
                return this.mParamList;
            }

            public int getRefreshTime() {
                return this.mRefreshTime;
            }

            public int getState() {
                return this.mState;
            }

            public String getTestCode() {
                return this.mTestCode;
            }

            public int getTestId() {
                return this.mTestId;
            }

            public int getTestPlanId() {
                return this.mTestPlanId;
            }

            public void setParamList(List<ParamListBean> list) {
                this.mParamList = list;
            }

            public void setRefreshTime(int i) {
                this.mRefreshTime = i;
            }

            public void setState(int i) {
                this.mState = i;
            }

            public void setTestCode(String str) {
                this.mTestCode = str;
            }

            public void setTestId(int i) {
                this.mTestId = i;
            }

            public void setTestPlanId(int i) {
                this.mTestPlanId = i;
            }

            /**
             * The write order is testCode, testId, testPlanId, state, refreshTime, then paramList,
             * which is not the order the fields are declared in. The constructor below mirrors
             * this sequence, and reading in any other order would put values into the wrong
             * fields.
             */
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.mTestCode);
                parcel.writeInt(this.mTestId);
                parcel.writeInt(this.mTestPlanId);
                parcel.writeInt(this.mState);
                parcel.writeInt(this.mRefreshTime);
                parcel.writeList(this.mParamList);
            }

            public TestListBean(Parcel parcel) {
                this.mTestCode = parcel.readString();
                this.mTestId = parcel.readInt();
                this.mTestPlanId = parcel.readInt();
                this.mState = parcel.readInt();
                this.mRefreshTime = parcel.readInt();
                // As in DataBean, readList appends into a new list, so a null mParamList becomes
                // empty after a round trip.
                this.mParamList = new ArrayList();
                parcel.readList(this.mParamList, ParamListBean.class.getClassLoader());
            }

            /**
             * One name/value pair of a test's parameters; both are kept as strings.
             */
            public static class ParamListBean implements Parcelable {

                public static final Creator<ParamListBean> CREATOR = new Creator<ParamListBean>() {

                    public ParamListBean readFromParcel(Parcel parcel) {
                        return new ParamListBean(parcel);
                    }

                    public ParamListBean[] createArray(int i) {
                        return new ParamListBean[i];
                    }

                    public ParamListBean createFromParcel(Parcel parcel) {
                        return readFromParcel(parcel);
                    }

                    public ParamListBean[] newArray(int i) {
                        return createArray(i);
                    }
                };
                @SerializedName("paramName")
                private String mParamName;
                @SerializedName("paramValue")
                private String mParamValue;

                public ParamListBean() {
                }

                public int describeContents() {
                    return 0;
                }

                public String getParamName() {
                    return this.mParamName;
                }

                public String getParamValue() {
                    return this.mParamValue;
                }

                public void setParamName(String str) {
                    this.mParamName = str;
                }

                public void setParamValue(String str) {
                    this.mParamValue = str;
                }

                /**
                 * Writes name then value; the Parcel constructor reads them back in that order.
                 */
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeString(this.mParamName);
                    parcel.writeString(this.mParamValue);
                }

                public ParamListBean(Parcel parcel) {
                    this.mParamName = parcel.readString();
                    this.mParamValue = parcel.readString();
                }
            }
        }
    }
}
