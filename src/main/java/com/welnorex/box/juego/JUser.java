/*
 * Holds one user's account data: a numeric code, name, mail and a push-server ID. The
 * four-argument constructor fills a password (clave), while the five-argument one fills a Facebook
 * ID and access token instead, leaving the other credentials null.
 */
package com.welnorex.box.juego;

public class JUser
{
	private int 			mUserCod;
	private String 			mName;
	private String 			mMail;
	private String 			mClave;
	
	private String 			mFacebookID;
	private String 			mAccessToken;
	
	private String			mGCMUserID;//id servidor push
	
	public int getUserCod()
	{
		return mUserCod;
	}

	public void setUserCod(int userCod)
	{
		this.mUserCod = userCod;
	}

	public String getName()
	{
		return mName;
	}

	public void setMail(String mail)
	{
		this.mMail = mail;
	}

	public String getMail()
	{
		return mMail;
	}

	public String getClave()
	{
		return mClave;
	}
	
	public String getFacebookID()
	{
		return mFacebookID;
	}
	
	public String getAccessToken()
	{
		return mAccessToken;
	}
	
	public String getGCMUserID()
	{
		return mGCMUserID;
	}
	
	public void setGCMUserID(String gcm)
	{
		mGCMUserID = gcm;
	}
	
	//Usuario normal con BBDD Servidor
	public JUser(int usercod, String name, String mail, String clave)
	{
		mUserCod = usercod;
		mName = name;
		mMail = mail;
		mClave = clave;
	}
	
	//Ususario de facebook
	public JUser(int usercod, String name, String mail, String facebookID, String accessToken)
	{
		mUserCod = usercod;
		mName = name;
		mMail = mail;
		
		mFacebookID = facebookID;
		mAccessToken = accessToken;
		// Only this constructor starts the push ID as an empty string; the password constructor
		// leaves it null until setGCMUserID is called.
		mGCMUserID = "";
	}
	
}
