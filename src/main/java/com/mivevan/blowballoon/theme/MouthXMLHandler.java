/*
 * Parses a balloon definition XML stream with SAX into a new MouthSet. parse creates the set and
 * registers this handler, so the element callbacks write into the set it prepared. The root
 * element supplies the default name. Each group element sets the current folder path, which is
 * kept between callbacks. Each balloon element becomes a Mouth whose path joins that folder and
 * its own name.
 */
package com.mivevan.blowballoon.theme;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MouthXMLHandler extends DefaultHandler {

	private static final String LOG_TAG = "MouthXMLHandler";

	Context context;

	private static final String NAME_ATTRIBUTE = "name";
	private static final String PATH_ATTRIBUTE = "path";
	private static final String DEFAULT_NAME_ATTRIBUTE = "default_name";
	private static final String MOUTH_GROUP_ELEMENT = "balloongroup";
	private static final String FUNMOUTH_GROUP_ELEMENT = "blowballoon";
	private static final String MOUTH_ELEMENT = "balloon";

	private MouthSet mouthSet;

	private String groupName;
	private String groupPath;

	/**
	 * Parses a balloon definition xml file into a MouthSet object.
	 *
	 * @param ctx The context used to load the balloon assets.
	 * @param is The InputStream representing the XML file.
	 * @return The parsed MouthSet.
	 */
	public MouthSet parse(Context ctx, InputStream is) {
		this.mouthSet = new MouthSet(ctx);
		this.context = ctx;
		try {
			// Create reader and set content handler.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// External general and parameter entities are switched off, so the parser does not
			// load outside content named in the document.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(this);

			// Parse XML through reader.
			xr.parse(new InputSource(is));
			return this.mouthSet;
		}
		catch (Exception e) {
			// The set is returned on failure too, holding whatever balloons were read before the
			// error, so callers always get a non-null MouthSet.
			Log.d(LOG_TAG, "Error parsing XML:\n" + e);
			return this.mouthSet;
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
		localName = localName.trim();

		try {

			if (localName.equals(FUNMOUTH_GROUP_ELEMENT)) {
				mouthSet.setDefaultName(attributes.getValue(uri, DEFAULT_NAME_ATTRIBUTE));

			}

			else if (localName.equals(MOUTH_GROUP_ELEMENT)) {
				groupName = attributes.getValue(uri, NAME_ATTRIBUTE);
				groupPath = attributes.getValue(uri, PATH_ATTRIBUTE);
			}
			else if (localName.equals(MOUTH_ELEMENT)) {
				String sname = attributes.getValue(uri, NAME_ATTRIBUTE);
				// The path uses the most recent group's path, so group path "balloons/" and name
				// "red" give "balloons/red/".
				mouthSet.addMouth(new Mouth(sname, groupPath + sname + "/", this.context));
			}
		}
		catch (Exception e) {
			// A failure in one element is logged and swallowed, so parsing goes on with the next
			// element.
			Log.d(LOG_TAG, "Error reading element " + localName + ":\n" + e);
		}
	}
}
