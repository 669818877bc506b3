/*
 * Wraps a single imgurl string that is set once and read through its getter.
 */
package com.dorlenix.app.list;

public class list_image {
	private String imgurl;
	
	public list_image(String imgurl){
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}
}
