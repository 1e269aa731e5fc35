/*
 * Runs a falling-block game screen. onCreate sizes the panels around the board, restores a saved
 * game or starts a fresh piece, and posts a clock runnable and a game-loop runnable, which repost
 * themselves on one main-thread Handler. It also wires touch listeners for moving, rotating,
 * dropping and pausing. Each loop tick settles and scores the board, spawns the next piece and
 * reschedules itself with a delay chosen by speed. The running flag is shared by all three
 * runnables: clearing it stops their reposting, and resuming removes and reposts them. startTime
 * and elapsedMillis together track played time across pauses.
 */
package com.dalvelio.rainbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import app.game.core.FlipAnimation;
import app.dialog.GameOverDialog;
import app.dialog.PlayField;
import app.dialog.SaveExitDialog;
import app.dialog.ShapePreview;

/**
 * Implements FlipAnimation.Listener so onAnimationUpdate receives the progress of the combo-text
 * flip started by showCombo.
 */
public class gameActivity extends Activity implements FlipAnimation.Listener {
	
	@Override
	public void onBackPressed() {

		// Pauses with the same steps as the pause button, but only when not already paused, so
		// elapsedMillis is not credited twice; the save/exit dialog is shown in both cases.
		if (!paused) 
		{
		  if(Main.config.soundEnabled) Main.config.playSound(Main.config.buttonSoundId);
		  
		  paused = true;
		  pauseButton.setImageResource(R.drawable.pause_3);
		  pauseLayout.setVisibility(View.VISIBLE);
		  
		  Main.config.playAnimations(this, pauseLayout, pauseOutLayout, 
    				R.anim.in_from_right, R.anim.out_to_left);
		  
		  running = false;

		  // Banks the time since the current run segment began; a resume resets startTime, so
		  // total played time is always elapsedMillis plus the live segment.
		  elapsedMillis += System.currentTimeMillis() - startTime;
		}

		// Hands the dialog the last formatted clock string and the serialized preview and board,
		// so the saved state matches what onCreate later reads back.
		new SaveExitDialog(gameActivity.this, 
				           board.gameOver,
				           scoreText.getText().toString(), 
				           speedText.getText().toString(), 
				           timeText,
				           nextPiece.serialize(),
				           board.serialize(),
				           lines).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The loops repost themselves while running, so they are removed here with the screen.
		timerHandler.removeCallbacks(timerRunnable);
		// gameLoopRunnable is reposted on timerHandler, the same handler gameHandler refers to, so
		// removing it here covers both names.
		timerHandler.removeCallbacks(gameLoopRunnable);
		animHandler.removeCallbacks(fadeRunnable);
	}

	
    public ImageView boardView;
    public ImageView nextPieceView;
    
    public PlayField board; 	
    public ShapePreview nextPiece; 
    
    /**
     * Gate for all three runnables: while false, none of them does work or reposts itself.
     */
    public boolean running;

    /**
     * Milliseconds of play finished before the current run segment, added to by pausing.
     */
    public long elapsedMillis;
    /**
     * Wall-clock milliseconds when the current run segment started.
     */
    public long startTime;

    public Handler timerHandler;
    /**
     * Set in onCreate to the same Handler as timerHandler, not a separate queue.
     */
    public Handler gameHandler;
    public Handler animHandler;
    
    public Context context;
    
    public Button moveLeftButton;
    public Button moveRightButton;
    public Button rotateButton;
    public Button moveDownButton;
    
    public LinearLayout pauseLayout;
    public LinearLayout pauseOutLayout;
    
	public ImageView pauseButton;
	
	public TextView speedText;
	/**
	 * Kept as a string only; in this class it is never put on a view but is passed to
	 * SaveExitDialog.
	 */
	public String timeText;
	public TextView scoreText;
	
	public TextView scoreAddText;
	
	public TextView comboText;
	/**
	 * Text that onAnimationUpdate puts on comboText once the flip passes its midpoint.
	 */
	public String comboMessage;

