/*
 * Version 1 BioManager that hands each operation to InterfaceReflector, using the context and bio
 * type stored at construction. bioRequest encodes requests with RequestSpec.getBytes and sends
 * them. Each response, and a missing one, is passed with its result code to
 * BioAttestDataCollection before the method returns or throws. isBioSupported is built on
 * bioRequest, while the other methods call InterfaceReflector directly.
 */
package com.vivo.bio.auth;

import static com.vivo.bio.auth.BioConstantDef.TAG;

import android.content.Context;
import android.util.Log;

import com.vivo.bio.auth.BioConstantDef.BioSupportedTypeDef;
import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;
import com.vivo.bio.auth.util.InterfaceReflector;
import com.vivo.bio.auth.util.datacollection.BioAttestDataCollection;

import java.util.ArrayList;
import java.util.List;

public class BioManagerV1 extends BioManager {

    protected Context mContext;

    protected BioTypeDef mBioType;

    public BioManagerV1(Context context, BioTypeDef bioType) {
        mContext = context;
        mBioType = bioType;
    }

    @Override
    public boolean startBIOManager(Context context, BioTypeDef bioType) {
        // Uses the stored mContext, not the context argument; the bioType argument is passed
        // through.
        return InterfaceReflector.startBIOManager(mContext, bioType);
    }

    @Override
    public boolean isBioSupported() {
        try {
            RequestSpec request = new RequestSpec.Builder(RequestCmdDef.SUPPORTED)
                                    .build();

            byte[] response = bioRequest(mContext, request);

            ResponseSpec res = ResponseSpec.build(response);

            // Only SUCCESS counts as supported. Any other code is logged and false is returned, as
            // it is for any BioAuthException from building, sending or parsing.
            if (res.getResult() == ResultCodeDef.SUCCESS) return true;

            Log.e(TAG, "Failed:" + res.getResult().disc());
        } catch (BioAuthException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public List<BioSupportedTypeDef> getSupportBIOTypes(Context context) {
        int bioTypes = InterfaceReflector.getSupportBIOTypes(mContext);

        // A zero mask means no types and yields null rather than an empty list. Bits are tested in
        // the order FP, FACE, UDFP; for example, mask 5 (1|4) gives [FP, FACE].
        if (bioTypes == 0) return null;

        List<BioSupportedTypeDef> result = new ArrayList<>();

        // check each bit.
        if ((BioSupportedTypeDef.FP.value() & bioTypes) != 0) {
            result.add(BioSupportedTypeDef.FP);
        }

        if ((BioSupportedTypeDef.FACE.value() & bioTypes) != 0) {
            result.add(BioSupportedTypeDef.FACE);
        }

        if ((BioSupportedTypeDef.UDFP.value() & bioTypes) != 0) {
            result.add(BioSupportedTypeDef.UDFP);
        }
        return result;
    }

    @Override
    public int getVersion() {
        return InterfaceReflector.getVersion();
    }

    @Override
    public String getBIOExtInfo(BioConstantDef.BioTypeDef bioTypeDef, String s) {
        return InterfaceReflector.getBIOExtInfo(bioTypeDef, s);
    }

    @Override
    public byte[] bioRequest(Context context, RequestSpec request) throws BioAuthException {
        byte[] response = InterfaceReflector.bioRequest(context, request.getBytes());

        if (response == null) {
            ResultCodeDef noResponse = ResultCodeDef.ERR_NO_RESPONSE;

            BioAttestDataCollection.collectData(context, request, noResponse.value());
            throw new BioAuthException(noResponse);
        }

        // A response is present here, so its result code is extracted and reported; that code is
        // ERR_UNKNOWN or the exception's code if the response cannot be read. The raw bytes are
        // returned even when the result is an error.
        int result = getResultFromResponse(response);

        BioAttestDataCollection.collectData(context, request, result);

        return response;
    }
}
