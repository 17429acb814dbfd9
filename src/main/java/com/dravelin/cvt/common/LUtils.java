/*
 * Switches a floating button icon between a plus and a check. From Lollipop on, an animated
 * state-list drawable is put on the view and driven by toggling its checked state. On older
 * versions, frame animations or still images are set as the view background through a Handler
 * post. Landscape variants are chosen from MyApplication.showLandscapeFAB.
 */
package com.dravelin.cvt.common;

import android.graphics.Color;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;

/**
 * A class that encapsulates various utilities related to the new L APIs.
 */
public class LUtils {
    protected ActionBarActivity mActivity;

    private LUtils(ActionBarActivity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a new instance with its own Handler. That Handler binds to the calling
     * thread's Looper, so create the instance on a thread that has one.
     */
    public static LUtils getInstance(ActionBarActivity activity) {
        return new LUtils(activity);
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setOrAnimatePlusCheckIcon(ImageView iconView, boolean plusToCheck, boolean allowAnimate) {
        if(!hasL())
            compatSetOrAnimatePlusCheckIcon(iconView, plusToCheck, allowAnimate);
        else {
            Drawable iconDrawable = iconView.getDrawable();
            // Loads the animated drawable only when the view lacks one, so later calls reuse it.
            if (!(iconDrawable instanceof AnimatedStateListDrawable)) {
            	boolean showLandscapeFAB = MyApplication.get().showLandscapeFAB();
            	final int animAddPlusCheckIconResource = showLandscapeFAB ?
            			R.drawable.add_schedule_fab_icon_anim_land :
            				R.drawable.add_schedule_fab_icon_anim;
            	iconDrawable = mActivity.getResources().getDrawable(animAddPlusCheckIconResource);
	            iconView.setImageDrawable(iconDrawable);
            }
            
            iconView.setColorFilter(Color.WHITE);

            if (allowAnimate) {
                // Sets the starting state, snaps to it with jumpToCurrentState, then sets the
                // target state. This makes the drawable animate the whole change instead of
                // starting mid-way.
                iconView.setImageState(
                    plusToCheck ? STATE_UNCHECKED : STATE_CHECKED, false);
                iconDrawable.jumpToCurrentState();
                iconView.setImageState(
                    plusToCheck ? STATE_CHECKED : STATE_UNCHECKED, false);
            } else {
                // Without animation the target state is set and then jumped to, so the icon
                // changes at once.
                iconView.setImageState(
                    plusToCheck ? STATE_CHECKED : STATE_UNCHECKED, false);
                iconDrawable.jumpToCurrentState();
            }
        }
    }
    
    private static final int[] STATE_CHECKED = {
      android.R.attr.state_checked
    };

    /**
     * Holds no state bits, which a state list matches as unchecked.
     */
    private static final int[] STATE_UNCHECKED = {
    };
    
    private Handler mHandler = new Handler();

    public void compatSetOrAnimatePlusCheckIcon(final ImageView iconView, boolean plusToCheck, boolean allowAnimate) {
    	final int imageResId;
    	final boolean showLandscapeFAB = MyApplication.get().showLandscapeFAB();
    	
    	if (allowAnimate) {
    		if (plusToCheck) {
    			imageResId = showLandscapeFAB ? 
    					R.drawable.fab_animation_land : 
    						R.drawable.fab_animation;
    		} else {
    			imageResId = showLandscapeFAB ? 
    					R.drawable.fab_animation_off_land : 
    						R.drawable.fab_animation_off;
    		}
    		
    		// Deferred through the Handler. The cast requires the resource to be a frame animation
    		// list. This path replaces the background, not the image drawable as the Lollipop path
    		// does.
    		mHandler.post(new Runnable() {
    			@Override
				public void run() {
    				iconView.setBackgroundResource(imageResId);
    				// Get the background, which has been compiled to an AnimationDrawable object.
    				AnimationDrawable frameAnimation = (AnimationDrawable) iconView.getBackground();
    				// Start the animation.
    				frameAnimation.start();
    			}
    		});
    	} else {
    		if (plusToCheck) {
    			imageResId = showLandscapeFAB ? 
    					R.drawable.ic_fab_anim_land_000 : 
    						R.drawable.ic_fab_anim_000;
    		} else {
    			imageResId = showLandscapeFAB ? 
    					R.drawable.ic_fab_anim_land_030 : 
    						R.drawable.ic_fab_anim_030;
    		}
    		
    		// Shows a single still drawable as the background, with no animation.
    		mHandler.post(new Runnable() {
    			@Override
				public void run() {
    				iconView.setBackgroundResource(imageResId);
    			}
    		});
    		
		}
	}
    
}
