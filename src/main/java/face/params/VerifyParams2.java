/*
 * Carries the inputs and outcome of one verification as a mutable set of fields: context,
 * protocol, session and token strings, captured images, face crop data, OCR results, and an error
 * code and message. Most setters return this, so several values can be set in one chained
 * expression. setCropRect and setExtraPairs return void and so end a chain. Each setter stores the
 * given reference as is, with no copying or checks. Later changes to a passed array or list
 * therefore show through the getters. Nothing is synchronized.
 */
package face.params;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.dtf.face.config.ProtocolContent;
import com.dtf.face.network.model.OCRInfo;

import java.util.List;

public class VerifyParams2 {
    /**
     * The Context is held by a strong reference, so keeping an instance alive also keeps this
     * context alive.
     */
    private Context context;
    private ProtocolContent protocol;
    /**
     * tips, warnings and hints are separate lists, and each stays null until its own setter runs.
     */
    private List<String> tips;
    private List<String> warnings;

    /**
     * Image byte arrays are stored and returned by reference, not copied, so writes to a passed
     * array are visible through the getter.
     */
    private byte[] frontImage;
    private byte[] backImage;

    private List<String> hints;

    /**
     * Defaults to 0, so getErrorCode cannot tell an explicit 0 apart from a code that was never
     * set.
     */
    private int errorCode = 0;
    private String resultMsg;

    private String tag;
    private String appName;
    private String signature;
    private String sessionId;
    private String token;
    private String locale;
    /**
     * Both scale factors read as 0f until their setters are called.
     */
    private float scaleX;
    private float scaleY;
    private RectF faceRegion;
    private byte[] faceImage;
    /**
     * faceBytes and faceImage are independent fields, and setting one leaves the other unchanged.
     */
    private byte[] faceBytes;
    private Rect cropRect;
    private OCRInfo ocrInfo;
    private String ocrToken;
    private boolean useOcr;
    /**
     * Null until setExtraPairs is called, and held by reference after that.
     */
    private List<Pair<String, String>> extraPairs;
    private String tokenKey;

    private String certName;

    private String idName;

    private String bizNo;

    public List<String> getTips()
    {
        return this.tips;
    }

    public String getLocale()
    {
        return this.locale;
    }

    public Context getContext()
    {
        return this.context;
    }

    public String getAppName()
    {
        return this.appName;
    }

    public float getScaleX()
    {
        return this.scaleX;
    }

    public float getScaleY()
    {
        return this.scaleY;
    }

    public String getSessionId()
    {
        return this.sessionId;
    }

    public byte[] getFaceBytes()
    {
        return this.faceBytes;
    }

    public Rect getCropRect()
    {
        return this.cropRect;
    }

    public String getToken()
    {
        return this.token;
    }

    public OCRInfo getOcrInfo()
    {
        return this.ocrInfo;
    }

    public String getOcrToken()
    {
        return this.ocrToken;
    }

    public List<Pair<String, String>> getExtraPairs()
    {
        return this.extraPairs;
    }

    public String getSignature()
    {
        return this.signature;
    }

    public String getTokenKey()
    {
        return this.tokenKey;
    }

    public String getBizNo()
    {
        return this.bizNo;
    }

    public String getIdName()
    {
        return this.idName;
    }

    public int getErrorCode()
    {
        return this.errorCode;
    }

    public ProtocolContent getProtocol()
    {
        return this.protocol;
    }

    public List<String> getHints()
    {
        return this.hints;
    }

    public List<String> getWarnings()
    {
        return this.warnings;
    }

    public String getResultMsg()
    {
        return this.resultMsg;
    }

    public String getTag()
    {
        return this.tag;
    }

    public byte[] getFrontImage()
    {
        return this.frontImage;
    }

    public byte[] getBackImage()
    {
        return this.backImage;
    }

    /**
     * Returns this so calls chain, e.g. new VerifyParams2().setToken(t).setTag(g) sets both fields
     * in one expression.
     */
    public VerifyParams2 setTips(List<String> tips)
    {
        this.tips = tips;
        return this;
    }

    public VerifyParams2 setLocale(String locale)
    {
        this.locale = locale;
        return this;
    }

    public VerifyParams2 setAppName(String appName)
    {
        this.appName = appName;
        return this;
    }

    public VerifyParams2 setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public VerifyParams2 setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
        return this;
    }

    public VerifyParams2 setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
        return this;
    }

    public VerifyParams2 setSignature(String signature)
    {
        this.signature = signature;
        return this;
    }

    public VerifyParams2 setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public VerifyParams2 setFaceRegion(RectF faceRegion)
    {
        this.faceRegion = faceRegion;
        return this;
    }

    public VerifyParams2 setFaceImage(byte[] faceImage)
    {
        this.faceImage = faceImage;
        return this;
    }

    /**
     * Returns void, so it must be the last call in a chain or a statement of its own.
     */
    public void setCropRect(Rect cropRect)
    {
        this.cropRect = cropRect;
    }

    public VerifyParams2 setFaceBytes(byte[] faceBytes)
    {
        this.faceBytes = faceBytes;
        return this;
    }

    public VerifyParams2 setOcrInfo(OCRInfo ocrInfo)
    {
        this.ocrInfo = ocrInfo;
        return this;
    }

    public VerifyParams2 setOcrToken(String ocrToken)
    {
        this.ocrToken = ocrToken;
        return this;
    }

    public VerifyParams2 setUseOcr(boolean useOcr)
    {
        this.useOcr = useOcr;
        return this;
    }

    /**
     * Also returns void, so it ends any chain it appears in.
     */
    public void setExtraPairs(List<Pair<String, String>> extraPairs)
    {
        this.extraPairs = extraPairs;
    }

    public VerifyParams2 setTokenKey(String tokenKey)
    {
        this.tokenKey = tokenKey;
        return this;
    }

    public VerifyParams2 setCertName(String certName)
    {
        this.certName = certName;
        return this;
    }

    public VerifyParams2 setIdName(String idName)
    {
        this.idName = idName;
        return this;
    }

    public VerifyParams2 setBizNo(String bizNo)
    {
        this.bizNo = bizNo;
        return this;
    }

    public VerifyParams2 setProtocol(ProtocolContent protocol)
    {
        this.protocol = protocol;
        return this;
    }

    /**
     * There is no range check: any int, including a negative one, is stored as given.
     */
    public VerifyParams2 setErrorCode(int code)
    {
        errorCode = code;
        return this;
    }

    public VerifyParams2 setResultMsg(String resultMsg)
    {
        this.resultMsg = resultMsg;
        return this;
    }

    public VerifyParams2 setFrontImage(byte[] frontImage)
    {
        this.frontImage = frontImage;
        return this;
    }

    public VerifyParams2 setBackImage(byte[] backImage)
    {
        this.backImage = backImage;
        return this;
    }

    public VerifyParams2 setToken(String token)
    {
        this.token = token;
        return this;
    }

    public VerifyParams2 setTag(String tag)
    {
        this.tag = tag;
        return this;
    }
}
