/*
 * Keeps every discovered ASM in a static list and answers which authenticators and registrations
 * they hold. init() creates a fresh list and starts discovery through ASMRequester, forwarding its
 * result to the caller, while addASM places each ASM at the index carried by its request code.
 * isInitialized and isGetAppRegistration compare current counters against available totals. Lookup
 * methods walk the list, match authenticators by AAID or by app ID, and copy key IDs from matching
 * registrations into the shared AuthenticatorInfo objects. clear() resets counters and selection,
 * empties each ASM, and clears ASMRequester and ASMResponder.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.process;

import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AppRegistration;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.protocol.AuthenticatorInfo;

import java.util.Iterator;
import java.util.Vector;

public class ASMManager
{
	private static final String TAG = ASMManager.class.getSimpleName();
	
	static int authenticatorCount = 0;
	/**
	 * Null until init(), so lookups before it throw NullPointerException.
	 */
	private static Vector<ASM> asmlist;
	static ASM selectedASM = null;
	/**
	 * The GetInfo code is a base to which an ASM's index is added, which addASM relies on to
	 * recover the index.
	 */
	final public static int ASMGetInfoReqCode = 0x08000000;
	final public static int ASMRegisterReqCode = 0x00004000;
	final public static int ASMAuthenticateReqCode = 0x00002000;
	final public static int ASMDeRegisterReqCode = 0x00001000;
	final public static int ASMOpenSettingReqCode = 0x00001010;
	final public static int ASMGetRegistrationReqCode = 0x00008000;
	static int currentASMCount=0;
	static int currentAppRegisterCount=0;
	static int availableAppRegisterCount=0;
	static int availableASMCount=0;

	/**
	 * Returns the first ASM whose AAID substring-matches, or null when none does.
	 */
	public static ASM getASMByAuthenticatorInfo(AuthenticatorInfo authInfo)
	{
		for(ASM asm : asmlist)
		{
			if(asm.hasAAID(authInfo.getAAID()))
			{
				return asm;
			}
		}
		return null;
	}

	public static ASM getASMByAAID(String aaid)
	{
		FIDOLog.p(ASMManager.class, "getASMByAAID in..");
		for(ASM asm : asmlist)
		{
			if(asm.hasAAID(aaid))
			{
				FIDOLog.p(ASMManager.class, "matching aaid : "+aaid);
				return asm;
			}
		}
		FIDOLog.p(ASMManager.class, "not matched : "+aaid);
		return null;
	}

	/**
	 * With both counts at zero, as after clear(), this reports true.
	 */
	public static boolean isInitialized()
	{
		FIDOLog.p(ASMManager.class, "currentASMCount : "+currentASMCount+" , availableASMCount : "+availableASMCount);
		return currentASMCount>=availableASMCount;
	}
	
	public static boolean isGetAppRegistration()
	{
		FIDOLog.p(ASMManager.class, "currentAppRegisterCount : "+currentAppRegisterCount+" , availableAppRegisterCount : "+availableAppRegisterCount);
		return currentAppRegisterCount>=availableAppRegisterCount; 
	}
	
	public static boolean isempty()
	{
		return (asmlist.size()==0);
	}
	
	/**
	 * Out-of-range indexes are ignored and the previous selection stays.
	 */
	public static void selectASM(int i)
	{
		if(i>=0 && i<asmlist.size())
			selectedASM = asmlist.get(i);
	}
	
	public static Vector<ASM> getASMList()
	{
		return asmlist;
	}
	
	public static void init(final Context context, final XPassCallback<XPassIntentResult> callback)
	{
		// Replaces rather than clears the old list, so ASMs from an earlier run are dropped.
		asmlist = new Vector<ASM>();
			
		ASMRequester.sendDiscoveryToASM(context, new XPassCallback<XPassIntentResult>() 
		{
			@Override
			public void result(XPassIntentResult result) 
			{
				LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode()
						+", resultMessage : "+result.getResultMessage());
				LogUtil.intent(TAG, result.getData());
				callback.result(result);
			}
		});
	}
	
	/**
	 * Example: reqcode 0x08000002 gives index 2. Vector.add at an index shifts later entries and
	 * throws if the index exceeds the current size, so each index must be at most the list size
	 * when it arrives.
	 */
	public static void addASM(int reqcode, Intent intent)
	{
		// the request code offset from ASMGetInfoReqCode is the ASM's index
		int i = reqcode - ASMGetInfoReqCode;
		ASM asm = new ASM();
		asm.setAsmIntent(intent);
		
		FIDOLog.p(ASMManager.class, "addASM reqcode(index) = "+i);
		asmlist.add(i, asm);
	}
	
	public static AuthenticatorInfo[] getAuthenticatorInfos()
	{
		// The first pass counts entries to size the array exactly; the second copies them in list
		// order.
		int totalNum = 0;
		for(ASM asm : asmlist)
		{
			totalNum+=asm.getAuthenticatorInfos().size();
		}
		
		AuthenticatorInfo[] result = new AuthenticatorInfo[totalNum];
		int i=0;
		for(ASM asm : asmlist)
		{
			Iterator<AuthenticatorInfo> ainfos = asm.getAuthenticatorInfos().iterator();
			while(ainfos.hasNext())
			{
				result[i] = ainfos.next();
				i++;
			}
		}
		for(int j=0 ; j<result.length ;j++)
		{
			FIDOLog.p(ASMManager.class, "authinfo's AAID := " + result[j].getAAID());
		}
		
		return result;
	}
	
	/**
	 * Collects each authenticator holding a registration for appid and sets its key IDs from that
	 * registration. An authenticator with two matching registrations is added twice, and both
	 * references carry the later key IDs because the object is shared. Returns an empty array when
	 * nothing matches.
	 */
	public static AuthenticatorInfo[] selectAuthenticatorInfos(String appid)
	{
		FIDOLog.p(ASMManager.class, "appid : " + appid);
		Vector<AuthenticatorInfo> res = new Vector<AuthenticatorInfo>();
		for(ASM asm : asmlist)
		{
			if(asm == null)
				continue;
			
			Vector<AuthenticatorInfo> authinfos = asm.getAuthenticatorInfos();
			for(int i = 0 ; i < authinfos.size() ; i++)
			{
				// Throws if initAppRegistration was not run for this ASM while it has
				// authenticators, since the slot index would exceed the vector size.
				if(asm.getAppRegistration(i) != null)
				{
					AppRegistration[] appRegs = asm.getAppRegistration(i);
					for(AppRegistration appReg : appRegs)
					{
						if(appReg.getAppID().equals(appid))
						{
							FIDOLog.p(ASMManager.class, "authinfo assign..");
							authinfos.get(i).setKeyID(appReg.getKeyIDs());
							res.add(authinfos.get(i));
						}
					}
				}
			}
		}
		return res.toArray(new AuthenticatorInfo[res.size()]);
	}
	
	/**
	 * Same matching as selectAuthenticatorInfos but in two passes, counting first and then filling
	 * an exact-size array; returns null rather than an empty array when nothing matches.
	 */
	public static AuthenticatorInfo[] getAuthenticatorInfos(String appid)
	{
		FIDOLog.p(ASMManager.class, "appid : " + appid);
		int cnt = 0;
		for(ASM asm : asmlist)
		{
			if(asm == null)
				continue;
			
			Vector<AuthenticatorInfo> authinfos = asm.getAuthenticatorInfos();
			FIDOLog.p(ASMManager.class, "authinfos.size() = "+authinfos.size());
			for(int i = 0 ; i < authinfos.size() ; i++)
			{
				FIDOLog.p(ASMManager.class, "asm.getAppRegistration("+i+")= "+asm.getAppRegistration(i));
				if(asm.getAppRegistration(i) != null)
				{
					AppRegistration[] appRegs = asm.getAppRegistration(i);
					for(AppRegistration appReg : appRegs)
					{
						FIDOLog.p(ASMManager.class, "appReg.getAppID : " + appReg.getAppID());
						if(appReg.getAppID().equals(appid))
						{
							FIDOLog.p(ASMManager.class, "match point...");
							cnt++;
						}
					}
				}
			}
		}

		AuthenticatorInfo[] res = null;
		if(cnt > 0)
		{
			res = new AuthenticatorInfo[cnt];
			int ncnt = 0;
			for(ASM asm : asmlist)
			{
				if(asm == null)
					continue;

				Vector<AuthenticatorInfo> authinfos = asm.getAuthenticatorInfos();
				for(int i = 0 ; i < authinfos.size() ; i++)
				{
					if(asm.getAppRegistration(i) != null)
					{
						AppRegistration[] appRegs = asm.getAppRegistration(i);
						for(AppRegistration appReg : appRegs)
						{
							if(appReg.getAppID().equals(appid))
							{
								FIDOLog.p(ASMManager.class, "authinfo assign..");
								authinfos.get(i).setKeyID(appReg.getKeyIDs());
								res[ncnt] = authinfos.get(i);
								ncnt++;
							}
						}
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * Overwrites selectedASM, setting it to null when no ASM matches.
	 */
	public static ASM selectASMByAuthenticatorInfo(AuthenticatorInfo authInfo)
	{
		selectedASM = getASMByAuthenticatorInfo(authInfo);
		return selectedASM;
	}
	
	/**
	 * asmlist itself is kept, so later lookups still walk the emptied ASMs until init() replaces
	 * it.
	 */
	public static void clear()
	{
		FIDOLog.p(ASMManager.class, "clear called...");
		authenticatorCount = 0;
		selectedASM = null;
		currentASMCount = 0;
		currentAppRegisterCount = 0;
		availableASMCount = 0;
		availableAppRegisterCount = 0;
		// The null check lets clear() run before init().
		if(asmlist != null)
		{
			for(ASM asm : asmlist)
			{
				asm.clear();
			}
		}
		ASMRequester.clear();
		ASMResponder.clear();
	}
}
