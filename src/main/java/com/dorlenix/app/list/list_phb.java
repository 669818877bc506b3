/*
 * Holds a xuhao, title and comicID string per entry; note the constructor takes xuhao first.
 */
package com.dorlenix.app.list;

//漫画数据
public class list_phb {
	private String title;
	private String comicID;
	private String xuhao;
	
	public list_phb(String xuhao,String title,String comicID){
		this.xuhao = xuhao;
		this.title = title;
		this.comicID = comicID;
	}

	public String getTitle() {
		return title;
	}

	public String getComicID() {
		return comicID;
	}

	public String getXuhao() {
		return xuhao;
	}
}
