package org.dallarex.automobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads and displays the details for the chosen
 * AUTO / YEAR / MAKE / MODEL / CATEGORY.
 */
public class AutoDetails extends Activity {
	private String mData = "";
	private String pStr = ""; /* to hold SELECTED Value from SPINNER */
	private String tag = ""; /* to hold tag text */
	private String autoTyp = ""; /* to hold the passed AUTO value */
	private String autoYear = ""; /* to hold the passed YEAR value */
	private String autoMake = ""; /* to hold the passed MAKE value */
	private String autoModel = ""; /* to hold the passed MODEL value */
	private String autoCategory = ""; /* to hold the passed CATEGORY value */
	private String autoYearT = ""; /* to hold tag text */
	private String autoMakeT = ""; /* to hold tag text */
	private String autoModelT = ""; /* to hold tag text */
	private String autoCategoryT = ""; /* to hold tag text */
	private String fileName = ""; /* to hold selected File name */
	private String messageT = ""; /* to hold spanned tag text */	
	 Spannable str ;
	 int startSpan=0, endSpan=0,startInd=0;
	 int startSpan2=0, endSpan2=0;
	
	
	URL u;
	
	
	Handler mHandler = new Handler();

	List<CharSequence>  titles = new ArrayList<CharSequence>();

	// URL of XML to fetch data from.
	private String urlStr = "";
	
	/** Reads the passed values and loads the data from the URL-based XML file. */ 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent sender = getIntent();
		// Get the Bundle object out of the Intent object
	      Bundle bundle = sender.getExtras();
	      // Reads the data from the Bundle object        
	      autoTyp = bundle.getString("AUTO");
	      autoYear = bundle.getString("YEAR");
	      autoMake = bundle.getString("MAKE");
	      autoModel = bundle.getString("MODEL");
	      autoCategory = bundle.getString("CATEGORY");
	      

	        // Update the Log Output
	        if (autoTyp != null)
	        Log.i("AUTO", autoTyp);
	        if (autoYear != null)
	        Log.i("YEAR", autoYear);       
	        if (autoMake != null)
	        Log.i("MAKE", autoMake);
	        if (autoModel != null)
	        Log.i("MODEL", autoModel);
	        if (autoCategory != null)
	        	Log.i("CATEGORY", autoCategory);
	        	// The if above has no braces, so this line always runs.
	        	Log.i("Passed Value:", pStr );
		
		//Loads the data
		// Android allows no network use on the main thread, so the XML file is read on another
		// thread and the screen is built back on the main thread through mHandler.
		new Thread(new Runnable() {
			public void run() {
				loadFeed2(mData);
			}
		}).start();
	};
	
	/* Downloads the XML file for the selection and shows its
	 * tag / text pairs in the TextView. */
	
	private void loadFeed2(String mData)
{
InputStream in = null;
try{  
	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XmlPullParser xpp = factory.newPullParser();
    
    
    titles.add("SELECT");
	
    // Download file
	Log.i("ACTUAL:", "cars_" + autoYear +"_" + autoMake +"_" + autoModel +"_" + autoCategory);
	// Example: "2010_Ford_Focus_Brakes &amp; Tires" becomes "2010_ford_focus_brakes_and_tires"
	// after the two replacements below.
	fileName = autoYear +"_" + autoMake +"_" + autoModel +"_" + autoCategory;
	// This must run before the \W+ step, which would otherwise turn "&amp;" into "_amp_".
	fileName = fileName.replaceAll("&amp;", "and");
	// Underscore counts as \w, so existing underscores stay and each run of other non-word
	// characters becomes one "_".
	fileName = fileName.toLowerCase().replaceAll("\\W+", "_");
	Log.i("UPDATED:", fileName);
	
	
	getResources();
	// MOTORCYCLES maps to MotoBikes and MOTORBIKES to Bikes; every other value uses Cars. These
	// URLs have no SECTIONS segment.
	if(autoTyp.equals("CAR")){
		urlStr = "http://autodata.example/Cars/cars_" + fileName + ".xml";		
	} else if(autoTyp.equals("ATV")){
		urlStr = "http://autodata.example/Cars/cars_" + fileName + ".xml";		
	} else if(autoTyp.equals("MOTORCYCLES")){
		urlStr = "http://autodata.example/MotoBikes/motorbikes_" + fileName + ".xml";	
	} else if(autoTyp.equals("MOTORBIKES")){
		urlStr = "http://autodata.example/Bikes/motorbikes_" + fileName + ".xml";	
	} else {
		//DEFAULT
		urlStr = "http://autodata.example/Cars/cars_" + fileName + ".xml";	
	}
	StringBuffer stringBuffer = new StringBuffer();
	// Download file url
	u = new URL(urlStr);
	
    in = u.openStream();
    xpp.setInput(in,null);
    
	xpp.next();
	
	// The passed selection is written first, so it heads the text above the parsed pairs.
	stringBuffer.append("AUTO:" + autoTyp ); 
	stringBuffer.append("\nYEAR:" + autoYear ); 
	stringBuffer.append("\nMAKE:" + autoMake ); 
	stringBuffer.append("\nMODEL:" + autoModel );
	stringBuffer.append("\nCATEGORY:" + autoCategory );
	int eventType = xpp.getEventType();
    
    while (eventType != XmlPullParser.END_DOCUMENT){
     if(eventType == XmlPullParser.START_DOCUMENT) {

     } else if(eventType == XmlPullParser.START_TAG) {
    	 tag = xpp.getName(); // remember latest tag
    	 Log.i("TAG", tag );
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Model")) {
    	 autoModelT = xpp.getText();
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Brand")) {
    	 autoMakeT = xpp.getText();
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Year")) {
    	 autoYearT = xpp.getText();
     }else if(eventType == XmlPullParser.TEXT && xpp.getText().matches("\\w.*")) {
    	 stringBuffer.append("\n" + tag.replaceAll("_", " ") + ":" + xpp.getText ().replaceAll("_", " ")); 
     }else if(eventType == XmlPullParser.END_TAG) {
    	 // After a closing tag, later text that starts with a word character is labelled with that
    	 // closed tag's name.
    	 tag = xpp.getName();
     }
     eventType = xpp.next();

    }
    
        
    messageT = stringBuffer.toString();
    Log.i("F999--TEST--999F", messageT );
    // define the ContentView
    mHandler.post(new Runnable() {
    public void run() {
    setContentView(R.layout.autodetails);
    final TextView tv = (TextView) findViewById(R.id.TextView2);
    
    tv.setText(messageT, TextView.BufferType.SPANNABLE);
    // The cast holds because the text was set with BufferType.SPANNABLE.
    Spannable WordtoSpan = (Spannable)tv.getText();
    
    tv.setText(WordtoSpan);
 

   
    
    
    Button HomeBtn = (Button) findViewById(R.id.button1);
    HomeBtn.setOnClickListener (new View.OnClickListener() { 
    	  public void onClick(View view) { //Code to add action to button click
    		  	Intent myIntent = new Intent(view.getContext(),AutoTyp.class);
    		    AutoDetails.this.startActivityForResult(myIntent, 0);
    	  }
    	});
    }
    });
    
    } catch (Throwable t) {
            // Any failure is only logged. If it happens before setContentView, nothing is
            // displayed.
            Log.e("AutoModel",t.getMessage(),t);
    } finally {
    	if (in != null) {
    		try {
    			in.close();
    		} catch (IOException e) {
    		}
    	}
    }
}
}
