/*
 * Base screen class. onCreate runs a fixed setup: the layout from getLayoutId, router injection,
 * view binding, then initViews. A subclass can skip that setup through shouldInterceptCreate.
 * onDestroy detaches tracing, closes the loading dialog and releases the binding. One handler
 * holds the activity only through a weak reference and carries both posted runnables and numbered
 * messages; the messages are delivered to onHandleMessage. Every loading-dialog overload ends in
 * showLoadingDialogOfType, which dismisses the previous dialog before creating a new one. Create,
 * start, restart, resume and stop report page events to LaunchManager, and destroy, pause, resume
 * and stop swallow any Throwable raised inside their try blocks.
 */
package com.seltarel.light2345.baseservice.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.efs.sdk.launch.LaunchManager;
import com.seltarel.light2345.baseservice.service.ActivityTracker;
import com.seltarel.light2345.baseservice.trace.PageTraceHelper;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;
import com.seltarel.light2345.baseservice.utils.KeyboardUtils;
import com.seltarel.light2345.baseservice.utils.ToastUtils;
import com.seltarel.light2345.baseservice.view.LoadingDialog;

import java.lang.ref.WeakReference;

import popup.widget.core.manager.PopupViewManager;

public abstract class BaseActivity extends FragmentActivity {
    private Unbinder unbinder;
    protected Context activityContext;
    /**
     * Holds the most recently created dialog. Dismissing it never clears this reference; only the
     * next show call replaces it.
     */
    protected LoadingDialog loadingDialog;
    private Runnable pendingRunnable;
    /**
     * Built during construction, so posting works even before onCreate. The handler reaches the
     * activity only weakly, so queued work does not keep a destroyed screen reachable.
     */
    protected ActivityHandler messageHandler = new ActivityHandler(this);

    protected void clearHandler() {
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }

    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showToastRes(int stringResId) {
        ToastUtils.showShort(stringResId);
    }

