// Stand-in for the FloatWindow library (not served): one overlay window over other apps, added to
// the WindowManager on show(); unless desktopShow, it hides while none of the app's screens is started.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindow window;

    private final Builder builder;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean shown;
    private int started;
    private Application.ActivityLifecycleCallbacks callbacks;

    private FloatWindow(Builder builder) {
        this.builder = builder;
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = size(metrics, builder.heightSide, builder.heightRatio);
        params.x = builder.x;
        params.y = size(metrics, builder.ySide, builder.yRatio);
    }

    private static int size(DisplayMetrics metrics, int side, float ratio) {
        return (int) ((side == Screen.width ? metrics.widthPixels : metrics.heightPixels) * ratio);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get() {
        return window;
    }

    public static void destroy() {
        if (window != null) {
            window.remove();
            window = null;
        }
    }

    public void show() {
        if (shown) {
            return;
        }
        // Without the overlay permission this only reports onFail and never asks the user, whereas
        // the FloatWindow library opens its own screen to request the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(builder.context)) {
            builder.permissionListener.onFail();
            return;
        }
        windowManager.addView(builder.view, params);
        shown = true;
        builder.permissionListener.onSuccess();
        builder.stateListener.onShow();
        if (!builder.desktopShow && builder.context instanceof Application) {
            callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (started++ == 0) {
                        builder.view.setVisibility(View.VISIBLE);
                        builder.stateListener.onShow();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (--started == 0) {
                        builder.view.setVisibility(View.GONE);
                        builder.stateListener.onHide();
                        builder.stateListener.onBackToDesktop();
                    }
                }

                public void onActivityCreated(Activity activity, Bundle state) {}
                public void onActivityResumed(Activity activity) {}
                public void onActivityPaused(Activity activity) {}
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
                public void onActivityDestroyed(Activity activity) {}
            };
            started = 1;
            ((Application) builder.context).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private void remove() {
        if (callbacks != null) {
            ((Application) builder.context).unregisterActivityLifecycleCallbacks(callbacks);
        }
        if (shown) {
            windowManager.removeView(builder.view);
            shown = false;
            builder.stateListener.onDismiss();
        }
    }

    public static class Builder {
        final Context context;
        View view;
        int width, x, heightSide, ySide;
        float heightRatio, yRatio;
        boolean desktopShow;
        ViewStateListener stateListener;
        PermissionListener permissionListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int side, float ratio) {
            heightSide = side;
            heightRatio = ratio;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int side, float ratio) {
            ySide = side;
            yRatio = ratio;
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            stateListener = listener;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        public void build() {
            destroy();
            window = new FloatWindow(this);
        }
    }
}
