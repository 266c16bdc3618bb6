package com.aldevan.supercard.base;

import com.aldevan.supercard.utile.LoadingDialog;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.CustomProgressDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the Java fragments: loading and progress dialogs and toasts.
 */
public class BaseFragment extends RxFragment {
    private LoadingDialog mLoadingDialog;
    private CustomProgressDialog progressDialog;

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

    public void showProgressDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToask(String msg) {
        ToastUtil.shortToast(getActivity(), msg);
    }
}
