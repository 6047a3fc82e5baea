/*
 * Holds one chapter as read from a chapter element's attributes. The fee stays an unparsed string,
 * and any absent attribute is null.
 */
package cn.evrerex.entity;

/**
 * 作品的章节
 * */
public class WorksList {

	private String id;
	private String name;
	private String fee;

	public WorksList(String id, String name, String fee) {
		this.id = id;
		this.name = name;
		this.fee = fee;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFee() {
		return fee;
	}
}
