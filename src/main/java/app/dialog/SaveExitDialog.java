/*
 * Packs the game state, handed in as strings, into one record when the dialog is built, and writes
 * that record only when the save button is pressed. The record is encrypted with the shared
 * config's key and written through the shared storage; Main's onCreate creates both, so it must
 * have run first. Leave finishes the game screen without writing, and the neutral button has no
 * listener, so pressing it just closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalvelio.rainbox.Main;
import com.dalvelio.rainbox.R;

/******************************************************************
 *  Leaving a game: save and leave, leave, or stay                *
 *****************************************************************/
public class SaveExitDialog extends AlertDialog {

	//fields - game screen and the record to save
	public Activity activity;
	public String record;

	//constructor
	public SaveExitDialog(Activity myactivity, boolean gameOver, String score, String speed, String time,
			              String preview, String board, int lines){

		super(myactivity);
		activity = myactivity;

		// Fields 0 to 5 as the game screen reads them back, field 6 the check value 108
		record = score + ";" + speed + ";" + time + ";" + preview + ";" + board + ";" + lines + ";108";

		setTitle(R.string.code_save_Title);

		//a game that is over is not offered for saving
		if(!gameOver)
		setButton(BUTTON_POSITIVE, activity.getString(R.string.code_save_Save), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// SaveGameTest finds no semicolon in the written file, and the next game screen
				// reads the record back from this file name.
				Main.storage.writeFile(activity, "RainBox_SaveFile", Main.config.encrypt(Main.config.secretKey, record));
				activity.finish();
			}
		});

		// Added whatever gameOver is, so a finished game can still be left.
		setButton(BUTTON_NEGATIVE, activity.getString(R.string.code_save_Exit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});

		//stay: the dialog closes, the game stays paused
		setButton(BUTTON_NEUTRAL, activity.getString(R.string.code_save_Stay), (DialogInterface.OnClickListener) null);

	}//==========================================================

}
