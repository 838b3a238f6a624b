/*
 * Builds the start screen: an optional intro video, an ad banner, and a list of main categories
 * read from a raw XML resource in the language stored in a private settings file. Picking a row
 * opens a web page, a random recipe or a category browse screen, passing a string that starts with
 * the language digit. The settings and intro files each hold '|'-separated fields on one line,
 * read by index and rewritten by replacing field 0. LanguageSelected is shared state: the settings
 * and filter dialogs read it, and changing it reloads the list.
 */
package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MainAct extends Activity {

	
	/**
	 * Key for messages whose first character is the language digit. It is used for BrowseActivity
	 * and SearchActivity, and GameAct and PlayGameAct read it.
	 */
	public final static String EXTRA_MESSAGE = "com.belmemex.cypruscuisine.MESSAGE";
	
	/**
	 * Rows for the main list, one map per XML element with the keys title, description and
	 * imageid; the click handler treats the last two rows specially, so their order comes from the
	 * XML.
	 */
	private ArrayList<HashMap<String,String>> mylist = new ArrayList<HashMap<String,String>>();
	private ListView myList;
	private SimpleAdapter mAdapter;
	  
	private Dialog dialog;
	private Dialog dialogfilter;
	private String LanguageSelected = "0";//0 for english and 1 for greek
	/**
	 * Static, so it outlives this activity: once it holds "true", later creations in the same
	 * process skip the intro check and load the layout at once.
	 */
	public static String INTRO_VIDEO ="com.belmemex.meetingpoint.IntroVideo";
	private Dialog dialogintro;
	
	 private AdView mAdView;

	
	/**
	 * The intro step runs first and decides whether the main layout is set now or only after the
	 * video finishes or is cancelled.
	 */
	public void onCreate(Bundle savedInstanceState) {
		//intro video
		PlayIntroVideo();
		
		super.onCreate(savedInstanceState);
	}


	/**
	 * Sets up the main screen; it is called directly or from the video dialog's completion or
	 * cancel callback.
	 */
	private void ContinueLoading() {
		setContentView(R.layout.act_main);
		
		//AD
				// Look up the AdView as a resource and load a request.
		        mAdView = this.findViewById(R.id.adView);
		        // The banner starts loading before the listener is attached; the listener shows
		        // the view on success and sets it to GONE on failure, so a failed ad takes no
		        // space.
		        AdRequest adRequest = new AdRequest.Builder().build();
		        mAdView.loadAd(adRequest);
		        
		        // Set an AdListener.
		        mAdView.setAdListener(new AdListener() {
		            @Override
		            public void onAdLoaded() {
		            	mAdView.setVisibility(AdView.VISIBLE);
		            }

		            @Override
		            public void onAdFailedToLoad(int errorCode) {
		            	mAdView.setVisibility(AdView.GONE);
		            }
		        });
		        //Change the image on filter
		    	ImageView imgFilter = findViewById(R.id.imgFilter);
				imgFilter.setImageResource(this.getResources().getIdentifier("search", "raw", this.getPackageName()));//change the image accordingly
		        
				// The language must be set before LoadMainList, because the list picks its XML tag
				// from LanguageSelected; an empty stored value falls back to English.
				SetFromToLanguage(ReadValueFromSettingsFile(0));//Get the current selected Language
				LoadMainList();
	}
	
	/**
	 * The stored intro field "0" means off, and a missing file reads as "1", so the video plays by
	 * default on first run.
	 */
	private void PlayIntroVideo(){
		if(INTRO_VIDEO=="true"){
			ContinueLoading(); 
		}else{
			String intro = ReadValueFromSettingsIntroFile(0);//load the stored setting,(1,0) for intro video
			if(intro.equals("0"))
				INTRO_VIDEO="true";
			
			if(INTRO_VIDEO=="true"){
				ContinueLoading();
			}else{
				// Marked before the video starts, so a re-created activity in the same process
				// goes straight to ContinueLoading instead of showing the video again.
				INTRO_VIDEO="true";
				//show the video
				dialogintro= new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialogintro.setContentView(R.layout.dialogintro);
				dialogintro.setCancelable(true);
				// Back cancels the video, and loading goes on as when it ends
				dialogintro.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface intro) {
						ContinueLoading();
					}
				});
				//play the video
				dialogintro.show();
				VideoView videoView=dialogintro.findViewById(R.id.fullscreen_videoview);
				// The URI names the raw video by package and resource id, so VideoView plays it
				// from the app's own resources.
				videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.intovideo));
				MediaController controller=new MediaController(this);
				videoView.setMediaController(controller);
				videoView.requestFocus();
				videoView.start();
				// The layout is only set up after playback ends or back cancels it, so no views of
				// act_main exist while the video runs.
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						dialogintro.dismiss();
						ContinueLoading(); 
					}
				});
		     }
	   }
	}

	/**
	 * Rebuilds the row list from scratch and installs a new adapter, so calling it again after a
	 * language change replaces the old rows rather than adding to them.
	 */
	private void LoadMainList(){

	  mylist=new ArrayList<HashMap<String,String>>();
	  Document doc = XMLfromResource(); 
	  NodeList nodes = doc.getElementsByTagName("maincategory"+LanguageSelected);//get the nodes for current language
	  for (int i = 0; i < nodes.getLength(); i++) {
	    	  HashMap<String,String> map = new HashMap<String,String>();
	          // Children are taken by position, so the first three child nodes of each element,
	          // text nodes included, must be the title, description and image name.
	          map.put("title", nodes.item(i).getChildNodes().item(0).getTextContent());//the header
	          map.put("description", nodes.item(i).getChildNodes().item(1).getTextContent());//the description
	          // Stored as the numeric resource id in string form; SimpleAdapter binds such a
	          // string to the ImageView as an image resource.
	          map.put("imageid",Integer.toString(this.getResources().getIdentifier(nodes.item(i).getChildNodes().item(2).getTextContent(), "raw", this.getPackageName())));//image name
	          mylist.add(map);
	  }
	  mAdapter=new SimpleAdapter(this,mylist,R.layout.rowmaincat,
		        new String[] { "title", "description", "imageid" },
		        new int[] { R.id.toptextMainCat, R.id.bottomtextMainCat,R.id.imgMainCat});

	  myList=findViewById(android.R.id.list);
	  myList.setAdapter(mAdapter);
	  myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// The two special rows are found by counting back from the end, so they must be
	        	// the last two elements for the current language in the XML.
	        	if(position==mylist.size()-1){//this is the web link
	        		String url = "http://www.app-maker.example";
	        		Intent i = new Intent(Intent.ACTION_VIEW);
	        		i.setData(Uri.parse(url));
	        		startActivity(i);
	        	}else if(position==mylist.size()-2){//this is the recipe of the day
	        		//load one random recipe
	        		Intent activityIntent = new Intent(MainAct.this.getApplicationContext(), InfoActiviry.class);
					int min = 1;
				    Random r = new Random();
				    // nextInt(6)+1 gives 1 to 6; 6 is remapped, so the draw covers categories 1 to
				    // 5 and 10, each with equal chance.
				    int categorynumber = r.nextInt(6) + min;
				    if(categorynumber==6)
				       categorynumber=10;//category 10 is included as well
				    String Category = String.valueOf(categorynumber);
				    int max=0;
				    if(categorynumber==1)
				    	max=22;//number of items per category
				    if(categorynumber==2)
				    	max=5;
				    if(categorynumber==3)
				    	max=17;
				    if(categorynumber==4)
				    	max=36;
				    if(categorynumber==5)
				    	max=19;
				    if(categorynumber==10)
				    	max=3;
				    // Gives 1 to max inclusive; for category 2, max is 5, so nextInt(5)+1 yields 1
				    // to 5.
				    int recipenumber = r.nextInt(max - min + 1) + min;
				    String message = String.valueOf(recipenumber);
					// The parts are joined without separators: language "0", category "4" and item
					// "12" give "0412".
					activityIntent.putExtra(BrowseActivity.EXTRA_MESSAGE_BROWSE, LanguageSelected+Category+message);
					
					startActivity(activityIntent);
	        		
	        	}else{ //the rest
	        		
	        		//map the list position to the category id
	        		if(position==5){
	        			// Positions 0 to 4 stay and give categories 1 to 5; position 5 becomes 9
	        			// and gives category 10; positions from 6 shift down by one, so position 6
	        			// gives category 6.
	        			position=position+4;
	        		}else if(position>5){
	        			position=position-1;
	        		}
	        		
		        	Intent activityIntent = new Intent(MainAct.this.getApplicationContext(), BrowseActivity.class);
					String message = String.valueOf(position+1);
					// The message is the language digit followed by the category number, so Greek
					// and position 5 give "110".
					activityIntent.putExtra(EXTRA_MESSAGE, LanguageSelected+message);
				    startActivity(activityIntent);
	        	}
	        }
	    });
	}	
	
	/**
	 * Parses the category XML from res/raw; on a parser setup, structure or read failure it shows
	 * a toast and returns null.
	 */
	private Document XMLfromResource() {
	    Document doc = null;
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			 InputStream inputstream = getResources().openRawResource(R.raw.maincategories);//the name of the db file
			 InputSource is = new InputSource();
	         is.setByteStream(inputstream);
	         doc = db.parse(is);
		} catch (ParserConfigurationException e) {
			 Toast.makeText(this, "ERROR:XML parse", Toast.LENGTH_LONG).show(); 
		} catch (SAXException e) {
			Toast.makeText(this, "ERROR:structure", Toast.LENGTH_LONG).show();   
		} catch (IOException e) {
			Toast.makeText(this, "ERROR:I/O", Toast.LENGTH_LONG).show(); 
		}
	    
	    return doc;
	}
		

	/**
	 * Returns field number settingvalue, counting from 0, of the first line of the private
	 * settings file. A field counts only if a '|' ends it; any failure, including a missing file,
	 * yields an empty string.
	 */
	public String ReadValueFromSettingsFile(int settingvalue) {
		String FILENAME = "settings";
        String results="";
        try {
    	    InputStream inputStream = openFileInput(FILENAME);
    	    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    	    BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
    	    String settings = bufferedReader.readLine();
    	    inputStream.close();
    	    String temp="";
    	    int flag=0;
    	    // Characters gather in temp until a '|'; at each '|' the field is returned if its
    	    // index matches, otherwise temp resets. For "1|x|", index 0 gives "1" and index 1
    	    // gives "x".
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
    	} 
        return results;
	}
	/**
	 * Same field parsing as ReadValueFromSettingsFile, but on the intro file and with "1" returned
	 * when nothing is found, so playing the intro is the default.
	 */
	public String ReadValueFromSettingsIntroFile(int settingvalue) {
		String FILENAME = "settingsIntro";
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
    	} 
        
        if(results.equals("")){
        	results="1";
        }
        
        return results;
	}
	/**
	 * Opens the settings dialog: radio buttons for the language, links to the web page, and a
	 * checkbox for the intro video. The radio buttons and the checkbox save at once and close the
	 * dialog.
	 */
	public void showSettings(View view) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.settings_dialog);
        dialog.setTitle(R.string.menu_settings);
        
        String value = ReadValueFromSettingsFile(0);
        // With no stored language, English is written so the file exists; that write also reloads
        // the main list.
        if(value==""){
        	value = "0";//the default state
        	SetValueToSettingsFile(0);
        }
        try{
            // Parsing sits in a try, so a non-numeric stored value just leaves both buttons
            // unchecked.
            if(Integer.parseInt(value)==1){
            	//check the radio button of the stored language
            	RadioButton rdbGreek = dialog.findViewById(R.id.rdbGreek);
            	rdbGreek.setChecked(true);
            }
            if(Integer.parseInt(value)==0){
            	RadioButton rdbEnglish = dialog.findViewById(R.id.rdbEnglish);
            	rdbEnglish.setChecked(true);
            }
        }catch(Exception ex){
        	
        }
        
        //greek
        RadioButton rdbGreek = dialog.findViewById(R.id.rdbGreek);
        rdbGreek.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SetValueToSettingsFile also updates LanguageSelected and reloads the list behind
				// the dialog, so the new language shows as soon as it closes.
				SetValueToSettingsFile(1);
				dialog.dismiss();
			}
		});
        
        //English 
        RadioButton rdbEnglish = dialog.findViewById(R.id.rdbEnglish);
        rdbEnglish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetValueToSettingsFile(0);
				dialog.dismiss();
			}
		});
               
        //link text
        TextView gomlvlink = dialog.findViewById(R.id.txtBelmeMexLink);
        gomlvlink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
           		String url = "http://www.app-maker.example";
           		Intent i = new Intent(Intent.ACTION_VIEW);
           		i.setData(Uri.parse(url));
           		startActivity(i);
			}
		});
        
        //link image
        ImageView gomlvlinkimg = dialog.findViewById(R.id.imgBelmeMex);
        gomlvlinkimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
           		String url = "http://www.app-maker.example";
           		Intent i = new Intent(Intent.ACTION_VIEW);
           		i.setData(Uri.parse(url));
           		startActivity(i);
			}
		});
        gomlvlinkimg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.raw.logomain));//change image with the bitmap factory
        
        //IntroVideo
        CheckBox checkBox  = dialog.findViewById(R.id.chkIntro);
        // The box shows the intro field, which reads "1" when the file is missing. A new value is
        // saved at once but only matters in a new process, since the static INTRO_VIDEO flag is
        // already set by then.
        if(this.ReadValueFromSettingsIntroFile(0).equals("1")){
        	checkBox.setChecked(true);
        }else{
        	checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(((CheckBox) v).isChecked()){
					SetValueToSettingsIntroFile(1);//INTRO
					dialog.dismiss();
				}
				else{
					SetValueToSettingsIntroFile(0);
					dialog.dismiss();
				}
			}
		});
        
		dialog.show();
    }
	
	/**
	 * Writes value as field 0 of the settings file and keeps every later field. The old line is
	 * read first; if it cannot be read, only the value and a trailing '|' are written.
	 */
	public void SetValueToSettingsFile(int value) {
		//read the file
		String FILENAME = "settings";
		String settingsfinal="";
		try {
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
		    String settings = bufferedReader.readLine();//the first line has the settings
		    inputStream.close();
		    //keep everything after the first '|'
		    boolean flag=false;
		    // Skips up to and including the first '|': "0|x|" leaves "x|", so saving 1 writes
		    // "1|x|".
		    for(int i=0; i<settings.length();i++){
		    	if(settings.charAt(i)=='|' && flag==false){
		    		flag=true;
		    	}else if(flag==true){
		    		settingsfinal=settingsfinal+settings.charAt(i);
		    	}
		    }
		    
		 
		} catch (Exception e) {
		}
		
			try {
		  	    // MODE_PRIVATE replaces the file's content, which is why the later fields were
		  	    // read back first.
		  	    FileOutputStream fOut = openFileOutput(FILENAME,MODE_PRIVATE);
		  	    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		  	    osw.write(String.valueOf(value)+"|"+settingsfinal);
		  	    // LanguageSelected is updated and the list reloaded here, before the writer is
		  	    // flushed; LoadMainList reads LanguageSelected, not the file, so it does not wait
		  	    // on the write.
		  	    if(String.valueOf(value)!=LanguageSelected){//change from greek to english or from english to greek
		  	    	SetFromToLanguage(String.valueOf(value));
		  	    	LoadMainList(); 
		  	    }
		  	    osw.flush();
		  	    osw.close();
		  	}
		  	catch (Exception e){
		 	}
	   
	}
	
	/**
	 * Same rewrite as SetValueToSettingsFile, but for the intro file and without touching the
	 * language or the list; 1 plays the intro and 0 skips it.
	 */
	public void SetValueToSettingsIntroFile(int value) {
		//read the file
		String FILENAME = "settingsIntro";
		String settingsfinal="";
		try {
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
		    String settings = bufferedReader.readLine();//the first line has the settings
		    inputStream.close();
		    //keep everything after the first '|'
		    boolean flag=false;
		    for(int i=0; i<settings.length();i++){
		    	if(settings.charAt(i)=='|' && flag==false){
		    		flag=true;
		    	}else if(flag==true){
		    		settingsfinal=settingsfinal+settings.charAt(i);
		    	}
		    }
		    
		 
		} catch (Exception e) {
		}
		
			try {
		  	    FileOutputStream fOut = openFileOutput(FILENAME,MODE_PRIVATE);
		  	    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		  	    osw.write(String.valueOf(value)+"|"+settingsfinal);
		  	    osw.flush();
		  	    osw.close();
		  	}
		  	catch (Exception e){
		 	}
	   
	}
	
	/**
	 * Only sets the field; callers reload the list themselves when needed.
	 */
	private void SetFromToLanguage(String Languagefound){
	
		if(Languagefound=="")
			Languagefound="0";//english default value
		
        LanguageSelected=Languagefound;
        

	 }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; it only returns true.
		return true;
	}
	