	/**
	 * The loop's delay switch handles only the values 1 through 9.
	 */
	public int speed;
	public int score;
	/**
	 * Incremented once per tick in which solve reports a positive count, and it drives rising
	 * speed.
	 */
	public int lines;
	public int combo;
	/**
	 * Stage of the score-add fade: 0 does nothing, 1 to 6 step the alpha down, 7 marks the fade as
	 * finished.
	 */
	public int animStep;
	
    /**
     * While true, the four move buttons ignore touches.
     */
    public boolean paused;
    
    // Updates the played-time text once per second
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {    

                long currentTime = System.currentTimeMillis();
                // Example: 3,725,000 ms gives 3725 s, so 1 hour, 62 % 60 = 2 minutes and 5
                // seconds, which formats as "01:02:05".
                long elapsedTime = (currentTime - startTime) + elapsedMillis;
                
                long elapsedSeconds = elapsedTime / 1000L;
                
                long elapsedHour = elapsedSeconds / 3600L;
                long elapsedMinutes = elapsedSeconds / 60L % 60L;
                long elapsedSecondsOfMinute = elapsedSeconds % 60L;
                        
                String sH = String.valueOf(elapsedHour);
                // Pads only single digits, so 100 or more hours shows as three digits.
                if(sH.length() == 1)
                	sH = "0" + sH;
                String sM = String.valueOf(elapsedMinutes);
                if(sM.length() == 1)
                	sM = "0" + sM;
                String sS = String.valueOf(elapsedSecondsOfMinute);
                if(sS.length() == 1)
                	sS = "0" + sS;
                
                timeText = sH + ":" + sM + ":" + sS;
                
            	// Reposts only while running, so a pause ends the chain; resume removes the
            	// runnable before posting so only one chain runs.
            	timerHandler.postDelayed(this, 1000);
            }
        }
    };
    
    /**
     * Game loop: settles the board, scores cleared lines and spawns the next piece.
     */
    public Runnable gameLoopRunnable = new Runnable() {
        @Override
        public void run() {
             
            if (running) {
            	
          try
          {
            // When dropFloatingCells returns true, the tick skips solving and moving the piece and
            // only redraws.
            if(!board.dropFloatingCells())
            {
            	
              int solved = board.solve();
            	
              if(solved > 0)
              {
                lines++;
                combo++;
                showCombo("Combo +" + combo);
                
                if(Main.config.soundEnabled) Main.config.playSound(Main.config.lineSoundId);
                
                // Example: speed 3, solved 4 and combo 2 give 24 points; the multiplier grows with
                // each consecutive scoring tick.
                int addScore =  (speed * solved) * combo;
                score += addScore;
                
                // Below 10000 two extra leading spaces go in front of the "+" text.
                if(score < 10000) scoreAddText.setText("  +" + addScore);
                else scoreAddText.setText("+" + addScore);
                                
                // Restarts the fade at stage 1 so the new bonus shows fully opaque, then fades.
                animStep = 1;
                animHandler.postDelayed(fadeRunnable, 100);
                
                scoreText.setText(String.valueOf(score));
  
                if(Main.config.risingSpeedEnabled)
                {
                 // One speed level per ten counted lines, capped at 9: 25 lines give speed 3, and
                 // 80 or more give 9.
                 speed = (lines / 10) + 1; if(speed > 9) speed = 9;
                 speedText.setText(String.valueOf(speed));
                }
                
              }else
              {
              	// Reset combo score if no lines are cleared  
              	if(combo > 0)
              	{
                    combo = 0;
                    showCombo("");
              	}
                
              	// The piece moves down only on ticks where nothing was solved.
              	board.moveDown(); 
              }
            }

            board.redraw();
          } catch(Exception ex){}

          // Setting dropping keeps the spawn step below from running; this tick still reposts, and
          // the next tick, finding running false, takes the game-over branch.
          if(board.gameOver) 
          {
        	  running = false;
        	  board.dropping = true;
          }
            
          boardView.setImageBitmap(board.getBitmap());          

          // resetShape runs before the saved count and shape are read and passed to setModeCells;
          // dropping is then set so the spawn happens once.
          if(!board.dropping)
           {
        	  nextPiece.resetShape();
              board.setModeCells(nextPiece.getSavedCount(), nextPiece.getSavedShape());
              
              board.dropping = true;
              
              nextPieceView.setImageBitmap(nextPiece.getBitmap());
            }
                	
          // The delay is 800 minus 50 per level above 1, so speed 1 waits 800 ms and speed 9 waits
          // 400 ms.
          switch(speed)
          {
        
              case 1: timerHandler.postDelayed(this, 800); break;
              case 2: timerHandler.postDelayed(this, 750); break;
              case 3: timerHandler.postDelayed(this, 700); break;
              case 4: timerHandler.postDelayed(this, 650); break;
              case 5: timerHandler.postDelayed(this, 600); break;
              case 6: timerHandler.postDelayed(this, 550); break;
              case 7: timerHandler.postDelayed(this, 500); break;
              case 8: timerHandler.postDelayed(this, 450); break;
              case 9: timerHandler.postDelayed(this, 400); break; 
          }
            } 
            else {
             // Reached when paused or when the game has ended; a paused tick with no game over
             // does nothing and does not repost.
             if(board.gameOver)	
             {
            	 //Try submit to google-play-game
         		try{
         	     // The score is parsed back from the displayed text, and any parse or submit
         	     // failure is ignored.
         	     submitScore(Integer.parseInt(scoreText.getText().toString()));
         		}catch (Exception ex){}
         		
         		 //Show-up Game-Over Dialog
                 GameOverDialog dlg = new GameOverDialog(gameActivity.this, scoreText.getText().toString());
                 // Not cancelable, so the player cannot dismiss it back onto the finished board.
                 dlg.setCancelable(false);
                 dlg.show();
              }
            }
        }
    };
    
    public Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {

            	// Starting from the 100 ms post, the alpha goes 255, 187, 153, 102, 51, 0 at about
            	// 100, 300, 450, 600, 750 and 900 ms; stage 6 stops reposting. If running turns
            	// false mid-fade, the text stays at its current alpha.
            	switch(animStep)
            	{
            	  case 1: scoreAddText.setTextColor(Color.argb(255,0,0,0));
                          animStep++; 
                          animHandler.postDelayed(this, 200); break;

            	  case 2: scoreAddText.setTextColor(Color.argb(187,0,0,0));
                          animStep++; 
                          animHandler.postDelayed(this, 150); break;

            	  case 3: scoreAddText.setTextColor(Color.argb(153,0,0,0)); 
            	          animStep++; 
            	          animHandler.postDelayed(this, 150); break;
            	          
            	  case 4: scoreAddText.setTextColor(Color.argb(102,0,0,0)); 
            	          animStep++; 
            	          animHandler.postDelayed(this, 150); break; 
            	          
            	  case 5: scoreAddText.setTextColor(Color.argb(51,0,0,0));  
            	          animStep++; 
            	          animHandler.postDelayed(this, 150); break;                       

            	  case 6: scoreAddText.setTextColor(Color.argb(0,0,0,0));   
            	          animStep++;  break;
            	}              

            }
        }
    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.game);
         context = gameActivity.this;
    	
