/*
 * Stand-in for EasyAndroidAnimations 0.8 (com.easyandroidanimations.library.PathAnimation, not
 * served by Maven Central): moves the view from where it is through the points in turn, each
 * point given in percent of the parent's width (x) and height (y), over the duration, and then
 * tells the listener. As in the library, getAnimatorSet builds a new set on each call and animate
 * starts one.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class PathAnimation extends Animation {

    private ArrayList<Point> points = new ArrayList<Point>();
    private long duration = 500;
    private AnimationListener listener;

    public PathAnimation(View view) {
        this.view = view;
    }

    public PathAnimation setPoints(ArrayList<Point> points) {
        this.points = points;
        return this;
    }

    public PathAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PathAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public AnimationListener getListener() {
        return listener;
    }

    public AnimatorSet getAnimatorSet() {
        View parent = (View) view.getParent();
        List<Animator> steps = new ArrayList<Animator>();
        for (Point point : points) {
            AnimatorSet step = new AnimatorSet();
            step.playTogether(ObjectAnimator.ofFloat(view, View.X, parent.getWidth() * point.x / 100f),
                    ObjectAnimator.ofFloat(view, View.Y, parent.getHeight() * point.y / 100f));
            step.setDuration(duration / Math.max(1, points.size()));
            steps.add(step);
        }
        AnimatorSet pathSet = new AnimatorSet();
        pathSet.playSequentially(steps);
        pathSet.setInterpolator(new AccelerateDecelerateInterpolator());
        pathSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListener() != null) {
                    getListener().onAnimationEnd(PathAnimation.this);
                }
            }
        });
        return pathSet;
    }

    @Override
    public void animate() {
        getAnimatorSet().start();
    }
}
