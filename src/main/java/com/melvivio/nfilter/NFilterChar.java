/*
 * Hosts an on-screen keypad in an Activity and runs its setup as a chain of handler messages.
 * onCreate queues 2, which reads the launching intent's extras and queues 1 to set the content
 * view; that queues 4 to build the StringTable settings, DeviceInfo and SecureController, which
 * queues 3 to create the KeypadView. Message 6 applies the layout for the current orientation and
 * then runs the same last-character masking as message 100. Input updates arrive through
 * onNFilterClick as an NFilterTO, whose decrypted text is shown masked according to maskMode and
 * then wiped from memory. Orientation changes redo the layout through DeviceInfo and pass it to
 * the controller again.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import internal.ClearClickListener;
import internal.ImageClickListener;
import internal.LayoutRunnable;
import internal.DeviceInfo;
import internal.SessionReset;
import internal.KeypadView;
import internal.StringDecoder;
import internal.MessageHandler;
import internal.PortraitRunnable;
import internal.SecureController;
import internal.StringTable;
import internal.ViewCleaner;
import internal.ParamCollector;
import internal.EnvironmentChecker;
import internal.StringKeys;
import internal.ResourceType;
import internal.Controller;
import internal.SubmitClickListener;
import internal.MessageCallback;
import internal.DataSender;

public class NFilterChar extends Activity implements NFilterOnClickListener, KeyListener, MessageCallback {
	/**
	 * Created in initSecurity, refreshed on every configuration change, and read by both layout
	 * methods; it is null before message 4 runs and after onDestroy.
	 */
	private DeviceInfo screenHelper = null;
	private String layoutName = "";
	private String initialText = "";
	private Intent intent = null;
	private String packageName = "";
	public Controller controller = null;
	private boolean useFirstLayout = true;
	private boolean secureInput = false;
	private boolean shuffled = false;
	private boolean hasImageButton = false;
	private boolean forceLoad = false;
	private boolean deleting = false;
	private String fontName = null;
	private String titleText = null;
	private String hintText = null;
	private String imageName = "";
	private String extraData = null;
	private int inputMode = 0;
	private String localeCode = null;
	private boolean autoClear = false;
	/**
	 * Selects how onNFilterClick renders input: 0 shows the decrypted text as is, 2 shows only
	 * bullets, and any other value shows bullets with the last character visible. It stays 1 when
	 * the intent extra is empty.
	 */
	private int maskMode = 1;
	private int pageType = 0;
	private int widthDp = 0;
	private int widthPx = 0;
	private int heightPx = 0;
	private int keyboardStyle = 3;
	private String salt = "";
	private boolean encrypted = false;
	private boolean replaceDots = false;
	private boolean vibrate = false;
	private boolean sound = false;
	private Bitmap background = null;
	private String fieldKey = null;
	private boolean customDevice = false;
	private int devWidth = 0;
	private int devHeight = 0;
	private boolean localeOverride = false;
	private boolean hideKeys = false;
	private String description = null;
	private String subtitle = null;
	private String footer = null;
	private int extraFlag = 0;
	private int extraMode = 0;
	private boolean useCache = false;
	private boolean phoneMode = false;
	private String fontAssetPath = "";
	private int deviceType = 0;
	private int minValue = 0;
	private int stepSize = 0;
	/**
	 * Overwritten by loadIntentExtras, which supplies 16 when the extra is absent, so the
	 * initializer here only matters if that step fails.
	 */
	private int gridColumns = 1;
	private boolean newLayout = true;
	private boolean completeMode = true;
	private int retryCount = 0;
	private boolean useAltKeys = false;
	private byte[] sessionKey = null;
	private String encodedKey = null;
	private int versionCode = 0;
	private int timeout = 0;
	private String plainKey = null;
	private boolean allowFallback = true;
	private boolean verifyOnly = true;
	private boolean enforceLength = false;
	private boolean forceNumeric = false;
	/**
	 * Replaced by the intent value, or by that call's own default, as soon as loadIntentExtras
	 * runs; it is then handed to StringTable.setSeed.
	 */
	private long seed = 4634733121445232331L;
	private boolean debugFlag = false;
	/**
	 * Sent to StringTable.setMaxInputLength; an empty extra falls back to this same 64.
	 */
	private int maxInputLength = 64;
	private HashMap<Integer, String> extraMap = null;
	private String customTag = null;
	private String[] aliases = new String[2];
	private String[] tokens = new String[2];
	private boolean autoFocus = true;
	private boolean strict = false;
	/**
	 * Created in the constructor so that onCreate can already queue messages; it is set to null in
	 * onDestroy.
	 */
	public Handler handler = null;
	private KeypadView keypadView = null;
	/**
	 * Holds the Base64 text that onNFilterClick passes to nSaferDecryptWithBase64; when it is
	 * null, only bullets are drawn.
	 */
	private String plainData = null;
	private String dummyData = null;
	private String encData = "";
	/**
	 * Number of characters entered; it drives the mask length, the cursor position and the loop
	 * bound in decodeReversed.
	 */
	private int plainLength = 0;
	private byte[] fieldName = null;
	private String plainNormalData = null;
	private String aesEncData = null;
	/**
	 * Set only on the deferred layout paths, where it is hidden and has a runnable posted to it.
	 */
	private View hiddenView = null;

	private void createKeypad() {
		// Returns early if a keypad already exists, so a repeated message 3 does not build a
		// second view.
		if (keypadView != null)
			return;

		// The KeypadView gets the package name so that it can resolve its resource ids in this
		// app.
		keypadView = new KeypadView(this, packageName);
		keypadView.layoutName = layoutName;

		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + pageType + StringTable.decode("") + heightPx
				+ StringKeys.decode("") + keyboardStyle);

		keypadView.pageType = pageType;
		keypadView.widthDp = widthDp;
		keypadView.widthPx = widthPx;
		keypadView.heightPx = heightPx;
		keypadView.keyboardStyle = keyboardStyle;
		keypadView.vibrate = vibrate;
		keypadView.sound = sound;
		keypadView.background = background;
		keypadView.phoneMode = phoneMode;
		keypadView.imageName = imageName;
		keypadView.extraData = extraData;

		// The optional values below are copied only when they are set (non-zero, non-null,
		// non-empty or positive), so KeypadView keeps its own defaults otherwise.
		if (inputMode != 0)
			keypadView.inputMode = inputMode;

		keypadView.shuffled = shuffled;

		keypadView.autoClear = autoClear;

		if (fontName != null)
			keypadView.fontName = fontName;
		if (hintText != null)
			keypadView.hintText = hintText;
		if (titleText != null)
			keypadView.titleText = titleText;
		if (!localeCode.equals(""))
			keypadView.localeCode = localeCode;
		if (description != null)
			keypadView.description = description;
		if (subtitle != null)
			keypadView.subtitle = subtitle;
		if (footer != null)
			keypadView.footer = footer;
		if (deviceType > 0)
			keypadView.deviceType = deviceType;
		if (minValue > 0)
			keypadView.minValue = minValue;
		if (stepSize > 0)
			keypadView.stepSize = stepSize;
		if (gridColumns > 0)
			keypadView.gridColumns = gridColumns;
		// Runs only after every field above has been copied, so initialization sees the final
		// configuration.
		keypadView.initialize();
	}

	public NFilterChar() {
		// Each setup step later queues the next step's code on this handler; handleMessage below
		// maps codes 1 to 6 and 100 to those steps.
		this.handler = new MessageHandler(this);
	}

	private void setupViews() {
		// A null or empty path keeps the label's existing typeface. A path matching the decoded
		// constant (in any letter case) selects Typeface.DEFAULT, and any other value is loaded
		// from the app's assets.
		if (this.fontAssetPath != null && !this.fontAssetPath.equals("")) {
			if (StringTable.decode("").equalsIgnoreCase(this.fontAssetPath)) {
				this.keypadView.labelView.setTypeface(Typeface.DEFAULT);
			} else {
				Typeface tf = Typeface.createFromAsset(getAssets(), this.fontAssetPath);
				this.keypadView.labelView.setTypeface(tf);
			}
		}
		this.keypadView.labelView.setText(this.initialText);

		this.keypadView.clearButton.setOnClickListener(new ClearClickListener(this));

		this.keypadView.submitButton.setOnClickListener(new SubmitClickListener(this));

		// The three resource names are resolved against packageName; the first two ids are only
		// handed to ImageClickListener, while the third is the view that is made visible.
		if (this.hasImageButton) {
			// imageButton set
			int closeButtonId = getResources().getIdentifier(StringKeys.decode(""), StringTable.decode(""), this.packageName);
			int closeButtonImageId = getResources().getIdentifier(StringKeys.decode(""), StringTable.decode(""), this.packageName);

			ImageView imgBtn = (ImageView) findViewById(getResources()
					.getIdentifier(StringKeys.decode(""), StringTable.decode(""), this.packageName));
			imgBtn.setVisibility(View.VISIBLE);

			imgBtn.setOnClickListener(new ImageClickListener(this, closeButtonId, closeButtonImageId));
		}

		// Queues message 6, which applies the orientation layout and then falls through into the
		// last-character masking.
		this.handler.sendEmptyMessage(6);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE is added only above API level 10. It keeps the window out of screenshots and
		// off non-secure displays.
		if (Build.VERSION.SDK_INT > 10) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		// Queuing the work rather than calling it directly lets requestWindowFeature below run
		// before setContentView, which happens later in initContentView; Android rejects window
		// features requested after content is set.
		this.handler.sendEmptyMessage(2);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * These static accessors return private fields of the given instance without copying them, so
	 * arrays such as fieldName are shared with the caller.
	 */
	public static String getSalt(NFilterChar nFilterChar) {
		return nFilterChar.salt;
	}

	public static String getPackageName2(NFilterChar nFilterChar) {
		return nFilterChar.packageName;
	}

	public static int getPlainLength(NFilterChar nFilterChar) {
		return nFilterChar.plainLength;
	}

	public static Intent getActivityIntent(NFilterChar nFilterChar) {
		return nFilterChar.intent;
	}

	public static View getHiddenView(NFilterChar nFilterChar) {
		return nFilterChar.hiddenView;
	}

	public static String getDummyData(NFilterChar nFilterChar) {
		return nFilterChar.dummyData;
	}

	public static DeviceInfo getScreenHelper(NFilterChar nFilterChar) {
		return nFilterChar.screenHelper;
	}

	public static KeypadView getKeypad(NFilterChar nFilterChar) {
		return nFilterChar.keypadView;
	}

	public static boolean isSecureInput(NFilterChar nFilterChar) {
		return nFilterChar.secureInput;
	}

	public static byte[] getFieldName(NFilterChar nFilterChar) {
		return nFilterChar.fieldName;
	}

	public static String getPlainNormalData(NFilterChar nFilterChar) {
		return nFilterChar.plainNormalData;
	}

	public static boolean isForceLoad(NFilterChar nFilterChar) {
		return nFilterChar.forceLoad;
	}

	public static String getEncData(NFilterChar nFilterChar) {
		return nFilterChar.encData;
	}

	public static String getPlainData(NFilterChar nFilterChar) {
		return nFilterChar.plainData;
	}

	public static String getAesEncData(NFilterChar nFilterChar) {
		return nFilterChar.aesEncData;
	}

	public void verifyEnvironment(boolean blocking) {
		// Any exception from construction or from check() is handled by the catch below instead of
		// escaping to the caller.
		EnvironmentChecker checker = null;
		boolean abortRequired = true;
		try {
			checker = new EnvironmentChecker(this);
			abortRequired = checker.check();
			NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + abortRequired);
		} catch (Exception e) {
			NFilterLOG.i(StringKeys.decode(""), StringTable.decode(""));
			// On failure, a blocking call marks the checker as detected and keeps the flag true,
			// while a non-blocking call clears the flag so that nothing is reported.
			abortRequired = true;
			if (blocking) {
				checker.setDetected(true);
				NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + true);
			} else {
				NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + false);
				abortRequired = false;
			}
		}
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + abortRequired);
		// When the flag is true, ParamCollector gathers a map from this activity, and DataSender
		// sends it only if that map is not null.
		if (abortRequired) {
			ParamCollector collector = new ParamCollector();
			Map<String, String> report = collector.collect(this);
			if (report != null) {
				DataSender sender = new DataSender(this, "");
				sender.send(report);
			}
		}
	}

	private void applyLandscapeLayout() {
		// The compatibility path below is taken only for release levels 3, 4 or 5 combined with
		// one of two decoded model names; every other device uses layoutLandscape.
		int sdkLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int screenSize = this.screenHelper.getWidth() + this.screenHelper.getHeight();
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + sdkLevel);

		if (((sdkLevel == 3) || (sdkLevel == 4) || (sdkLevel == 5))
				&& ((this.screenHelper.getModel().equals(StringTable.decode(""))) || (this.screenHelper.getModel().equals(
						StringKeys.decode(""))))) {
			if (this.useFirstLayout) {
				// The scale switches to (22,16) only when newLayout is false and width plus height
				// exceeds 2080. For example, 1280+800 = 2080 keeps (11,5), while 1920+1080 = 3000
				// switches.
				this.screenHelper.setScale(11, 5);

				if (!this.newLayout && screenSize > 2080) {
					this.screenHelper.setScale(22, 16);
				}

				this.keypadView.layoutLandscapeCompat(this.screenHelper.getLayoutInfo());
			} else {
				this.screenHelper.setScale(11, 11);
				if (!this.newLayout && screenSize > 2080) {
					this.screenHelper.setScale(22, 22);
				}

				// When useFirstLayout is false, the container and hiddenView are hidden and
				// LayoutRunnable is posted to hiddenView, so it runs from the view's queue after
				// the current pass instead of inline.
				View keypadContainer = findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName));
				keypadContainer.setVisibility(View.INVISIBLE);

				this.hiddenView = findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName));
				this.hiddenView.setVisibility(View.INVISIBLE);
				this.hiddenView.post(new LayoutRunnable(this));
			}
		} else {
			// For the first decoded model, the device-specific landscape adjustment is applied on
			// top of the standard landscape layout.
			if (this.screenHelper.getModel().equals(StringTable.decode(""))) {
				this.keypadView.layoutLandscape();
				this.keypadView.applyDeviceLandscape();
			} else {
				this.keypadView.layoutLandscape();
			}
		}
		// Every branch ends by passing the updated DeviceInfo to the controller.
		this.controller.applyDeviceInfo(this.screenHelper);
	}

	public void onNFilterClick(NFilterTO to) {
		// Fields are copied from the NFilterTO first, because the masking below reads plainLength
		// and deleting from them.
		this.plainLength = to.getPlainLength();
		this.plainData = to.getPlainData();
		this.plainNormalData = to.getPlainNormalData();
		this.deleting = to.isDeleting();
		this.fieldName = to.getFieldName();

		byte[] rawData = null;
		String realText = "";
		if (this.plainData != null) {
			// Cancels any pending last-character mask, so each new input restarts the two-second
			// timer.
			this.handler.removeMessages(100);
			NFilterUtils util = NFilterUtils.getInstance();
			rawData = util.nSaferDecryptWithBase64(this.plainData);
			this.dummyData = to.getDummyData();

			// Deleting always masks everything; for example, with plainLength 3 the field shows
			// three bullets whatever maskMode is.
			if ((this.maskMode == 2) || (this.deleting)) {
				for (int i = 0; i < this.plainLength; i++) {
					realText = realText + Character.toString('\u2022');
				}
			} else if (this.maskMode == 0) {
				realText = new String(rawData); // 모드 0은 그대로 화면에 보여준다
			} else {
				// A single character is shown in full. Otherwise, for plainLength 3 and decrypted
				// bytes "abc", the loop yields two bullets followed by "c", taking the one byte at
				// index plainLength-1.
				if (this.plainLength == 1) {
					realText = "" + new String(rawData);
				} else if (this.maskMode == 0) {
					realText = "" + new String(rawData, this.plainLength - 1, 1);
				} else {
					for (int i = 0; i < this.plainLength; i++) {
						realText = realText + (i == this.plainLength - 1 ? // 길이만큼
																			// 출력한다
								new String(rawData, this.plainLength - 1, 1)
								: Character.toString('\u2022'));
					}
				}
			}
		} else {
			for (int i = 0; i < this.plainLength; i++) { // 빈 문자열인 경우 길이만큼
															// 모두 마스킹 처리한다
				realText = realText + Character.toString('\u2022');
			}
		}
		// Both encrypted forms are stored on every update, including when plainData is null.
		this.encData = to.getEncData();
		this.aesEncData = to.getAESEncData();

		// When replaceDots is set, every occurrence of one decoded string is replaced by another
		// in the display text.
		if (this.replaceDots) {
			realText = realText.replace(StringKeys.decode(""), StringTable.decode(""));
		}

		this.keypadView.inputField.setText(realText);
		// Places the cursor after the last character; this relies on the display text being
		// exactly plainLength characters long.
		this.keypadView.inputField.setSelection(this.plainLength);

		// Mode 0 never shows bullets, and empty input has nothing to mask, so no delayed message
		// is queued in either case.
		if ((this.plainLength != 0) && (this.maskMode != 0)) {
			this.handler.sendEmptyMessageDelayed(100, 2000L); // 2초 후 마지막 글자 마스킹
		}

		// Overwrites the decrypted bytes with zeros once the display text has been built.
		if (rawData != null) {
			for (int index = 0; index < rawData.length; index++) {
				rawData[index] = 0;
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Also called directly from message 6 with the current configuration, so the initial
		// layout follows this same path.
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode(""));

		// Custom-size devices update their orientation from the new configuration; other devices
		// refresh from a decoded name.
		if (this.customDevice) {
			this.screenHelper.updateOrientation("", newConfig.orientation);
		} else {
			this.screenHelper.refresh(StringTable.decode(""));
		}
		// Only portrait and landscape trigger a layout; any other orientation value skips the
		// layout and the controller update.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			applyPortraitLayout();

			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			applyLandscapeLayout();
	
			break;
		}
		super.onConfigurationChanged(newConfig);
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode(""));
		// Sends message 8 to the keypad's own handler after the layout has been applied.
		this.keypadView.handler.sendEmptyMessage(8);
	}

	private void applyPortraitLayout() {
		int sdkLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + sdkLevel);

		// The compatibility condition is the same as in the landscape case, but no scale is set
		// here; the deferred path posts PortraitRunnable instead of LayoutRunnable.
		if (((sdkLevel == 3) || (sdkLevel == 4) || (sdkLevel == 5))
				&& ((this.screenHelper.getModel().equals(StringTable.decode(""))) || (this.screenHelper.getModel().equals(
						StringKeys.decode(""))))) {
			if (this.useFirstLayout) {
				this.keypadView.layoutPortraitCompat(this.screenHelper.getLayoutInfo());
			} else {
				View keypadContainer = findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName));
				keypadContainer.setVisibility(View.INVISIBLE);

				this.hiddenView = findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName));
				this.hiddenView.setVisibility(View.INVISIBLE);
				this.hiddenView.post(new PortraitRunnable(this));
			}
		} else if ((this.screenHelper.getModel().equals(StringTable.decode("")))
				&& (this.screenHelper.getDensityDpi() == 160)) {
			this.keypadView.layoutPortraitDevice(this.screenHelper.getLayoutInfo());
		} else {
			this.keypadView.layoutPortrait(this.screenHelper.getLayoutInfo());
		}

		// Runs after whichever branch above was taken, so for this model the device layout is
		// applied last and takes precedence.
		if (this.screenHelper.getModel().equals(StringKeys.decode(""))) {
			this.keypadView.layoutPortraitDevice(this.screenHelper.getLayoutInfo());
		}
		this.controller.applyDeviceInfo(this.screenHelper);
	}

	@Override
	public void onDestroy() {
		// Passes the whole view tree from the decor view to ViewCleaner before the references are
		// dropped.
		ViewCleaner.clean(getWindow().getDecorView());

		this.screenHelper = null;
		this.keypadView = null;
		this.controller = null;
		// From here on, the null handler means no further setup messages can be queued by this
		// instance.
		this.handler = null;

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Forces the window to redraw when the activity returns to the foreground.
		getWindow().getDecorView().invalidate();

		super.onResume();
	}

	/**
	 * Shifts each code point up by i+134, using only the first dataLength bytes. For example, 'A'
	 * (65) at index 0 becomes 199. Only the first UTF-16 unit of each result is kept.
	 */
	public String decodeChars(int dataLength, byte[] data) {
		String result = "";
		for (int i = 0; i < dataLength; i++) {
			int charCode = new String(data, 0, dataLength).codePointAt(i);
			charCode = charCode + (i + 5 + 129);
			result = result + Character.toChars(charCode)[0];
		}

		return result;
	}

	/**
	 * The inverse of decodeChars over plainLength characters: it walks from the last index down,
	 * subtracting i+134, then reverses the built string so the result is back in the original
	 * order.
	 */
	public String decodeReversed(byte[] data) {

		String result = "";

		for (int i = this.plainLength - 1; i >= 0; i--) {
			int charCode = new String(data).codePointAt(i);
			charCode = charCode - (i + 5 + 129);
			result = result + Character.toChars(charCode)[0];
		}

		StringBuffer sb = new StringBuffer(result);

		String readstr = new String(sb.reverse());

		return readstr;
	}

	private void loadIntentExtras() {
		// Each value is read with an explicit default, so absent extras leave false, 0, true, 3 or
		// 16 as written in the calls.
		this.intent = getIntent();
		this.fieldKey = this.intent.getStringExtra(StringKeys.decode(""));
		this.localeOverride = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.sessionKey = this.intent.getByteArrayExtra(StringKeys.decode(""));
		// String extras are passed through StringDecoder before use; the description, subtitle,
		// footer, font path and custom tag extras below are stored without it.
		this.encodedKey = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));

		if (this.intent.getByteArrayExtra(StringKeys.decode("")) == null) {
			NFilterLOG.i(StringTable.decode(""),
					StringKeys.decode("") + this.intent.getByteArrayExtra(StringTable.decode("")));
		}

		if (this.intent.getStringExtra(StringKeys.decode("")) == null) {
			NFilterLOG.i(StringTable.decode(""),
					StringKeys.decode("") + this.intent.getStringExtra(StringTable.decode("")));
		}
		this.versionCode = this.intent.getIntExtra(StringKeys.decode(""), 0);
		this.timeout = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.plainKey = this.intent.getStringExtra(StringKeys.decode(""));
		this.allowFallback = this.intent.getBooleanExtra(StringTable.decode(""), true);
		this.verifyOnly = this.intent.getBooleanExtra(StringKeys.decode(""), true);
		this.enforceLength = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.customDevice = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		this.devWidth = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.devHeight = this.intent.getIntExtra(StringKeys.decode(""), 0);
		this.shuffled = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.autoClear = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		this.secureInput = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.layoutName = StringDecoder.decode(this.intent.getStringExtra(StringKeys.decode("")));
		this.initialText = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));

		this.forceLoad = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		// When forceLoad is set, the session is reset right away, before the remaining extras are
		// read.
		if (this.forceLoad) {
			SessionReset sessionTest = new SessionReset(this);
			sessionTest.reset(true);
		}

		this.phoneMode = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.imageName = StringDecoder.decode(this.intent.getStringExtra(StringKeys.decode("")));
		this.extraData = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));
		this.inputMode = this.intent.getIntExtra(StringKeys.decode(""), 0);
		// The raw extra is trimmed before decoding; an empty result selects 64, and any other
		// value must parse as an int.
		String m = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")).trim());
		if (!m.equals("")) {
			this.maxInputLength = Integer.parseInt(m);
		} else {
			this.maxInputLength = 64;
		}
		this.useFirstLayout = this.intent.getBooleanExtra(StringKeys.decode(""), true);
		this.forceNumeric = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.encrypted = this.intent.getBooleanExtra(StringKeys.decode(""), false);

		this.hasImageButton = this.intent.getBooleanExtra(StringTable.decode(""), false);
		// The environment check runs only when hasImageButton is set, and encrypted decides
		// whether a check failure still counts as detected.
		if (this.hasImageButton) {
			verifyEnvironment(this.encrypted);
		}

		m = StringDecoder.decode(this.intent.getStringExtra(StringKeys.decode("")));
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + m);
		// maskMode is parsed only from a non-empty value; otherwise it keeps its current value of
		// 1.
		if (!m.equals("")) {
			this.maskMode = Integer.parseInt(m);
		}
		this.fontName = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + this.fontName);
		this.hintText = StringDecoder.decode(this.intent.getStringExtra(StringKeys.decode("")));
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.hintText);
		this.titleText = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + this.titleText);
		this.localeCode = StringDecoder.decode(this.intent.getStringExtra(StringKeys.decode("")));
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.localeCode);
		this.pageType = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.widthDp = this.intent.getIntExtra(StringKeys.decode(""), 0);
		this.widthPx = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.heightPx = this.intent.getIntExtra(StringKeys.decode(""), 0);
		this.keyboardStyle = this.intent.getIntExtra(StringTable.decode(""), 3);
		this.vibrate = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		this.sound = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.background = ((Bitmap) this.intent.getParcelableExtra(StringKeys.decode("")));
		this.salt = StringDecoder.decode(this.intent.getStringExtra(StringTable.decode("")));
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + this.salt);
		this.seed = this.intent.getLongExtra(StringKeys.decode(""), 2986451623921606016L);
		this.debugFlag = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.replaceDots = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		this.hideKeys = this.intent.getBooleanExtra(StringTable.decode(""), false);
		this.description = this.intent.getStringExtra(StringKeys.decode(""));
		this.subtitle = this.intent.getStringExtra(StringTable.decode(""));
		this.footer = this.intent.getStringExtra(StringKeys.decode(""));
		this.extraFlag = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.extraMode = this.intent.getIntExtra(StringKeys.decode(""), 0);
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.description);
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.subtitle);
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.footer);

		this.useCache = this.intent.getBooleanExtra(StringTable.decode(""), false);

		this.fontAssetPath = this.intent.getStringExtra(StringKeys.decode(""));

		this.deviceType = this.intent.getIntExtra(StringTable.decode(""), 0);

		this.minValue = this.intent.getIntExtra(StringKeys.decode(""), 0);

		this.stepSize = this.intent.getIntExtra(StringTable.decode(""), 0);

		// When the extra is absent, the default here is 16, not the field's initial 1.
		this.gridColumns = this.intent.getIntExtra(StringKeys.decode(""), 16);

		this.retryCount = this.intent.getIntExtra(StringTable.decode(""), 0);
		this.newLayout = this.intent.getBooleanExtra(StringKeys.decode(""), true);
		this.completeMode = this.intent.getBooleanExtra(StringTable.decode(""), true);
		this.useAltKeys = this.intent.getBooleanExtra(StringKeys.decode(""), false);
		this.extraMap = (HashMap) this.intent.getSerializableExtra(StringTable.decode(""));

		this.customTag = this.intent.getStringExtra(StringKeys.decode(""));
		this.aliases = this.intent.getStringArrayExtra(StringTable.decode(""));
		this.tokens = this.intent.getStringArrayExtra(StringKeys.decode(""));

		this.autoFocus = this.intent.getBooleanExtra(StringTable.decode(""), true);

		this.strict = this.intent.getBooleanExtra(StringKeys.decode(""), false);

		// Queues the content-view step only after every extra is stored, because the later steps
		// read these fields.
		this.handler.sendEmptyMessage(1);
	}

	private void loadPackageName() {
		try {
			// If the lookup fails, the exception is logged and packageName stays "", which every
			// later getIdentifier call uses.
			this.packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if ((this.packageName.equals("")) && (this.packageName.equals(null))) {
				NFilterLOG.i(StringKeys.decode(""), StringTable.decode(""));
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + e);
		}
	}

	private void initContentView() {
		// The locale is applied before setContentView, so the layout is inflated with resources
		// for that locale.
		if (this.localeOverride) {
			setLocale(this.fieldKey);
		}
		// Must run before the getIdentifier calls below, which resolve ids in packageName.
		loadPackageName();

		int id = 0;

		// getResourceId passes the enum constant's name as the resource type. A result of 0 is
		// only logged; if setContentView then throws, handleMessage catches it, message 4 is never
		// sent and the keypad is not built.
		id = getResourceId(StringTable.decode(""), ResourceType.B);
		if (id == 0) {
			NFilterLOG.i(StringKeys.decode(""), StringTable.decode(""));
		}

		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + id);
		setContentView(id);
		NFilterLOG.i(StringKeys.decode(""), StringTable.decode("") + id + StringKeys.decode(""));

		// Makes the background view visible but transparent and non-clickable, and hides one of
		// its child views.
		View bg = findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName));
		bg.setVisibility(View.VISIBLE);
		bg.setBackgroundColor(Color.TRANSPARENT);
		bg.setClickable(false);

		bg.findViewById(getResources().getIdentifier(StringTable.decode(""), StringKeys.decode(""), this.packageName)).setVisibility(View.GONE);

		this.handler.sendEmptyMessage(4);
	}

	private void initSecurity() {
		StringTable strTbl = new StringTable();
		try {
			// Exceptions from the key setters are swallowed, so a missing session or encoded key
			// leaves those StringTable values unset.
			if ((this.sessionKey.length != 0) || (this.sessionKey != null)) {
				strTbl.setSessionKey(this.sessionKey);
			}
		} catch (Exception e) {
		}
		try {
			if ((!this.encodedKey.equals("")) || (this.encodedKey != null)) {
				strTbl.setEncodedKey(this.encodedKey);
			}
		} catch (Exception e) {
		}
		// A null plain key is replaced with an empty byte array, so setPlainKey always receives an
		// array.
		if (this.plainKey != null) {
			strTbl.setPlainKey(this.plainKey.getBytes());
		} else {
			strTbl.setPlainKey("".getBytes());
		}
		strTbl.setEnforceLength(this.enforceLength);
		strTbl.setSecureInput(this.secureInput);
		strTbl.setMaxInputLength(this.maxInputLength);
		strTbl.setVersionCode(this.versionCode);
		strTbl.setForceNumeric(this.forceNumeric);
		strTbl.setTimeout(this.timeout);
		strTbl.setDebugFlag(this.debugFlag);
		strTbl.setOption(StringKeys.decode(""));
		strTbl.setSeed(this.seed);
		NFilterLOG.i(StringTable.decode(""), StringKeys.decode("") + this.maskMode);
		strTbl.setMaskMode(this.maskMode);
		strTbl.setDescription(this.description);
		strTbl.addText(this.subtitle);
		strTbl.addText(this.footer);
		strTbl.setUseCache(this.useCache);
		strTbl.setCompleteMode(this.completeMode);
		strTbl.setUseAltKeys(this.useAltKeys);
		if (this.retryCount != 0) {
			strTbl.setRetryCount(this.retryCount);
		}
		if (this.extraFlag != 0) {
			strTbl.setExtraFlag(this.extraFlag);
		}
		if (this.extraMode != 0) {
			strTbl.setExtraMode(this.extraMode);
		}
		strTbl.setExtraMap(this.extraMap);
		strTbl.setCustomTag(this.customTag);
		strTbl.setAliases(this.aliases);
		strTbl.setTokens(this.tokens);
		strTbl.setHideKeys(this.hideKeys);
		strTbl.setAutoFocus(this.autoFocus);

		strTbl.setStrict(this.strict);

		// Chooses how DeviceInfo is built: explicit width and height when customDevice is set,
		// otherwise a device type when it is non-zero, otherwise the default constructor.
		if (this.customDevice) {
			this.screenHelper = new DeviceInfo(this, this.customDevice, this.devWidth, this.devHeight);
		} else if (this.deviceType != 0) {
			this.screenHelper = new DeviceInfo(this, this.deviceType);
		} else {
			this.screenHelper = new DeviceInfo(this);
		}
		int sdkLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int screenSize = this.screenHelper.getWidth() + this.screenHelper.getHeight();

		// The compatibility devices get scale (11,8), or (22,16) when newLayout is false and width
		// plus height exceeds 2080, and have auto focus turned off. The first decoded model gets
		// (11,4); other devices get (11,4) with layout option 15 when allowFallback is false, and
		// (11,5) otherwise.
		if (((sdkLevel == 3) || (sdkLevel == 4) || (sdkLevel == 5))
				&& ((this.screenHelper.getModel().equals(StringTable.decode(""))) || (this.screenHelper.getModel()
						.equals(StringKeys.decode(""))))) {
			this.screenHelper.setScale(11, 8);

			if (!this.newLayout && screenSize > 2080) {
				this.screenHelper.setScale(22, 16);
			}

			strTbl.setAutoFocus(false);
		} else if (this.screenHelper.getModel().equals(StringTable.decode(""))) {
			this.screenHelper.setScale(11, 4);
		} else {
			if (!this.allowFallback) {
				strTbl.setLayoutOption(15);
				this.screenHelper.setScale(11, 4);
			} else {
				this.screenHelper.setScale(11, 5);
			}
		}

		// The controller gets the fully configured StringTable; changing a setting later has no
		// effect unless that object is shared.
		this.controller = new SecureController(this, this.packageName, strTbl);

		boolean result = this.controller.applyDeviceInfo(this.screenHelper);
		// If applyDeviceInfo returns false, the controller is not started and message 3 is never
		// queued, so no keypad is created.
		if (!result) {
			return;
		}
		this.controller.start();

		this.handler.sendEmptyMessage(3);
	}

	@Override
	public void onBackPressed() {
		Intent intentCancel = getIntent();
		// Returns the launching intent itself as result data, with code 110 stored under a decoded
		// key and RESULT_CANCELED as the result code.
		intentCancel.putExtra(StringKeys.decode(""), 110);
		setResult(RESULT_CANCELED, intentCancel);

		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Drops a pending mask message before NFilter.resetStatics runs and the activity finishes.
		this.handler.removeMessages(100);
		NFilter.resetStatics();
		super.finish();
	}

	public void setLocale(String lang) {
		// Changes the process-wide default locale as well as the base context's resource
		// configuration.
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	public void handleMessage(Message msg) {
		// Every step is wrapped so that its exception is printed rather than thrown. Message 5
		// catches only NullPointerException, so any other exception from setupViews propagates.
		switch (msg.what) {
		case 1:
			try {
				initContentView();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			try {
				loadIntentExtras();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 3:
			try {
				buildKeypad();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 4:
			try {
				initSecurity();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 5:
			try {
				setupViews();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			break;
		case 6:
			try {
				onConfigurationChanged(getResources().getConfiguration());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 화면 설정 변경 후에도 마지막 글자를 마스킹한다
		case 100:
			try {
				// Replaces the last displayed character with a bullet and keeps the cursor at the
				// end; for example, two bullets and "c" become three bullets. Empty text is left
				// as it is.
				if (this.keypadView.inputField.getText().length() != 0) {
					String originalText = this.keypadView.inputField.getText().toString();
					String changedText = originalText.substring(0, originalText.length() - 1);
					changedText = changedText + Character.toString('\u2022');
					this.keypadView.inputField.setText(changedText);
					this.keypadView.inputField.setSelection(changedText.length());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	private void buildKeypad() {
		// Called only through message 3, after the controller has started.
		createKeypad();
	}

	private View findViewByName(String name) {
		int viewId = getResourceId(name, ResourceType.f);
		return findViewById(viewId);
	}

	private int getResourceId(String name, ResourceType type) {
		// getIdentifier returns 0 when no resource with that name and type exists in packageName.
		return getResources().getIdentifier(name, type.name(), this.packageName);
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}

	@Override
	public int getInputType() {
		// An input type of 0 is InputType.TYPE_NULL, meaning no editable text type is declared.
		return 0;
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		// Returning true reports every key event as handled to whatever view uses this object as
		// its KeyListener.
		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}
}
