/*
 * Downloads an update list over HTTPS, compares it with the local list, and fetches each listed
 * file whose local copy does not match the MD5 recorded for it. performUpdate drives a run: it
 * saves the list to a fixed file and reads both lists through NetworkUtils. applyUpdateList
 * records names and hashes in the shared UpdateList, then each pending name goes through
 * isFileValid and, if needed, downloadFile. Outcomes reach the Callback through notifyResult and
 * per-file progress through notifyCode. stop may be called from another thread; it sets the
 * volatile flag and closes whatever connection and streams downloadFile currently holds.
 */
package com.belnelor.engine.update;

import android.content.Context;
import android.text.TextUtils;

import com.belnelor.common.util.NetworkUtils;
import com.belnelor.engine.config.Callback;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.update.UpdateManager.UpdateList;
import com.belnelor.engine.update.UpdateManager.UpdateStatus;
import com.belnelor.engine.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

public final class UpdateDownloader {
	final class EmptyStub {

	}

	private Context context;
	private EmptyStub stub;

	private Callback progressListener;
	private String baseUrl;
	private String fullUrl;
	private String localConfigName;
	private String configFileName;

	private UpdateList updateList;

	/**
	 * Volatile because stop runs on a different thread from performUpdate; performUpdate,
	 * applyUpdateList and downloadFile check it between steps.
	 */
	private volatile boolean stopped = false;
	private boolean completed = false;
	private boolean failed = false;

	/**
	 * Kept in fields rather than locals so stop can reach the live connection and streams;
	 * downloadFile's finally block sets all three back to null.
	 */
	private volatile HttpsURLConnection connection;

	private volatile FileOutputStream outputStream;
	private volatile InputStream inputStream;

