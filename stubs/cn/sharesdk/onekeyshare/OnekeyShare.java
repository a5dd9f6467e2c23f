/*
 * Stand-in for ShareSDK's one-key share sheet: show writes the platform and the fields it was
 * given to the log, so a run can see what would be shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();
	private String platform;
	private boolean dialogMode;

	public void setAddress(String address) { fields.put("address", address); }
	public void setTitle(String title) { fields.put("title", title); }
	public void setTitleUrl(String titleUrl) { fields.put("titleUrl", titleUrl); }
	public void setText(String text) { fields.put("text", text); }
	public void setImageUrl(String imageUrl) { fields.put("imageUrl", imageUrl); }
	public void setUrl(String url) { fields.put("url", url); }
	public void setComment(String comment) { fields.put("comment", comment); }
	public void setSite(String site) { fields.put("site", site); }
	public void setSiteUrl(String siteUrl) { fields.put("siteUrl", siteUrl); }
	public void setVenueName(String venueName) { fields.put("venueName", venueName); }
	public void setVenueDescription(String venueDescription) { fields.put("venueDescription", venueDescription); }
	public void setSilent(boolean silent) { fields.put("silent", silent); }
	public void setPlatform(String platform) { this.platform = platform; }
	public void setDialogMode() { dialogMode = true; }

	public void show(Context context) {
		// The context goes unused and nothing is shown or sent, unlike ShareSDK's OnekeyShare,
		// which opens its share screen on that context.
		Log.i("OnekeyShare", "platform=" + platform + " dialog=" + dialogMode + " " + fields);
	}
}
