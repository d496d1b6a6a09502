/*
 * Carries the content for one share action: a title, a summary, the absolute path of the image, a
 * target URL and an optional decoded bitmap. The constructor sets all five values together, and
 * the getters and setters then read or replace them one at a time.
 */
package com.belrozo.memberapp.message.beans;

import android.graphics.Bitmap;

public class SinaMessage{
	private static final long serialVersionUID = 1L;
	private String sina_title; //分享标题
	private String sina_shareContent; //分享摘要
	private String sina_imageSrc; //分享的图片绝对路径
	private String sina_targetUrl; //目标url
	private Bitmap sina_imageBaseBitmap; //图片
	
	/**
	 * Stores the bitmap reference as given, without copying it, so recycling that bitmap elsewhere
	 * also affects this object.
	 */
	public SinaMessage(String sina_title, String sina_shareContent, String sina_imageSrc,
			String sina_targetUrl,Bitmap sina_imageBaseBitmap) {
		super();
		this.sina_title = sina_title;
		this.sina_shareContent = sina_shareContent;
		this.sina_imageSrc = sina_imageSrc;
		this.sina_targetUrl = sina_targetUrl;
		this.sina_imageBaseBitmap = sina_imageBaseBitmap;
	}
	public String getSina_title() {
		return sina_title;
	}
	public void setSina_title(String sina_title) {
		this.sina_title = sina_title;
	}
	public String getSina_shareContent() {
		return sina_shareContent;
	}
	public void setSina_shareContent(String sina_shareContent) {
		this.sina_shareContent = sina_shareContent;
	}
	public String getSina_imageSrc() {
		return sina_imageSrc;
	}
	public void setSina_imageSrc(String sina_imageSrc) {
		this.sina_imageSrc = sina_imageSrc;
	}
	public String getSina_targetUrl() {
		return sina_targetUrl;
	}
	public void setSina_targetUrl(String sina_targetUrl) {
		this.sina_targetUrl = sina_targetUrl;
	}
	public Bitmap getSina_imageBaseBitmap() {
		return sina_imageBaseBitmap;
	}
	public void setSina_imageBaseBitmap(Bitmap sina_imageBaseBitmap) {
		this.sina_imageBaseBitmap = sina_imageBaseBitmap;
	}
	

}
