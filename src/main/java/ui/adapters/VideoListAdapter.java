/*
 * Parses a JSON response string into one map per entry, holding title, high-quality thumbnail URL,
 * video id and description. Each map is then shown as a row with its title and a thumbnail loaded
 * through ImageLoader. Parsing runs once, in the constructor. getView reuses rows through a
 * ViewHolder kept as the view's tag.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class VideoListAdapter extends BaseAdapter {
	private Context context;
	private HashMap videoMap;
	/**
	 * Static, so every instance shares this list. Each parse clears it first, so only the entries
	 * of the most recently constructed adapter remain, for all instances.
	 */
	public static final ArrayList videos=new ArrayList();
	private LayoutInflater inflater;
	private String strVideo = null;
	private Document doc = null;

	private ImageLoader imgLoader = new ImageLoader();
	
	public VideoListAdapter(Context context, String string, Document doc) {
		super();
		this.context = context;
		this.strVideo = string;
		this.doc = doc;
		videoMap = parseVideos();
		inflater = LayoutInflater.from(context);
		
	}

	/**
	 * Each entry must have snippet.title, snippet.description, snippet.thumbnails.high.url and
	 * snippet.resourceId.videoId. On the first entry missing one of them, the JSONException is
	 * caught and printed and the loop stops, but entries parsed earlier stay in videos. For
	 * example, if the third item lacks "thumbnails", videos holds two maps. Returns the last
	 * parsed entry's map, or null when none was parsed, since the field starts null.
	 */
	private HashMap parseVideos() {
		videos.clear();
		JSONObject mJosnObject;
		try {
			
			 mJosnObject=new JSONObject(strVideo);
		 
			 
			 JSONArray items=mJosnObject.getJSONArray("items");
			 
			 for(int i=0; i<items.length(); i++) {
				   JSONObject item = items.getJSONObject(i);
				   
				   JSONObject snippet = item.getJSONObject("snippet");
				   String title=snippet.getString("title");
				   String desirpt=snippet.getString("description");
				   JSONObject thumbnails = snippet.getJSONObject("thumbnails");
				   JSONObject quality = thumbnails.getJSONObject("high");
				  
				   String thumbnails_quality=quality.getString("url");
				   JSONObject resourceId = snippet.getJSONObject("resourceId");
				
				   String VideoID = resourceId.getString("videoId");
				   
				   
				   // A new map is needed for each entry because videos stores the reference.
				   // Reusing one map would make every row show the last entry.
				   videoMap = new HashMap();
				   
				   
				   videoMap.put("TITLE", title);
				   videoMap.put("IMGURL", thumbnails_quality);
				   videoMap.put("MEDIAURL", VideoID);
				   videoMap.put("VIDEO_DESC", desirpt);
				   
				   videos.add(videoMap);
				   
				   
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 
		return videoMap;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the entry map; the map for a row is
		// videos.get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_item_layout, null);
			vholder = new ViewHolder();
			vholder.title = (TextView) convertView.findViewById(R.id.vTitle);
			vholder.thumbnail = (ImageView) convertView.findViewById(R.id.vImagevw);
			vholder.container=(LinearLayout)convertView.findViewById(R.id.containerV); 
			
			convertView.setTag(vholder);
		} 
		else {
	
			vholder = (ViewHolder) convertView.getTag();
		}
		
		Drawable background = context
				.getResources().getDrawable(R.drawable.rect);
		// An alpha of 180 out of 255 makes the row background partly transparent.
		background.setAlpha(180);	
		vholder.container.setBackground(background);

		
		// The keys "TITLE" and "IMGURL" must match the ones written in parseVideos, or get returns
		// null.
		vholder.title.setText((CharSequence) ((HashMap) videos.get(position)).get("TITLE"));
		
		
		imgLoader.load((String) ((HashMap) videos.get(position)).get("IMGURL"),vholder.thumbnail);
		
		return convertView;

	}
	class ViewHolder {

		TextView title;
		ImageView thumbnail;
		LinearLayout container;

	}

}
