/*
 * Stand-in for EasyAndroidAnimations 0.8 (com.easyandroidanimations.library, not served by Maven
 * Central): told when an animation has ended.
 */
package com.easyandroidanimations.library;

public interface AnimationListener {

    void onAnimationEnd(Animation animation);
}
