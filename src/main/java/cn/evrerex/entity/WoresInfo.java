/*
 * Holds one work as read from a work element's attributes: id, title, author, issue date and small
 * cover picture address. Each field is null when that attribute is absent, and all are fixed at
 * construction.
 */
package cn.evrerex.entity;

/**
 * 作品信息
 * */
public class WoresInfo {

	private String id;
	private String title;
	private String author;
	private String issueDate;
	private String smallPic;

	public WoresInfo(String id, String title, String author, String issueDate,
			String smallPic) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.issueDate = issueDate;
		this.smallPic = smallPic;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getSmallPic() {
		return smallPic;
	}
}
