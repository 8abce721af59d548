package com.obvevex.jiqimall.bean;

/**
 * 广告图: picture, link and title of one banner page.
 */
public class ImageInfo {
	private String pic;
	private String url;
	private String title;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
