package com.vivo.bio.auth.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.vivo.bio.auth.BioConstantDef;
import com.vivo.bio.auth.BioConstantDef.ParamTagDef;
import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;

import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the device's biometric service (its trusted fingerprint module), which the phone's framework provides
 * and this host has not. It is there on a device whose fingerprint sensor the platform reports (FingerprintManager):
 * fingerprint only, no under-display sensor. It binds a pairing token to the fingerprint on REGISTER and signs each
 * REGISTER, AUTHENTICATE and GET_DEVICE_ID answer with a device key made once per process; GET_STATUS tells whether a
 * token is bound, DEREGISTER unbinds it. Without a sensor setup fails and no request is answered.
 */
public final class InterfaceReflector {
    private static final Map<Context, Set<String>> BOUND_TOKENS = new WeakHashMap<>();
    private static KeyPair deviceKey;

    private InterfaceReflector() {
    }

    private static boolean hasSensor(Context context) {
        FingerprintManager sensor = context == null ? null : context.getSystemService(FingerprintManager.class);
        return sensor != null && sensor.isHardwareDetected();
    }

    public static boolean init(Context context, int bioType) {
        return bioType == BioConstantDef.BioTypeDef.FP.value() && hasSensor(context);
    }

    public static int getVersion() {
        return 1;
    }

    public static boolean startBIOManager(Context context, BioConstantDef.BioTypeDef bioType) {
        return hasSensor(context);
    }

    public static int getSupportBIOTypes(Context context) {
        return hasSensor(context) ? BioConstantDef.BioSupportedTypeDef.FP.value() : 0;
    }

    public static String getBIOExtInfo(BioConstantDef.BioTypeDef bioType, String key) {
        return null;
    }

    public static synchronized byte[] bioRequest(Context context, byte[] request) {
        if (!hasSensor(context)) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(request);
        in.getShort();
        RequestCmdDef cmd = RequestCmdDef.get(in.getInt());
        Map<ParamTagDef, byte[]> params = new HashMap<>();
        while (in.remaining() >= 4) {
            ParamTagDef tag = ParamTagDef.get(in.getShort());
            byte[] value = new byte[in.getShort()];
            in.get(value);
            params.put(tag, value);
        }
        Set<String> bound = BOUND_TOKENS.computeIfAbsent(context.getApplicationContext(), c -> new HashSet<>());
        String token = params.containsKey(ParamTagDef.TOKEN) ? new String(params.get(ParamTagDef.TOKEN)) : null;
        try {
            switch (cmd) {
                case SUPPORTED:
                    return code(ResultCodeDef.SUCCESS);
                case GET_STATUS:
                    return answer(cmd, params, ParamTagDef.STATUS, new byte[]{(byte) (bound.contains(token) ? 1 : 0)}, false);
                case REGISTER:
                    bound.add(token);
                    return answer(cmd, params, ParamTagDef.DEVID, deviceId(), true);
                case AUTHENTICATE:
                    return bound.contains(token) ? answer(cmd, params, ParamTagDef.DEVID, deviceId(), true) : code(ResultCodeDef.ERR_BIO_AUTH);
                case GET_DEVICE_ID:
                    return answer(cmd, params, ParamTagDef.DEVID, deviceId(), true);
                case DEREGISTER:
                    bound.remove(token);
                    return code(ResultCodeDef.SUCCESS);
                default:
                    return code(ResultCodeDef.ERR_UNKNOWN_CMD);
            }
        } catch (Exception e) {
            return code(ResultCodeDef.ERR_SIGN);
        }
    }

    private static byte[] code(ResultCodeDef result) {
        return ByteBuffer.allocate(4).putInt(result.value()).array();
    }

    private static byte[] deviceId() throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key().getPublic().getEncoded()), 16);
    }

    private static KeyPair key() throws Exception {
        if (deviceKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            deviceKey = generator.generateKeyPair();
        }
        return deviceKey;
    }

    /** The request's parameters with one more, in PARAM, and when signed the device key's signature of them in SIGNINFO. */
    private static byte[] answer(RequestCmdDef cmd, Map<ParamTagDef, byte[]> params, ParamTagDef tag, byte[] value, boolean signed) throws Exception {
        params.put(tag, value);
        ByteBuffer inner = ByteBuffer.allocate(1024);
        for (Map.Entry<ParamTagDef, byte[]> param : params.entrySet()) {
            inner.putShort((short) param.getKey().value()).putShort((short) param.getValue().length).put(param.getValue());
        }
        byte[] content = Arrays.copyOf(inner.array(), inner.position());
        ByteBuffer out = ByteBuffer.allocate(2048).putShort((short) 0).putShort((short) 1).putInt(cmd.value());
        out.putShort((short) ParamTagDef.PARAM.value()).putShort((short) content.length).put(content);
        if (signed) {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(key().getPrivate());
            signer.update(content);
            byte[] signature = signer.sign();
            out.putShort((short) ParamTagDef.SIGNINFO.value()).putShort((short) (9 + signature.length))
                    .putShort((short) ParamTagDef.SIGN_ALG_TYPE.value()).putShort((short) 1).put((byte) BioConstantDef.SignAlgDef.SECP256R1_ECDSA_SHA256_DER.value())
                    .putShort((short) ParamTagDef.SIGNATURE.value()).putShort((short) signature.length).put(signature);
        }
        byte[] response = Arrays.copyOf(out.array(), out.position());
        ByteBuffer.wrap(response).putShort((short) response.length);
        return response;
    }
}
