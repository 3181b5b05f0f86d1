// Stand-in for FloatWindow's screen sides (FloatWindow is not served): which side a ratio applies to.
package com.yhao.floatwindow;

public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
