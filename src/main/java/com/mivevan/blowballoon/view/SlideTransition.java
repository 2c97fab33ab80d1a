/*
 * Swaps between two views with a sliding animation: each slide clears the animator, adds the
 * outgoing then the incoming view, and shows the next one, so the incoming view slides in while
 * the other slides out. The in-animation's listener clears the animating flag when it ends, and
 * the incoming view gets focus so it receives key events.
 */
package com.mivevan.blowballoon.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

import com.mivevan.blowballoon.R;

public class SlideTransition extends ViewAnimator implements
        Animation.AnimationListener {
    
    /**
     * True from a slide until its in-animation ends.
     */
    private boolean animating = false;
    
    public SlideTransition( Context context ) {
        super( context );
    }
    
    public boolean isAnimating() {
    	return animating;
    }
    
    public void slideLeft( View outMenuView, View inGameView ) {
        removeAllViews();
        addView( outMenuView );
        addView( inGameView );
        setOutAnimation( getContext(), R.anim.slide_out_left );
        setInAnimation( getContext(), R.anim.slide_in_right );
        this.getInAnimation().setAnimationListener( this );
        animating = true;
        showNext();
        inGameView.requestFocusFromTouch();
    }
    
    public void slideRight( View outGameView, View inMenuView ) {
        removeAllViews();
        addView( outGameView );
        addView( inMenuView );
        setOutAnimation( getContext(), R.anim.slide_out_right );
        setInAnimation( getContext(), R.anim.slide_in_left );
        this.getInAnimation().setAnimationListener( this );
        animating = true;
        showNext();
        inMenuView.requestFocusFromTouch();
    }
    
    public void onAnimationEnd( Animation animation ) {
        animating = false;
    }
    
    public void onAnimationRepeat( Animation animation ) {}
    public void onAnimationStart( Animation animation ) {}
}
