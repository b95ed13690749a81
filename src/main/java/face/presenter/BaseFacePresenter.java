/*
 * Base presenter that fixes the view type to FaceView for face presenters.
 */
package face.presenter;

import mvp.BasePresenter;

public abstract class BaseFacePresenter extends BasePresenter<FaceView> {

    public BaseFacePresenter(FaceView view) {
        super(view);
    }
}
