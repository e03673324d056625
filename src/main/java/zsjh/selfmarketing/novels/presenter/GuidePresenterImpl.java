/*
 * A presenter with no behavior of its own; attaching the view, detaching it and disposing requests
 * all come from RxPresenter.
 */
package zsjh.selfmarketing.novels.presenter;

import zsjh.selfmarketing.novels.presenter.contract.guide.GuidePresenter;
import zsjh.selfmarketing.novels.presenter.contract.guide.GuideView;

public class GuidePresenterImpl extends RxPresenter<GuideView> implements GuidePresenter {
}
