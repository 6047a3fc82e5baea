/*
 * Holds the address of one page picture, taken from a picture element's linkUrl attribute by
 * RequestXMLResource.
 */
package cn.evrerex.entity;

/**
 * 章节的一页漫画图片
 * */
public class CartoonPicture {

	private String linkUrl;

	public CartoonPicture(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
