/*
 * Tests the feed parsers and SearchXml. The default feed comes from the local data host; other
 * cases write XML to a temporary file and hand its file: URL to a parser, which opens it like any
 * other URL. In the catalog format, TITLE maps to a Message's title and COMPANY to its
 * description.
 */
package org.dallarex.automobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Rule
	public DataHostRule dataHost = new DataHostRule();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Encodes the text in the given charset rather than the platform default, so the bytes match
	 * the encoding the XML declares.
	 */
	private String write(String xml, Charset charset) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), xml.getBytes(charset));
		return file.toURI().toString();
	}

	private static void assertMessage(Message message, String title, String description) {
		assertEquals(title, message.getTitle());
		assertEquals(description, message.getDescription());
	}

	@Test
	public void defaultFeedGivesOneMessagePerCd() {
		List<Message> messages = FeedParserFactory.getParser().parse();
		// The default catalog gives one Message per CD, in document order.
		assertEquals(3, messages.size());
		assertMessage(messages.get(0), "F-150 road test", "Ford");
		assertMessage(messages.get(1), "CBR 600 first ride", "Honda");
		// A non-ASCII company name checks that the default feed is decoded correctly.
		assertMessage(messages.get(2), "C5 Tourer", "Citro\u00ebn");
	}

	@Test
	public void androidSaxParserReadsTheGivenUrlAsIso88591() throws Exception {
		// In ISO-8859-1, é is a single byte; read as UTF-8 that byte would not decode to é, so the
		// first title checks which encoding was used.
		String url = write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><CATALOG>"
				+ "<CD><TITLE>Caf\u00e9 racer</TITLE><COMPANY>Triumph</COMPANY></CD>"
				+ "<CD><TITLE>Scrambler</TITLE><COMPANY>Ducati</COMPANY></CD></CATALOG>", StandardCharsets.ISO_8859_1);
		List<Message> messages = FeedParserFactory.getParser(ParserType.ANDROID_SAX, url).parse();
		assertEquals(2, messages.size());
		assertMessage(messages.get(0), "Caf\u00e9 racer", "Triumph");
		assertMessage(messages.get(1), "Scrambler", "Ducati");
		// A later getParser call with no URL reads the same file, so the factory keeps the URL it
		// was given last.
		assertMessage(FeedParserFactory.getParser(ParserType.ANDROID_SAX).parse().get(1), "Scrambler", "Ducati");
	}

	@Test
	public void androidSaxParserRefusesAnotherRoot() throws Exception {
		String url = write("<rss><CD><TITLE>A</TITLE><COMPANY>B</COMPANY></CD></rss>", StandardCharsets.ISO_8859_1);
		// Well-formed XML whose root is not CATALOG makes parse throw.
		assertThrows(RuntimeException.class, () -> FeedParserFactory.getParser(ParserType.ANDROID_SAX, url).parse());
	}

	@Test
	public void pullParserGivesOneMessagePerRssItem() throws Exception {
		String url = write("<rss><channel><title>News</title><link>http://news.example/</link>"
				+ "<item><title>One</title><link>http://news.example/1</link><description>First</description>"
				+ "<pubDate>Mon, 01 Feb 2010 10:00:00 GMT</pubDate></item>"
				+ "<item><title>Two</title><link>http://news.example/2</link><description>Second</description>"
				+ "<pubDate>Tue, 02 Feb 2010 11:00:00 GMT</pubDate></item></channel></rss>", StandardCharsets.UTF_8);
		// The channel's own title and link produce no Message; only the two items do, each with
		// its title, link, description, and pubDate as the date.
		List<Message> messages = new XmlPullFeedParser(url).parse();
		assertEquals(2, messages.size());
		assertEquals("One", messages.get(0).getTitle());
		assertEquals("http://news.example/1", messages.get(0).getLink());
		assertEquals("First", messages.get(0).getDescription());
		assertEquals("Mon, 01 Feb 2010 10:00:00 GMT", messages.get(0).getDate());
		assertEquals("Two", messages.get(1).getTitle());
		assertEquals("http://news.example/2", messages.get(1).getLink());
		assertEquals("Second", messages.get(1).getDescription());
		assertEquals("Tue, 02 Feb 2010 11:00:00 GMT", messages.get(1).getDate());
	}

	@Test
	public void searchXmlReportsModelAndMsrpBetweenMarkers() throws Exception {
		XmlPullParser pull = Xml.newPullParser();
		pull.setInput(new StringReader("<Cars><Car><Year>2010</Year><Model>Focus</Model><MSRP>16995</MSRP></Car>"
				+ "<Car><Model>F_150</Model><MSRP>27000</MSRP></Car></Cars>"));
		// XmlResourceParser is an interface, so a dynamic proxy can pass each call on to the plain
		// pull parser, letting SearchXml read XML held in a string.
		XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { XmlResourceParser.class }, (proxy, method, args) -> method.invoke(pull, args));
		// Only Model and MSRP are reported and Year is skipped; the lines are joined with newlines
		// between the two markers.
		assertEquals("--- Start XML ---\nModel:Focus\nMSRP:16995\nModel:F_150\nMSRP:27000\n--- End XML ---",
				SearchXml.getResults(parser));
	}
}
