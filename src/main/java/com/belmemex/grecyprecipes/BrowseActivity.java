package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Lists the recipes of one category, or the saved favourites when the category is "6". Rows come
 * from the raw recipes XML, filtered by the language digit.
 */
public class BrowseActivity extends Activity {
	
	/**
	 * The value sent under this key is language + category + 1-based position, so "0" + "2" + "3"
	 * gives "023".
	 */
	public final static String EXTRA_MESSAGE_BROWSE = "com.belmemex.cypruscuisine.MESSAGEBROWSE";
	
	private ListView myList;
	private ArrayList<HashMap<String,String>> mylist =new ArrayList<HashMap<String,String>>();
	private String LanguageSelected= "0";
	private String Category="";
	private AdView mAdView;
	private SimpleAdapter mAdapter;

	// Favourites arrays
	private ArrayList<String> fav_cats;
	private ArrayList<String> fav_pos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_browse);
		
		// Lookup the AdView in the layout
	    mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    // start loading the ad
	    mAdView.loadAd(adRequest);

	    // Show the AdView once the ad is loaded, hide it if the ad failed to load
	    mAdView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	        	mAdView.setVisibility(View.VISIBLE);
	        }
	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	mAdView.setVisibility(View.GONE);
	        }
	    });

		Intent intent = getIntent();
		// First character is the language, the rest is the category
		String message = intent.getStringExtra(MainAct.EXTRA_MESSAGE);
		// The extra must be present and non-empty, or these substring calls throw.
		LanguageSelected = message.substring(0, 1);
		Category= message.substring(1);
	}
	
	@Override
    public void onStart() {
       super.onStart();
       
       // The list is rebuilt every time the screen becomes visible, so favourites changed
       // elsewhere show up on return.
       LoadMainList();
    }
	
    private void LoadMainList() {
    	// Start with an empty list every time the list is loaded
    	mylist =new ArrayList<HashMap<String,String>>();
    	
		// Get the xml document loaded into a variable
		Document _doc = XMLfromResource();
		
		// Set the title for the language
		setTitleForLanguage();
		
		// Parse the xml
		// _doc is null when parsing failed. Children are read by index (0 title, 1 description, 2
		// image name, 3 category). DOM counts whitespace text nodes too, so these indexes hold
		// only if the XML has no whitespace between a recipe's children.
		NodeList nl = _doc.getElementsByTagName("recipes" + LanguageSelected);
		
		// In case of acces to fav. cat. read favourites
        if (Category.equals("6")) {
        	// Both lists are recreated on each load so entries do not pile up across onStart
        	// calls.
        	fav_cats = new ArrayList<String>();
    		fav_pos = new ArrayList<String>();

        	ReadFavourites();
        }

		// Add the elements we need in the List
        // Not in case of accessing Favourites
		if (!Category.equals("6")) {
			
			for(int i=0;i<nl.getLength();i++) {
        	
				if (nl.item(i).getChildNodes().item(3).getTextContent().equals(Category)) {
				
		          	//creating new HashMap
		        	HashMap<String,String> map=new HashMap<String,String>();
		        	//adding each child node to HashMap key => value
		        	map.put("title", nl.item(i).getChildNodes().item(0).getTextContent());
		        	map.put("description", nl.item(i).getChildNodes().item(1).getTextContent());
		
		        	// getIdentifier returns 0 when no raw resource has that name, giving an
		        	// imageid of "0".
		        	int imgresource = getResources().getIdentifier(nl.item(i).getChildNodes().item(2).getTextContent(), "raw", getPackageName());  
		        	map.put("imageid", Integer.toString(imgresource));
		        	
		        	//adding HashList to ArrayList
		        	mylist.add(map);
				}
			}
			
		} else {
			// Else populate the list accessing Fav. Cat. & Pos. with XML categories
			// Access each fav. cat. & pos.
			for (int favcounter=0; favcounter < fav_cats.size(); favcounter++) {
				// Inside each cat. we see every recip if it's number is in fav_pos array
				int positionincat = 0;
				// positionincat counts recipes of the favourite's category in document order.
				// Favourite "4-2" matches the second recipe whose category is "4".
				for(int i=0;i<nl.getLength();i++) {
		        					
					if (fav_cats.get(favcounter).equals(nl.item(i).getChildNodes().item(3).getTextContent())) {
						if (fav_pos.get(favcounter).equals(String.valueOf(positionincat+1))) {
						
				          	//creating new HashMap
				        	HashMap<String,String> map=new HashMap<String,String>();
				        	//adding each child node to HashMap key => value
				        	map.put("title", nl.item(i).getChildNodes().item(0).getTextContent());
				        	map.put("description", nl.item(i).getChildNodes().item(1).getTextContent());
				        	
				        	int imgresource = getResources().getIdentifier(nl.item(i).getChildNodes().item(2).getTextContent(), "raw", getPackageName());  
				        	map.put("imageid", Integer.toString(imgresource));
				        	
				        	mylist.add(map);
				        	// Stop at the first match so each favourite adds at most one row.
				        	break;
				        	}
						positionincat++;
					}
				}
			}
		}
		
    	// Instantiating an adapter to store each items
    	
	    // Key for each row
	    String[] from={"title","description","imageid"};
	    	
	    // Resource ID for each row
	    int[] to={R.id.toptextMainCat,R.id.bottomtextMainCat,R.id.imgMainCat};
		
        // SimpleAdapter parses the imageid string as a resource id when binding it to the
        // ImageView.
        mAdapter = new SimpleAdapter(this, mylist, R.layout.rowmaincat,from, to);
    	
    	// Getting a reference to the list view of the layout
    	myList = findViewById(android.R.id.list);   	
    	
    	// Setting the adapter to the listView
        myList.setAdapter(mAdapter);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		    	
		    	if (!Category.equals("6")) {
			    	// List positions are 0-based and recipe numbers are 1-based, so the third row
			    	// becomes "3".
			    	int newPos = position+1;
			    	
			    	Intent activityIntent = new Intent(getApplicationContext(), InfoActiviry.class);
					String message=String.valueOf(newPos);
					activityIntent.putExtra(EXTRA_MESSAGE_BROWSE, LanguageSelected + Category + message);
					startActivity(activityIntent);
		    	} else {
		    			
		    			Intent activityIntent = new Intent(getApplicationContext(), InfoActiviry.class);

		    			// This relies on row order matching favourite order, which holds only when
		    			// every favourite found its recipe.
		    			activityIntent.putExtra(EXTRA_MESSAGE_BROWSE, LanguageSelected + fav_cats.get(position) + fav_pos.get(position));
		    			startActivity(activityIntent);
		    	}
		    }
		});

    }
    
	/**
	 * Fills fav_cats and fav_pos from the first line of the "favourites" file. For example,
	 * "2-3|4-1|" gives categories [2,4] and positions [3,1]. Text after the last '|' is ignored. A
	 * missing file leaves both lists empty.
	 */
	private void ReadFavourites() 
	{
		String FILENAME = "favourites";
    	String favourites = "";    	
    	
    	try
	    {
    	    InputStream fis = openFileInput(FILENAME);
    		InputStreamReader isr = new InputStreamReader(fis);
    		BufferedReader bufferedReader = new BufferedReader(isr);
    		favourites = bufferedReader.readLine();
    	    fis.close();        	    
	    }
    	catch(Exception e){}
    	
    	if (favourites==null) {favourites="";}
    	// A stored literal "null" counts as no favourites.
    	if (favourites.equals("null")) {favourites="";}

		// Entries are stored as "category-position|"
		if (!favourites.equals(""))	{
			String tempset = "";
	    	for (int i=0; i<favourites.length(); i++) {
	    		if (favourites.charAt(i)!='|') {
	    			tempset+=favourites.charAt(i);
	    		} else {
	    			// Every entry must contain '-', or the index [1] throws.
	    			String tempcat = tempset.split("-")[0];
	    			String temppos = tempset.split("-")[1];
	    			// Insert the category and the position of the entry
	    			fav_cats.add(tempcat);
	    			fav_pos.add(temppos);
	    			tempset = "";
	    		}
	    	}
		}   	
    	
	}

    /**
     * Only languages "0" and "1" and the listed categories get a title. Any other category keeps
     * the layout's text.
     */
    private void setTitleForLanguage() {
    	if (LanguageSelected.equals("0")) {
		    TextView viewText = findViewById(R.id.browse_txtLogo);
			if (Category.equals("1"))
				viewText.setText(R.string.Salads0);
			else
			if (Category.equals("2"))
				viewText.setText(R.string.Soups0);
			else
			if (Category.equals("3"))
				viewText.setText(R.string.Veg0);
			else
			if (Category.equals("4"))
				viewText.setText(R.string.Meat0);
			else
			if (Category.equals("5"))
				viewText.setText(R.string.Pies0);
			else
			if (Category.equals("10"))
				viewText.setText(R.string.Coffee0);
    		
    	} else
    	if (LanguageSelected.equals("1")) {
		    TextView viewText = findViewById(R.id.browse_txtLogo);
			if (Category.equals("1"))
				viewText.setText(R.string.Salads1);
			else
			if (Category.equals("2"))
				viewText.setText(R.string.Soups1);
			else
			if (Category.equals("3"))
				viewText.setText(R.string.Veg1);
			else
			if (Category.equals("4"))
				viewText.setText(R.string.Meat1);
			else
			if (Category.equals("5"))
				viewText.setText(R.string.Pies1);
			else
			if (Category.equals("10"))
				viewText.setText(R.string.Coffee1);
    	}

    }
    
    /**
     * Shows a toast and returns null on any parse or read error.
     */
    private Document XMLfromResource() {
		// Creating a new Document Builder Factory 
    	// which generates a document parser
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

    	Document doc = null;

    	try
    	{   	
    	 // Creating a new document builder
		DocumentBuilder db = dbf.newDocumentBuilder();

		// Accessing the XML file given its integer id
		InputStream inputstream = getResources().openRawResource(R.raw.recipes);

		// Create a new inputsource
		InputSource is = new InputSource();

		// Set the inputstream of the input source
		is.setByteStream(inputstream);

		// Parse the input source 
		doc = db.parse(is); 

    	}
    	catch (ParserConfigurationException e)
    	{
    	    // Error creating the parser
    	    Toast.makeText(this,"ERROR:XML parse", Toast.LENGTH_LONG).show();
    	}
    	catch (SAXException e)
    	{
    	    // Error generated by the parser
    	    Toast.makeText(this,"ERROR:structure", Toast.LENGTH_LONG).show();        
    	}
    	catch (IOException e)
    	{
    	    // Error reading the resource
    	    Toast.makeText(this,"ERROR:I/O", Toast.LENGTH_LONG).show();        
    	}
    	
		return doc;
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are added.
		return true;
	}
	
}