try {
        
        // A combined size of 10 or less, or any exception while reading it, falls back to 320 by
        // 480.
        if(!(Main.config.displayWidth + Main.config.displayHeight > 10))
        {
         // Fall back to a default size
         Main.config.displayWidth = 320;
         Main.config.displayHeight = 480;
        }
		
	} catch (Exception e) {
		Main.config.displayWidth = 320;
		Main.config.displayHeight = 480;
	}
    	
    	boardView = (ImageView)findViewById(R.id.imageView_MaxBox);
        // The cell size comes from the board, and every panel size below is derived from it.
        board = new PlayField(Main.config.displayWidth,Main.config.displayHeight);
        board.gameOver = false;

        nextPieceView = (ImageView)findViewById(R.id.imageView_MinBox);
    	nextPiece = new ShapePreview(board.getCellSize());
    	
        // Size the panels around the board.
        if(Main.config.displayWidth < Main.config.displayHeight)
        {
          LinearLayout Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_message);
          
      	  ViewGroup.LayoutParams columnParams = Layout.getLayoutParams();
       	  columnParams.width =  Main.config.displayWidth - (board.getCellSize() * 10);
      	  Layout.setLayoutParams(columnParams);	
      	  
          Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_control);
        	  
      	  columnParams = Layout.getLayoutParams();
       	  columnParams.height = Main.config.displayHeight - (board.getCellSize() * 18);
      	  Layout.setLayoutParams(columnParams);	
        }else
        {// Split the free width between the left and right panels.
          LinearLayout Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_left);
          
      	  ViewGroup.LayoutParams columnParams = Layout.getLayoutParams();
       	  // Integer division drops an odd leftover pixel from each side column.
       	  columnParams.width =  (Main.config.displayWidth - (board.getCellSize() * 10)) / 2;
      	  Layout.setLayoutParams(columnParams);	
      	  
          Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_right);
        	  
      	  columnParams = Layout.getLayoutParams();
       	  columnParams.width =  (Main.config.displayWidth - (board.getCellSize() * 10)) / 2;
      	  Layout.setLayoutParams(columnParams);

          // Each control panel takes a third of the height.
          Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_control_left);
          
      	  columnParams = Layout.getLayoutParams();
       	  columnParams.height = Main.config.displayHeight / 3;
      	  Layout.setLayoutParams(columnParams);	
      	  
          Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_control_right);
      	  
      	  columnParams = Layout.getLayoutParams();
       	  columnParams.height = Main.config.displayHeight / 3;
      	  Layout.setLayoutParams(columnParams);	
      	  
        }    
        
        // Pause bar height.
        LinearLayout Layout = (LinearLayout)findViewById(R.id.LinearLayout_game_PauseBK);
        ViewGroup.LayoutParams columnParams = Layout.getLayoutParams();
     	// The pause bar is three cells tall.
     	columnParams.height = 3 * board.getCellSize();
        Layout.setLayoutParams(columnParams);
        
        //Initialize fields...
        //Setting Score
    	scoreText = (TextView)findViewById(R.id.textView_scoreRes); 
        score = 0;
    	scoreText.setText(String.valueOf(score));
    	
    	//Setting Speed
    	speedText = (TextView)findViewById(R.id.textView_speedRes);
        //Set speed following choose...
        if(Main.config.risingSpeedEnabled) speed = 1; else speed = Main.config.fixedSpeed;
    	speedText.setText(String.valueOf(speed));
    	
    	//Setting time-off-play
    	timeText = "00:00:00";
        elapsedMillis = 0;

        //Setting Combo field...
        comboText = (TextView)findViewById(R.id.textView_Combo);
        // The combo font is loaded from assets on each onCreate.
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Felt.ttf");
        comboText.setTypeface(tf);

        comboMessage = "";
        comboText.setText(comboMessage);
        combo = 0;
        
        // Setting Lines goal...
        lines = 0;

           //Try to load playing data...
           String tmpLoad = Main.storage.readFile(gameActivity.this, "RainBox_SaveFile");
        
           if(tmpLoad.length() > 0)
           {
        	 Main.storage.deleteFile(gameActivity.this, "RainBox_SaveFile");
         
		     // After decryption the fields are, in order: score, speed, "h:m:s" time, preview
		     // state, board state, lines and a marker in field 6.
		     String[] savedFields = Main.config.decrypt(Main.config.secretKey, tmpLoad).split(";");
		     
		     // A missing field 6, or one that differs from the marker, makes the save count as
		     // invalid and starts a fresh game instead.
		     boolean checkLoad = false; try{ checkLoad = savedFields[6].equals("108"); }catch (Exception e) {}
		     
		     if(checkLoad)
		     {	     
             //Setting score
             score = Integer.parseInt(savedFields[0]);
             scoreText.setText(String.valueOf(score));
             //Setting Speed
             speed = Integer.parseInt(savedFields[1]);
             speedText.setText(String.valueOf(speed));
             //Setting time-played
             String[] timeArr = savedFields[2].split(":");
             
             // Converts the saved clock to seconds and then to milliseconds: "00:05:30" gives 330,
             // then 330000.
             elapsedMillis = (Integer.parseInt(timeArr[0]) * 60 * 60) + (Integer.parseInt(timeArr[1]) * 60) + Integer.parseInt(timeArr[2]);
             elapsedMillis *= 1000;
             timeText = savedFields[2];

        	 nextPiece.loadState(savedFields[3]);
        	 board.loadState(savedFields[4]);
        	 
        	 // Without a usable lines field, lines is estimated from speed: speed 4 gives 30,
        	 // which the rising-speed formula maps back to 4.
        	 try{ lines = Integer.parseInt(savedFields[5]); } catch (Exception e) { lines = (speed - 1) * 10; }
        	 
		     }else
		     {
		     	//Fresh playing...
		     	nextPiece.resetShape();
                board.setModeCells(nextPiece.getSavedCount(), nextPiece.getSavedShape());
		     }
		   }else
		   {
		     //Fresh playing...
		     nextPiece.resetShape();
             board.setModeCells(nextPiece.getSavedCount(), nextPiece.getSavedShape());
	       }
           
           // Marks a piece as already falling so the first loop tick does not spawn another.
           board.dropping = true;
           
    	   boardView.setImageBitmap(board.getBitmap());
    	   nextPieceView.setImageBitmap(nextPiece.getBitmap());
        	    	
        running = true;

        //Using Handle...
        
        startTime = System.currentTimeMillis();

        timerHandler = new Handler();
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000L);

        gameHandler = timerHandler; // the loop reposts itself on timerHandler, so resume must remove it there
        gameHandler.removeCallbacks(gameLoopRunnable);
        // The first game tick runs one second after setup, at the same delay as the first clock
        // update.
        gameHandler.postDelayed(gameLoopRunnable, 1000L);
    	
        //Setting Adder-Score
    	scoreAddText = (TextView)findViewById(R.id.textView_scoreAdd); 
    	// Fully transparent until the first fade starts.
    	scoreAddText.setTextColor(Color.argb(0,0,0,0));

        animHandler = new Handler();
        animHandler.removeCallbacks(fadeRunnable);
        // Stage 0 makes the fade runnable do nothing until a score sets stage 1.
        animStep = 0;
                	
    	moveLeftButton = (Button)findViewById(R.id.button_moveLeft);
    	moveLeftButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                // Returning false while paused ignores the gesture; otherwise returning true keeps
                // the view receiving the ACTION_UP that restores the normal image.
                if(paused) return false;
                
              	switch(event.getAction())
        	    {
        		   case MotionEvent.ACTION_DOWN: 
        			
        			   moveLeftButton.setBackgroundResource(R.drawable.left_2);

                       // The return value picks the move sound or the error sound.
                       boolean ret = board.shiftLeft();
                       
                       if(Main.config.soundEnabled)
                       Main.config.playSound(ret ? Main.config.moveSoundId : Main.config.errorSoundId);
                       
                       boardView.setImageBitmap(board.getBitmap());
                	   
        		   break;

        		   case MotionEvent.ACTION_UP:
        			   moveLeftButton.setBackgroundResource(R.drawable.left_1);
        		   break;
        	   }
               return true;
            }
        });
         
    	moveRightButton = (Button)findViewById(R.id.button_moveRight);
    	moveRightButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                if(paused) return false;
                
              	switch(event.getAction())
        	    {
        		   case MotionEvent.ACTION_DOWN: 
              	    
        			  moveRightButton.setBackgroundResource(R.drawable.right_2);

        			  boolean ret = board.shiftRight();
        			  
                      if(Main.config.soundEnabled)
                      Main.config.playSound(ret ? Main.config.moveSoundId : Main.config.errorSoundId);
                	   
                      boardView.setImageBitmap(board.getBitmap());
                      
        		   break;
        		   
        		   case MotionEvent.ACTION_UP:
           			  moveRightButton.setBackgroundResource(R.drawable.right_1);
        		   break;
        	   }
              	
               return true;
            }
        });
        
    	rotateButton	= (Button)findViewById(R.id.button_moveRotation);
    	rotateButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                if(paused) return false;
                
              	switch(event.getAction())
        	    {
        		   case MotionEvent.ACTION_DOWN: 
        			   rotateButton.setBackgroundResource(R.drawable.rotation_2);

        			   // Uses the same pattern as the shift buttons, but a successful turn plays
        			   // the rotation sound.
        			   boolean ret = board.rotate();
        			   
                       if(Main.config.soundEnabled)
                       Main.config.playSound(ret ? Main.config.rotationSoundId : Main.config.errorSoundId);
                       
                       boardView.setImageBitmap(board.getBitmap());
                	   
        		   break;
        		   
        		   case MotionEvent.ACTION_UP:
            			  rotateButton.setBackgroundResource(R.drawable.rotation_1);
        		   break;
        	   }
               return true;
            }
        });                

    	moveDownButton = (Button)findViewById(R.id.button_moveDown);
    	moveDownButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                if(paused) return false;
                
              	switch(event.getAction())
        	    {
        		   case MotionEvent.ACTION_DOWN: 

        			  moveDownButton.setBackgroundResource(R.drawable.down_2);
        			  
        			  // The full drop setting decides whether the down button drops the piece
        			  // until it lands or one row.
        			  boolean ret = Main.config.fullDropEnabled ? board.dropDown() : board.stepDown();
        			  
                      if(Main.config.soundEnabled)
                      Main.config.playSound(ret ? Main.config.moveSoundId : Main.config.errorSoundId);
                	   
                      boardView.setImageBitmap(board.getBitmap());
                	   
        		   break;
        		   
        		   case MotionEvent.ACTION_UP:
            			  moveDownButton.setBackgroundResource(R.drawable.down_1);
        		   break;
        	   }
               return true;
            }
        });              

    	
        pauseLayout = (LinearLayout)findViewById(R.id.LinearLayout_pause);  
        pauseLayout.setVisibility(View.GONE);
        pauseOutLayout = (LinearLayout)findViewById(R.id.LinearLayout_pauseOut);
        pauseLayout.setVisibility(View.GONE);
        paused = false;
        
        pauseButton = (ImageView)findViewById(R.id.imageView_Pause);
        
        // ACTION_DOWN only plays the sound and shows a pressed image that depends on the pause
        // state; the pause toggles on ACTION_UP.
        pauseButton.setOnTouchListener(new View.OnTouchListener() 
        {
             @Override 
             public boolean onTouch(View v, MotionEvent event) 
             {
            	    switch(event.getAction()) 
            	    {
            	      
            	    	case MotionEvent.ACTION_UP:

        	    		 if (paused) 
        	    	     {
        	    		   //Resume playing

        	    		   paused = false;
        	    		   pauseButton.setImageResource(R.drawable.pause_1);           		   
        	    		   pauseLayout.setVisibility(View.GONE);

        	    		   Main.config.playAnimations(v.getContext(), pauseOutLayout, pauseLayout, 
        	    				                      R.anim.in_from_right, R.anim.out_to_left);
        	    		   
        	    		   // After game over, resuming only hides the pause panel and does not
        	    		   // restart the loops.
        	    		   if(!board.gameOver)
        	    		   {
	        	    		   running = true;
	        	    		   
	        	    		   // Resetting startTime keeps the paused interval out of the played
	        	    		   // time.
	        	    		   startTime = System.currentTimeMillis();
	        	    		   
	        	    		   timerHandler.removeCallbacks(timerRunnable);
	        	    		   timerHandler.postDelayed(timerRunnable, 1000L);
	        	    		   
	        	    		   // Removing before posting keeps a double resume from running two
	        	    		   // loop chains.
	        	    		   gameHandler.removeCallbacks(gameLoopRunnable);
	        	      		   gameHandler.postDelayed(gameLoopRunnable, 1000L);
        	    		   }

        	    		 } else 
        	    		 {
    	    			   //Pause playing
    	    			   
        	    		   paused = true;
        	    		   pauseButton.setImageResource(R.drawable.pause_3);           		   
        	    		   pauseLayout.setVisibility(View.VISIBLE);
        	    		   
        	    		   Main.config.playAnimations(v.getContext(), pauseLayout, pauseOutLayout, 
    				                                   R.anim.in_from_right, R.anim.out_to_left);

        	    		   running = false;
        	    		   
        	    		   // Banks the segment's time; the clock and loop stop reposting because
        	    		   // running is now false.
        	    		   elapsedMillis += System.currentTimeMillis() - startTime;

        	    		 }
        	    		
	    		  break;
            	    	
            	    	case MotionEvent.ACTION_DOWN:

            	    	 if(Main.config.soundEnabled) Main.config.playSound(Main.config.buttonSoundId);
            	         
                         pauseButton.setImageResource(paused ? R.drawable.pause_4 : R.drawable.pause_2);
                         
                        break;

            	    }
            	    
        		    return true;
              }
        });
    	
        // If LineSolver.test returns anything but 1, the activity finishes right after setup, and
        // onDestroy removes the handlers posted above.
        if(LineSolver.test() != 1) finish();

    }
    
	
	/**
	 * The text is swapped once past the halfway point; clearing animating keeps later progress
	 * updates from setting it again.
	 */
	@Override
	public void onAnimationUpdate(float percent) {
	    // Switch the text at the middle of the flip
	    if (animating && percent > .5f) {
	        comboText.setText(comboMessage);
	        animating = false;
	    }
	}

	/**
	 * Stores the message and starts a flip; onAnimationUpdate puts the message on screen at
	 * mid-flip. Calling it with an empty string clears the combo text the same way.
	 */
	public void showCombo(String message) {

	    animating = true;
	    // Find the center of a view
	    final float centerX = comboText.getWidth() / 2.0f;
	    final float centerY = comboText.getHeight() / 2.0f;

	    // Create the flip animation and listen to its progress
	    final FlipAnimation flipAnimation = new FlipAnimation(centerX, centerY, true);
	    comboMessage = message;
	    flipAnimation.setListener(this);

	    // Set animation's last state applies
	    flipAnimation.setFillAfter(true);

	    // Apply animation on a view
	    comboText.startAnimation(flipAnimation);

	}
	
	/**
	 * True from showCombo until the flip passes its midpoint.
	 */
	public boolean animating;	
	
	/**
	 * Returns false without a message when not signed in. It returns true once the leaderboard
	 * request is issued, without waiting for the result, and returns false after showing a toast
	 * if any step throws.
	 */
	public final boolean submitScore(long score) 
	{
		try {
			if(Main.signedIn)
			{
			  Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(context))
			       .submitScore(getString(R.string.games_leaderboard_score), score);
			  return true;
			}
        } catch (Exception e) {
        	Toast.makeText(context, getString(R.string.code_SignInError), Toast.LENGTH_SHORT).show();
        }
		
		return false;
	}

}
