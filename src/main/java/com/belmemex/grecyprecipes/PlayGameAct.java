/*
 * Starts a game screen whose language comes from the first character of the launching message, and
 * reads high-score fields from a private '|'-separated file.
 */
package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlayGameAct extends Activity {
	
	private String LanguageSelected = "0"; //0 for english and 1 for greek
	public final static String EXTRA_MESSAGE_BROWSE = "com.belmemex.cypruscuisine.MESSAGEBROWSE";
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_playgame);
		//the first character of the message is the language
		Intent intent = getIntent();
		String message = intent.getStringExtra(MainAct.EXTRA_MESSAGE);
		// Only the first character is kept; the rest of the message is not used here.
		LanguageSelected = message.substring(0,1);
		
	}
	@Override
	public void onStart(){
		super.onStart();
		// onStart runs each time the screen becomes visible, so the title is set again on every
		// return.
		setTitleForLanguage();
		
	}
	private void setTitleForLanguage(){
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Returns field settingvalue of the high-score file's first line, split on '|' as in MainAct's
	 * settings readers; for "120|85|", index 1 gives "85". Any failure or missing field returns
	 * "---".
	 */
	public String ReadValueFromGameHighscore(int settingvalue) {
		String FILENAME = "setHighScore";
        String results="";
        try {
    	    InputStream inputStream = openFileInput(FILENAME);
    	    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    	    BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
    	    String settings = bufferedReader.readLine();
    	    inputStream.close();
    	    String temp="";
    	    int flag=0;
    	    for(int i=0; i<settings.length();i++){
    	    	if(settings.charAt(i)!='|'){
    	    		temp=temp+settings.charAt(i);
    	    	}else{
    	    		if(flag==settingvalue){
    	    			results=temp;
    	    			break;
    	    		}
    	    		temp="";
    	    		flag=flag+1;
    	    	}
    	    } 
    	} catch (Exception e) {
    		//in case of an error we do nothing because we just want to return results=""
    	} 
        
        if(results.equals("")){
        	results="---";//initial value
        }
        
        return results;
	}
	
	
}
