// Stand-in for FloatWindow's permission callback (FloatWindow is not served).
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
