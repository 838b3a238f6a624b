/*
 * Shows one recipe from the bundled XML resource and lets the user mark it as a favourite. The
 * recipe is picked by a message in the starting intent. onCreate parses that message into a
 * language, category and position, or into search terms. LoadRecipe then walks the recipe elements
 * to the match and fills the views. The favourite helpers read and rewrite a one-line private file
 * of keys, and LoadRecipe may overwrite Category and positionRecipe, so the favourite state is
 * read only after it runs.
 */
package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class InfoActiviry extends Activity {
    /**
     * Key under which the tapped photo's raw resource name is passed to ShowImage.
     */
    public final static String EXTRA_MESSAGE_INFO = "com.belmemex.cypruscuisine.MESSAGEINFO";
    /**
     * Language digit from the message; it picks the element name "recipes" plus that digit and the
     * materials label.
     */
    private String LanguageSelected = "0";
    /**
     * Category text, compared with each recipe's fourth child; in a search "0" means any category,
     * and LoadRecipe replaces it with the found recipe's own category.
     */
    private String Category = "";
    /**
     * 1-based position among matching recipes, kept as text and parsed with Integer.valueOf at
     * each comparison.
     */
    private String positionRecipe = "";
    /**
     * Raw resource names of the main photo and its "a" and "b" extras, read by the photo click
     * listeners when tapped.
     */
    private String firstphoto ="";
    private String secondphoto="";
    private String thirdphoto="";
    /**
     * Search text matched case-insensitively against name and description; empty matches every
     * recipe.
     */
    private String TitleDesc="";
    /**
     * Country filter from a search; "0" means any, otherwise it matches the stored flag value one
     * lower.
     */
    private String Country="";
    private boolean thisIsSearch=false;
    /**
     * Mirrors whether the current recipe's key is in the favourites file, as "0" or "1".
     */
    private String IsItFavourite="0";
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_activiry);
        mAdView = findViewById(R.id.information_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner keeps the layout's visibility until this listener shows it on a successful
        // load or removes it from the layout on failure.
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
        // Start with the "un" flag; LoadRecipe replaces it when the recipe's flag is 0 to 3. Any
        // failure here is ignored.
        try {
            ImageView information_flagcountryimg = findViewById(R.id.information_flagcountryimg);
            information_flagcountryimg.setImageResource(getResources().getIdentifier("un", "raw", getPackageName()));
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        // Browse messages are a language digit, a category and a position; search messages start
        // with "s".
        String message = intent.getStringExtra(BrowseActivity.EXTRA_MESSAGE_BROWSE);
        if(!message.substring(0,1).equals("s")) {
            thisIsSearch=false;
            LanguageSelected = message.substring(0, 1); //0 or 1 for language
            // A '0' as third character makes the category two characters long: "0105" gives
            // category "10" and position "5", while "0312" gives category "3" and position "12".
            if(message.substring(2,3).equals("0")) {
                Category = message.substring(1, 3); //category
                positionRecipe = message.substring(3);  //position
            } else {
                Category = message.substring(1, 2); //category
                positionRecipe = message.substring(2);  //position
            }
        } else {
            //switch to True!
            thisIsSearch=true;
            message=message.substring(1);
            LanguageSelected=message.substring(0, 1); //0 or 1 for language
            // The rest is title|category|country|position, split on a literal pipe; "s1soup|0|0|2"
            // gives language "1", title "soup", any category, any country, position 2. With fewer
            // parts the exception is swallowed and the later fields keep their defaults.
            String messagear[]= message.substring(1).split("\\|");
            try{
                TitleDesc = messagear[0];
                Category =  messagear[1]; //category
                Country = messagear[2]; //flag
                positionRecipe = messagear[3];  //position
            }catch(Exception e){}
        }
        //open list
        LoadRecipe();
        // This must run after LoadRecipe, because a search rewrites Category and positionRecipe
        // into the browse form that the favourites keys use.
        IsItFavourite=IsItFavouriteFunc();
        // Category 7 gets no favourite button; otherwise the icon shows the stored state, and each
        // tap flips the field, rewrites the file, then redraws the icon.
        if(!Category.equals("7")) {
            final ImageView imageView = findViewById(R.id.information_favourimg);
            if (IsItFavourite.equals("0")) {
                imageView.setImageResource(getResources().getIdentifier("maincat6a", "raw", getPackageName()));
            } else if (IsItFavourite.equals("1")) {
                imageView.setImageResource(getResources().getIdentifier("maincat6", "raw", getPackageName()));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (IsItFavourite.equals("0")) {
                        IsItFavourite = "1";
                        AddToFavourites();
                    } else if (IsItFavourite.equals("1")) {
                        IsItFavourite = "0";
                        RemoveFromFavourites();
                    }
                    if (IsItFavourite.equals("0")) {
                        imageView.setImageResource(getResources().getIdentifier("maincat6a", "raw", getPackageName()));
                    } else if (IsItFavourite.equals("1")) {
                        imageView.setImageResource(getResources().getIdentifier("maincat6", "raw", getPackageName()));
                    }
                }
            });
        } else {final ImageView imageView = findViewById(R.id.information_favourimg);
                imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first line of the private favourites file and returns "1" when it contains the key
     * Category-position plus a pipe, e.g. "3-12|"; a missing or unreadable file counts as no
     * favourites.
     */
    private String IsItFavouriteFunc()
    {
        String FILENAME = "favourites";
        String favourites="";
        try {
            InputStream fis = openFileInput(FILENAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            favourites=bufferedReader.readLine();
            fis.close();
        }catch(Exception e) {

        }
        // readLine gives null for an empty file, and the literal text "null" is treated the same
        // way.
        if(favourites==null)
            favourites="";
        if(favourites.equals("null"))
            favourites="";
        if(favourites.contains(Category+"-"+positionRecipe+"|"))
            return("1");
        else
            return("0");
    }
    /**
     * Appends this recipe's key to the stored line and overwrites the whole file in private mode.
     */
    private void AddToFavourites()
    {
        String FILENAME = "favourites";
        String favourites="";
        try {
            InputStream fis = openFileInput(FILENAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            favourites=bufferedReader.readLine();
            fis.close();
        }catch(Exception e) {

        }
        if(favourites==null)
            favourites="";
        if(favourites.equals("null"))
            favourites="";
        // Keys are joined only by their closing pipes: adding "2-5|" to "3-12|" stores
        // "3-12|2-5|".
        favourites=favourites+Category+"-"+positionRecipe;
        favourites=favourites+"|";
        //writing string to file begin
        try {
            FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(favourites);
            osw.flush();
            osw.close();
        }catch(Exception e){
        }
        //writing string to file end
    }
    /**
     * Deletes every occurrence of this recipe's key with its pipe and overwrites the file; when
     * the key is absent the same line is written back.
     */
    private void RemoveFromFavourites()
    {
        String FILENAME = "favourites";
        String favourites="";
        try {
            InputStream fis = openFileInput(FILENAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            favourites=bufferedReader.readLine();
            fis.close();
        }catch(Exception e) {

        }
        if(favourites==null)
            favourites="";
        if(favourites.equals("null"))
            favourites="";
        favourites=favourites.replace(Category+"-"+positionRecipe+"|","");

        //writing string to file begin
        try {
            FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(favourites);
            osw.flush();
            osw.close();
        }catch(Exception e){
        }
        //writing string to file end
    }
    /**
     * Finds the requested recipe element and fills the screen from its children by index: 0 name,
     * 1 description, 2 photo name, 3 category, 4 to 9 times, servings, category text, materials
     * and preparation, 10 photo count, and the flag at 12 or 11.
     */
    private void LoadRecipe()
    {
        Node nodefound=null;
        if(thisIsSearch==false) {
            //browse
            Document doc = XMLfromResource();
            // Counts recipes of the requested category in document order; when the count reaches
            // the position the element is kept and setting i to the length ends the loop. Category
            // "6" never matches, so nodefound stays null.
            NodeList nodes = doc.getElementsByTagName("recipes"+LanguageSelected);
            int counter=1;
            for(int i = 0; i < nodes.getLength(); i++){
                if(!Category.equals("6")) {
                    if (nodes.item(i).getChildNodes().item(3).getTextContent().equals(Category)) {
                        if(counter==Integer.valueOf(positionRecipe)) {
                            nodefound=nodes.item(i);
                            i=nodes.getLength();
                        } else
                            counter++;
                    }
                }
            }
        } else {
            //search
            Document doc = XMLfromResource();
            int counter=1;
            NodeList nodes = doc.getElementsByTagName("recipes"+LanguageSelected);
            // Applies the category, country and text filters in turn, each clearing takethis
            // before its test, and counts the survivors 1-based until the requested position.
            for(int i = 0; i < nodes.getLength(); i++){
                boolean takethis=false;
                //category
                if(!Category.equals("0")) {
                    if (nodes.item(i).getChildNodes().item(3).getTextContent().equals(Category))
                        takethis=true;
                } else
                    takethis=true;
                //category 7 is never taken
                if (nodes.item(i).getChildNodes().item(3).getTextContent().equals("7"))
                    takethis=false;
                if(takethis==true) {
                    takethis=false;
                    //flag
                    if(!Country.equals("0")) {
                        String flag = nodes.item(i).getChildNodes().item(12).getTextContent();
                        if (flag.equals("\n")) {   //node 12 is only a line break: the flag is node 11
                            flag = nodes.item(i).getChildNodes().item(11).getTextContent();
                        }
                        // Country "1" matches flag "0" and Country "3" matches flag "2"; parseInt
                        // throws on text that is not a number.
                        if(flag.equals( String.valueOf(Integer.parseInt(Country) - 1))) {
                            takethis=true;
                        }
                    } else
                        takethis=true;
                    if(takethis==true) {
                        takethis=false;
                        //name or description
                        if(!TitleDesc.equals("")) {
                            // Both sides are upper-cased, so "soup" finds "Soup" or "SOUP" in
                            // either the name or the description.
                            if(nodes.item(i).getChildNodes().item(0).getTextContent().toUpperCase().contains(TitleDesc.toUpperCase())
                                    || nodes.item(i).getChildNodes().item(1).getTextContent().toUpperCase().contains(TitleDesc.toUpperCase()))
                                takethis=true;
                        } else
                            takethis=true;
                        if(takethis==true) {
                            // if the above are true:
                            if (counter == Integer.valueOf(positionRecipe)) {
                                nodefound = nodes.item(i);
                                // Converts the hit into a browse key: times counts same-category
                                // recipes from the start up to and including the first with the
                                // same photo name. A hit that is the third recipe of category "4"
                                // leaves Category "4" and positionRecipe "3", the form the
                                // favourites file uses.
                                Category=nodes.item(i).getChildNodes().item(3).getTextContent();
                                int times=0;
                                for(int ii=0;ii<nodes.getLength();ii++) {
                                    //count recipes of the same category up to the found one
                                    if(nodes.item(ii).getChildNodes().item(3).getTextContent().equals(nodes.item(i).getChildNodes().item(3).getTextContent()))
                                        times++;
                                    //stop at the found recipe
                                    if(nodes.item(ii).getChildNodes().item(2).getTextContent().equals(nodes.item(i).getChildNodes().item(2).getTextContent())) {
                                        break;
                                    }
                                }
                                positionRecipe=String.valueOf(times);
                                break;
                            } else
                                counter++;

                        }
                    }
                }
            }
        }


        // When no recipe matched, the views keep their layout contents.
        if(nodefound != null) {
            //get first photo
            final ImageView imageView = findViewById(R.id.information_imgLogo2);

            // The photo child holds a raw resource name that is looked up by name at run time.
            imageView.setImageResource(getResources().getIdentifier(nodefound.getChildNodes().item(2).getTextContent(), "raw", getPackageName()));
            firstphoto=nodefound.getChildNodes().item(2).getTextContent();
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){
                    Intent activityIntent = new Intent(getApplicationContext(), ShowImage.class);
                    activityIntent.putExtra(EXTRA_MESSAGE_INFO, firstphoto);
                    startActivity(activityIntent);
                }
            });
            //text name recipe
            TextView textView = findViewById(R.id.information_txtLogo2);
            textView.setText(nodefound.getChildNodes().item(0).getTextContent());
            //description
            TextView textView2 = findViewById(R.id.information_txtDescription);
            textView2.setText(nodefound.getChildNodes().item(1).getTextContent());
            //Prepare time
            TextView textView3 = findViewById(R.id.information_PrepTime);
            textView3.setText(nodefound.getChildNodes().item(4).getTextContent());
            //Baking time
            TextView textView4 = findViewById(R.id.information_BakingTime);
            textView4.setText(nodefound.getChildNodes().item(5).getTextContent());
            //For how many people
            TextView textView5 = findViewById(R.id.information_ForPeople);
            textView5.setText(nodefound.getChildNodes().item(6).getTextContent());
            //category description
            TextView textView6 = findViewById(R.id.information_CategoryDesc);
            textView6.setText(nodefound.getChildNodes().item(7).getTextContent());
            //materials'title
            TextView textView7 = findViewById(R.id.information_MaterialsLabel);
            if(LanguageSelected.equals("0"))
                textView7.setText(R.string.Materials0);
            else if(LanguageSelected.equals("1"))
                textView7.setText(R.string.Materials1);
            //materials
            TextView textView8 = findViewById(R.id.information_Materials);
            textView8.setText(nodefound.getChildNodes().item(8).getTextContent());
            //prep
            TextView textView9 = findViewById(R.id.prep);
            String preptemp= nodefound.getChildNodes().item(9).getTextContent();
            // The preparation text stores tags with | and # in place of < and >; once they are
            // restored it is rendered as HTML, with ListTagHandler given the tags that Html does
            // not handle itself.
            preptemp=preptemp.replace("|",  "<");
            preptemp=preptemp.replace("#",  ">");
            textView9.setText(Html.fromHtml(preptemp, null, new ListTagHandler()));

            //extra photos
            final ImageView imageViewExtra1 = findViewById(R.id.information_imgExtra1);
            // Both extras start hidden; a photo count of "2" shows the "a" image and "3" shows
            // both "a" and "b", each named by suffixing the main photo name.
            imageViewExtra1.setVisibility(View.GONE);
            final ImageView imageViewExtra2 = findViewById(R.id.information_imgExtra2);
            imageViewExtra2.setVisibility(View.GONE);
            if(nodefound.getChildNodes().item(10).getTextContent().equals("2") || nodefound.getChildNodes().item(10).getTextContent().equals("3")) {
                imageViewExtra1.setImageResource(getResources().getIdentifier(nodefound.getChildNodes().item(2).getTextContent()+"a", "raw", getPackageName()));
                secondphoto=nodefound.getChildNodes().item(2).getTextContent()+"a";
                imageViewExtra1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent activityIntent = new Intent(getApplicationContext(), ShowImage.class);
                        activityIntent.putExtra(EXTRA_MESSAGE_INFO, secondphoto);
                        startActivity(activityIntent);
                    }
                });
                imageViewExtra1.setVisibility(View.VISIBLE);
            }
            if( nodefound.getChildNodes().item(10).getTextContent().equals("3")) {
                imageViewExtra2.setImageResource(getResources().getIdentifier(nodefound.getChildNodes().item(2).getTextContent()+"b", "raw", getPackageName()));
                thirdphoto=nodefound.getChildNodes().item(2).getTextContent()+"b";
                imageViewExtra2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent activityIntent = new Intent(getApplicationContext(), ShowImage.class);
                        activityIntent.putExtra(EXTRA_MESSAGE_INFO, thirdphoto);
                        startActivity(activityIntent);
                    }
                });
                imageViewExtra2.setVisibility(View.VISIBLE);
            }

            //flag
            String flag = nodefound.getChildNodes().item(12).getTextContent();   //flag position
            if (flag.equals("\n")) {   //node 12 is only a line break: read the flag from node 11
                flag = nodefound.getChildNodes().item(11).getTextContent();
            }
            ImageView information_flagcountryimg = findViewById(R.id.information_flagcountryimg);
            // Flag values 0 to 3 pick one of four raw images; any other value leaves the "un"
            // image that onCreate set.
            if (flag.equals("0")) {
                information_flagcountryimg.setImageResource(getResources().getIdentifier("gr", "raw", getPackageName()));
            } else if (flag.equals("1")) {
                information_flagcountryimg.setImageResource(getResources().getIdentifier("cy", "raw", getPackageName()));
            } else if (flag.equals("2")) {
                information_flagcountryimg.setImageResource(getResources().getIdentifier("cygr", "raw", getPackageName()));
            } else if (flag.equals("3")) {
                information_flagcountryimg.setImageResource(getResources().getIdentifier("un", "raw", getPackageName()));
            }


        }

    }
    /**
     * Parses the raw recipes resource into a DOM document on every call; on a parser, structure or
     * I/O error it shows a toast and returns null.
     */
    private Document XMLfromResource() {
        Document doc=null;
        // Get the file using DocumentBuilderFactory
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream inputstream = getResources().openRawResource(R.raw.recipes);
            InputSource is = new InputSource();
            is.setByteStream(inputstream);

            doc = db.parse(is);

        } catch (ParserConfigurationException e) {
            Toast.makeText(this,
                    "ERROR:XML parse", Toast.LENGTH_LONG).show();
        } catch (SAXException e) {
            Toast.makeText(this,
                    "ERROR:structure", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this,
                    "ERROR:I/O", Toast.LENGTH_LONG).show();
        }
        // Done creating XML document using the factory
        return doc;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added leaves the options menu empty.
        return true;
    }
}
