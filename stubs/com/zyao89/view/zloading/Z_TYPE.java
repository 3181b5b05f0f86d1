// Stand-in for ZLoading's animation types (ZLoading is not served).
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}
