/*
 * Static helpers that animate a View's alpha, translationX or translationY with ObjectAnimator,
 * pairing each entrance with an exit: fade, slide from or to the left or right, and slide up or
 * down with a fade. Entrances start from a preset offset or alpha and decelerate to rest, and can
 * make the view VISIBLE when the animation starts. Exits accelerate away, return early unless the
 * view is VISIBLE, and can set it GONE when they end. Slide offsets come from the view's current
 * width or height, so they are zero before the view has been laid out.
 */
package com.dorlenix.app.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 动画工具类
 * 用于实现View的各种动画效果
 */
public class AnimationUtils {
    
    /**
     * 淡入动画
     * @param view 目标View
     * @param duration 动画时长
     * @param setVisibility 是否设置可见性
     */
    public static void fadeIn(final View view, long duration, final boolean setVisibility) {
        if (view == null) return;
        
        // Only a hidden view is reset to transparent here; the animator below starts from 0
        // anyway, so an already visible view also drops to transparent and fades back in.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
        }
        
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (setVisibility) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        fadeIn.start();
    }
    
    /**
     * 淡出动画
     * @param view 目标View
     * @param duration 动画时长
     * @param setGone 是否设为Gone
     */
    public static void fadeOut(final View view, long duration, final boolean setGone) {
        // INVISIBLE or GONE views are left as they are; with setGone false the view stays VISIBLE
        // at alpha 0 after the fade.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        fadeOut.start();
    }
    
    /**
     * 左滑入动画（从左侧滑入）
     * @param view 目标View
     * @param duration 动画时长
     * @param setVisibility 是否设置可见性
     */
    public static void slideInFromLeft(final View view, long duration, final boolean setVisibility) {
        if (view == null) return;
        
        // 先将View移到左侧（偏移自身宽度）
        view.setTranslationX(-view.getWidth());
        
        // A one-value ofFloat animates from the current translationX, which was just set to minus
        // the width: a 300 px wide view moves from -300 to 0. Visibility is not checked first.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", 0f);
        slideIn.setDuration(duration);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (setVisibility) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        slideIn.start();
    }
    
    /**
     * 右滑出动画（向右侧滑出）
     * @param view 目标View
     * @param duration 动画时长
     * @param setGone 是否设为Gone
     */
    public static void slideOutToRight(final View view, long duration, final boolean setGone) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        
        // The view ends shifted right by its width, and that translation stays after it is set
        // GONE; the slide-in methods reset it before their next run.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX", view.getWidth());
        slideOut.setDuration(duration);
        slideOut.setInterpolator(new AccelerateInterpolator());
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        slideOut.start();
    }
    
    /**
     * 右滑入动画（从右侧滑入）
     * @param view 目标View
     * @param duration 动画时长
     * @param setVisibility 是否设置可见性
     */
    public static void slideInFromRight(final View view, long duration, final boolean setVisibility) {
        if (view == null) return;
        
        // Mirrors slideInFromLeft with a positive start offset, so the view enters from the right
        // edge.
        view.setTranslationX(view.getWidth());
        
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", 0f);
        slideIn.setDuration(duration);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (setVisibility) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        slideIn.start();
    }
    
    /**
     * 左滑出动画（向左侧滑出）
     * @param view 目标View
     * @param duration 动画时长
     * @param setGone 是否设为Gone
     */
    public static void slideOutToLeft(final View view, long duration, final boolean setGone) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        
        // Ends shifted left by its width; translationX is not reset when setGone applies.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX", -view.getWidth());
        slideOut.setDuration(duration);
        slideOut.setInterpolator(new AccelerateInterpolator());
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        slideOut.start();
    }
    
    /**
     * 从底部淡入动画（从底部滑入并淡入）
     * @param view 目标View
     * @param duration 动画时长
     * @param setVisibility 是否设置可见性
     */
    public static void fadeInSlideUp(final View view, long duration, final boolean setVisibility) {
        if (view == null) return;
        
        // Both start values are set before the animators exist so the single-value animators below
        // read them as starting points: a 200 px tall view rises from 200 to 0 while alpha goes
        // from 0 to 1.
        view.setTranslationY(view.getHeight());
        view.setAlpha(0f);
        
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f);
        
        slideUp.setDuration(duration);
        fadeIn.setDuration(duration);
        
        slideUp.setInterpolator(new DecelerateInterpolator());
        fadeIn.setInterpolator(new DecelerateInterpolator());
        
        // playTogether with equal durations keeps the slide and the fade in step, and the start
        // listener on the set fires once for both.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, fadeIn);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (setVisibility) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }
    
    /**
     * 向下淡出动画（向下滑出并淡出）
     * @param view 目标View
     * @param duration 动画时长
     * @param setGone 是否设为Gone
     */
    public static void fadeOutSlideDown(final View view, long duration, final boolean setGone) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        
        // Moves down by the view's height while fading to 0, both accelerating over the same
        // duration.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view, "translationY", view.getHeight());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f);
        
        slideDown.setDuration(duration);
        fadeOut.setDuration(duration);
        
        slideDown.setInterpolator(new AccelerateInterpolator());
        fadeOut.setInterpolator(new AccelerateInterpolator());
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideDown, fadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                    // Unlike the other exits, this restores translationY and alpha once the view
                    // is GONE, so a later fadeIn or a plain setVisibility shows it in place and
                    // opaque; with setGone false it stays VISIBLE, transparent and displaced.
                    view.setTranslationY(0f);
                    view.setAlpha(1f);
                }
            }
        });
        animatorSet.start();
    }
}
