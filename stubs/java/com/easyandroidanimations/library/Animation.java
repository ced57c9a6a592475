/*
 * Stand-in for EasyAndroidAnimations 0.8 (com.easyandroidanimations.library, not served by Maven
 * Central): the base of the animations, which act on one view.
 */
package com.easyandroidanimations.library;

import android.view.View;

public abstract class Animation {

    protected View view;

    public abstract void animate();
}
