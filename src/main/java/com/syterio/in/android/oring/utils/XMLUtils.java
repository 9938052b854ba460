/*
 * Holds two independent steps. getXML makes the network request through PlaylistApi with the
 * shared developer key and this class's playlist id. xmlfromString parses any text into a DOM, so
 * getting a Document from the feed means passing one's result to the other, off the UI thread.
 */
package com.syterio.in.android.oring.utils;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.measure.PlaylistApi;

/**
 * Fetches the video feed and parses feed text into a DOM.
 */
public class XMLUtils {

	/** Id of the YouTube playlist listed on the videos screen. */
	public static final String PLAYLIST_ID = "YOUR_PLAYLIST_ID";

	private static final String TAG = "XMLUtils";

	/**
	 * Static helpers only; no instances.
	 */
	private XMLUtils() {
	}

	/**
	 * Returns the playlist's items as PlaylistApi fetches them: the YouTube Data API's JSON for
	 * /youtube/v3/playlistItems (which VideosAdapter parses), or PlaylistApi's error XML when the
	 * server cannot be reached. Runs on the calling thread, so it must not be called on the UI
	 * thread.
	 */
	public static String getXML() {
		return PlaylistApi.fetchPlaylistItems(Constants.DEVELOPER_KEY, PLAYLIST_ID);
	}

	/**
	 * Parses the text as XML. Returns null when it is null or not well-formed XML, which is the
	 * case for the JSON feed; only PlaylistApi's error XML gives a document.
	 */
	public static Document xmlfromString(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			// A new factory and builder are made per call, so parses on different threads share no
			// parser state.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException e) {
			Log.w(TAG, "No XML parser: " + e);
		} catch (SAXException e) {
			// Empty text lands here too, since it is not well-formed XML. Every kind of failure
			// gives the same null.
			Log.w(TAG, "Not XML: " + e.getMessage());
		} catch (IOException e) {
			Log.w(TAG, "Could not read: " + e);
		}
		return null;
	}

}
