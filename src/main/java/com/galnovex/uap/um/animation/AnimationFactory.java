/*
 * Builds view animations from a JSON object: the type field picks scale, translate, alpha or
 * rotate, and each builder reads its numbers with optDouble defaulting to 0 and sets a duration
 * that defaults to 2000 ms.
 */
package com.galnovex.uap.um.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.json.JSONObject;

public class AnimationFactory {
	private static final int DURATION = 2000;

	private static Animation getAlphaAnimation(JSONObject properties) {
		AlphaAnimation anim = null;
		// Missing alpha keys default to 0, so an empty config keeps the view fully transparent for
		// the whole run.
		float a = (float) properties.optDouble("fromAlpha", 0);
		float b = (float) properties.optDouble("toAlpha", 0);
		anim = new AlphaAnimation(a, b);
		anim.setDuration(properties.optInt("duration", DURATION));
		return anim;
	}

	public static Animation getAnimation(JSONObject component) {
		// A missing type means scale; the match is case-sensitive, so Scale falls through to the
		// error.
		String animationType = component.optString("type", "scale");
		Animation anim = null;
		if (animationType.equals("scale")) {
			anim = getScaleAnimation(component);
		} else if (animationType.equals("translate")) {
			anim = getTranslateAnimation(component);
		} else if (animationType.equals("alpha")) {
			anim = getAlphaAnimation(component);
		} else if (animationType.equals("rotate")) {
			anim = getRotateAnimation(component);
		} else {
			// Thrown as Error, so a catch of Exception does not stop it.
			throw new Error("unknown type - " + animationType);
		}
		return anim;
	}

	private static Animation getRotateAnimation(JSONObject properties) {
		float fromDegrees, toDegrees;
		fromDegrees = (float) properties.optDouble("fromDegrees", 0);
		toDegrees = (float) properties.optDouble("toDegrees", 0);
		float pivotX = (float) properties.optDouble("pivotX", 0);
		float pivotY = (float) properties.optDouble("pivotY", 0);
		// This RotateAnimation constructor takes the pivot as absolute pixels; both 0 rotates
		// about the view's top-left corner.
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		anim.setDuration(properties.optInt("duration", DURATION));
		return anim;
	}

	private static ScaleAnimation getScaleAnimation(JSONObject properties) {
		float fromX, toX, fromY, toY;
		fromX = (float) properties.optDouble("fromX", 0);
		toX = (float) properties.optDouble("toX", 0);
		fromY = (float) properties.optDouble("fromY", 0);
		toY = (float) properties.optDouble("toY", 0);
		float pivotX = (float) properties.optDouble("pivotX", 0);
		float pivotY = (float) properties.optDouble("pivotY", 0);
		// With no keys set every factor is 0, so the view is scaled to nothing; {"toX":1,"toY":1}
		// grows it from nothing to full size about pivot 0,0.
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
		animation.setDuration(properties.optInt("duration", DURATION));
		return animation;
	}

	private static Animation getTranslateAnimation(JSONObject properties) {
		float fromX, toX, fromY, toY;
		fromX = (float) properties.optDouble("fromX", 0);
		toX = (float) properties.optDouble("toX", 0);
		fromY = (float) properties.optDouble("fromY", 0);
		toY = (float) properties.optDouble("toY", 0);
		// Offsets are deltas in pixels from the view's laid-out position.
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		anim.setDuration(properties.optInt("duration", DURATION));
		return anim;
	}

}
