package com.vivo.ic.crashcollector.model;

/**
 * Extra start parameters that the app hands in through CrashCollector.setInitParam.
 */
public class InitParam {
    public interface RpkPkgNameInter {
        String getRpkPkgName();
    }

    /**
     * Its text goes into reports; a null answer makes ExecCallable use its fallback.
     */
    public interface InitExtraParams {
        String getExtraParams();
    }

    private RpkPkgNameInter rpkPkgNameInter;
    private InitExtraParams initExtraParams;

    /**
     * Either callback may be null, and readers such as ExecCallable check each one before use.
     */
    public InitParam(RpkPkgNameInter rpkPkgNameInter, InitExtraParams initExtraParams) {
        this.rpkPkgNameInter = rpkPkgNameInter;
        this.initExtraParams = initExtraParams;
    }

    public RpkPkgNameInter getRpkPkgNameInter() {
        return rpkPkgNameInter;
    }

    public InitExtraParams getInitExtraParams() {
        return initExtraParams;
    }
}
