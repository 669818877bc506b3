/*
 * Holds a comic's title, pic and comicID strings, set once in the constructor and read back
 * through getters.
 */
package com.dorlenix.app.list;

//漫画数据
public class list_comic {
	private String title;
	private String pic;
	private String comicID;
	
	public list_comic(String title,String pic,String comicID){
		this.title = title;
		this.pic = pic;
		this.comicID = comicID;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getComicID() {
		return comicID;
	}
}
