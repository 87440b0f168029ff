/*
 * Applies a screen-transition animation to a UMActivity by matching a type name, and for "Push" a
 * direction subtype, to an enter/exit pair of animation resources passed to
 * overridePendingTransition. Built-in fades come from android.R.anim, while all other resources
 * are looked up by name through ResourceUtil.getAnimId. Each branch logs its own tag under "tag".
 * The overloads differ in what an unknown type falls back to and in the resources used for
 * "suckEffect". The platform only honours overridePendingTransition when it is called right after
 * startActivity or finish, so callers need to invoke these methods at that point.
 */
package com.galnovex.uap.um.animation;

import android.util.Log;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.ResourceUtil;

public class UMAnimation {


    /**
     * Same string as FADE, so the one-argument overload always takes the fade branch of the
     * two-argument overload.
     */
    private static final String DEFAULT_ANIMATION = "Fade";
    private static final String FADE = "Fade";
    /**
     * Callers must pass "Push", not "slide", to reach the slide branches; every type and subtype
     * comparison is a case-sensitive equals.
     */
    private static final String SLIDE = "Push";
    private static final String SUCKEFFECT = "suckEffect";
    private static final String OGLFLIP = "oglFlip";
    private static final String MOVEIN = "MoveIn";

    /**
     * Each direction picks an enter/exit pair; for example "left" gives slide_in_right with
     * slide_out_left, and "top" gives slide_in_bottom with slide_out_top.
     */
    private static final String RIGHT = "right";
    private static final String LEFT = "left";
    private static final String TOP = "top";
    private static final String BOTTOM = "bottom";



    public static void setAnimation(UMActivity activity){
        setAnimation(activity, DEFAULT_ANIMATION);
    }

    /**
     * extras is never read. type must be non-null because equals is called on it, and subtype only
     * has to be non-null when type is "Push". Here "suckEffect" uses zoom_in/zoom_out, and an
     * unknown type falls back to the platform fade.
     */
    public static void setAnimation(UMActivity vInstance, String type, String subtype, String extras) {



        if (type.equals(SLIDE)) {
            // Direction handling for "Push" is delegated, and the result matches the "Push" branch
            // of the three-argument overload except for the log tags.
            buildSlide(vInstance, subtype);
        } else if (type.equals(SUCKEFFECT)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "zoom_in"), ResourceUtil.getAnimId(vInstance, "zoom_out"));
            Log.i("tag", "24");
        } else if (type.equals(OGLFLIP)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "scale_rotate"), android.R.anim.fade_out);
            Log.i("tag", "25");
        } else if (type.equals(MOVEIN)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_bottom"), ResourceUtil.getAnimId(vInstance, "slide_out_bottom"));
            Log.i("tag", "26");
        } else {
            vInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Log.i("tag", "18");
        }
    }



    /**
     * "Push" always uses slide_in_right/slide_out_left here because no direction is given. An
     * unknown type falls back to the platform fade without logging.
     */
    public static void setAnimation(UMActivity activity, String type)
    {
        if (type.equals(FADE)) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Log.i("tag", "2");
        } else if (type.equals(SLIDE)) {

            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_right"), ResourceUtil.getAnimId(activity, "slide_out_left"));
            Log.i("tag", "3");
        } else if (type.equals(SUCKEFFECT)) {
            activity.overridePendingTransition(android.R.anim.fade_in, ResourceUtil.getAnimId(activity, "scale"));
            Log.i("tag", "4");
        } else if (type.equals(OGLFLIP)) {
            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "scale_rotate"), android.R.anim.fade_out);
            Log.i("tag", "5");
        } else if (type.equals(MOVEIN)) {
            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_bottom"), ResourceUtil.getAnimId(activity, "slide_out_bottom"));
            Log.i("tag", "6");
        } else {
            // The only branch in this class that writes no log line.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }



    /**
     * subtype is read only when type is "Push". An unknown type falls back to
     * slide_in_right/slide_out_left rather than the fade used by the other overloads.
     */
    public static void setAnimation(UMActivity activity, String type, String subtype) {
        if (type.equals(FADE)) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Log.i("tag", "8");
        } else if (type.equals(SLIDE)) {

            // subtype must be non-null on this path, or equals throws a NullPointerException.
            if (subtype.equals(LEFT)) {
                activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_right"), ResourceUtil.getAnimId(activity, "slide_out_left"));
                Log.i("tag", "9");
            } else if (subtype.equals(RIGHT)) {
                activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_left"), ResourceUtil.getAnimId(activity, "slide_out_right"));
                Log.i("tag", "10");
            } else if (subtype.equals(TOP)) {
                activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_bottom"), ResourceUtil.getAnimId(activity, "slide_out_top"));
                Log.i("tag", "11");
            } else if (subtype.equals(BOTTOM)) {
                activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_top"), ResourceUtil.getAnimId(activity, "slide_out_bottom"));
                Log.i("tag", "12");
            } else {
                // An unrecognised direction behaves exactly like "left".
                activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_right"), ResourceUtil.getAnimId(activity, "slide_out_left"));
                Log.i("tag", "13");
            }

        } else if (type.equals(SUCKEFFECT)) {
            activity.overridePendingTransition(android.R.anim.fade_in, ResourceUtil.getAnimId(activity, "scale"));
            Log.i("tag", "14");
        } else if (type.equals(OGLFLIP)) {
            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "scale_rotate"), android.R.anim.fade_out);
            Log.i("tag", "15");
        } else if (type.equals(MOVEIN)) {
            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_bottom"), ResourceUtil.getAnimId(activity, "slide_out_bottom"));
            Log.i("tag", "16");
        } else {
            activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "slide_in_right"), ResourceUtil.getAnimId(activity, "slide_out_left"));
            Log.i("tag", "17");
        }

    }

    /**
     * Expects a non-null subtype. Any value other than the four direction names falls through to
     * the "left" pairing.
     */
    private static void buildSlide(UMActivity vInstance, String subtype){
        if (subtype.equals(LEFT)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_right"), ResourceUtil.getAnimId(vInstance, "slide_out_left"));
            Log.i("tag", "19");
        } else if (subtype.equals(RIGHT)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_left"), ResourceUtil.getAnimId(vInstance, "slide_out_right"));
            Log.i("tag", "20");
        } else if (subtype.equals(TOP)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_bottom"), ResourceUtil.getAnimId(vInstance, "slide_out_top"));
            Log.i("tag", "21");
        } else if (subtype.equals(BOTTOM)) {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_top"), ResourceUtil.getAnimId(vInstance, "slide_out_bottom"));
            Log.i("tag", "22");
        } else {
            vInstance.overridePendingTransition(ResourceUtil.getAnimId(vInstance, "slide_in_right"), ResourceUtil.getAnimId(vInstance, "slide_out_left"));
            Log.i("tag", "23");
        }
    }
	
	
}
