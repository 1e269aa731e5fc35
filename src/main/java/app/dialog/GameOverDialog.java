/*
 * Shows the final score, passed in as a string, through a formatted message resource, with one
 * button that finishes the activity the dialog was built for.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalvelio.rainbox.R;

/******************************************************************
 *  Game over: the final score and the way back                   *
 *****************************************************************/
public class GameOverDialog extends AlertDialog {

	//field - game screen
	public Activity activity;

	//constructor
	public GameOverDialog(Activity myactivity, String score){

		super(myactivity);
		// Kept before the message is set, because that line reads its strings through this
		// activity.
		activity = myactivity;

		setTitle(R.string.code_over_Title);
		// The score fills the resource's placeholder; GameOverTest expects 57 to read "Score: 57".
		setMessage(activity.getString(R.string.code_over_Msg, score));

		//back to the start screen
		setButton(BUTTON_POSITIVE, activity.getString(R.string.code_over_OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the game screen is finished, which leaves the screen that started it
				// showing.
				activity.finish();
			}
		});

	}//==========================================================

}
