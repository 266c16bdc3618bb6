package com.aldevan.supercard.base;

import com.aldevan.supercard.utile.LoadingDialog;
import com.aldevan.supercard.utile.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the Java fragments: the loading dialog, toasts, and the Rx subscriptions that
 * end with the fragment.
 */
public class BaseFragment extends RxFragment {
    private LoadingDialog mLoadingDialog;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void showDialogs() {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideDialogs() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** The fragments show no progress dialog, so there is none to hide. */
    public void hideProgressDialog() {
    }

    public void showToask(String msg) {
        ToastUtil.shortToast(getActivity(), msg);
    }

    /** Disposed when the fragment is destroyed. */
    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }
}
