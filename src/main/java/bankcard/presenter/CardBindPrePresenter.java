/*
 * Fetches user info before card binding starts and reports only success (onEnd) or failure
 * (onFail) to a SimpleCallback view. detachView clears the view so results arriving later change
 * nothing.
 */
package bankcard.presenter;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.route.UserInfoService;

import bankcard.callback.SimpleCallback;

public class CardBindPrePresenter{
    /**
     * May be null, in which case loadUserInfo reports failure without making a request.
     */
    private UserInfoService userInfoService;
    private SimpleCallback view;



    /**
     * Either argument may be null; each use checks for it.
     */
    public CardBindPrePresenter(SimpleCallback view,UserInfoService mUserInfoService){
        this.userInfoService = mUserInfoService;
        this.view = view;
    }

    public void detachView(){
        view = null;
    }

    public void loadUserInfo(){
        // A missing service and a failed fetch both lead to onFail, so the view treats them the
        // same. A successful fetch leads to onEnd.
        if(userInfoService == null){
            LogUtils2.w("CardBindPrePresenter","mUserInfoService == null");
            if(view != null){
                view.onFail();
            }
            return;
        }
        userInfoService.fetchUserInfo(this.getClass().getName(), new UserInfoService.UserInfoCallback() {
            @Override
            public void onSuccess() {
                if(view != null){
                    view.onEnd();
                }
            }

            @Override
            public void onError(Exception e) {
                if(view != null){
                    view.onFail();
                }
            }
        });
    }


}
