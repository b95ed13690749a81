/*
 * Holds the Gson-parsed body of the face-protocol query: a code, a message and a nested data
 * object carrying the protocol code, member number and face agreement. FaceProtocolUtils reads the
 * code and data to pick a listener callback; within this class the message is read only by
 * toString.
 */
package protocol;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class FaceProtocolResult{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are fixed by SerializedName, so renaming a Java field leaves the JSON key it reads
     * unchanged.
     */
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public FaceProtocolData getData() {
        return data;
    }

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private FaceProtocolData data;


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5878, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "FaceProtocolResult{mCode='" + this.code + "', mMessage='" + this.message + "', mData=" + this.data + '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing FaceProtocolResult.
     */
    public class FaceProtocolData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("protocolCode")
        private String protocolCode;
        @SerializedName("memberNo")
        private String memberNo;
        @SerializedName("faceAgreement")
        private String faceAgreement;

        public String getFaceAgreement() {
            return faceAgreement;
        }

        /**
         * FaceProtocolUtils compares this value with the session member number before handing on
         * the agreement.
         */
        public String getMemberNo() {
            return memberNo;
        }

        public String getProtocolCode() {
            return protocolCode;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5879, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Data{mProtocolCode='" + this.protocolCode + "', mMemberNo='" + this.memberNo + "', mFaceAgreement='" + this.faceAgreement + "'}";
        }

    }
}
