package app.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvelio.rainbox.R;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/******************************************************************
 *  Sound and animation effects                                   *
 *  Sound, full drop and rising speed settings                    *
 *	Encryption / decryption functionality							  *	
 *****************************************************************/
public class GameEffects{

	    public int displayWidth;
	    public int displayHeight;

	    //fields - sound, full drop and rising speed on/off
	    public boolean soundEnabled       = true;
	    public boolean fullDropEnabled    = true;
	    public boolean risingSpeedEnabled = true;

	    //fields - speed when it does not rise with the lines
		public byte fixedSpeed = 3;
	
		//fields - encryption/ decryption
		public String secretKey = "YOUR_SECRET_KEY"; 

		//sound effect pool handler SoundPool 
		public SoundPool  soundPool;
		
		/*1-button 2-move 3-error 4-rotation 5-line */
		public  int buttonSoundId, moveSoundId, errorSoundId, rotationSoundId, lineSoundId;



	//constructor
	public GameEffects(Context mycontext){
		
		 
		//creates the SoundPool 1- max streams 2- stream type 3- source quality
		soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		//loading raw sound resources into the SoundPool
		//to play with soundPool.play(soundId,vl,vr,priority,loop,tempo);
		buttonSoundId   = soundPool.load(mycontext,R.raw.button,1);
		// Loading runs in the background. Each id is returned at once, but play gives no sound
		// until that sample has finished loading.
		moveSoundId     = soundPool.load(mycontext,R.raw.move,1);
		errorSoundId    = soundPool.load(mycontext,R.raw.error,1);
		rotationSoundId = soundPool.load(mycontext,R.raw.rotation,1);
		lineSoundId     = soundPool.load(mycontext,R.raw.line,1); 

	}//==========================================================
	
	
		
	//method deriving key to use for encryption and decryption
	public final String deriveKey(String password) {

	    // Pads the key up to the next AES key size with digits i % 10, counted from the current
	    // length. For example, "secret" (6 chars) becomes "secret6789012345", and a 20 char
	    // password gets "0123" appended. A null password throws here.
	    String result = password;
        int len = password.length();
		
		// key length must be 16, 24 or 32 chars, padded with digits
	       if (len < 16) {
		   for (int i = len; i < 16; i++) result = result + (""+(i % 10));
	       return result;	    
	       }

	      if (len < 24) {
	       for (int i = len; i < 24; i++) result = result + (""+(i % 10));
	       return result;

	       }
	      if (len < 32) {
	       for (int i = len; i < 32; i++) result = result + (""+(i % 10));
	       return result;

	       }
	      // With 32 or more chars the key is cut to the first 32, the largest AES key size.
	      return password.substring(0, 32);
	    
	}//===========================================================
	
	
	//method decrypt
	public String decrypt(String key,String strToDecrypt){

	 // The key length is counted in chars, but getBytes gives more bytes than chars for non-ASCII
	 // text. Such a key fails at init, and the method then returns null.
	 SecretKeySpec skeySpec = new SecretKeySpec(deriveKey(key).getBytes(), "AES");
     String strOut;
     
		try{
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			// The input must be Base64 without line breaks, as encrypt produces it. Bad Base64, a
			// wrong key or bad padding all end in null rather than an exception.
			byte[] original = cipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_WRAP));
		    strOut = new String(original);
		}catch (Exception e){
		    e.printStackTrace();
		    strOut =null;
		}	
			   
		return strOut;
		
	}//===========================================================
		
		
	//method encrypt
	public String encrypt(String key,String strToEncrypt){

	  SecretKeySpec skeySpec = new SecretKeySpec(deriveKey(key).getBytes(), "AES");
	  String strOut;
	  
		try{
		    Cipher cipher = Cipher.getInstance("AES");
		    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		    byte[] encrypted = cipher.doFinal(strToEncrypt.getBytes());
		    // NO_WRAP keeps the result on one line with no line breaks.
		    strOut = Base64.encodeToString(encrypted, Base64.NO_WRAP);
		}catch (Exception e){
		    e.printStackTrace();
		    strOut =null;
		}
			     
		return strOut;
				
	}//=========================================================== 
		
	
	//method playing animations
	public void playAnimations(Context mycontext, View iconView, View textView, int anim1, int anim2){
	
		Animation anim1Loaded   = AnimationUtils.loadAnimation(mycontext, anim1);
		Animation anim2Loaded   = AnimationUtils.loadAnimation(mycontext, anim2);
			
		//assigning animation resources and start animation
		iconView.setAnimation(anim1Loaded);
		textView.setAnimation(anim2Loaded);
		iconView.startAnimation(anim1Loaded);
		textView.startAnimation(anim2Loaded);
						
	}//===========================================================
	
		
	//method playing sounds
	 public boolean playSound(int index){		 
		 
		 // index is an id returned by soundPool.load, such as buttonSoundId, not the 1 to 5
		 // numbering above. The result of play is ignored, so this always returns true.
		 soundPool.play(index, 1, 1, 0, 0, 1);
		 
		 return true;

	 }//=====================================================================

}
