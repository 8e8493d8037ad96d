package org.dallarex.automobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads the category list for the chosen AUTO / YEAR / MAKE / MODEL
 * and lets the user pick a category from a spinner.
 */
public class AutoCategory extends Activity {
	private String mData = "";
	private String pStr = ""; /* to hold SELECTED Value from SPINNER */
	private String tag = ""; /* to hold tag text */
	private String autoTyp = ""; /* to hold the passed AUTO value */
	private String autoYear = ""; /* to hold the passed YEAR value */
	private String autoMake = ""; /* to hold the passed MAKE value */
	private String autoModel = ""; /* to hold the passed MODEL value */
	private String autoCategoryT = ""; /* to hold tag text */
	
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
	      // These extras become parts of the URL path as they are; only spaces are encoded.
	      autoYear = bundle.getString("YEAR");
	      autoMake = bundle.getString("MAKE");
	      autoModel = bundle.getString("MODEL");

	        // Update the Log Output
	        Log.i("Passed Value(to AutoCategory-AUTO):", autoTyp);
	        Log.i("Passed Value(to AutoCategory-YEAR):", autoYear);       
	        Log.i("Passed Value(to AutoCategory-MAKE):", autoMake);
	        Log.i("Passed Value(to AutoCategory-MODEL):", autoModel);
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
	
	/* Downloads the XML file, collects the distinct category names
	 * and shows them in the spinner. */
	
	private void loadFeed2(String mData)
{
InputStream in = null;
try{  
	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XmlPullParser xpp = factory.newPullParser();
    
    
    // "SELECT" sits at index 0 as a placeholder. The spinner reports its first item when shown,
    // and the listener ignores this value so the next screen is not opened on its own.
    titles.add("SELECT");
	
    // Download file
	if(autoTyp.equals("CAR")){
		// For example, YEAR 2010, MAKE Ford, MODEL Focus gives cars_2010_Ford_Focus.xml. Only
		// MOTORBIKES uses the Bikes path; CAR, ATV, BOAT and any other value use the same Cars
		// path.
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +
				"_" + autoMake +"_" + autoModel + ".xml";	
	} else if(autoTyp.equals("ATV")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +
				"_" + autoMake +"_" + autoModel + ".xml";	
	} else if(autoTyp.equals("BOAT")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +
				"_" + autoMake +"_" + autoModel + ".xml";	
	} else if(autoTyp.equals("MOTORBIKES")){
		urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_" + autoYear +
				"_" + autoMake +"_" + autoModel + ".xml";	
	} else {
		//DEFAULT
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +
				"_" + autoMake +"_" + autoModel + ".xml";	
	}
	// Download file url
	// A space, as in a make such as "Land Rover", is not allowed in a URL path.
	u = new URL(urlStr.replace(" ", "%20"));
	
	in = u.openStream();
	xpp.setInput(in,null); 
    StringBuffer stringBuffer = new StringBuffer();
    // Steps past START_DOCUMENT so the loop starts at the first real event.
    xpp.next();
	
int eventType = xpp.getEventType();
    
    while (eventType != XmlPullParser.END_DOCUMENT){
     if(eventType == XmlPullParser.START_DOCUMENT) {

     } else if(eventType == XmlPullParser.START_TAG) {
    	 // tag keeps the name of the latest start or end tag. Each TEXT event is matched against
    	 // it.
    	 tag = xpp.getName(); // remember latest tag
         
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Category")) {
    	 autoCategoryT = xpp.getText();
    	 
     } else if(eventType == XmlPullParser.END_TAG) {
    	 tag = xpp.getName();
     // END_TAG also sets tag, so whitespace after </Category> overwrites autoCategoryT. Only the
     // value held at this end tag is collected, so that does no harm.
     if (tag.equalsIgnoreCase("Category")) {
     stringBuffer.append("\n" + "autoCategoryT:" + autoCategoryT); 
     // Duplicates are skipped. A value is kept only if it starts with a word character, which
     // drops empty and whitespace-only text.
     if (!titles.contains(autoCategoryT) && autoCategoryT.matches("\\w.*"))  
     titles.add(autoCategoryT);
     }	          
     }
     eventType = xpp.next();

    }
    Log.i("995--TEST--995", stringBuffer.toString());
    
    // define the ContentView
    mHandler.post(new Runnable() {
    public void run() {
    setContentView(R.layout.autocategory);
    
    // add spinner elements 
    final Spinner spinner = (Spinner) findViewById(R.id.autocategory);      
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(AutoCategory.this,
        android.R.layout.simple_spinner_item, titles);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Log.i("995--TEST2--995", titles.toString() );
    // finally assign the adapter
    spinner.setAdapter(adapter);
    
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	    
    	    
    	    public void onItemSelected(AdapterView<?> arg0, View arg1,
    	            int arg2, long arg3) {
     
    	    	pStr = spinner.getSelectedItem().toString();
    	        Log.i("SELECTED IS-AutoModel:", pStr );
    	        // The check ignores case, so a category whose text is "select" also opens nothing.
    	        if(pStr.equalsIgnoreCase("SELECT")){
      	          // DO NOTHING    	           
      	      }else{
      	    	  
      	    	  // start a new activity to show MORE details
      	          Log.i("INSIDE:", "in" );
      	        Intent myIntent = new Intent(AutoCategory.this, AutoDetails.class);
      	        // pass the current AUTO / YEAR / MAKE / MODEL / CATEGORY value to the new Activity.
      	        myIntent.putExtra( "AUTO", autoTyp );
      	        myIntent.putExtra( "YEAR", autoYear );
      	        myIntent.putExtra( "MAKE", autoMake );
      	        myIntent.putExtra( "MODEL", autoModel );
      	        myIntent.putExtra( "CATEGORY", pStr ); 
      	        Log.i("INSIDE:", "added" );
      	        AutoCategory.this.startActivityForResult(myIntent, 0);  	           
      	    	      	}    	        
    	    }
     
    	    public void onNothingSelected(AdapterView<?> arg0) {
    	    }
    	});
    }
    });
}catch(Throwable t){
// Any failure here (network, parse, bad extras) is only logged. If it happens before
// setContentView, no layout is shown.
Log.e("AutoCategory",t.getMessage(),t);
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
