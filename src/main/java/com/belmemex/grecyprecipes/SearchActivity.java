/*
 * Shows recipes from the bundled XML resource that match a filter passed in by the starting
 * activity, with a banner ad above the list. onCreate splits the incoming message into a language
 * code, search text, category and country, and keeps them in fields. Each onStart rebuilds the
 * list from these fields by parsing the XML and testing every recipe of the chosen language. A tap
 * hands the same filter, plus the row's position, on to the detail activity.
 */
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SearchActivity extends Activity {

	public final static String EXTRA_MESSAGE_BROWSE = "com.belmemex.cypruscuisine.MESSAGEBROWSE";
	private ListView myList;
	private SimpleAdapter mAdapter;
	/**
	 * Rows for the adapter, each holding "title", "description" and "imageid" keys; replaced on
	 * every reload.
	 */
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	private AdView mAdView;
	
	private String LanguageSelected="0";
	private String Category="";
	private String TitleDesc="";
	private String Country ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_browse); // the xml layout

		mAdView = findViewById(R.id.adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    // The ad view is shown only once an ad arrives and removed from the layout if loading
	    // fails.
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
		String message = intent
				.getStringExtra(MainAct.EXTRA_MESSAGE);
		LanguageSelected = message.substring(0, 1); // language code
		
		// For example "1soup|6|3" gives language "1" and the parts "soup", "6" and "3".
		String[] messagear = message.substring(1).split("\\|");
		//0=search text
		//1=cat
		//2=country
		
		try{
			TitleDesc=messagear[0];
			Category= messagear[1];
			Country = messagear[2];
			if (Integer.parseInt(Category) > 5) {  // category ids above 5 are shifted by 4
				// For example category "6" becomes "10".
				Category = String.valueOf(Integer.parseInt(Category) + 4);
			}
		}catch(Exception e){
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so the list is rebuilt from scratch each time the activity becomes
		// visible again.
		LoadMainList();
	}

	private void LoadMainList() {
		mylist = new ArrayList<HashMap<String, String>>();
		Document doc = XMLfromResource();
		setTitleForLanguage();
		HashMap<String, String> map;
		NodeList nodes = doc.getElementsByTagName("recipes" + LanguageSelected);
		for (int i = 0; i < nodes.getLength(); i++) {
			boolean takethis=false;
			
			//check category
			if (!Category.equals("0")){
				// Child indexes count DOM text nodes too, so they depend on the whitespace layout
				// of the XML; child 3 holds the category id.
				if (nodes.item(i).getChildNodes().item(3).getTextContent().equals(Category)){
					takethis=true;	
				}	
			}else{
				takethis=true;
			}
			// Recipes in category 7 are dropped whatever category was asked for.
			if (nodes.item(i).getChildNodes().item(3).getTextContent().equals("7")){
				takethis=false;
			}
			if (takethis){
				takethis=false;	
				//check country
				if (!Country.equals("0")){
					String flag = nodes.item(i).getChildNodes().item(12).getTextContent();
					if (flag.equals("\n")) {	//node 12 is only a line break: the flag is node 11
						flag = nodes.item(i).getChildNodes().item(11).getTextContent();
					}
					// The stored flag is one less than the country value, so country "3" matches
					// flag "2"; "0" means any country.
					if (flag.equals(String.valueOf(Integer.parseInt(Country)-1))){
						takethis=true;	
					}
				}else{
					takethis=true;
				}	
			
				if (takethis){
					//check title/short desc
					takethis=false;		
					if (!TitleDesc.equals("")){
						// Case-insensitive substring match on the title (child 0) or the short
						// description (child 1); empty search text matches all.
						if ((nodes.item(i).getChildNodes().item(0).getTextContent().toUpperCase().contains(TitleDesc.toUpperCase()))  ||
							(nodes.item(i).getChildNodes().item(1).getTextContent().toUpperCase().contains(TitleDesc.toUpperCase()))){
							takethis=true;	
						}
					}else{
						takethis=true;
					}	
					if (takethis){	
						map = new HashMap<String, String>();
						map.put("title", nodes.item(i).getChildNodes().item(0).getTextContent());
						map.put("description", nodes.item(i).getChildNodes().item(1).getTextContent());
						// Looks up a raw resource by the name in child 2; a name with no resource
						// gives id 0.
						map.put("imageid", Integer.toString(getResources()
								.getIdentifier(nodes.item(i).getChildNodes()
										.item(2).getTextContent(), "raw",
										getPackageName())));
						mylist.add(map);
					}
				}
			}
		}
		mAdapter = new SimpleAdapter(this, mylist, R.layout.rowmaincat,
				new String[] { "title", "description", "imageid" }, new int[] {
						R.id.toptextMainCat, R.id.bottomtextMainCat,
						R.id.imgMainCat });

		myList = findViewById(android.R.id.list);
		// use mAdapter (all to the little listview)
		myList.setAdapter(mAdapter);

		// Intent to switch to the other view
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the action for the view
				String message = "s" + LanguageSelected + TitleDesc + "|" + Category + "|" + Country + "|" + String.valueOf(position + 1);

				Intent activityIntent = new Intent(getApplicationContext(),
						InfoActiviry.class);
				activityIntent.putExtra(EXTRA_MESSAGE_BROWSE, message);
				startActivity(activityIntent);
			}
		});
	}
	
	private void setTitleForLanguage() {
		// Language codes other than "0" and "1" leave the title as the layout set it.
		if (LanguageSelected.equals("0")) {
			((TextView) findViewById(R.id.browse_txtLogo)).setText(R.string.menu_filter0);
		}else if (LanguageSelected.equals("1")) {
			((TextView) findViewById(R.id.browse_txtLogo)).setText(R.string.menu_filter1);
		}
		
	}
	
	/**
	 * Parses the raw recipes resource into a DOM; on any parse or read error a toast is shown and
	 * null is returned.
	 */
	private Document XMLfromResource() {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream inputstream = getResources().openRawResource(R.raw.recipes);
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
