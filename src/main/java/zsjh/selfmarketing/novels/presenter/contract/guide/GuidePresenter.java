/*
 * Binds a presenter to GuideView, with no calls beyond the base attach and detach.
 */
package zsjh.selfmarketing.novels.presenter.contract.guide;

import zsjh.selfmarketing.novels.ui.base.PresenterContract;

public interface GuidePresenter extends PresenterContract.BasePresenter<GuideView> {
}
