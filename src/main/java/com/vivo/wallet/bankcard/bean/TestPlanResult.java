/*
 * Models a test-plan response both as Gson-mapped fields and as a Parcelable tree: a code, a
 * message and a data object holding a list of tests, each with its own list of name/value
 * parameters. Each level (TestPlanResult, DataBean, TestListBean, ParamListBean) writes its fields
 * in writeToParcel and reads them back in the same order in its Parcel constructor, and its
 * CREATOR calls that constructor. Writing the outer object therefore recurses: writeParcelable for
 * DataBean, writeList for the tests, then writeList for each test's parameters. Each
 * writeToParcel, and each Creator method except the typed array helpers, first offers the call to
 * PatchProxy and uses its result when the result reports isSupported.
 */
package com.vivo.wallet.bankcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TestPlanResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These come from the top-level JSON keys code, msg and data. They stay null until Gson or the
     * setters fill them.
     */
    @SerializedName("code")
    private String mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("data")
    private DataBean mData;

    /**
     * Gson can build objects through this constructor; all three fields start null.
     */
    public TestPlanResult() {
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so the content flags are 0.
        return 0;
    }

    public String getCode() {
        return mCode;
    }

    public DataBean getData() {
        return mData;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // When the patch proxy handles the call, the method returns without writing anything.
        if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 140, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order code, msg, data must match TestPlanResult(Parcel). mData goes through
        // writeParcelable, which records the class name and then calls DataBean.writeToParcel.
        out.writeString(this.mCode);
        out.writeString(this.mMsg);
        out.writeParcelable(this.mData, flags);
    }

    /**
     * Reads the three fields in write order; DataBean's class loader lets readParcelable find the
     * nested class.
     */
    public TestPlanResult(Parcel in) {
        this.mCode = in.readString();
        this.mMsg = in.readString();
        this.mData = (DataBean) in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR to unmarshal instances. Each override offers the call to
     * the proxy first and otherwise delegates to the typed helper below it.
     */
    public static final Creator<TestPlanResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // A second proxy check follows the one in createFromParcel; when neither handles the call,
        // the Parcel constructor reads the data.
        public TestPlanResult readTestPlanResult(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 141, new Class[]{Parcel.class}, TestPlanResult.class);
            if (result.isSupported) {
                return (TestPlanResult) result.result;
            }
            return new TestPlanResult(source);
        }

        // Returns an array of nulls of the requested size; this helper makes no proxy call.
        public TestPlanResult[] newTestPlanResultArray(int size) {
            return new TestPlanResult[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 143, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.readTestPlanResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            // The size comes straight from the caller, and a negative value would make the array
            // allocation throw NegativeArraySizeException.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 142, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return this.newTestPlanResultArray(size);
        }
    };

    /**
     * Because it is static, it can be built on its own, by Gson or by its CREATOR, with no outer
     * TestPlanResult.
     */
    public static class DataBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the entries of the testList JSON array; null if the key is absent.
         */
        @SerializedName("testList")
        private List<TestListBean> mTestList;

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<TestListBean> getTestList() {
            return mTestList;
        }

        public void setTestList(List<TestListBean> testList) {
            this.mTestList = testList;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 144, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // writeList stores the element count and then each element, writing TestListBean
            // entries as Parcelables so each one runs its own writeToParcel.
            out.writeList(this.mTestList);
        }

        /**
         * Starts from a new empty list so that readList has a target, using TestListBean's class
         * loader for the elements. The field therefore always ends as a list, possibly empty, and
         * never null.
         */
        public DataBean(Parcel in) {
            this.mTestList = new ArrayList<>();
            in.readList(this.mTestList, TestListBean.class.getClassLoader());
        }

        /**
         * Uses the same proxy-first pattern as the outer CREATOR, producing DataBean instances.
         */
        public static final Creator<DataBean> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public DataBean readDataBean(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 145, new Class[]{Parcel.class}, DataBean.class);
                if (result.isSupported) {
                    return (DataBean) result.result;
                }
                return new DataBean(source);
            }

            public DataBean[] newDataBeanArray(int size) {
                return new DataBean[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 147, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return this.readDataBean(source);
            }

            @Override
            public Object[] newArray(int size) {
                // As at the other levels, a supported proxy result replaces the new array.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 146, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return this.newDataBeanArray(size);
            }
        };

        /**
         * One test entry: a string code, four ints and a nested parameter list. It is static, so
         * it can be built without an enclosing instance.
         */
        public static class TestListBean implements Parcelable {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * testCode is the only string here. testId, testPlanId, state and refreshTime are ints
             * and read as 0 when their keys are missing.
             */
            @SerializedName("testCode")
            private String mTestCode;
            @SerializedName("testId")
            private int mTestId;
            @SerializedName("testPlanId")
            private int mTestPlanId;
            @SerializedName("state")
            private int mState;
            @SerializedName("refreshTime")
            private int mRefreshTime;
            /**
             * Null when paramList is absent from the JSON, but never null after a Parcel round
             * trip, because the reader creates the list first.
             */
            @SerializedName("paramList")
            private List<ParamListBean> mParamList;

            public TestListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public List<ParamListBean> getParamList() {
                return mParamList;
            }

            public int getRefreshTime() {
                return mRefreshTime;
            }

            public int getState() {
                return mState;
            }

            public String getTestCode() {
                return mTestCode;
            }

            public int getTestId() {
                return mTestId;
            }

            public int getTestPlanId() {
                return mTestPlanId;
            }

            public void setParamList(List<ParamListBean> paramList) {
                this.mParamList = paramList;
            }

            public void setRefreshTime(int refreshTime) {
                this.mRefreshTime = refreshTime;
            }

            public void setState(int state) {
                this.mState = state;
            }

            public void setTestCode(String testCode) {
                this.mTestCode = testCode;
            }

            public void setTestId(int testId) {
                this.mTestId = testId;
            }

            public void setTestPlanId(int testPlanId) {
                this.mTestPlanId = testPlanId;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 148, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The order (string, four ints, list) must line up with TestListBean(Parcel).
                // Swapping two int writes would not fail: it would silently exchange the values on
                // read, so testId would receive the testPlanId value and the reverse.
                out.writeString(this.mTestCode);
                out.writeInt(this.mTestId);
                out.writeInt(this.mTestPlanId);
                out.writeInt(this.mState);
                out.writeInt(this.mRefreshTime);
                // writeList writes each ParamListBean in the list as a Parcelable.
                out.writeList(this.mParamList);
            }

            /**
             * Reads back in write order; the parameter list is created before readList fills it
             * using ParamListBean's class loader.
             */
            public TestListBean(Parcel in) {
                this.mTestCode = in.readString();
                this.mTestId = in.readInt();
                this.mTestPlanId = in.readInt();
                this.mState = in.readInt();
                this.mRefreshTime = in.readInt();
                this.mParamList = new ArrayList<>();
                in.readList(this.mParamList, ParamListBean.class.getClassLoader());
            }

            /**
             * Proxy-first CREATOR for TestListBean, used when readList meets a TestListBean
             * element inside a DataBean's list.
             */
            public static final Creator<TestListBean> CREATOR = new Creator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public TestListBean readTestListBean(Parcel source) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 149, new Class[]{Parcel.class}, TestListBean.class);
                    if (result.isSupported) {
                        return (TestListBean) result.result;
                    }
                    return new TestListBean(source);
                }

                public TestListBean[] newTestListBeanArray(int size) {
                    return new TestListBean[size];
                }

                @Override
                public Object createFromParcel(Parcel source) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 151, new Class[]{Parcel.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    return this.readTestListBean(source);
                }

                @Override
                public Object[] newArray(int size) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 150, new Class[]{Integer.TYPE}, Object[].class);
                    if (result.isSupported) {
                        return (Object[]) result.result;
                    }
                    return this.newTestListBeanArray(size);
                }
            };

            /**
             * The leaf of the tree: one name/value pair, both strings, with nothing nested below
             * it.
             */
            public static class ParamListBean implements Parcelable {
                public static ChangeQuickRedirect changeQuickRedirect;

                @SerializedName("paramName")
                private String mParamName;
                @SerializedName("paramValue")
                private String mParamValue;

                public ParamListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public String getParamName() {
                    return mParamName;
                }

                public String getParamValue() {
                    return mParamValue;
                }

                public void setParamName(String paramName) {
                    this.mParamName = paramName;
                }

                public void setParamValue(String paramValue) {
                    this.mParamValue = paramValue;
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 152, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Writes the name, then the value, the order ParamListBean(Parcel) reads them;
                    // changing one side alone would exchange the two strings.
                    out.writeString(this.mParamName);
                    out.writeString(this.mParamValue);
                }

                /**
                 * Reads the name, then the value; a null string written by writeString comes back
                 * as null.
                 */
                public ParamListBean(Parcel in) {
                    this.mParamName = in.readString();
                    this.mParamValue = in.readString();
                }

                /**
                 * Proxy-first CREATOR for ParamListBean, the last level of the nested
                 * unmarshalling.
                 */
                public static final Creator<ParamListBean> CREATOR = new Creator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public ParamListBean readParamListBean(Parcel source) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 153, new Class[]{Parcel.class}, ParamListBean.class);
                        if (result.isSupported) {
                            return (ParamListBean) result.result;
                        }
                        return new ParamListBean(source);
                    }

                    public ParamListBean[] newParamListBeanArray(int size) {
                        return new ParamListBean[size];
                    }

                    @Override
                    public Object createFromParcel(Parcel source) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 155, new Class[]{Parcel.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        return this.readParamListBean(source);
                    }

                    @Override
                    public Object[] newArray(int size) {
                        // As at the other levels, a supported proxy result replaces the new array.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 154, new Class[]{Integer.TYPE}, Object[].class);
                        if (result.isSupported) {
                            return (Object[]) result.result;
                        }
                        return this.newParamListBeanArray(size);
                    }
                };
            }
        }
    }
}