	/**
	 * Ignores null and any IOException, so cleanup in the finally block and in stop never throws
	 * for a stream that is already closed or broken.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	private UpdateDownloader(Context context, Callback listener) {
		this.context = context;
		this.progressListener = listener;
		this.stub = null;
	}

	public UpdateDownloader(Context context, Callback listener, String baseUrl, String listFileName, UpdateList updateList) {
		this(context, listener);
		this.baseUrl = baseUrl;
		// No separator is inserted, so baseUrl needs a trailing slash for this to form a path;
		// performUpdate builds each file URL the same way from baseUrl and the name.
		this.fullUrl = baseUrl + listFileName;
		this.configFileName = "zix_update_config.xml";
		this.localConfigName = "zix_config.xml";
		this.updateList = updateList;
	}

	/**
	 * Returns the byte count written to path, or -1 when stopped, when the URL is empty, with no
	 * network, when there is no positive Content-Length, when the body length differs from it, or
	 * on any exception. With notify set, each chunk reports the cumulative percent, e.g. 3072 of
	 * 10240 bytes gives 3072*100/10240 = 30.
	 */
	private int downloadFile(String url, String path, boolean notify) {
		int result = -1;
		int contentLength = -1;
		int totalBytesRead = 0;

		if (this.stopped) {
			DebugLog.trace();
			return -1;
		} else if (TextUtils.isEmpty(url)) {
			return -1;
		} else if (!NetworkUtils.isNetworkAvailable(this.context)) {
			DebugLog.trace();
			return -1;
		} else {
			try {
				URL address = new URL(url);


				// This is a process-wide system property, so keep-alive is turned off for every
				// later HTTP connection in the app, not just this one.
				System.setProperty("http.keepAlive", "false");
				// The cast requires an https URL; an http URL makes it throw ClassCastException,
				// which the generic catch turns into -1.
				this.connection = (HttpsURLConnection) address.openConnection();
				this.connection.setReadTimeout(4000);
				this.connection.setConnectTimeout(4000);
				// Asks for an uncompressed body so the bytes read can match Content-Length, which
				// the length check below relies on.
				this.connection.setRequestProperty("Accept-Encoding", "identity");

				int responseCode = this.connection.getResponseCode();

				// On a non-200 status the connection is replaced once, without the Accept-Encoding
				// header, and the new status is not checked; only the second connection's length
				// and body decide the result.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					DebugLog.trace();
					this.connection.disconnect();

					this.connection = (HttpsURLConnection) address.openConnection();
					this.connection.setReadTimeout(4000);
					this.connection.setConnectTimeout(4000);
				}

				this.connection.connect();

				contentLength = this.connection.getContentLength();
				// A missing length (-1) or an empty body fails here, which also keeps the percent
				// division away from zero; the finally block still releases the connection.
				if (contentLength <= 0) {
					return -1;
				}

				this.inputStream = new BufferedInputStream(this.connection.getInputStream(), 8192);

				this.outputStream = new FileOutputStream(new File(path));

				byte[] buffer = new byte[1024];

				// Copies 1 KB at a time from an 8 KB buffered stream until end of stream. stop
				// closes these same streams and disconnects from its own thread, and an
				// IOException that results comes back as -1.
				while (true) {
					int nBytesRead = this.inputStream.read(buffer);
					if (nBytesRead == -1) {
						break;
					}

					totalBytesRead += nBytesRead;

					if (notify && this.progressListener != null) {
						this.progressListener.notifyCode(totalBytesRead * 100 / contentLength);
					}
					this.outputStream.write(buffer, 0, nBytesRead);
				}

				this.outputStream.flush();
				this.outputStream.close();
				this.inputStream.close();

				if (this.outputStream != null) {
					this.outputStream.close();
				}
				this.connection.disconnect();

				// A body shorter or longer than the header says leaves result at -1.
				if (totalBytesRead != contentLength) {
					DebugLog.trace();
				} else {
					result = totalBytesRead;
				}
				return result;
			} catch (MalformedURLException e) {
				DebugLog.trace();
				return -1;
			} catch (IOException e) {
				DebugLog.trace();
				return -1;
			} catch (Exception e) {
				DebugLog.trace();
				result = -1;
			} finally {
				// Runs on every exit, including the early returns, and the nulling below means a
				// later stop finds nothing left to close.
				closeQuietly(this.outputStream);
				closeQuietly(this.inputStream);
				if (this.connection != null) {
					this.connection.disconnect();
				}
				this.outputStream = null;
				this.inputStream = null;
				this.connection = null;
			}

			// Reached only through the generic Exception handler, so this returns -1.
			return result;
		}
	}

	/**
	 * Compares the prefixed local file for fileName with the MD5 that applyUpdateList recorded for
	 * it. It returns true only on a match. A mismatch, an empty hash on either side, or an
	 * exception deletes the file so that performUpdate downloads it again. A file that does not
	 * exist is just reported as invalid.
	 */
	private boolean isFileValid(String fileName) {
		boolean valid;

		File file = this.context.getFileStreamPath(ScanReport.prefixName(fileName));

		try {
			if (file.exists()) {
				String actualMd5 = ScanReport.md5File(file);
				String expectedMd5;
				expectedMd5 = (String) this.updateList.getEntries().get(fileName);

				if (!TextUtils.isEmpty(expectedMd5) && !TextUtils.isEmpty(actualMd5)) {
					if (actualMd5.equals(expectedMd5)) {
						valid = true;
					} else {
						file.delete();
						valid = false;
					}
				} else {
					file.delete();
					valid = false;
				}
			} else {
				valid = false;
			}
		} catch (Exception e) {
			file.delete();
			valid = false;
		}

		return valid;
	}

	/**
	 * Index 0 of each list is the version and later entries are "name/md5" strings. Each entry
	 * that is not in localList is recorded and queued; with a null localList every entry is. An
	 * entry without a slash throws on split[1]. Example: downloaded [7, a.db/x1, b.db/y2] against
	 * local [6, a.db/x1] queues only b.db and sets version 7. Returns false when stopped or when
	 * nothing is pending.
	 */
	private boolean applyUpdateList(ArrayList downloadedList, ArrayList localList) {
		for (int i = 1; i < downloadedList.size(); i++) {
			if (this.stopped) {
				return false;
			}

			if (localList == null || !localList.contains(downloadedList.get(i))) {
				String[] split = ((String) downloadedList.get(i)).split("\\/");
				this.updateList.addEntry(split[0], split[1]);
				this.updateList.pendingName(split[0]);
			}
		}

		if (this.updateList.getPendingNames().isEmpty()) {
			return false;
		}
		this.updateList.setFiles(downloadedList);
		this.updateList.version = Integer.parseInt((String) downloadedList.get(0));

		return true;
	}

	/**
	 * Copies the fields to locals first, because downloadFile's finally block may null them at the
	 * same moment, then closes and disconnects whatever it captured.
	 */
	public final void stop() {
		this.stopped = true;
		FileOutputStream out = this.outputStream;
		InputStream in = this.inputStream;
		HttpsURLConnection conn = this.connection;
		closeQuietly(out);
		closeQuietly(in);
		if (conn != null) {
			DebugLog.trace();
			conn.disconnect();
		}
	}

	/**
	 * Returns true only when a list was applied and every pending file is either already valid or
	 * downloaded. progressListener must be non-null here, whereas downloadFile checks it for null.
	 */
	public final boolean performUpdate() {
		if (this.stopped) {
			return false;
		}
		boolean succeeded = false;
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			this.progressListener.notifyResult(UpdateStatus.NETWORK_IS_NOT_AVAILABLE);
		} else {
			String listPath = NetworkUtils.getFilePath(this.context, this.configFileName);
			// The list download itself reports no progress.
			if (downloadFile(this.fullUrl, listPath, false) == -1) {
				DebugLog.trace();
				this.progressListener.notifyResult(UpdateStatus.FAIL_TO_READ_UPDATELIST);
			} else {
				boolean applied = false;
				if (!this.stopped) {
					File localConfig = this.context.getFileStreamPath(this.localConfigName);
					File downloadedConfig = this.context.getFileStreamPath(this.configFileName);
					if (downloadedConfig.exists()) {
						ArrayList downloadedList = NetworkUtils.readUpdateList(downloadedConfig);
						if (!downloadedList.isEmpty()) {
							if (!localConfig.exists()) {
								applied = applyUpdateList(downloadedList, null);
							} else {
								ArrayList localList = NetworkUtils.readUpdateList(localConfig);
								// only apply when the local list is not newer than the downloaded one
								if (!localList.isEmpty()
										&& Integer.parseInt((String) localList.get(0)) <= Integer.parseInt((String) downloadedList.get(0))) {
									applied = applyUpdateList(downloadedList, localList);
								}
							}
						}
					}
				}

				// applied stays false after a stop, a missing or empty downloaded list, an empty
				// local list, or a local version above the downloaded one; all of these report
				// ALL_IS_UP_TO_DATE.
				if (applied) {
					boolean allDownloaded = true;
					// A failed download marks the run as failed, but the loop goes on with the
					// remaining names; a stop breaks out at once with failure.
					Iterator it = this.updateList.getPendingNames().iterator();
					while (true) {
						if (!it.hasNext()) {
							break;
						}
						String name = (String) it.next();
						if (!this.stopped) {
							if (isFileValid(name)) {
								continue;
							}
							if (!this.stopped) {
								String prefixed = ScanReport.prefixName(name);
								String path = NetworkUtils.getFilePath(this.context, prefixed);
								if (downloadFile(this.baseUrl + name, path, true) <= 0) {
									allDownloaded = false;
								}
								continue;
							}
						}
						DebugLog.trace();
						allDownloaded = false;
						break;
					}
					DebugLog.trace();
					if (allDownloaded) {
						this.progressListener.notifyResult(UpdateStatus.UPDATE_IS_SUCCEEDED);
					} else {
						this.progressListener.notifyResult(UpdateStatus.FAIL_TO_DOWNLOAD_FILES);
					}
					succeeded = allDownloaded;
				} else {
					DebugLog.trace();
					this.progressListener.notifyResult(UpdateStatus.ALL_IS_UP_TO_DATE);
					succeeded = false;
				}
			}
		}

		return succeeded;
	}
}
