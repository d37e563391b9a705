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

/**
 * Fetches the update list from baseUrl + config file name and compares it with the local list.
 * Each listed file not already present with a matching MD5 is then downloaded.
 */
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

	private volatile boolean stopped = false;
	private boolean completed = false;
	private boolean failed = false;

	private volatile HttpsURLConnection connection;

	private volatile FileOutputStream outputStream;
	private volatile InputStream inputStream;

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	private UpdateDownloader(Context context1, Callback Listener) {
		this.context = context1;
		this.progressListener = Listener;
		this.stub = null;
	}

	/**
	 * The downloaded list is saved as zix_update_config.xml. zix_config.xml is the local list it
	 * is compared against.
	 */
	public UpdateDownloader(Context context2, Callback Listener, String baseUrl2, String ConfigFileName, UpdateList UpdateList) {
		this(context2, Listener);
		this.baseUrl = baseUrl2;
		this.fullUrl = baseUrl2 + ConfigFileName;
		this.configFileName = "zix_update_config.xml";
		this.localConfigName = "zix_config.xml";
		this.updateList = UpdateList;
	}

	/**
	 * Writes url to the given file path and returns the byte count. Returns -1 when stopped, for
	 * an empty URL, with no network, for a non-positive Content-Length, for a length mismatch or
	 * on any exception.
	 */
	private int downloadFile(String url, String byteArray, boolean notify) {
		int i = -1;
		int i2 = -1;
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
				URL url2 = new URL(url);


				System.setProperty("http.keepAlive", "false");
				this.connection = (HttpsURLConnection) url2.openConnection();
				this.connection.setReadTimeout(4000);
				this.connection.setConnectTimeout(4000);
				this.connection.setRequestProperty("Accept-Encoding", "identity");

				int responseCode = this.connection.getResponseCode();

				if (responseCode != HttpURLConnection.HTTP_OK) {
					DebugLog.trace();
					this.connection.disconnect();

					this.connection = (HttpsURLConnection) url2.openConnection();
					this.connection.setReadTimeout(4000);
					this.connection.setConnectTimeout(4000);
				}

				this.connection.connect();

				// A missing or zero Content-Length returns -1 before any file is opened.
				i2 = this.connection.getContentLength();
				if (i2 <= 0) {
					return -1;
				}

				this.inputStream = new BufferedInputStream(this.connection.getInputStream(), 8192);

				this.outputStream = new FileOutputStream(new File(byteArray));

				byte[] buffer = new byte[1024];

				while (true) {
					int nBytesRead = this.inputStream.read(buffer);
					if (nBytesRead == -1) {
						break;
					}

					totalBytesRead += nBytesRead;

					if (notify && this.progressListener != null) {
						// Percent of the announced length. For example, 512 of 2048 bytes reports
						// 25.
						this.progressListener.notifyCode(totalBytesRead * 100 / i2);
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

				// A body shorter or longer than Content-Length counts as failure. The written file
				// stays on disk.
				if (totalBytesRead != i2) {
					DebugLog.trace();
				} else {
					i = totalBytesRead;
				}
				return i;
			} catch (MalformedURLException e) {
				DebugLog.trace();
				return -1;
			} catch (IOException e2) {
				DebugLog.trace();
				return -1;
			} catch (Exception e3) {
				DebugLog.trace();
				i = -1;
			} finally {
				closeQuietly(this.outputStream);
				closeQuietly(this.inputStream);
				if (this.connection != null) {
					this.connection.disconnect();
				}
				this.outputStream = null;
				this.inputStream = null;
				this.connection = null;
			}

			return i;
		}
	}

	/**
	 * True only when the prefixed local file exists and its MD5 equals the entry stored under the
	 * unprefixed name. A mismatch, a missing hash or an error deletes the file so it is fetched
	 * again.
	 */
	private boolean isFileValid(String fileName) {
		boolean isSetUpdate;

		File file = this.context.getFileStreamPath(ScanReport.prefixName(fileName));

		try {
			if (file.exists()) {
				String filePath = ScanReport.md5File(file);
				String md5;
				md5 = (String) this.updateList.getEntries().get(fileName);

				if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filePath)) {
					if (filePath.equals(md5)) {
						isSetUpdate = true;
					} else {
						file.delete();
						isSetUpdate = false;
					}
				} else {
					file.delete();
					isSetUpdate = false;
				}
			} else {
				isSetUpdate = false;
			}
		} catch (Exception e) {
			file.delete();
			isSetUpdate = false;
		}

		return isSetUpdate;
	}

	/**
	 * Index 0 holds the version and each later line is "name/md5". Lines also present in the local
	 * list are skipped, so only new or changed lines become pending. Returns false when nothing is
	 * pending, leaving files and version unchanged.
	 */
	private boolean applyUpdateList(ArrayList arrayList, ArrayList arrayList2) {
		for (int i = 1; i < arrayList.size(); i++) {
			if (this.stopped) {
				return false;
			}

			if (arrayList2 == null || !arrayList2.contains(arrayList.get(i))) {
				String[] split = ((String) arrayList.get(i)).split("\\/");
				this.updateList.addEntry(split[0], split[1]);
				this.updateList.pendingName(split[0]);
			}
		}

		if (this.updateList.getPendingNames().isEmpty()) {
			return false;
		}
		this.updateList.setFiles(arrayList);
		this.updateList.version = Integer.parseInt((String) arrayList.get(0));

		return true;
	}

	/**
	 * Called from another thread by cancelTask. It sets stopped and closes the streams and the
	 * connection of the transfer in progress.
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
	 * True only when the downloaded list is applied and every pending file is valid or downloaded.
	 * A stopped downloader returns false without reporting a status.
	 */
	public final boolean performUpdate() {
		if (this.stopped) {
			return false;
		}
		boolean z = false;
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			UpdateStatus c2 = UpdateStatus.NETWORK_IS_NOT_AVAILABLE;
			this.progressListener.notifyResult(c2);
		} else {
			String byteArray = NetworkUtils.getFilePath(this.context, this.configFileName);
			String str = this.fullUrl;
			if (downloadFile(str, byteArray, false) == -1) {
				DebugLog.trace();
				UpdateStatus c22 = UpdateStatus.FAIL_TO_READ_UPDATELIST;
				this.progressListener.notifyResult(c22);
			} else {
				boolean applyUpdateList = false;
				if (!this.stopped) {
					File configFile = this.context.getFileStreamPath(this.localConfigName);
					File configFile2 = this.context.getFileStreamPath(this.configFileName);
					if (configFile2.exists()) {
						ArrayList readUpdateList3 = NetworkUtils.readUpdateList(configFile2);
						if (!readUpdateList3.isEmpty()) {
							if (!configFile.exists()) {
								applyUpdateList = applyUpdateList(readUpdateList3, null);
							} else {
								ArrayList readUpdateList2 = NetworkUtils.readUpdateList(configFile);
								// only apply when the local list is not newer than the downloaded one
								if (!readUpdateList2.isEmpty()
										&& Integer.parseInt((String) readUpdateList2.get(0)) <= Integer.parseInt((String) readUpdateList3.get(0))) {
									applyUpdateList = applyUpdateList(readUpdateList3, readUpdateList2);
								}
							}
						}
					}
				}

				if (applyUpdateList) {
					boolean z2 = true;
					Iterator it = this.updateList.getPendingNames().iterator();
					while (true) {
						if (!it.hasNext()) {
							break;
						}
						String str2 = (String) it.next();
						if (!this.stopped) {
							// Files already present with the right MD5 are not fetched again.
							if (isFileValid(str2)) {
								continue;
							}
							if (!this.stopped) {
								String str3 = ScanReport.prefixName(str2);
								String str4 = NetworkUtils.getFilePath(this.context, str3);
								String str6 = this.baseUrl;
								// Fetched from baseUrl + the unprefixed name and stored under the
								// prefixed name. A failed file does not end the loop; the rest are
								// still tried and the result is FAIL_TO_DOWNLOAD_FILES.
								if (downloadFile(str6 + str2, str4, true) <= 0) {
									z2 = false;
								}
								continue;
							}
						}
						DebugLog.trace();
						z2 = false;
						break;
					}
					DebugLog.trace();
					if (z2) {
						UpdateStatus c3 = UpdateStatus.UPDATE_IS_SUCCEEDED;
						this.progressListener.notifyResult(c3);
					} else {
						UpdateStatus c4 = UpdateStatus.FAIL_TO_DOWNLOAD_FILES;
						this.progressListener.notifyResult(c4);
					}
					z = z2;
				} else {
					DebugLog.trace();
					UpdateStatus c5 = UpdateStatus.ALL_IS_UP_TO_DATE;
					this.progressListener.notifyResult(c5);
					z = false;
				}
			}
		}

		return z;
	}
}
