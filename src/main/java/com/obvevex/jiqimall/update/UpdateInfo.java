/*
 * Parses the server's update reply into plain fields. getInfo returns null when the object or its
 * data member is missing, and missing strings become empty through optString.
 */
package com.obvevex.jiqimall.update;

import com.obvevex.jiqimall.utility.JsonKey;

import org.json.JSONObject;

/**
 * 版本更新信息：服务器 data{version, log, dowlloadUrl, mode}，mode 为 UpdateMode 的序号
 */
public class UpdateInfo {
	private UpdateMode mUpdateMode = UpdateMode.UNKNOWN;
	private String mDownloadUrl;
	private String mUpdateVersion;
	private String mUpdateDesc;

	public static UpdateInfo getInfo(JSONObject json) {
		JSONObject data = json == null ? null : json.optJSONObject("data");
		if (data == null) {
			return null;
		}
		UpdateInfo info = new UpdateInfo();
		info.mUpdateVersion = data.optString(JsonKey.UpgradeInfoKey.VERSION);
		info.mUpdateDesc = data.optString(JsonKey.UpgradeInfoKey.LOG);
		info.mDownloadUrl = data.optString(JsonKey.UpgradeInfoKey.URL);
		// A missing mode reads as 0; a value outside the enum's range, such as -1, keeps UNKNOWN.
		int mode = data.optInt("mode");
		if (mode >= 0 && mode < UpdateMode.values().length) {
			info.mUpdateMode = UpdateMode.values()[mode];
		}
		return info;
	}

	public UpdateMode getUpdateMode() {
		return mUpdateMode;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public String getUpdateVersion() {
		return mUpdateVersion;
	}

	public String getUpdateDesc() {
		return mUpdateDesc;
	}
}
