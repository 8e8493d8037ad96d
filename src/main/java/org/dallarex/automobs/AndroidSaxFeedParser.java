/*
 * Parses an ISO-8859-1 XML stream of CATALOG/CD elements into a list of Message objects with
 * android.sax listeners. One shared Message takes each CD's TITLE as title and COMPANY as
 * description, and the CD end listener appends what its copy() returns.
 */
package org.dallarex.automobs;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidSaxFeedParser extends BaseFeedParser {

  public AndroidSaxFeedParser(String feedUrl) {
    super(feedUrl);
  }


  
  public List<Message> parse() {
	 // Fields are never reset between CDs, so a CD without TITLE keeps the previous CD's title.
	 final Message currentMessage = new Message();
    RootElement root = new RootElement("CATALOG");
    final List<Message> messages = new ArrayList<Message>();
    Element item = root.getChild("CD");
    item.setEndElementListener(new EndElementListener(){
        public void end() {
        	// The same object is refilled for every CD, so the list gets what copy() returns
        	// instead of it.
        	messages.add(currentMessage.copy());
        }
    });
    item.getChild("TITLE").setEndTextElementListener(new EndTextElementListener(){
       public void end(String body) {
    	   currentMessage.setTitle(body);
       }
    });
    item.getChild("COMPANY").setEndTextElementListener(new EndTextElementListener(){
       public void end(String body) {
    	   currentMessage.setDescription(body);
       }
    });
    InputStream in = null;
    try {
      in = this.getInputStream();
      Xml.parse(in, Xml.Encoding.ISO_8859_1, root.getContentHandler());
    } catch (Exception e) {
      // Any failure, parse errors included, ends the call with no partial list.
      throw new RuntimeException(e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
    }
    return messages;
  }

static final String RSS = "rss";
}
