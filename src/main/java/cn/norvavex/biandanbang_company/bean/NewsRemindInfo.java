/*
 * Holds one message (title, body, send time, id) plus a local checked flag that belongs to the
 * screen, not to the message.
 */
package cn.norvavex.biandanbang_company.bean;

/**
 * One message of GetMessageList; checked marks it for deletion in edit mode.
 */
public class NewsRemindInfo {
	private String Title;
	private String Contents;
	private String SendTime;
	private int MessageID;
	/**
	 * Defaults to false, so newly created entries start unmarked.
	 */
	private boolean checked;

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public int getMessageID() {
		return MessageID;
	}
	public void setMessageID(int messageID) {
		MessageID = messageID;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
