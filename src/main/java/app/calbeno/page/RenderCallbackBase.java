package app.calbeno.page;

/**
 * These callbacks also get onProgress, from VmixPageCache, before onComplete.
 */
public abstract class RenderCallbackBase implements LoadCallback{

    /**
     * downloadPercent: 1 from memory, 2 from local, 3 plus the number of waiting callbacks from remote
     */
    abstract void onProgress(int downloadPercent, String data);
}
