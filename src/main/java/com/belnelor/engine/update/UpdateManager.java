/*
 * Runs pattern database updates as background tasks, at most one per listener, and installs the
 * downloaded files into the pattern and common databases. A singleton holds the shared UpdateList,
 * the map from listener to task, and the current PatternDb handle. update always starts a run,
 * while updateIfStale skips it when the last success is under five minutes old. Each UpdateTask
 * registers a network watcher, builds an UpdateDownloader, then in the background backs up the
 * databases, imports or migrates each pending file, verifies them, and restores the backups on
 * failure. Lost connectivity or cancelUpdate stops the downloader and removes the task from the
 * map.
 */
package com.belnelor.engine.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belnelor.common.util.NetworkUtils;
import com.belnelor.engine.scan.PatternDb;
import com.belnelor.engine.config.Callback;
import com.belnelor.engine.config.ConfigPrefs;
import com.belnelor.engine.config.Keys;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.data.AppDatabase;
import com.belnelor.engine.util.DebugLog;
import com.belnelor.ixSmart.cryptolite.IxCipher;
import com.belnelor.ixSmart.cryptolite.KeySpec;
import com.belnelor.ixSmart.util.Base64;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateManager {
	/**
	 * State shared by UpdateDownloader and UpdateTask. files holds the raw downloaded list,
	 * entries maps each file name to its expected MD5, pendingNames lists the names to install,
	 * and version is the list's version. The getters return the live collections, which callers
	 * change in place; doUpdate's clear resets everything after each run.
	 */
	public static final class UpdateList {
		private ArrayList files = new ArrayList();
		private ArrayList pendingNames = new ArrayList();
		private HashMap entries = new HashMap();
		public long version;

		public final void clear() {
			this.files.clear();
			this.pendingNames.clear();
			this.entries.clear();
			this.version = 0;
		}

		/**
		 * Keeps the caller's list itself, so a later clear also empties that list.
		 */
		public final void setFiles(ArrayList list) {
			this.files = list;
		}

		public final void pendingName(String fileName) {
			this.pendingNames.add(fileName);
		}

		public final void addEntry(String fileName, String md5) {
			this.entries.put(fileName, md5);
		}

		public final HashMap getEntries() {
			return this.entries;
		}

		public final ArrayList getPendingNames() {
			return this.pendingNames;
		}

		public final ArrayList getFiles() {
			return this.files;
		}
	}

	/**
	 * When the network is gone, this tears the listener's run down: it deletes the downloaded
	 * list, reports NETWORK_IS_NOT_AVAILABLE, deletes the backups, marks the task not running and
	 * cancels it. When the network is available it does nothing.
	 */
	final class NetworkCheckTask extends TimerTask {
		private final UpdateListener listener;

		private NetworkCheckTask(UpdateListener listener) {
			this.listener = listener;
		}

		NetworkCheckTask(UpdateListener listener, byte unused) {
			this(listener);
		}

		public final void run() {
			if (!NetworkUtils.isNetworkAvailable(UpdateManager.this.context)) {
				ScanReport.deleteIfExists(UpdateManager.this.context.getFileStreamPath("zix_update_config.xml"));

				this.listener.onUpdateResult(false, UpdateStatus.NETWORK_IS_NOT_AVAILABLE);

				UpdateTask updateTask = (UpdateTask) UpdateManager.this.tasks.get(this.listener);
				if (updateTask != null) {
					ScanReport.deleteBackups(UpdateManager.this.context);
					updateTask.running = false;
				}

				UpdateManager.this.cancelUpdate(this.listener);
			} else {
				return;
			}
		}
	}

	/**
	 * Registered for each task in onPreExecute. onLost repeats NetworkCheckTask's teardown for its
	 * listener, while onAvailable only logs.
	 */
	final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
		private NetworkWatcher(UpdateListener listener) {
			this.listener = listener;
		}
		private final UpdateListener listener;

		NetworkWatcher(UpdateListener listener, byte unused) {
			this(listener);
		}

		public final void onAvailable(Network network) {
			super.onAvailable(network);
			DebugLog.trace();
		}

		/**
		 * May run while doUpdate is still working; cancelUpdate stops the downloader and sets the
		 * cancelled flag, which doUpdate checks between imports.
		 */
		public final void onLost(Network network) {
			super.onLost(network);
			DebugLog.trace();
			ScanReport.deleteIfExists(UpdateManager.this.context.getFileStreamPath("zix_update_config.xml"));

			this.listener.onUpdateResult(false, UpdateStatus.NETWORK_IS_NOT_AVAILABLE);

			UpdateTask updateTask = (UpdateTask) UpdateManager.this.tasks.get(this.listener);
			if (updateTask != null) {
				ScanReport.deleteBackups(UpdateManager.this.context);
				updateTask.running = false;
			}

			UpdateManager.this.cancelUpdate(this.listener);
		}
	}

	/**
	 * A single update run. onPreExecute prepares it on the main thread, doInBackground runs
	 * doUpdate, and onPostExecute reports the result. The downloader sets status through
	 * UpdateProgressListener, and other threads read running through the manager.
	 */
	final class UpdateTask extends AsyncTask {
		final class UpdateProgressListener implements Callback {
			private UpdateTask task;

			private UpdateProgressListener(UpdateTask task) {
				this.task = task;
			}

			UpdateProgressListener(UpdateTask owner, byte unused) {
				this(owner);
			}

			/**
			 * publishProgress delivers the percent to onProgressUpdate on the main thread.
			 */
			public final void notifyCode(int code) {
				this.task.publishProgress(new Integer[]{code});
			}

			/**
			 * Sets this task's status that onPostExecute reports. If notifyResult is called
			 * more than once, the last call wins.
			 */
			public final void notifyResult(UpdateStatus status) {
				this.task.status = status;
			}
		}

		private UpdateListener listener;
		private String key;
		private String baseUrl;
		private Callback progressListener;
		boolean running;
		private boolean succeeded;
		private volatile boolean cancelled;
		private UpdateStatus status;
		private ConnectivityManager.NetworkCallback watcher;
		UpdateDownloader downloader;
		boolean forced;

		public UpdateTask(UpdateListener listener) {
			this.cancelled = false;
			this.running = true;
			this.listener = listener;
			this.key = null;
			this.baseUrl = null;
			this.progressListener = null;
			this.forced = false;

			this.progressListener = new UpdateProgressListener(this, (byte) 0);
		}

		protected final void finalize() throws Throwable {
			super.finalize();
		}

		/**
		 * Closes the current PatternDb and then releases it; callers get the handle they use next
		 * by calling getInstance again.
		 */
		private void closeDatabase() {
			PatternDb.getInstance(this.getOuter().context).close();
			PatternDb.release();
		}

		/**
		 * Synchronized because both cancelUpdate and doUpdate call it; setting watcher to null
		 * turns a second call into a no-op.
		 */
		private synchronized void unregisterWatcher() {
			ConnectivityManager connectivityManager = (ConnectivityManager) UpdateManager.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null && this.watcher != null) {
				connectivityManager.unregisterNetworkCallback(this.watcher);
			}
			this.watcher = null;
		}

		/**
		 * Returns false early when cancelled, when onPreExecute built no downloader, or when
		 * decryptKey gave an empty value. After those checks, every path deletes the downloaded
		 * list file and clears the shared UpdateList before it returns.
		 */
		private Boolean doUpdate() {
			DebugLog.trace();
			if (this.cancelled) {
				return Boolean.valueOf(false);
			}

			if (this.downloader == null) {
				return Boolean.valueOf(false);
			}

			if (TextUtils.isEmpty(this.key)) {
				return Boolean.valueOf(false);
			}

			// Backups are taken only after a successful download, so a failed download leaves the
			// databases untouched. A file that is not there yet, as before the first update, has no
			// backup; any other copy error ends the run before anything is imported.
			if (this.downloader.performUpdate()) {
				UpdateManager updateManager = this.getOuter();
				// A FileNotFoundException skips the copies after it, e.g. a missing mobptn.db
				// leaves the other two files without backups.
				try {
					Context context = updateManager.context;
					ScanReport.copyFile(context.getDatabasePath("mobptn.db"), context.getFileStreamPath("zix_backup_mobptn.db"));
					ScanReport.copyFile(context.getDatabasePath("zix_common.db"), context.getFileStreamPath("zix_backup_common.db"));
					ScanReport.copyFile(context.getFileStreamPath("zix_config.xml"), context.getFileStreamPath("zix_backup_config.xml"));
				}
				catch (FileNotFoundException e) { }	// nothing to back up yet
				catch (IOException e) {
					ScanReport.deleteBackups(updateManager.context);
					this.unregisterWatcher();
					ScanReport.deleteIfExists(updateManager.context.getFileStreamPath("zix_update_config.xml"));
					updateManager.config.clear();
					return Boolean.valueOf(false);
				}

				this.unregisterWatcher();

				this.closeDatabase();

				UpdateManager manager = this.getOuter();
				// A fresh handle after closeDatabase; importDatabase below writes through it.
				manager.dbManager = PatternDb.getInstance(manager.context);

				boolean allPassed = true;

				Iterator it = this.getOuter().config.getPendingNames().iterator();

				while (true) {
					if (!it.hasNext()) {
						break;
					}

					String prefixed = (String) it.next();

					if (this.cancelled) {
						allPassed = false;
						break;
					}

					// Pending names have no prefix; prefixName gives the local name under which
					// performUpdate saved the download.
					String name = ScanReport.prefixName(prefixed);
					DebugLog.trace();

					// zix_common.db is migrated rather than imported, and the pattern connection
					// is closed before that. Other files are imported and then deleted. The first
					// failure ends the loop with allPassed false.
					if (!name.equals("zix_common.db")) {
						if (!this.getOuter().dbManager.importDatabase(NetworkUtils.getFilePath(this.getOuter().context, name))) {
							allPassed = false;
							break;
						}

						ScanReport.deleteIfExists(this.getOuter().context.getFileStreamPath(name));
					} else {
						this.getOuter().dbManager.close();

						if(ScanReport.migrateDatabase(this.getOuter().context, "zix_common.db")) {
							DebugLog.trace();
						} else {
							allPassed = false;
							break;
						}
					}
				}

				if (allPassed) {
					// reopen the pattern database and check it before the update counts as done
					closeDatabase();
					manager.dbManager = PatternDb.getInstance(manager.context);
					// allPassed is reset so that only a full pass of verify and verifyFiles sets it again.
					// A cancel at any point leaves it false.
					allPassed = false;
					if (!this.cancelled) {
						if (this.getOuter().dbManager.hasMalwarePattern()) {
							DebugLog.trace();
							if (this.getOuter().dbManager.hasPendingChanges()) {
								DebugLog.trace();
								// Pending changes are applied before verifyFiles checks the listed
								// files against config.getFiles().
								this.getOuter().dbManager.applyPendingChanges();
							}
							DebugLog.trace();
							if (!this.cancelled) {
								if (NetworkUtils.verifyFiles(this.getOuter().context, this.getOuter().config.getFiles())) {
									DebugLog.trace();
									allPassed = true;
								} else {
									DebugLog.trace();
								}
							}
						} else {
							DebugLog.trace();
						}
					}
				}

				this.succeeded = allPassed;

				if (this.succeeded) {
					// The stored time is what updateIfStale compares against to skip runs within
					// five minutes; the long version is narrowed to int.
					ConfigPrefs.setHaveMalPatternDbFile(this.getOuter().context);
					ConfigPrefs.setMalwareDbStatusReady(this.getOuter().context);
					ConfigPrefs.setMalwareDbVersion(this.getOuter().context, (int) this.getOuter().config.version);
					ConfigPrefs.setMalwareUpdateTime(this.getOuter().context, System.currentTimeMillis());
				} else {
					// Closes and resets the databases, then restores them from the backups. Copy
					// errors are ignored, so a missing backup leaves that file unrestored, and a
					// new handle is opened afterwards.
					closeDatabase();
					DebugLog.trace();
					ScanReport.resetDatabases(this.getOuter().context);

					Context context = this.getOuter().context;
					try {
						ScanReport.copyFile(context.getFileStreamPath("zix_backup_mobptn.db"), context.getDatabasePath("mobptn.db"));
						ScanReport.copyFile(context.getFileStreamPath("zix_backup_common.db"), context.getDatabasePath("zix_common.db"));
						ScanReport.copyFile(context.getFileStreamPath("zix_backup_config.xml"), context.getFileStreamPath("zix_config.xml"));
					}
					catch (IOException e) { } // ignore

					manager.dbManager = PatternDb.getInstance(manager.context);
				}

				// Backups are deleted whether the run passed or failed.
				ScanReport.deleteBackups(this.getOuter().context);

			} else {
				this.unregisterWatcher();
			}

			ScanReport.deleteIfExists(this.getOuter().context.getFileStreamPath("zix_update_config.xml"));

			this.getOuter().config.clear();

			// Stays false whenever performUpdate failed, because succeeded is assigned only on the
			// success branch.
			return succeeded;
		}

		protected final Object doInBackground(Object[] params) {
			return this.doUpdate();
		}

		protected final void onCancelled() {
			super.onCancelled();

			cancelTask();
		}

		/**
		 * stop runs on a new thread that this method joins, so the close and disconnect happen off
		 * the calling thread while the caller still waits for them. An interrupt ends the wait
		 * early; cancelled is set either way.
		 */
		public final void cancelTask() {
			if (this.downloader != null) {
				final UpdateTask self = this;
				Thread t = new Thread(new Runnable() {
					public final void run() {
						self.downloader.stop();
					}
				});

				t.start();

				try {
				    t.join();
				} catch (InterruptedException e) {
				}
			}

			this.cancelled = true;
		}

		/**
		 * Always passes the final status to the listener. A report is made only when the run
		 * succeeded and status is still UPDATE_IS_SUCCEEDED: it uses code 8448, or 9448 when
		 * update started the task, together with the stored database version.
		 */
		protected final void onPostExecute(Object result) {
			Boolean ok = (Boolean) result;

			super.onPostExecute(ok);

			DebugLog.trace();

			this.listener.onUpdateResult(ok, this.status);

			if (ok.booleanValue() && this.status != null && this.status.equals(UpdateStatus.UPDATE_IS_SUCCEEDED)) {
				int requestCode = this.status.getCode();
				// forced updates are reported with an offset code
				if (forced) {
					requestCode += 1000;
				}

				UpdateManager manager = this.getOuter();
				manager.notifier = AppDatabase.getInstance(manager.context);
				this.getOuter().notifier.report(requestCode, String.valueOf(ConfigPrefs.getMalwareDbVersion(this.getOuter().context)));
			}

			this.running = false;
		}

		/**
		 * status starts as UPDATE_IS_SUCCEEDED and the downloader's notifyResult calls overwrite
		 * it, so when doUpdate returns early without calling performUpdate the listener receives
		 * that initial value.
		 */
		protected final void onPreExecute() {
			super.onPreExecute();

			DebugLog.trace();

			this.key = decryptKey();

			this.status = UpdateStatus.UPDATE_IS_SUCCEEDED;
			this.running = true;
			this.succeeded = false;

			ConnectivityManager connectivityManager = (ConnectivityManager) UpdateManager.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkRequest.Builder builder = new NetworkRequest.Builder();
				builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

				// Each run registers its own watcher for its own listener until it is unregistered.
				this.watcher = new NetworkWatcher(this.listener, (byte) 0);

				connectivityManager.registerNetworkCallback(builder.build(), this.watcher);

				DebugLog.trace();
			}

			this.listener.cancel();

			// The decrypted value becomes the downloader's base URL, and "config.xml" is appended
			// to it for the update list.
			this.downloader = new UpdateDownloader(
					UpdateManager.this.context, this.progressListener,
					this.key, "config.xml",
					UpdateManager.this.config);
		}

		protected final void onProgressUpdate(Object[] array) {
			Integer[] progress = (Integer[]) array;
			super.onProgressUpdate(progress);
		}

		final UpdateManager getOuter() {
			return UpdateManager.this;
		}
	}

	/**
	 * Codes run from 8448 to 8455; toString gives, e.g., "[8451] All is up to date."
	 */
	public enum UpdateStatus {
		UPDATE_IS_SUCCEEDED(8448, "Update is succeeded."),
		NETWORK_IS_NOT_AVAILABLE(8449, "Network is not available."),
		SERVER_IS_NOT_AVAILABLE(8450, "Server is not available."),
		ALL_IS_UP_TO_DATE(8451, "All is up to date."),
		FAIL_TO_READ_UPDATELIST(8452, "Fail to read update-list."),
		FAIL_TO_DOWNLOAD_FILES(8453, "Fail to download files."),
		IS_UPDATING(8454, "Is Updating."),
		UPDATE_IS_TIMEOUT(8455, "Update is timout.");

		private final int code;
		private final String message;

		private UpdateStatus(int code, String msg) {
			this.code = code;
			this.message = msg;
		}

		public final int getCode() {
			return this.code;
		}

		public final String toString() {
			return "[" + this.code + "] " + this.message;
		}
	}

	private static UpdateManager instance;

	private Context context;
	private UpdateList config;

	/**
	 * Maps each listener to its UpdateTask. An entry stays until cancelUpdate removes it, even
	 * after onPostExecute, and runUpdate refuses any listener that is already present.
	 */
	private ConcurrentHashMap tasks;

	private Timer timer;

	private NetworkCheckTask timerTask;

	/**
	 * Replaced each time doUpdate reopens PatternDb.
	 */
	PatternDb dbManager;

	private AppDatabase notifier = null;

	private UpdateManager(Context context) {
		this.context = context;
		this.config = new UpdateList();
		this.tasks = new ConcurrentHashMap();
	}

	/**
	 * Keeps the first Context it is given; later calls ignore their argument.
	 */
	public static synchronized UpdateManager getInstance(Context context) {
		UpdateManager updateManager;
		synchronized (UpdateManager.class) {
			if (instance == null) {
				instance = new UpdateManager(context);
			}
			updateManager = instance;
		}
		return updateManager;
	}

	/**
	 * False for a null or unknown listener; otherwise the task's running flag, which onPostExecute
	 * clears while the map entry remains.
	 */
	public final synchronized boolean isUpdating(UpdateListener updateListener) {
		boolean updating;
		if (updateListener == null) {
			updating = false;
		} else if (((UpdateTask) this.tasks.get(updateListener)) == null) {
			updating = false;
		} else {
			updating = ((UpdateTask) this.tasks.get(updateListener)).running;
		}
		return updating;
	}

	/**
	 * Decrypts a fixed Base64 value with ARIA using keys from Keys. Returns null only when that
	 * algorithm is unavailable, and doUpdate then stops early because the key is empty.
	 */
	private static String decryptKey() {
		String str;

		try {
			IxCipher ixCipher = IxCipher.getInstance("ARIA");
			ixCipher.init(2, new KeySpec(Keys.keySecondary, Keys.keyPrimary));

			byte[] d = ixCipher.decrypt(Base64.decode("cI+WHj0+yasHAEGbyFBDlqiLEVzAuL/RkNn2QQkx49ewyTqcfsnHUyZdPKVCt1ADymzn5/ayF7vFMKeMF3Zhhg=="));

			str = new String(d);
		} catch (NoSuchAlgorithmException e) {
			str = null;
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Cancels the task and the timer only when both exist, but clears both fields in every case.
	 */
	private void cancelTimer() {
		if (this.timerTask != null && this.timer != null) {
			this.timerTask.cancel();
			this.timer.cancel();
		}
		this.timerTask = null;
		this.timer = null;
	}

	/**
	 * Unregisters the watcher, stops the download and flags the task as cancelled, then removes
	 * the entry. For an unknown listener, remove returns null and the resulting exception is
	 * swallowed by the catch.
	 */
	public final void cancelUpdate(UpdateListener listener) {
		if (listener == null) {
			DebugLog.trace();
			return;
		}

		UpdateTask updateTask = (UpdateTask) this.tasks.get(listener);
		if (updateTask != null) {
			updateTask.unregisterWatcher();

			updateTask.cancelTask();
		}
		try {
			((UpdateTask) this.tasks.remove(listener)).finalize();
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * Synchronized so the containsKey check and the put act as one step for concurrent callers.
	 * execute runs onPreExecute before the put, so the task is not yet in the map while that runs.
	 */
	private synchronized AsyncTask runUpdate(UpdateListener updateListener, boolean forced) {
		if (updateListener == null) {
			return null;
		} else if (this.tasks.containsKey(updateListener)) {
			DebugLog.trace();

			updateListener.onUpdateResult(false, UpdateStatus.IS_UPDATING);
			return null;
		} else {
			UpdateTask updateTask = new UpdateTask(updateListener);
			updateTask.forced = forced;

			updateTask.execute(new Integer[0]);
			this.tasks.put(updateListener, updateTask);
			return updateTask;
		}
	}

	public final synchronized AsyncTask update(UpdateListener listener) {
		return runUpdate(listener, true);
	}

	public final synchronized AsyncTask updateIfStale(UpdateListener listener) {
		long now = System.currentTimeMillis();
		long lastUpdateTime = ConfigPrefs.getMalwareUpdateTime(this.context);

		// Skips a run when the last success is under 300000 ms old, e.g. 120000 ms ago; a stored
		// time of -1 always lets the run proceed.
		if (-1 != lastUpdateTime && (now - lastUpdateTime) < 300000) {
			listener.onUpdateResult(false, UpdateStatus.ALL_IS_UP_TO_DATE);

			return null;
		}
		return runUpdate(listener, false);
	}

}
