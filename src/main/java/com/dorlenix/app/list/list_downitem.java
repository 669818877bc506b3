/*
 * Pairs a title with a fileuri string, both set in the constructor and exposed only through
 * getters.
 */
package com.dorlenix.app.list;

public class list_downitem {
	private String title;
	private String fileuri;
	
	public list_downitem(String strTitle,String streUri){
		this.title = strTitle;
		this.fileuri = streUri;
	}

	public String getTitle() {
		return title;
	}

	public String getFileuri() {
		return fileuri;
	}
	
}
