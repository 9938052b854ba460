/*
 * Parses a JSON string into rows that hold a title, thumbnail URL, video id and description. Each
 * row's title is shown over a translucent band, and ImageDownloader is given its thumbnail URL.
 * The constructor parses once into the static MY_LIST, which getCount and getView read by
 * position. Building a second adapter therefore clears and refills the list that every instance
 * shares.
 */
package com.syterio.in.android.oring.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterio.in.android.oring.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VideosAdapter extends BaseAdapter {

	/**
	 * Shared by all instances and readable elsewhere through the public key names below; ListData
	 * clears it before each parse.
	 */
	public static final ArrayList<HashMap<String, String>> MY_LIST = new ArrayList<HashMap<String, String>>();
	private LayoutInflater mInflater;
	public static final String TITLE = "TITLE";
	public static final String VIDEO_DESC = "VIDEO_DESC";
	public static final String IMGURL = "IMGURL";
	public static final String MEDIAURL = "MEDIAURL";
	private HashMap<String, String> map;
	Context mContext;
	private String json = null;
	private Document doc = null;
	private Element eTest;
	public static final String VIDEO_DURATION= "VIDEO_DURATION";
	public static final String VIDEO_DETAILS_IMGURL= "VIDEO_DETAILS_IMGURL";

	private ImageDownloader imageDownloader = new ImageDownloader();

	public VideosAdapter(Context context, String strjson, Document doc) {
		this.json = strjson;
		this.doc = doc;
		map = ListData();
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public int getCount() {
		return MY_LIST.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView text,textDuration;
		ImageView icon;
		LinearLayout ly;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.videoinner, null);
			holder = new ViewHolder();

			holder.text = (TextView) convertView.findViewById(R.id.videotitle);

			holder.icon = (ImageView) convertView.findViewById(R.id.videoimg);

			
			holder.ly = (LinearLayout) convertView.findViewById(R.id.title_ly);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A drawable is fetched for every row bound. setAlpha(180), on the 0 to 255 scale, makes
		// the title band partly see-through.
		Drawable d = mContext.getResources().getDrawable(
				R.drawable.video_txt_bg);
		d.setAlpha(180);

		// setBackground exists only from API 16; older devices take setBackgroundDrawable, and the
		// NewApi suppression covers this branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			holder.ly.setBackground(d);

		} else {
			holder.ly.setBackgroundDrawable(d);

		}

		holder.text.setText(MY_LIST.get(position).get(TITLE));

		// Called on every bind, recycled rows included, with the icon view that now belongs to
		// this position.
		imageDownloader.download(MY_LIST.get(position).get(IMGURL), holder.icon);

		return convertView;
	}

	/**
	 * Reads items[i].snippet for the title, the description, the standard thumbnail's url and
	 * resourceId.videoId, adding one map per item. A missing key throws JSONException and stops
	 * the loop, so items parsed before it stay and later ones are dropped. The return value is the
	 * last map built, or null if no item parsed on first build.
	 */
	private HashMap<String, String> ListData() {
		MY_LIST.clear();

		try {

			JSONObject jsonObject = new JSONObject(json);

			JSONArray		 jsonArray = jsonObject.getJSONArray("items");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subJsonObj = jsonArray.getJSONObject(i);
				JSONObject jsonObject_snippet = subJsonObj
						.getJSONObject("snippet");
				String Title = jsonObject_snippet.getString("title");
				String Description = jsonObject_snippet.getString("description");
				
				String URL =jsonObject_snippet.getJSONObject("thumbnails")	.getJSONObject("standard").getString("url");
				JSONObject jsonObject_resourceId = jsonObject_snippet
						.getJSONObject("resourceId");
				String VideoID = jsonObject_resourceId.getString("videoId");

				map = new HashMap<String, String>();
				map.put(TITLE, Title);
				map.put(IMGURL, URL);
				map.put(MEDIAURL, VideoID);
				map.put(VIDEO_DESC, Description);
				MY_LIST.add(map);

			}

			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}