//FILTER
	public void showFilter(View view) {
        // Opens the search dialog with country and category spinners and a text field, using the
        // string arrays and prompts for "0" or "1"; any other language value leaves the spinners
        // without items.
        dialogfilter = new Dialog(this);
        dialogfilter.setContentView(R.layout.settings_filter);
		if(LanguageSelected.equals("0"))
		    dialogfilter.setTitle(R.string.menu_filter0);
		else if(LanguageSelected.equals("1"))
			dialogfilter.setTitle(R.string.menu_filter1);
		ImageView imgFilterDialog = dialogfilter.findViewById(R.id.imgFilterDialog);
		imgFilterDialog.setImageResource(this.getResources().getIdentifier("search", "raw", this.getPackageName()));//change the image accordingly
		//spinners
		Spinner txtfiltercountry_spinner = dialogfilter.findViewById(R.id.txtfiltercountry_spinner);
		Spinner txtfiltercategory_spinner = dialogfilter.findViewById(R.id.txtfiltercategory_spinner);
		TextView txtfiltertitle = dialogfilter.findViewById(R.id.txtfiltertitle);
		//prompts
		if(LanguageSelected.equals("0")){
			txtfiltercountry_spinner.setPromptId(R.string.country_prompt0);
			txtfiltercategory_spinner.setPromptId(R.string.category_prompt0);
		}else if(LanguageSelected.equals("1")){
			txtfiltercountry_spinner.setPromptId(R.string.country_prompt1);
			txtfiltercategory_spinner.setPromptId(R.string.category_prompt1);
		}
		
		//load items
		if(LanguageSelected.equals("0")){
		    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.country_array, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			txtfiltercountry_spinner.setAdapter(adapter);
			
			//categories
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.category_arrays, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			txtfiltercategory_spinner.setAdapter(adapter1);
			
			txtfiltertitle.setText(R.string.filtertitledescription0);
		}else if(LanguageSelected.equals("1")){
			//countries
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.country_arrayel, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			txtfiltercountry_spinner.setAdapter(adapter);	
			
			//categories
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.category_arraysel, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			txtfiltercategory_spinner.setAdapter(adapter1);

			txtfiltertitle.setText(R.string.filtertitledescription1);
		}
		
		//grab the filter values and open the search
		imgFilterDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Spinner txtfiltercountry_spinner = dialogfilter.findViewById(R.id.txtfiltercountry_spinner);
        		Spinner txtfiltercategory_spinner = dialogfilter.findViewById(R.id.txtfiltercategory_spinner);
        		EditText txtfiltersearch = dialogfilter.findViewById(R.id.addnewsubcategory_edit);
           	    // Builds text|category|country, with '|' in the typed text turned into '-' so it
           	    // cannot add a field: "bean|soup" with category 2 and country 0 gives
           	    // "bean-soup|2|0".
           	    String message = txtfiltersearch.getText().toString().replace("|", "-")+"|"+String.valueOf(txtfiltercategory_spinner.getSelectedItemPosition())+"|"+ String.valueOf(txtfiltercountry_spinner.getSelectedItemPosition());	    
           	    
	        	Intent activityIntent = new Intent(MainAct.this.getApplicationContext(), SearchActivity.class);
			    // Prefixed with the language digit, so in English the example becomes
			    // "0bean-soup|2|0".
			    activityIntent.putExtra(EXTRA_MESSAGE, LanguageSelected+message);
			    startActivity(activityIntent);
			    dialogfilter.dismiss();
            }
        });
		
		dialogfilter.show();
    }
	
	
}
