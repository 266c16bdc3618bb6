package com.aldevan.supercard.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.aldevan.supercard.base.lifecycle.BaseLifeActivity;
import com.aldevan.supercard.ui.chat.chatutil.ToolBarOptions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the Java screens: loading and progress dialogs, toasts, and starting a screen with extras.
 */
public class BaseActivity extends BaseLifeActivity {
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    /** Kept until this screen is destroyed, then disposed. */
    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    /** Sets up the screen's Toolbar with that id: title, logo, and a navigation icon that goes back. */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        Toolbar toolbar = findViewById(toolBarId);
        if (toolbar == null) {
            return;
        }
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        if (options.isNeedNavigate) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        intent.putExtras(extras);
        aty.startActivity(intent);
    }
}
