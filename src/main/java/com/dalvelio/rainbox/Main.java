/*
 * Shows the start screen and replaces the static config, storage and sign-in flag that the game
 * and dialog code read. It then wires the two buttons to the game and resize screens. The statics
 * are new each time onCreate runs, so they hold values only once this screen has been created.
 */
package com.dalvelio.rainbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import app.dialog.FileStorage;
import app.dialog.GameEffects;

public class Main extends Activity {

	//shared settings and effects, internal storage and sign-in state
	public static GameEffects config;
	public static FileStorage storage;
	public static boolean signedIn;

	public Button playButton;
	public Button resizeButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		config = new GameEffects(Main.this);
		storage = new FileStorage(Main.this);

		//display size in pixels, the game screen sizes its panels from it
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Stored before either button can start a screen that reads them; MainTest shows the
		// resize screen overwriting them.
		config.displayWidth = metrics.widthPixels;
		config.displayHeight = metrics.heightPixels;

		// This only looks for an account already signed in; no sign-in is started here.
		signedIn = GoogleSignIn.getLastSignedInAccount(Main.this) != null;

		playButton = (Button)findViewById(R.id.button_main_Play);
		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//a new game, or the saved one that gameActivity loads
				startActivity(new Intent(Main.this, gameActivity.class));
			}
		});

		resizeButton = (Button)findViewById(R.id.button_main_Resize);
		resizeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Main.this, resizeActivity.class));
			}
		});
	}//==========================================================

}
