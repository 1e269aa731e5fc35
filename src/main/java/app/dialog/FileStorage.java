/*
 * Reads, overwrites, appends to and deletes named files in the app's private internal storage
 * through the Context passed to each call. The constructor ignores its argument, and each method
 * opens and closes its own stream, so calls share no state and need no order. writeFile creates or
 * replaces a file, writeFileShared adds to its end, and both return false instead of throwing on
 * any exception. readFile returns an empty string on any failure, the same result an empty file
 * gives.
 */
package app.dialog;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**************************************************************************************************
 *  Communication with Internal Filestore  
 ***************************************************************************************************/
//class - internal storage
public class FileStorage {
	
	//constructor
	public FileStorage(Context mycontext){
		 
	}//========================================================================
		
	//method delete file
	public boolean deleteFile(Context mycontext, String filename){

		// Returns true only when the file existed and was removed.
		return mycontext.deleteFile(filename);
			
	}//=================================================================================


	//method write file - filename , filecontent
    //no file in the beginning it will create on demand when writefile called
	public boolean writeFile(Context mycontext, String filename, String filecontent){
		
		boolean errorStatus = true;
		
		try{
			// MODE_PRIVATE creates the file if absent and replaces any earlier content.
			FileOutputStream datafile = mycontext.openFileOutput(filename, Context.MODE_PRIVATE);
			// Bytes use the platform default charset, UTF-8 on Android, matching the UTF-8 reader
			// in readFile.
			datafile.write(filecontent.getBytes());
			datafile.flush();
			datafile.close();
		}catch(Exception exdf){
			errorStatus = false;
		}  
		
		return errorStatus;
		
	}//===================================================================================

	
	
    //method read file - filename
	public String readFile(Context mycontext, String filename){

		String content = "";
		
		try{
			FileInputStream filestream = mycontext.openFileInput(filename);
			
			//for text files, buffer reader to read line by line
			BufferedReader buff = new BufferedReader(new InputStreamReader(filestream, "utf-8"));
			String tempstring = "";
			
			// readLine strips line terminators, so the lines are joined with no separator: "a\nb"
			// is read back as "ab".
			while((tempstring = buff.readLine()) != null){
				content = content+tempstring ;
			}
			filestream.close();
			
		}catch(Exception exdf){
			// A missing file or a read or decode error yields "" rather than an exception.
			return "";
		}     
		
		return content;
	}//=========================================================================================

	
	//method append to file
	public boolean writeFileShared(Context mycontext, String filename,String filecontent){
		
		boolean errorStatus = true;
		
		try{
			// MODE_APPEND keeps existing content and writes after it, creating the file if it does
			// not exist.
			FileOutputStream datafile = mycontext.openFileOutput(filename, Context.MODE_APPEND);
			datafile.write(filecontent.getBytes());
			datafile.flush();
			datafile.close();
		}catch(Exception exdf){
			errorStatus = false;
		}  
		
		return errorStatus;
		
	}//===================================================================================

}//======================================================================================
