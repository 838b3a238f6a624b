/*
 * Shows the saved high score and a language-specific start image, and opens PlayGameAct when that
 * image is tapped. The language is the first character of the extra passed in through
 * MainAct.EXTRA_MESSAGE, taken in onCreate. onStart then reads the high score file and fills in
 * the text and image.
 */
package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GameAct extends Activity {


	private String LanguageSelected= "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_game);
    
		Intent intent = getIntent();
		// Only the first character is kept; a null or empty extra throws here.
		LanguageSelected = intent.getStringExtra(MainAct.EXTRA_MESSAGE).substring(0, 1);
		
	}
	
	@Override
    public void onStart() {
	   super.onStart();
	   
	   // Runs on every start, so the score shown is read from the file again each time the
	   // activity becomes visible.
	   setTitleForLanguage();
	}
	
    private void setTitleForLanguage() {
        // Set the high score text and the start image for the language
	    ImageView imgStartgame = findViewById(R.id.imgStartgame);
    	TextView viewText = findViewById(R.id.game_txthighscore);
    	
    	if (LanguageSelected.equals("0")) {
    		viewText.setText(getResources().getText(R.string.highscore) + " " + ReadValueFromGameHighscore(0));
    		// getIdentifier returns 0 when no raw resource has this name.
    		int imgresource = getResources().getIdentifier("startgameen", "raw", getPackageName());  
    		imgStartgame.setImageResource(imgresource);
    	} else
    	if (LanguageSelected.equals("1")) {
    		viewText.setText(getResources().getText(R.string.highscoreel) + " " + ReadValueFromGameHighscore(0));
    		int imgresource = getResources().getIdentifier("startgameel", "raw", getPackageName());  
    		imgStartgame.setImageResource(imgresource);
    	}
        // Start game - Start button
    	imgStartgame.setOnClickListener(new View.OnClickListener() {
  	      @Override
  	      public void onClick(View v) {
  	        // Perform action on click   
  	    		Intent activityIntent = new Intent(getApplicationContext(), PlayGameAct.class);
  	    		// Only the language character is forwarded, with no category.
  	    		activityIntent.putExtra(MainAct.EXTRA_MESSAGE, LanguageSelected);

  	    		startActivity(activityIntent);
  	      }
  	    });
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}  
	
	/**
	 * Reads only the first line of the file. Values are counted from 0.
	 */
	public String ReadValueFromGameHighscore(int settingvalue) {

		String FILENAME="setHighScore";
    	String results="";    	
    	try
	    {
    	    InputStream fis = openFileInput(FILENAME);
    		InputStreamReader isr = new InputStreamReader(fis);
    		BufferedReader bufferedReader = new BufferedReader(isr);
    		String settings = bufferedReader.readLine();
    		fis.close();
    		
    		// Values are separated by '|'; pick the one at index settingvalue
    		int flag = 0;
    		String temp="";
	    	// A value is kept only when a '|' follows it. For "120|80|" with settingvalue 0 the
	    	// result is "120"; with "120|80" and settingvalue 1 nothing is returned.
	    	for (int i=0; i<settings.length(); i++) {
	    		if (settings.charAt(i)!='|') {
	    			temp+=settings.charAt(i);
	    		} else {
	    			if (flag==settingvalue) {
	    				results=temp;
	    				break;
	    			}
	    			else
	    			{
	    				temp="";
	    				flag++;
	    			}
	    		}
	    	}
	    }
    	catch(Exception e){
    	}
    	
    	// A missing file or empty first line throws, which the catch swallows, so the result falls
    	// back to this placeholder.
    	if (results.equals("")) {results="----";}
    	
		return results;
     }

}
