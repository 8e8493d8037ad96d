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
 * Downloads the model list for the chosen AUTO / YEAR / MAKE
 * and lets the user pick a model from a spinner.
 */
public class AutoModel extends Activity {
	private String mData = "";
	private String pStr = ""; /* to hold SELECTED Value from SPINNER */
	private String tag = ""; /* to hold tag text */
	private String autoTyp = ""; /* to hold the passed AUTO value */
	private String autoYear = ""; /* to hold the passed YEAR value */
	private String autoMake = ""; /* to hold the passed MAKE value */
	private String autoYearT = ""; /* to hold tag text */
	private String autoMakeT = ""; /* to hold tag text */
	private String autoModelT = ""; /* to hold tag text */
	private String[] links;
	URL u;
	
	
	Handler mHandler = new Handler();

	List<CharSequence>  titles = new ArrayList<CharSequence>();
	ProgressDialog mDialog;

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
	      

	        // Update the Log Output
	        Log.i("Passed Value(to AutoMake-AUTO):", autoTyp);
	        Log.i("Passed Value(to AutoMake-YEAR):", autoYear);       
	        Log.i("Passed Value(to AutoMake-MAKE):", autoMake);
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

	/** Closes the loading dialog when the user comes back from the screen that it opened. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen made again, e.g. after a rotation, has shown no dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	/* Downloads the XML file, collects the distinct model names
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
		// For example, YEAR 2010 and MAKE Ford give cars_2010_Ford.xml. Only MOTORBIKES uses the
		// Bikes path; all other values use Cars.
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +"_" + autoMake +".xml";	
	} else if(autoTyp.equals("ATV")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +"_" + autoMake +".xml";	
	} else if(autoTyp.equals("BOAT")){
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +"_" + autoMake +".xml";	
	} else if(autoTyp.equals("MOTORBIKES")){
		urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_" + autoYear +"_" + autoMake +".xml";	
	} else {
		//DEFAULT
		urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear +"_" + autoMake +".xml";	
	}
	// A space, as in a make such as "Land Rover", is not allowed in a URL path.
	u = new URL(urlStr.replace(" ", "%20"));	
	
	in = u.openStream();
	xpp.setInput(in,null); 
    StringBuffer stringBuffer = new StringBuffer();
    // Steps past START_DOCUMENT before the loop.
    xpp.next();
    int eventType = xpp.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT){
     if(eventType == XmlPullParser.START_DOCUMENT) {

     } else if(eventType == XmlPullParser.START_TAG) {
    	 // tag is also set on END_TAG. Whitespace after </Model> therefore overwrites autoModelT,
    	 // but only the value held at the end tag is collected.
    	 tag = xpp.getName(); // remember latest tag
         
     } else if(eventType == XmlPullParser.TEXT && tag.equalsIgnoreCase("Model")) {
    	 autoModelT = xpp.getText();
    	 
     } else if(eventType == XmlPullParser.END_TAG) {
    	 tag = xpp.getName();
     // The comparison ignores case, so "model" matches <Model>.
     if (tag.equalsIgnoreCase("model")) {
     stringBuffer.append("\n" + "autoModelT:" + autoModelT); 
     // Duplicates are skipped. A value is kept only if it starts with a word character, so
     // whitespace-only text is dropped.
     if (!titles.contains(autoModelT) && autoModelT.matches("\\w.*"))  
     titles.add(autoModelT);
     }	          
     }
     eventType = xpp.next();

    }
    Log.i("994--TEST--994", stringBuffer.toString());
 
    
    mHandler.post(new Runnable() {
    public void run() {
    setContentView(R.layout.automodel);
    
    // add spinner elements 
    final Spinner spinner = (Spinner) findViewById(R.id.automodel);      
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(AutoModel.this,
        android.R.layout.simple_spinner_item, titles);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // finally assign the adapter
    spinner.setAdapter(adapter);
    Log.i("994--AFTER4--994", titles.toString());
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	    
    	    
    	    public void onItemSelected(AdapterView<?> arg0, View arg1,
    	            int arg2, long arg3) {
     
    	    	pStr = spinner.getSelectedItem().toString();
    	        Log.i("SELECTED IS-AutoModel:", pStr );
    	        if(pStr.equalsIgnoreCase("SELECT")){
      	          // DO NOTHING    	           
      	      }else{
      	    	// This overload shows an indeterminate dialog that the user cannot cancel.
      	    	// onActivityResult dismisses it when the user comes back.
      	    	mDialog = ProgressDialog.show(
      	    			  		AutoModel.this, "", "Loading. Please wait...", true); 
      	    	  
      	          // start a new activity to show MORE details
      	          Log.i("INSIDE:", "in" );
      	        Intent myIntent = new Intent(AutoModel.this, AutoCategory.class);
      	        // pass the current AUTO / YEAR / MAKE / MODEL value to the new Activity.
      	        myIntent.putExtra( "AUTO", autoTyp );
      	        myIntent.putExtra( "YEAR", autoYear );        
      	        myIntent.putExtra( "MAKE", autoMake );
      	        // MODEL is the spinner text, which AutoCategory places into its URL.
      	        myIntent.putExtra( "MODEL", pStr );      	        
      	        Log.i("INSIDE:", "added" );
      	        AutoModel.this.startActivityForResult(myIntent, 0);  	           
      	    	      	}    	        
    	    }
     
    	    public void onNothingSelected(AdapterView<?> arg0) {
    	    }
    	});
    }
    });
}catch(Throwable t){
// Failures are only logged. If one happens before setContentView, the screen has no layout.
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
