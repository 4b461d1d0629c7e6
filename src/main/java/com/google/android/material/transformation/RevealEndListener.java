/*
 * When the attached animation ends, sets the widget's reveal radius to Float.MAX_VALUE and writes
 * the info back with setRevealInfo, so the widget keeps the largest possible radius rather than
 * the last animated one.
 */
package com.google.android.material.transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * 动画结束后加载半径为max的情况
 */
public final class RevealEndListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget revealWidget;

  public RevealEndListener(CircularRevealWidget revealWidget) {
    this.revealWidget = revealWidget;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
    revealInfo.radius = Float.MAX_VALUE;
    revealWidget.setRevealInfo(revealInfo);
  }
}
