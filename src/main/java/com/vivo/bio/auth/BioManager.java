/*
 * Abstract contract for a biometric manager: starting the service, support checks, listing
 * supported types, version and extra info, and bioRequest, which sends an encoded RequestSpec and
 * returns the raw response bytes. Subclasses can reduce a response to its numeric result code with
 * getResultFromResponse.
 */
package com.vivo.bio.auth;

import android.content.Context;

import com.vivo.bio.auth.BioConstantDef.BioSupportedTypeDef;
import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;

import java.util.List;

public abstract  class BioManager {

    //start bio service
    public abstract boolean startBIOManager(Context context, BioTypeDef bioType);

    public abstract boolean isBioSupported();

    public abstract List<BioSupportedTypeDef> getSupportBIOTypes(Context context);

    public abstract int getVersion();

    public abstract String getBIOExtInfo(BioConstantDef.BioTypeDef bioTypeDef, String s);

    protected static final int getResultFromResponse(byte[] response) {
        // Starts at ERR_UNKNOWN, so a null ResponseSpec leaves that code; a BioAuthException
        // thrown while parsing supplies its own code instead.
        int ret = ResultCodeDef.ERR_UNKNOWN.value();

        try {
            ResponseSpec spec = ResponseSpec.build(response);

            if (spec != null) ret = spec.getResult().value();
        } catch (BioAuthException e) {
             ret = e.getCode();
        }

        return ret;
    }

    public abstract byte[] bioRequest(Context context, RequestSpec request) throws BioAuthException;

}
