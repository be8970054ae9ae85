/*
 * Carries one navigation request, filled through the nested Builder and read through getters:
 * context, link, callback, extras, intent flags, animations, request code and two routing
 * switches. Builder fills a single instance and build returns that same instance. Builder calls
 * made after build therefore change the request already handed out.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavCallback;

// A link to open: url, path and target are one value under three names.
public class RouteRequest {
    private Context context;
    private String url;
    private NavCallback callback;
    private Bundle bundle;
    /**
     * Intent flags. setNewTaskFlag only sets or clears FLAG_ACTIVITY_NEW_TASK and leaves other
     * bits as they are.
     */
    private int flags;
    /**
     * -1 marks the animations and the request code as unset.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;
    private int requestCode = -1;
    private boolean guideEnabled;
    /**
     * False until setGreenChannel. Along with target and bundle, it is one of the values that can
     * still change after build.
     */
    private boolean greenChannel;

    /**
     * Each call gives a new Builder holding a new request.
     */
    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return url;
    }

    public void setTarget(String target) {
        this.url = target;
    }

    public NavCallback getCallback() {
        return callback;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getFlags() {
        return flags;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGreenChannel(boolean greenChannel) {
        this.greenChannel = greenChannel;
    }

    public boolean shouldGreenChannel() {
        return greenChannel;
    }

    public static class Builder {
        private final RouteRequest request = new RouteRequest();

        public Builder withContext(Context context) {
            request.context = context;
            return this;
        }

        /**
         * Same as withContext; setPath likewise just calls withUrl.
         */
        public Builder setContext(Context context) {
            return withContext(context);
        }

        public Builder withUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setPath(String path) {
            return withUrl(path);
        }

        public Builder setNewTaskFlag(boolean newTask) {
            if (newTask) {
                // Setting the bit twice, or clearing a bit that is not set, leaves flags
                // unchanged.
                request.flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
            } else {
                request.flags &= ~Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            return this;
        }

        // A guide request may be sent on by its "type" query (see DeepLinkLauncher.handleGuideRequest).
        public Builder setGuideEnabled(boolean guideEnabled) {
            request.guideEnabled = guideEnabled;
            return this;
        }

        public Builder withCallback(NavCallback callback) {
            request.callback = callback;
            return this;
        }

        public RouteRequest build() {
            return request;
        }
    }
}
