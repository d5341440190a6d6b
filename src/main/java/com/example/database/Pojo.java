/*
 * Holds the four text fields of one favorite row; DatabaseHandler fills it from table columns and
 * reads it back on insert and delete.
 */
package com.example.database;

public class Pojo {
	
	private String QId;
	private String QDetails;
	private String QAuth;
	private String QImage;
	
	public Pojo(){}
	
	public Pojo(String qid,String datils,String auth, String img){
		Pojo.this.QId=qid;
		Pojo.this.QDetails=datils;
		Pojo.this.QAuth=auth;
		Pojo.this.QImage=img;
	}
	/**
	 * Other fields stay null, which is enough for RemoveFav, since it reads only the qid.
	 */
	public Pojo(String qid){
		Pojo.this.QId=qid;
	}

	public String getQId() {
		return QId;
	}

	public void setQId(String QId) {
		this.QId = QId;
	}

	public String getQDetails() {
		return QDetails;
	}

	public void setQDetails(String QDetails) {
		this.QDetails = QDetails;
	}

	public String getQAuth() {
		return QAuth;
	}

	public void setQAuth(String QAuth) {
		this.QAuth = QAuth;
	}

	public String getQImage() {
		return QImage;
	}

	public void setQImage(String QImage) {
		this.QImage = QImage;
	}
	

}
