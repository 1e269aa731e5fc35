/*
 * Each frame, applyTransformation turns the elapsed fraction of a fixed 600 ms run into a Y-axis
 * angle and has the one Camera write that rotation into the frame's matrix. It then shifts the
 * matrix so the turn pivots on the stored centre, and reports the fraction to the listener if one
 * is set. The forward flag only changes the sign of the angle.
 */
package app.game.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
	Turns a view about its vertical axis through a given centre:
	edge-on halfway, then back to face the viewer. Each step's
	interpolated time goes to the listener.
*/
public class FlipAnimation extends Animation {

	//interface - progress of the flip, 0 to 1
	public interface Listener {
		void onAnimationUpdate(float percent);
	}

	//fields - centre, turning direction and 3D camera
	public float centerX;
	public float centerY;
	public boolean forward;
	public Camera camera;

	public Listener listener;

	//constructor
	public FlipAnimation(float centerX, float centerY, boolean forward){

		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;

		camera = new Camera();
		setDuration(600);

	}//==========================================================

	//method setting the listener
	public void setListener(Listener listener){

		this.listener = listener;
	}//==========================================================

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t){

		// 0 to 90 degrees in the first half, -90 to 0 in the second, so the view is never mirrored
		float degrees = 180.0f * interpolatedTime;
		// At 0.25 the angle is 45; at 0.75 it is 135 - 180 = -45, so the view comes back from the
		// opposite edge.
		if(interpolatedTime > .5f) degrees -= 180.0f;
		if(!forward) degrees = -degrees;

		Matrix matrix = t.getMatrix();
		// save and restore keep rotations from piling up over frames, since the same Camera serves
		// every step.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the centre to the origin before the rotation and back after it makes the view
		// turn about (centerX, centerY), not about its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);

		if(listener != null) listener.onAnimationUpdate(interpolatedTime);

	}//==========================================================

}