    public void showLongToastRes(int stringResId) {
        ToastUtils.showLong(stringResId);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    public void showLoadingDialogDefault() {
        this.showLoadingDialogWithMessage(null);
    }

    public void showLoadingDialogRes(int messageResId) {
        this.showLoadingDialogWithMessage(this.getString(messageResId));
    }


    public boolean isNetworkUnavailable() {
        return !AppContextProvider.isNetworkAvailable(this);
    }

    protected void sendMessage(int what) {
        this.sendMessageWithData(what, null);
    }

    protected void sendMessageWithData(int what, Bundle bundle) {
        this.sendMessageWithDataDelayed(what, bundle, 0L);
    }

    protected void sendMessageDelayed(int what, long delayInMillis) {
        this.sendMessageWithDataDelayed(what, null, delayInMillis);
    }

    /**
     * A delay of zero or less sends at once. For example, sendMessage(3) arrives here with a null
     * bundle and 0L and is queued immediately; the code reaches onHandleMessage as msg.what.
     */
    protected void sendMessageWithDataDelayed(int what, Bundle bundle, long delayInMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        if(delayInMillis > 0L) {
            this.messageHandler.sendMessageDelayed(msg, delayInMillis);
        } else {
            this.messageHandler.sendMessage(msg);
        }

    }

    protected void removeMessages(int what) {
        this.messageHandler.removeMessages(what);
    }

    public void removeRunnable(Runnable r) {
        this.messageHandler.removeCallbacks(r);
    }

    public void postRunnable(Runnable r) {
        this.postRunnableDelayed(r, 0L);
    }

    /**
     * A null runnable is ignored, and a delay of zero or less posts straight away.
     */
    public void postRunnableDelayed(Runnable r, long delayInMillis) {
        if(null != r) {
            if(delayInMillis > 0L) {
                this.messageHandler.postDelayed(r, delayInMillis);
            } else {
                this.messageHandler.post(r);
            }
        }

    }

    // Run once on the next onResume
    public void setPendingRunnable(Runnable pendingRunnable) {
        // A second call before that resume replaces the first runnable, which then never runs;
        // passing null cancels it.
        this.pendingRunnable = pendingRunnable;
    }

    /**
     * Empty by default. Subclasses override it to receive messages from the send helpers, which
     * arrive only while the activity is still reachable.
     */
    protected void onHandleMessage(Message msg) {
    }

    public void showLoadingDialog(boolean cancelAble) {
        this.showLoadingDialogCancelable(null, cancelAble);
    }

    /**
     * Not cancelable by default. From here down, the chain adds cancelOutside true, type 2 and no
     * cancel listener.
     */
    public void showLoadingDialogWithMessage(String message) {
        this.showLoadingDialogCancelable(message, false);
    }

    public void showLoadingDialogCancelable(String message, boolean cancelAble) {
        this.showLoadingDialogOptions(message, cancelAble, true);
    }

    public void showLoadingDialogOptions(String message, boolean cancelAble, boolean cancelOutside) {
        this.showLoadingDialogWithListener(message, cancelAble, cancelOutside, null);
    }

    public void showLoadingDialogWithListener(String message, boolean cancelAble, boolean cancelOutside, DialogInterface.OnCancelListener listener) {
        this.showLoadingDialogOfType(message, cancelAble, cancelOutside, 2, listener);
    }

    public void showLoadingDialogOfType(String message, boolean cancelAble, boolean cancelOutside, int type, DialogInterface.OnCancelListener listener) {
        // Hides the keyboard for the focused view first, then dismisses any existing dialog so two
        // never stack.
        KeyboardUtils.hideSoftInput(this.getCurrentFocus());
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

        this.loadingDialog = LoadingDialog.create(this, type);
        this.loadingDialog.setMessage(message, cancelOutside);
        this.loadingDialog.setCancelable(cancelAble);
        // Outside taps cancel only when both flags are true. With cancelAble false and
        // cancelOutside true the result is false, so a dialog that cannot be cancelled also
        // ignores outside taps.
        this.loadingDialog.setCanceledOnTouchOutside(cancelAble && cancelOutside);
        if(listener != null) {
            this.loadingDialog.setOnCancelListener(listener);
        }

        this.loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    public void dismissLoadingDialogAfterDelay() {
        this.dismissLoadingDialogAfter(500L);
    }

    /**
     * Runs through the handler, so calling clearHandler before the delay elapses cancels it. The
     * dialog is checked only when the runnable fires, so a dialog shown after this call but before
     * the delay ends is dismissed too.
     */
    public void dismissLoadingDialogAfter(long delayed) {
        this.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                if(BaseActivity.this.loadingDialog != null && BaseActivity.this.loadingDialog.isShowing()) {
                    BaseActivity.this.loadingDialog.dismiss();
                }

            }
        }, delayed);
    }



    protected abstract int getLayoutId();

    /**
     * Called last in setup, after setContentView, router injection and binding, so bound views and
     * injected fields are ready.
     */
    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    public PopupViewManager getPopupViewManager() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        super.onCreate(savedInstanceState);
        // Runs before the intercept check, so intercepted screens are still reported to the
        // application object.
        BaseApplicationLike.getInstance().setOnCreateActivity(this);
        // If this returns true, nothing below runs: there is no content view, binding or tracking,
        // and unbinder and activityContext stay null.
        if(!this.shouldInterceptCreate()) {
            if(this.isInitTraceEnabled()) {
                PageTraceHelper.attach(this, this.isPageTraceEnabled());
            }

            int resId = this.getLayoutId();
            this.setContentView(resId);
            ARouter.getInstance().inject(this);
            // Binding must follow setContentView, because ButterKnife looks up views in the
            // inflated layout.
            this.unbinder = ButterKnife.bind(this);
            this.activityContext = this;
            this.initViews(savedInstanceState);
            ActivityTracker.track(this);
        }
    }

    protected boolean shouldInterceptCreate() {
        return false;
    }

    protected boolean isPageTraceEnabled() {
        return true;
    }

    protected boolean isInitTraceEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // A failure in the framework's onDestroy is swallowed so the cleanup below still runs.
        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }

        PageTraceHelper.detach(this);

        this.dismissLoadingDialog();
        if(this.unbinder != null) {
            this.unbinder.unbind();
        }

    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Throwable ignored) {
        }

    }

    @Override
    protected void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // If the pending runnable throws, the rest of the block is skipped. The field is not
        // cleared, so it runs again on the next resume, and the resume event is not reported.
        try {
            super.onResume();
            if(this.pendingRunnable != null) {
                this.pendingRunnable.run();
                this.pendingRunnable = null;
            }

            LaunchManager.onTracePage(this, "page_onResume", false);
        } catch (Throwable ignored) {
        }

    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            LaunchManager.onTracePage(this, "page_onStop", true);
            super.onStop();
        } catch (Throwable ignored) {
        }

    }

    /**
     * Static, so it holds no implicit reference to the outer activity; only the weak reference
     * below links them.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped silently.
            BaseActivity activity = this.activityRef.get();
            if(activity != null) {
                activity.onHandleMessage(msg);
            }

        }
    }
}
