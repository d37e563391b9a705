/*
 * Holds what one ASM reports: its authenticator infos, a per-authenticator array of app
 * registrations, authenticators picked for use, and the Intent that reaches it. reginfolist is
 * indexed in step with authinfolist, so setAuthenticatorInfos must run before initAppRegistration,
 * which sizes the registration list to match with null slots, and only after that can
 * setAppRegistration or getAppRegistration use an index. clear() empties all lists and drops the
 * Intent.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.process;

import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AppRegistration;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;

import etri.fido.uaf.protocol.AuthenticatorInfo;

import java.util.Vector;

public class ASM 
{
	/**
	 * Position i here corresponds to slot i in reginfolist.
	 */
	private Vector<AuthenticatorInfo> authinfolist = new Vector<AuthenticatorInfo>();
	private Vector<AuthenticatorInfo> selectedlist = new Vector<AuthenticatorInfo>();
	private Vector<AppRegistration[]> reginfolist = new Vector<AppRegistration[]>();
	private Intent asmIntent;
	
	/**
	 * True when any authenticator whose AAID equals aaid exactly has a non-empty registration
	 * array; unlike hasAAID this is not a substring match.
	 */
	public boolean isLoadedAppRegistrations(String aaid)
	{
		boolean result = false;
		for(int i=0 ; i<authinfolist.size() ; i++)
		{
			AuthenticatorInfo ainfo = authinfolist.get(i);
			String aaid_ = ainfo.getAAID();
			
			if(aaid_.equals(aaid))
			{
				// Requires initAppRegistration() first. An unset slot is null and counts as
				// not loaded.
				if(reginfolist.get(i)!=null && reginfolist.get(i).length>0)
					result = true;
			}
		}
		return result;
	}
	
	/**
	 * Substring match on AAID; when several entries match, the last one's index is returned, and
	 * -1 means none matched.
	 */
	public Short getAuthenticatorIndexByAAID(String aaid)
	{
		Short result = -1;
		for(int i=0 ; i<authinfolist.size() ; i++)
		{
			AuthenticatorInfo ainfo = authinfolist.get(i);
			
			if(ainfo.getAAID().indexOf(aaid)>-1)
				result = ainfo.getAuthenticatorIndex();
		}
		
		return result;  
	}
	
	public Intent getAsmIntent()
	{
		return asmIntent;
	}
	
	public void setAsmIntent(Intent asmint)
	{
		asmIntent = asmint;
	}
	
	/**
	 * Appends to what is already held, so a second call without clear() adds more entries and
	 * reginfolist must be resized again by initAppRegistration.
	 */
	public void setAuthenticatorInfos(AuthenticatorInfo[] authenticators)
	{
		for(AuthenticatorInfo a : authenticators)
		{
			authinfolist.add(a);
		}
	}
	
	/**
	 * Matches when aaid occurs anywhere inside a stored AAID, not only on equality.
	 */
	public boolean hasAAID(String aaid)
	{
		for(AuthenticatorInfo a : authinfolist)
		{
			if(a.getAAID().indexOf(aaid)>-1)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the live vector, so changes by callers alter this ASM's state.
	 */
	public Vector<AuthenticatorInfo> getAuthenticatorInfos()
	{
		return authinfolist;
	}
	
	public Vector<AppRegistration[]> getAppRegistrations()
	{
		return reginfolist;
	}

	public AppRegistration[] getAppRegistration(int idx)
	{
		FIDOLog.p(ASM.class, this.toString()+" reginfolist.get : ["+idx+"] = "+reginfolist.get(idx)+" reginfolist instance is "+reginfolist.toString());
		return reginfolist.get(idx);
	}
	
	public void initAppRegistration()
	{
		// setSize pads with null, so every authenticator index becomes addressable; a smaller
		// authinfolist truncates registrations.
		reginfolist.setSize(authinfolist.size());
	}
	
	public void setAppRegistration(int idx, AppRegistration[] appRegs)
	{
		FIDOLog.p(ASM.class, this.toString()+" reginfolist.add : ["+idx+"] = "+appRegs+" reginfolist instance is "+reginfolist.toString());
		// Vector.set replaces the slot and throws if idx is outside the size fixed by
		// initAppRegistration.
		reginfolist.set(idx, appRegs);
	}
	
	public void addSelectedAuthenticator(AuthenticatorInfo ainfo)
	{
		selectedlist.add(ainfo);
	}
	
	public void clear()
	{
		asmIntent = null;
		authinfolist.clear();
		selectedlist.clear();
		
		reginfolist.clear();
	}
}
