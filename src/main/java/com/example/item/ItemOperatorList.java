/*
 * Holds one operator entry for the list adapter: OptOpt picks "CALL" or "MSG" handling, OptImg
 * names the asset image, and OptCode is dialed or used as the SMS address.
 */
package com.example.item;

public class ItemOperatorList {
	
	/**
	 * Package-private fields that start as null; OptMessageType becomes the SMS body and OptId the
	 * image's tag.
	 */
	String OptId,OptOpt,OptImg,OptCodeDesc,OptCode,OptMessageType;

	public String getOptId() {
		return OptId;
	}

	public void setOptId(String optId) {
		OptId = optId;
	}

	public String getOptOpt() {
		return OptOpt;
	}

	public void setOptOpt(String optOpt) {
		OptOpt = optOpt;
	}

	public String getOptImg() {
		return OptImg;
	}

	public void setOptImg(String optImg) {
		OptImg = optImg;
	}

	public String getOptCode() {
		return OptCode;
	}

	public void setOptCode(String optCode) {
		OptCode = optCode;
	}

	public String getOptCodeDesc() {
		return OptCodeDesc;
	}

	public void setOptCodeDesc(String optCodeDesc) {
		OptCodeDesc = optCodeDesc;
	}

	public String getOptMessageType() {
		return OptMessageType;
	}

	public void setOptMessageType(String optMessageType) {
		OptMessageType = optMessageType;
	}

}
