/*
 * Result codes; XPClientAPI passes REQRESVALUE to setResult before finishing.
 */
package com.dorrivik.xpass.lib.sdk.client.api;

public class ResultCode
{
	final public static int REQLISTVALUE = 3000;
	final public static int REQRESVALUE = 3500;
}
