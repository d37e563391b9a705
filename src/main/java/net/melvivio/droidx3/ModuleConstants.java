/*
 * Holds two public static version strings, each decoded once when the class loads.
 */
package net.melvivio.droidx3;

import net.melvivio.d3o.li.ReleaseVersionProvider;
import net.melvivio.droidx3.core.R;

public class ModuleConstants {
	public static String DroidXReleaseVersion = ReleaseVersionProvider.decodeString("");
	public static String DroidXBuildVersion = R.decodeString("");
}
