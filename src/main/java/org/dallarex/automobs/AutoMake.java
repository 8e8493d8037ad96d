package org.dallarex.automobs;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * Downloads the make list for the chosen AUTO / YEAR
 * and lets the user pick a make from a spinner.
 */
public class AutoMake extends Activity {
	private String mData = "";
	private String pStr = ""; /* to hold SELECTED Value from SPINNER */
	private String tag = ""; /* to hold tag text */
	private String autoTyp = ""; /* to hold the passed AUTO value */
	private String autoYear = ""; /* to hold the passed YEAR value */
	private String autoYearT = ""; /* to hold tag text */
	private String autoMakeT = ""; /* to hold tag text */
	private String[] links;
	URL u;
	
	Handler mHandler = new Handler();

	List<CharSequence>  titles = new ArrayList<CharSequence>();
	ProgressDialog mDialog;

	// URL of XML to fetch data from.
	private String urlStr = "";
	
	/** Reads the passed values and loads the data from the URL-based XML file. */ 
	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		Intent sender = getIntent();
		// Get the Bundle object out of the Intent object
	      Bundle bundle = sender.getExtras();
	      // Reads the data from the Bundle object        
	      autoTyp = bundle.getString("AUTO");
	      autoYear = bundle.getString("YEAR");
	      

	        // Update the Log Output
	        Log.i("Passed Value(to AutoMake-AUTO):", autoTyp);
	        Log.i("Passed Value(to AutoMake-YEAR):", autoYear);        
	        //Loads the data
		// Android allows no network use on the main thread, so the XML file is read on another
		// thread and the screen is built back on the main thread through mHandler.
		new Thread(new Runnable() {
			public void run() {
				loadFeed2(mData);
			}
		}).start();
	};

	/** Closes the loading dialog when the user comes back from the screen that it opened. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen made again, e.g. after a rotation, has shown no dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	/* Downloads the XML file, collects the distinct make names
	 * and shows them in the spinner. */
	
	private void loadFeed2(String mData)
{
InputStream in = null;
try{  
	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XmlPullParser xpp = factory.newPullParser();
    
    
    // "SELECT" placeholder at index 0. The spinner reports its first item on display, and the
    // listener ignores this value.
    titles.add("SELECT");
	
    // Download file
	getResources();
	if(autoTyp.equals("CAR")){
		// For example, YEAR 2010 gives cars_2010.xml. Only MOTORBIKES uses the Bikes path; all
		// other values use Cars.
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +".xml";	
	} else if(autoTyp.equals("ATV")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +".xml";	
	} else if(autoTyp.equals("BOAT")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +".xml";	
	} else if(autoTyp.equals("MOTORBIKES")){
		urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_" + autoYear +".xml";	
	} else {
		//DEFAULT
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +".xml";	
	}
	// Download file url
	u = new URL(urlStr);	
	
	in = u.openStream();
	xpp.setInput(in,null); 
	
    StringBuffer stringBuffer = new StringBuffer();
    // Steps past START_DOCUMENT before the loop.
    xpp.next();
	Log.i("993--FILE--993",urlStr);
    int eventType = xpp.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT){
     if(eventType == XmlPullParser.START_DOCUMENT) {

     } else if(eventType == XmlPullParser.START_TAG) {
    	 // tag is also set on END_TAG. Whitespace after </Make> therefore overwrites autoMakeT,
    	 // but only the value held at the end tag is collected.
    	 tag = xpp.getName(); // remember latest tag
         
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Make")) {
    	 Log.i("993--tag--993",xpp.getText());
    	 autoMakeT = xpp.getText();
    	 
     } else if(eventType == XmlPullParser.END_TAG) {
    	 tag = xpp.getName();
     if (tag.equalsIgnoreCase("Make")) {
     stringBuffer.append("\n" + "autoMakeT:" + autoMakeT); 
     // Duplicates are skipped. A value is kept only if it starts with a word character, so
     // whitespace-only text is dropped.
     if (!titles.contains(autoMakeT) && autoMakeT.matches("\\w.*"))  
     titles.add(autoMakeT);
     }	          
     }
     eventType = xpp.next();
    }
    Log.i("993--TEST--993", stringBuffer.toString());
    // mData is always "" here, so links ends up as a single empty string.
    links = mData.split("href=");
    
    getIntent();
    // define the ContentView
    mHandler.post(new Runnable() {
    public void run() {
    setContentView(R.layout.automake);
    
    // add spinner elements 
    final Spinner spinner = (Spinner) findViewById(R.id.automake);      
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(AutoMake.this,
        android.R.layout.simple_spinner_item, titles);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // finally assign the adapter
    spinner.setAdapter(adapter);
    
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	    
    	    
    	    public void onItemSelected(AdapterView<?> arg0, View arg1,
    	            int arg2, long arg3) {
     
    	    	pStr = spinner.getSelectedItem().toString();
    	        Log.i("SELECTED IS-AutoMake:", pStr );
    	        if(pStr.equalsIgnoreCase("SELECT")){
      	          // DO NOTHING    	           
      	      }else{
      	    	  // This overload shows an indeterminate dialog that the user cannot cancel.
      	    	  // onActivityResult dismisses it when the user comes back.
      	    	  mDialog = ProgressDialog.show(
      	    			  		AutoMake.this, "", "Loading. Please wait...", true);              
      	          // start a new activity to show MORE details
      	          Log.i("INSIDE:", "in" );
      	        Intent myIntent = new Intent(AutoMake.this, AutoModel.class);
      	        // pass the current AUTO / YEAR / MAKE value to the new Activity.
      	        myIntent.putExtra( "AUTO", autoTyp );
      	        myIntent.putExtra( "YEAR", autoYear );      	        
      	      // MAKE is the spinner text, which AutoModel places into its URL.
      	      myIntent.putExtra( "MAKE", pStr );
      	        
      	        Log.i("INSIDE:", "added" );
      	        AutoMake.this.startActivityForResult(myIntent, 0);  	           
      	    	      	}    	        
    	    }
     
    	    public void onNothingSelected(AdapterView<?> arg0) {
    	    }
    	});
    }
    });
}catch(Throwable t){
// Failures are only logged. If one happens before setContentView, the screen has no layout.
Log.e("AutoMake",t.getMessage(),t);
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
