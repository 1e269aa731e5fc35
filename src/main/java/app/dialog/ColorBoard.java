package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
	Provide methods
	 to initialize bitmap including canvas and do operations with canvas
*/

public class ColorBoard{
	
	
	//fields canvas, bitmap and paint
	public Bitmap bitmap;
	public Canvas canvas;
	public Paint paint;
	
	//fields - color table
	public int [][] colors;
	
	//constructor
	public ColorBoard(){
		
		//initialize paint
		paint = new Paint();
		
		//first row = empty cell
		colors = new int [8][2];//array for outer and inner rectangles
		// Each row is a color code used by drawCell: row 0 is the empty cell and rows 1 to 7 are
		// piece colors. Column 0 is the darker outer rectangle and column 1 the inner one.
		colors[0][0] = Color.rgb(224, 255, 224);
		colors[0][1] = Color.rgb(224, 255, 224);
		colors[1][0] = Color.rgb(152,  40,  37);
		colors[1][1] = Color.rgb(192,  80,  77);
		colors[2][0] = Color.rgb(115, 147,  49);
		colors[2][1] = Color.rgb(155, 187,  89);
		colors[3][0] = Color.rgb( 39,  89, 149);
		colors[3][1] = Color.rgb( 59, 109, 169);
		colors[4][0] = Color.rgb(207, 110,  30);
		colors[4][1] = Color.rgb(247, 150,  70);
		colors[5][0] = Color.rgb( 35, 132, 158);
		colors[5][1] = Color.rgb( 95, 192, 218);
		colors[6][0] = Color.rgb( 88,  60, 122);
		colors[6][1] = Color.rgb(128, 100, 162);
		colors[7][0] = Color.rgb( 87,  87,  87);
		colors[7][1] = Color.rgb(127, 127, 127);
	
		
	}//==========================================================
	
	//method create bitmap
	public boolean initBitmap(int bitmapwidth, int bitmapheight, int bitmapcolor){
		// ARGB_8888 takes 4 bytes per pixel. The canvas draws into this bitmap, so each call
		// replaces both, and any earlier drawing is lost.
		bitmap = Bitmap.createBitmap(bitmapwidth, bitmapheight, Bitmap.Config.ARGB_8888); 
		canvas  = new Canvas(bitmap);
		canvas.drawColor( bitmapcolor );
		
		return true;
	}//==========================================================	
		
		//return bitmap
		public Bitmap getBitmap(){
			return  bitmap;
		}
	
	
}
