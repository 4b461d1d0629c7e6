/*
 * Shows an overlay drawable on a circular reveal widget only while the attached animation runs.
 * The drawable is set when the animation starts and cleared with null when it ends. Both the
 * widget and the drawable are fixed at construction.
 */
package com.google.android.material.transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * 动画开始、结束时候执行
 */
public final class RevealOverlayListener extends AnimatorListenerAdapter {
  public final CircularRevealWidget revealWidget;

  public RevealOverlayListener(CircularRevealWidget revealWidget, Drawable overlayDrawable) {
    this.revealWidget = revealWidget;
    this.overlayDrawable = overlayDrawable;
  }

  public final Drawable overlayDrawable;

  @Override
  public final void onAnimationStart(Animator animator) {
    revealWidget.setCircularRevealOverlayDrawable(overlayDrawable);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    revealWidget.setCircularRevealOverlayDrawable(null);
  }
}
