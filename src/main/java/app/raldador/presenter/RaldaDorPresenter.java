/*
 * Feeds a QueryView with two kinds of data: a list of LinkInfo entries, read from a local cache
 * and from the network, and a balance from a separate request. loadRaldaDorList emits the cached
 * copy through an RxJava chain. loadRaldaDorAppList fetches the list by POST and writes it back
 * under the same cache key, so calling both shows the cached entries first and then the server's.
 * Each callback checks the inherited view for null first, so a detached view just drops the
 * result.
 */
package app.raldador.presenter;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.response.RaldaDorListResponse;
import com.vivo.wallet.resources.utils.CacheObservableWrapper;
import com.vivo.wallet.resources.utils.LocalCacheUtils;
import com.vivo.wallet.raldador.bean.RaldaDorBalanceResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import app.expiry.LinkInfo;

import callback2.QueryPresenter;
import callback2.QueryView;

import function.ResponseMapper;
import io.reactivex.Observer;
import schedulers.IoScheduler;

import raldador.ApiUrls;

/**
 * Loads the raldador app list, from cache and from the network, and the raldador balance for the query
 * view.
 */
public class RaldaDorPresenter extends QueryPresenter {
    public RaldaDorPresenter(QueryView view) {
        super(view);
    }

    public void loadRaldaDorList(String tag) {
        // Reads the list cached under "keyRaldadorList". This key must match the one loadRaldaDorAppList
        // saves under, or the cache is never refreshed.
        CacheObservableWrapper.getInstance().getCacheObservable(RaldaDorListResponse.class,
                false, "keyRaldadorList")
                .map(new ResponseMapper() {
                    // If getData returns null, RxJava 2's map treats a null mapper result as an
                    // error and delivers a NullPointerException to onError instead of onNext.
                    public List<LinkInfo> toLinkInfos(RaldaDorListResponse response) {
                        return response.getData();
                    }

                    // The raw ResponseMapper works on Object, so this casts the cache emission; an
                    // emission of another type throws ClassCastException, which map routes to
                    // onError.
                    @Override
                    public Object apply(Object o) {
                        return toLinkInfos((RaldaDorListResponse) o);
                    }
                })
                .subscribeOn(IoScheduler.get())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils2.info("RaldaDorPresenter", "onSubscribe");
                    }

                    // Cached data is always shown with true as the second showList argument, while
                    // the network path passes the result of saveIfChanged there.
                    public void handleList(List<LinkInfo> linkInfoList) {
                        LogUtils2.info("RaldaDorPresenter", "onNext" + System.currentTimeMillis());
                        if (view != null) {
                            if (linkInfoList != null) {
                                view.showList(linkInfoList, true);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleList((List) o);
                    }

                    // A failed cache read and a normal completion both end in showProgress, so the
                    // view gets the same final call either way; after an onNext the order is
                    // showList, then showProgress.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.errorWithCause("RaldaDorPresenter", "onError", e);
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils2.info("RaldaDorPresenter", "onComplete" + System.currentTimeMillis());
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                });

    }

    /**
     * Requests the balance from h5QueryUrl with terminal set to 3. Only a response whose code is
     * the string "0" reaches showCountdown; other codes are logged, and a null response or
     * detached view is ignored without a log.
     */
    public void loadRaldaDorBalance(String tag) {
        PostRequest.newRequest(RaldaDorBalanceResult.class).setFullUrl(ApiUrls.h5QueryUrl).setTag(tag)
                .addQueryParam("terminal", 3).setResponseCallback(new NoOpResultCallback<RaldaDorBalanceResult>() {
                    @Override
                    public void onSuccess(RaldaDorBalanceResult response) {
                        super.onSuccess(response);
                        if (view != null && response != null) {
                            if ("0".equals(response.getCode())) {
                                view.showCountdown(response.getBalance());
                            } else {
                                LogUtils2.error("RaldaDorPresenter", "load raldador balance is not success:");
                            }
                        }
                    }

                    // A network failure is only logged with the exception message; the view gets
                    // no call here.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error("RaldaDorPresenter", "loadRaldaDorBalanceFromNet()  error:" + e.getMessage());
                    }
                }).execute();
    }

    /**
     * Fetches the list from h5AppsUrl; a response needs both a non-null data list and code "0" to
     * be cached and shown, otherwise it is logged and dropped.
     */
    public void loadRaldaDorAppList(String tag) {
        PostRequest.newRequest(RaldaDorListResponse.class).setFullUrl(ApiUrls.h5AppsUrl).setTag(tag)
                .addQueryParam("terminal", 3).setResponseCallback(new NoOpResultCallback<RaldaDorListResponse>() {
                    @Override
                    public void onSuccess(RaldaDorListResponse response) {
                        super.onSuccess(response);
                        if (view != null && response != null) {
                            List<LinkInfo> linkInfoList = response.getData();
                            if (linkInfoList != null && "0".equals(response.getCode())) {
                                // Stores the response under the key loadRaldaDorList reads, and
                                // forwards the returned boolean as showList's second argument,
                                // whereas a cached read always passes true there.
                                boolean isDiffersServer = LocalCacheUtils.
                                        saveIfChanged(response, "keyRaldadorList", false);
                                view.showList(linkInfoList, isDiffersServer);
                            } else {
                                LogUtils2.error("RaldaDorPresenter", "load appList response is null or code is not success:");
                            }
                        }
                    }

                    // As with the balance request, a failure is only logged and the view is not
                    // called.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error("RaldaDorPresenter", "loadRaldaDorAppListFromNet()  error:" + e.getMessage());
                    }
                }).execute();
    }
}
