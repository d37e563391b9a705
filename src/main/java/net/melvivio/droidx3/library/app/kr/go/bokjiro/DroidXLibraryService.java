/*
 * Inherits the common library service unchanged and restates the MessageReceiver interface that
 * the parent already implements.
 */
package net.melvivio.droidx3.library.app.kr.go.bokjiro;

import net.melvivio.d3o.li.MessageReceiver;

public class DroidXLibraryService extends net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService implements MessageReceiver {
}
