/*
 * Hosts a full-screen secure numeric keypad. onCreate reads dozens of launch-intent extras into
 * fields and copies most of them into a StringTable, which it hands to a DefaultController. It
 * sizes the key grid through a DeviceInfo, then calls onConfigurationChanged itself, so the first
 * layout goes through the same path as a later rotation. initKeypad builds the KeypadLayout views
 * once; each orientation change re-applies a portrait or landscape layout and re-configures the
 * controller. Results arrive as NFilterTO objects in onNFilterClick, which decrypts the plain
 * value, masks it by inputMode, writes it into the layout's fields and schedules delayed messages
 * 100 and 200 on timerHandler, which finish clears.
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

import internal.DeviceInfo;
import internal.SessionReset;
import internal.StringDecoder;
import internal.StringTable;
import internal.ViewCleaner;
import internal.ParamCollector;
import internal.EnvironmentChecker;
import internal.Controller;
import internal.DataSender;
import internal.KeyDecoder;
import internal.TextDecoder;
import internal.ViewClickListener;
import internal.ImageClickListener;
import internal.ButtonClickListener;
import internal.LandscapePostTask;
import internal.PortraitPostTask;
import internal.TimerHandler;
import internal.DefaultController;
import internal.KeypadLayout;

/**
 * Acts both as the keypad's result listener and as a KeyListener whose key handlers consume every
 * event. timerHandler, keypadController and the data strings are public, so code holding the
 * activity can reach them directly.
 */
public class NFilterNum extends Activity implements NFilterOnClickListener, KeyListener {

	/**
	 * Read-only mode wins over useRandomLayout in initKeypad: when both are set, the layout gets
	 * readOnlyMode true and randomLayoutMode false.
	 */
	private boolean isReadOnly;
	/**
	 * Created in onCreate in one of three ways (custom size, key width, or default), then reused
	 * by every orientation pass for grid and layout mode.
	 */
	private DeviceInfo layoutHelper = null;
	private String defaultText = "";
	private String displayText="";
	private String titleText =null;
	private int minDigits=0;
	private int maxDigits=0;
	private String layoutName = "";
	private String imageName = null;
	private int fontSize = 0;
	private Intent launchIntent = null;

	private String packageName = "";
	private	boolean useRandomLayout = false;
	/**
	 * Chooses between the two legacy grid paths in applyPortraitLayout and applyLandscapeLayout;
	 * it defaults to true, which is also the extra's default.
	 */
	private boolean useNormalLayout = true;
	private	boolean isPinMode=false;

	public Controller keypadController = null;

	private boolean shuffleKeys = false;
	private boolean isMasked=false;
	private boolean showCloseButton=false;
	/**
	 * When true and the device type matches, layout mode 7 is used in onCreate and in
	 * onConfigurationChanged; otherwise onConfigurationChanged resets it to 0.
	 */
	private boolean useDefaultSecure=true;
	private boolean deleting = false;
	private boolean rootDetected = false;
	private String buttonLabel = null;
	private String separator = null;
	private boolean useTouchMask = false;
	/**
	 * Selects how onNFilterClick masks the value. It stays 1 unless the mode extra decodes to a
	 * non-empty number. Mode 2 always shows only bullets, and modes 4 and 5 reveal the first six
	 * characters.
	 */
	private int inputMode = 1;
	private int keyBackground = 0;
	private int keyTextColor = 0;
	/**
	 * Starts at 3, and onCreate keeps 3 when the extra is absent because it uses the same default.
	 */
	private int keyLayoutType = 3;
	private String keypadTitle="";
	private String digitPattern="";
	private String splitPattern ="";
	/**
	 * Maximum input length and the number of per-digit fields to fill. It is forced to 13 in PIN
	 * mode or input mode 5; otherwise it comes from an extra and falls back to 64 when that extra
	 * decodes to empty.
	 */
	private int digitCount = 0;

	private boolean enableAnimation = false;

	private boolean shuffleOrder = false;
	private boolean showBorder = false;
	private Bitmap backgroundImage = null;
	private String callerId = null;
	private boolean hasCustomLayout = false;
	private int layoutWidth = 0;
	private int layoutHeight = 0;
	private boolean useLocale = false;

	private boolean useSelectionOnly = false;
	private String titleBarText = null;
	private String subtitle = null;
	private String footerText = null;
	private int keyPadding = 0;
	private int keyRadius = 0;
	private String colorScheme = null;
	private int fontStyle = 0;
	private String labelText = null;
	private boolean isDarkTheme = false;

	private String fontAssetPath = "";

	private int keyWidth = 0;
	private int keyHeight = 0;
	private int keyMargin = 0;
	/**
	 * This initial 1 is always replaced in onCreate, whose extra default is 16. initKeypad copies
	 * it to the layout only when it is positive.
	 */
	private int cornerRadius = 1;

	private boolean useDefaultOrientation = true;

	private boolean enableVibration = true;

	private float textSizeScale = 0F;

	/**
	 * Read with an unchecked cast from a serializable extra, so it is null when the extra is
	 * absent. It is passed to the StringTable as is.
	 */
	private HashMap<Integer, String> keyMapping = null;
	private String ruleText = null;
	private String[] keyOrder = new String[2];
	private String[] keyValues = new String[2];
	private boolean isAutoRotate = false;
	private boolean isSecureWindow = false;



	/**
	 * Receives messages 100 and 200, which onNFilterClick schedules two seconds after input. They
	 * are removed before each new result and in finish, so only the latest input's delayed
	 * messages stay queued.
	 */
	public Handler timerHandler = new TimerHandler(this);

	private KeypadLayout keypadLayout = null;

	/**
	 * Base64 ciphertext from the last result; onNFilterClick decrypts it only to build the
	 * displayed text.
	 */
	public String plainData = null;
	public String encData = "";
	public String dummyData = null;

	/**
	 * Character count of the last result. It drives every masking loop in onNFilterClick and the
	 * loop bound in decodeReverse.
	 */
	public int plainLength = 0;

	/**
	 * Captured from each result and exposed through the static accessors below.
	 */
	private byte[] fieldNameBytes = null;
	private String plainNormalData = null;
	private String aesEncData = null;
	/**
	 * Set only on the non-normal legacy layout path, where a post task is queued on it; until then
	 * getOverlayView returns null.
	 */
	private View overlayView = null;


	/**
	 * Order matters here: FLAG_SECURE and the locale are applied before the content view, all
	 * extras are read before the StringTable and controller are built, and the controller must
	 * configure successfully before the overlay and keypad views are touched.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if(Build.VERSION.SDK_INT >  Build.VERSION_CODES.GINGERBREAD_MR1){
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is added
			// only on versions above Gingerbread MR1.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		// Intent
		launchIntent = getIntent();
		callerId = launchIntent.getStringExtra(KeyDecoder.decode(""));

		useLocale = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		if (useLocale) {
			// The string read into callerId is passed as the language tag, so the locale switch
			// happens before the layout inflates.
			setLocale(callerId);
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NFilterLOG.i(KeyDecoder.decode(""), TextDecoder.decode(""));

		try
		{
			// The package name found here is the third argument of every getIdentifier lookup
			// below, so resources are resolved by name in this app's package.
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if (packageName.equals("") && packageName.equals(null))
			{
				NFilterLOG.i(KeyDecoder.decode(""), TextDecoder.decode(""));
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(e).toString());
		}

		final int contentLayoutId = getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName);
		// getIdentifier returns 0 when no resource has the given name; in that case the activity
		// keeps no content view and skips all remaining setup.
		if (contentLayoutId == 0)
		{
			NFilterLOG.i(KeyDecoder.decode(""), TextDecoder.decode(""));
			return;
		}
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(contentLayoutId).toString());
		setContentView(contentLayoutId);
		NFilterLOG.i(KeyDecoder.decode(""), TextDecoder.decode(""));
		byte[] launchViewId = launchIntent.getByteArrayExtra(KeyDecoder.decode(""));
		String launchFieldName = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));
		boolean isGetNameByID = launchIntent.getBooleanExtra(KeyDecoder.decode(""), true);
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(isGetNameByID).toString());
		boolean isReturnValue = launchIntent.getBooleanExtra(TextDecoder.decode(""), true);
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(isReturnValue).toString());

		useDefaultSecure = launchIntent.getBooleanExtra(KeyDecoder.decode(""), true);
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(useDefaultSecure).toString());


		boolean isBackKey = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		shuffleKeys = launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);
		hasCustomLayout = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);


		layoutWidth	= launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		layoutHeight	= launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		isPinMode = launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);

		String defaultMask = launchIntent.getStringExtra(TextDecoder.decode(""));

		isMasked=launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);

		useTouchMask = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(useTouchMask).toString());

		defaultText = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(defaultText).toString());

		displayText = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));
		titleText = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(titleText).toString());

		minDigits = launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		maxDigits = launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		layoutName = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));

		imageName = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(imageName).toString());

		fontSize = launchIntent.getIntExtra(TextDecoder.decode(""), 0);

		rootDetected = launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(rootDetected).toString());
		
		if(rootDetected){
			// A detected-root flag starts a SessionReset task before any layout work begins.
			new SessionReset(this).execute(true);
		}

		enableAnimation = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);

		isReadOnly = launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(isReadOnly).toString());

		useRandomLayout = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(useRandomLayout).toString());

		useNormalLayout = launchIntent.getBooleanExtra(KeyDecoder.decode(""), true);
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(useNormalLayout).toString());

		boolean isRootCheckImmediate = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		showCloseButton=launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);

		if(showCloseButton){
			// The environment check runs only when the close-button flag is set, and it runs
			// synchronously inside onCreate.
			runSecurityCheck(isRootCheckImmediate);
		}

		
		String strInputMode = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(strInputMode).toString());
		// A non-empty value that is not a number makes parseInt throw NumberFormatException out of
		// onCreate.
		if(!strInputMode.equals(""))
		{
			inputMode= Integer.parseInt(strInputMode);
		}
		// Example: without PIN mode, with inputMode 1 and an empty count extra, digitCount becomes
		// 64, which is then the StringTable's maximum length.
		digitCount = 0;
		if (isPinMode)
		{
			digitCount = 13;
		}
		else if(inputMode == 5){
			digitCount = 13;
		}
		else
		{
			String strDigitCount = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
			if(!strDigitCount.equals(""))
			{
				digitCount = Integer.parseInt(strDigitCount);
				NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(digitCount).toString());
			}else{
				digitCount = 64;
				NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(digitCount).toString());
			}
		}

		buttonLabel = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(buttonLabel).toString());

		separator = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(separator).toString());

		keyBackground = launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		keyTextColor = launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		keyLayoutType = launchIntent.getIntExtra(TextDecoder.decode(""), 3);

		shuffleOrder = launchIntent.getBooleanExtra(KeyDecoder.decode(""), false);
		showBorder	= launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		backgroundImage	= launchIntent.getParcelableExtra(KeyDecoder.decode(""));
		useSelectionOnly = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(useSelectionOnly).toString());

		keypadTitle = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(keypadTitle).toString());

		digitPattern = StringDecoder.decode(launchIntent.getStringExtra(TextDecoder.decode("")));
		splitPattern = StringDecoder.decode(launchIntent.getStringExtra(KeyDecoder.decode("")));

		isAutoRotate = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		
		titleBarText = launchIntent.getStringExtra(KeyDecoder.decode(""));
		subtitle = launchIntent.getStringExtra(TextDecoder.decode(""));
		footerText = launchIntent.getStringExtra(KeyDecoder.decode(""));
		keyPadding = launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		keyRadius = launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		colorScheme = launchIntent.getStringExtra(TextDecoder.decode(""));
		fontStyle = launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		labelText = launchIntent.getStringExtra(TextDecoder.decode(""));
		textSizeScale = launchIntent.getFloatExtra(KeyDecoder.decode(""), 0);
		
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(titleBarText).toString());
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(subtitle).toString());
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(footerText).toString());
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(colorScheme).toString());
		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(labelText).toString());
		
		
		isDarkTheme = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		fontAssetPath = launchIntent.getStringExtra(KeyDecoder.decode(""));

		keyWidth = launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		keyHeight = launchIntent.getIntExtra(KeyDecoder.decode(""), 0);
		keyMargin = launchIntent.getIntExtra(TextDecoder.decode(""), 0);
		cornerRadius = launchIntent.getIntExtra(KeyDecoder.decode(""), 16);
		useDefaultOrientation = launchIntent.getBooleanExtra(TextDecoder.decode(""), true);
		enableVibration = launchIntent.getBooleanExtra(KeyDecoder.decode(""), true);
		keyMapping = (HashMap<Integer, String>) launchIntent.getSerializableExtra(TextDecoder.decode(""));
		ruleText = launchIntent.getStringExtra(KeyDecoder.decode(""));
		keyOrder = launchIntent.getStringArrayExtra(TextDecoder.decode(""));
		keyValues = launchIntent.getStringArrayExtra(KeyDecoder.decode(""));
		
		isSecureWindow = launchIntent.getBooleanExtra(TextDecoder.decode(""), false);
		
		
		
		// Collects the input-related settings that DefaultController receives at construction.
		StringTable stringTable = new StringTable();

		try{
			// Any exception here, including one raised while checking a missing extra, is
			// swallowed, and the table is then left without a view id.
			if(launchViewId.length != 0 && launchViewId != null)
				stringTable.setViewId(launchViewId);
		}
		catch(Exception e){
		}

		try
		{
			if(!launchFieldName.equals("") || launchFieldName != null)
				stringTable.setFieldName(launchFieldName);
		}
		catch(Exception e){
		}

		// The mask string is stored as bytes in the platform default charset.
		if(null != defaultMask)
		{
			stringTable.setDefaultMask(defaultMask.getBytes());
		}

		stringTable.setBackKey(isBackKey);
		if(isPinMode)
		{
			stringTable.setMaxLength(13);
		}
		else
		{
			stringTable.setMaxLength(digitCount);
		}

		stringTable.setPinMode(isPinMode);
		stringTable.setKeypadType(KeyDecoder.decode(""));


		stringTable.setInputMode(inputMode);
		stringTable.setSelectionOnly(useSelectionOnly);

		stringTable.setTitleBarText(titleBarText);
		stringTable.setSubText(subtitle);
		stringTable.setSubText(footerText);
		stringTable.setLabelText(labelText);
		stringTable.setTextSizeScale(textSizeScale);
		stringTable.setDarkTheme(isDarkTheme);
		stringTable.setShuffleKeys(shuffleKeys);
		stringTable.setVibration(enableVibration);

		if(keyPadding != 0){
			stringTable.setKeyPadding(keyPadding);
		}
		if (keyRadius != 0) {
			stringTable.setKeyRadius(keyRadius);
		}
		if (colorScheme != null) {
			stringTable.setColorScheme(colorScheme);
		}
		if (fontStyle != 0) {
			stringTable.setFontStyle(fontStyle);
		}
		stringTable.setKeyMapping(keyMapping);
		stringTable.setRuleText(ruleText);
		stringTable.setKeyOrder(keyOrder);
		stringTable.setKeyValues(keyValues);
		stringTable.setAutoRotate(isAutoRotate);
		stringTable.setSecureWindow(isSecureWindow);
		
		
		
		// A custom size takes precedence over a key width, and the plain constructor is used when
		// neither is given.
		if(hasCustomLayout)
		{
			layoutHelper = new DeviceInfo(this, hasCustomLayout, layoutWidth, layoutHeight);
		}
		else{
			
			if(keyWidth != 0)
			{
				layoutHelper = new DeviceInfo(this, keyWidth);
			}
			else
			{
				layoutHelper = new DeviceInfo(this);
			}
		}

		int apiSize = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		// Width plus height serves as a size measure. For example, 1080 + 1920 = 3000 exceeds
		// 2080, so the grid doubles from 3x4 to 6x8 when the default orientation is off.
		int densityDisplaySize = layoutHelper.getScreenWidth() + layoutHelper.getScreenHeight();

		if((apiSize == 3 || apiSize == 4 || apiSize == 5)
				&&(layoutHelper.getDeviceType().equals(TextDecoder.decode("")) || layoutHelper.getDeviceType().equals(KeyDecoder.decode(""))))
		{
			layoutHelper.setKeyGrid(3, 4);
			if(useDefaultOrientation == false)
			{
				if(densityDisplaySize > 2080){
					layoutHelper.setKeyGrid(6, 8);
				}
			}
		}else{
			if(useDefaultSecure == true && layoutHelper.getDeviceType().equals(TextDecoder.decode(""))){
				layoutHelper.setLayoutMode(7);
				layoutHelper.setKeyGrid(3, 4);
			}else{
				layoutHelper.setKeyGrid(3, 4);
			}
		}

		keypadController = new DefaultController(this, packageName, stringTable);
		
		// If configuration fails, onCreate stops before the controller starts, and the initial
		// onConfigurationChanged call never runs.
		if(!keypadController.configure(layoutHelper)){
			return;
		}
		
		keypadController.start();

		// Overlay View
		View transparentPanel = findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName));
		// The panel is brought to the front but left non-clickable and transparent, so touches
		// still reach the keypad beneath it.
		transparentPanel.bringToFront();
		transparentPanel.setVisibility(View.VISIBLE);
		transparentPanel.setBackgroundColor(Color.TRANSPARENT);
		transparentPanel.setClickable(false);

		View clockView = transparentPanel.findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName));
		clockView.setVisibility(View.GONE);

		// Runs the rotation path once by hand, so initKeypad builds the views and the current
		// orientation's layout is applied before the first frame.
		onConfigurationChanged(getResources().getConfiguration());


	}

	/**
	 * Static accessors return private fields of a given instance to code that cannot reach them
	 * directly.
	 */
	public static Intent intentOf(NFilterNum numpad) {
		return numpad.launchIntent;
	}

	public static View getOverlayView(NFilterNum numpad) {
		return numpad.overlayView;
	}

	public static String getTitleText(NFilterNum numpad) {
		return numpad.keypadTitle;
	}

	public static DeviceInfo getLayoutHelper(NFilterNum numpad) {
		return numpad.layoutHelper;
	}

	public static KeypadLayout getKeypadLayout(NFilterNum numpad) {
		return numpad.keypadLayout;
	}

	public static boolean isShuffled(NFilterNum numpad) {
		return numpad.shuffleKeys;
	}

	public static byte[] getFieldNameBytes(NFilterNum numpad) {
		return numpad.fieldNameBytes;
	}

	public static String getAesEncData(NFilterNum numpad) {
		return numpad.aesEncData;
	}

	public static boolean isRooted(NFilterNum numpad) {
		return numpad.rootDetected;
	}

	public static String getAppPackage(NFilterNum numpad) {
		return numpad.packageName;
	}

	public static String getPlainNormalText(NFilterNum numpad) {
		return numpad.plainNormalData;
	}

	// 화면 구성
	private void initKeypad(){
		// Guarded so that views are built only once; later rotations reuse the same KeypadLayout
		// and only re-apply sizes.
		if(keypadLayout != null)
		{
			return;
		}

		// 화면 컴포넌트 구성
		keypadLayout = new KeypadLayout(this, packageName);

		keypadLayout.defaultText = defaultText;
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(minDigits).append(KeyDecoder.decode("")).append(keyTextColor).append(TextDecoder.decode("")).append(keyLayoutType).toString());

		keypadLayout.minDigits = minDigits;
		keypadLayout.maxDigits = maxDigits;
		keypadLayout.layoutName = layoutName;


		keypadLayout.imageName = imageName;
		if(fontSize != 0)
			keypadLayout.fontSize = fontSize;
		
		keypadLayout.keyBackground = keyBackground;
		keypadLayout.keyTextColor = keyTextColor;

		keypadLayout.keyLayoutType = keyLayoutType;
		keypadLayout.shuffleOrder = shuffleOrder;
		keypadLayout.showBorder = showBorder;
		keypadLayout.backgroundImage = backgroundImage;

		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(digitPattern).toString());
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(splitPattern).toString());
		// A split pattern takes precedence over a digit pattern. Its first piece becomes the
		// prefix and the rest are parsed as group lengths. For example, the pieces X, 3 and 4 give
		// prefix X and lengths {3, 4}; a non-numeric piece throws NumberFormatException.
		if(splitPattern!=null && !splitPattern.equals("")){
			String[] splitPatternSplit = splitPattern.split(KeyDecoder.decode(""));
			int splitPatternLen = splitPatternSplit.length;
			keypadLayout.splitPrefix = splitPatternSplit[0];
			keypadLayout.splitDigitCount = digitCount;
			int[] splitDigitLengths = new int[splitPatternLen-1];
			for(int k=0;k<splitDigitLengths.length;k++){
				splitDigitLengths[k] = Integer.parseInt(splitPatternSplit[k+1]);
			}
			keypadLayout.splitDigitLengths = splitDigitLengths;

		}
		else if(digitPattern!=null && !digitPattern.equals("")){
			keypadLayout.digitPattern = digitPattern;
			keypadLayout.patternDigitCount = digitCount;
		}

		keypadLayout.masked = isMasked;
		keypadLayout.touchMask= useTouchMask;
		keypadLayout.pinMode=isPinMode;

		if(buttonLabel != null)
			keypadLayout.buttonLabel = buttonLabel;

		if(titleText != null)
			keypadLayout.titleText = titleText;
		if(!separator.equals(""))
			keypadLayout.separator=separator;
		if (titleBarText != null)
			keypadLayout.titleBarText = titleBarText;
		
		if (subtitle != null)
			keypadLayout.subtitle = subtitle;
		
		if (footerText != null)
			keypadLayout.footerText = footerText;

		// Zero or negative sizes leave the KeypadLayout's own values in place.
		if(keyWidth > 0)
			keypadLayout.keyWidth = keyWidth;
		if(keyHeight > 0)
			keypadLayout.keyHeight = keyHeight;
		if(keyMargin > 0)
			keypadLayout.keyMargin = keyMargin;
		if(cornerRadius > 0)
			keypadLayout.cornerRadius = cornerRadius;

		keypadLayout.animationEnabled = enableAnimation;
		// build must run before the typeface, text and listeners are set, because displayView,
		// clickView and clickButton are used right after it.
		keypadLayout.build();

		if (fontAssetPath != null && fontAssetPath.equals("") == false) {
			// A font path that matches the decoded name, ignoring case, selects Typeface.DEFAULT;
			// any other non-empty path is loaded from assets.
			if (TextDecoder.decode("").equalsIgnoreCase(fontAssetPath)) {
				keypadLayout.displayView.setTypeface(Typeface.DEFAULT);
			} else {
				Typeface font = Typeface.createFromAsset(this.getAssets(), fontAssetPath);
				keypadLayout.displayView.setTypeface(font);
			}
		}

		keypadLayout.displayView.setText(displayText);

		keypadLayout.clickView.setOnClickListener(new ViewClickListener(this));
		keypadLayout.clickButton.setOnClickListener(new ButtonClickListener(this));

		// The close image needs two resource ids, which are passed to its listener, and it is made
		// visible only when the flag is set.
		if (showCloseButton) {
			int closeButtonID = getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName);
			int closeButtonImageID = getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName);
			ImageView mImageView = (ImageView)findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName));
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setOnClickListener(new ImageClickListener(this, closeButtonID, closeButtonImageID));
		}

		// If neither flag is set, both modes keep the KeypadLayout defaults.
		if (isReadOnly) {
			keypadLayout.readOnlyMode = true;
			keypadLayout.randomLayoutMode = false;
		}
		else if(useRandomLayout) {
			keypadLayout.readOnlyMode = false;
			keypadLayout.randomLayoutMode = true;
		}

	}

	// NFilter 결과값 핸들링
	@Override
	public void onNFilterClick(NFilterTO to) {

		// Each result rebuilds the whole display string from scratch. The value is decrypted only
		// when plainData is present; otherwise plainLength bullets are shown. The decrypted bytes
		// are zeroed before returning.
		String text = "";
		// 데이터 설정
		plainLength = to.getPlainLength();
		plainData = to.getPlainData();
		plainNormalData = to.getPlainNormalData();

		deleting = to.isDeleting();
		fieldNameBytes = to.getFieldName();
		aesEncData = to.getAESEncData();

		byte[] tempData = null;

		if (plainData != null) {

			// Pending hide messages from the previous input are cancelled, so a fast typist does
			// not see the new text masked early.
			timerHandler.removeMessages(100);
			timerHandler.removeMessages(200);

			tempData = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);
			dummyData = to.getDummyData();

			// In mode 0 the whole value is shown. In mode 1 only the last character is shown: for
			// example, "abc" becomes "••c". Mode 2 and deletions fall through to the branches
			// further down.
			if (inputMode != 2 && !deleting) {

				if (inputMode == 0) {
					text = new String(tempData);
				} else if (inputMode == 4) {
					// Up to seven characters are shown in full. Longer values keep the first six,
					// bullet the middle and show the last. For example, "123456789" becomes
					// "123456••9".
					if (plainLength <= 7) {
						text = new String(tempData);
					} else {
						text = new String(tempData, 0, 6);

						for (int i = 0; i < plainLength; i++) {
							if (i > 5) {
								text += (i == plainLength - 1) ? new String(tempData, plainLength - 1, 1)
										: Character.toString('\u2022');
							}
						}
					}
				} else if (inputMode == 5) {
					// Mode 5 reveals a seven-character value with a decoded piece after the first
					// six, because it tests < 7 where mode 4 tests <= 7.
					if (plainLength < 7) {
						text = new String(tempData);
					} else {
						text = new String(tempData, 0, 6) + TextDecoder.decode("");

						for (int i = 0; i < plainLength; i++) {
							if (i > 5) {
								text += (i == plainLength - 1) ? new String(tempData, plainLength - 1, 1)
										: Character.toString('\u2022');
							}
						}
					}
				} else if (plainLength == 1) {
					text += new String(tempData);
				} else if (inputMode == 0) {
					text += new String(tempData, plainLength - 1, 1);
				} else if (inputMode == 1) {
					for (int i = 0; i < plainLength; i++) {

						if (i == plainLength - 1) {
							text += new String(tempData, plainLength - 1, 1);
						} else {
							text += Character.toString('\u2022');
						}
					}
				}

			} else if ((inputMode == 4 && deleting) || (inputMode == 5 && deleting)) {

				if (plainLength < 7) {
					text = new String(tempData);
				} else {
					text = inputMode == 5 ? new String(tempData, 0, 6) + KeyDecoder.decode("")
							: new String(tempData, 0, 6);

					for (int i = 0; i < plainLength; i++) {
						if (i > 5) {
							text += Character.toString('\u2022');
						}
					}
				}

			} else {
				for (int i = 0; i < plainLength; i++) {
					text += Character.toString('\u2022');
				}
			}

		} else {
			for (int i = 0; i < plainLength; i++) {
				text = text + Character.toString('\u2022');

			}

		}

		encData = to.getEncData();

		// A split or digit pattern fills one field per character, up to digitCount. Positions past
		// the text length get "", so fields beyond the input are cleared.
		if (splitPattern != null && !splitPattern.equals("")) {
			String[] splitData = splitDigits(text, "", digitCount);
			if (splitData != null) {
				for (int i = 0; i < splitData.length; i++) {
					keypadLayout.digitFields[i].setText(splitData[i]);
				}
			}
		} else if (digitPattern != null && !digitPattern.equals("")) {
			String[] splitData = splitDigits(text, "", digitCount);
			if (splitData != null) {
				for (int i = 0; i < splitData.length; i++) {
					if (keypadLayout.digitFields[i] != null) {
						keypadLayout.digitFields[i].setText(splitData[i]);
					}
				}
			}
		} else if (isPinMode) {
			// In PIN mode the text is split into a front and a back part. Focus moves to backInput
			// once the front holds six characters, and the cursor is kept at the end of the active
			// field.
			String[] splitData = splitDigits(text, KeyDecoder.decode(""), 2);
			keypadLayout.frontInput.setText(splitData[0]);
			keypadLayout.backInput.setText(splitData[1]);

			// Move to next edit in pin mode
			if (splitData[1].equals("")) {
				if (enableAnimation) {
					keypadLayout.frontInput.requestFocus();
					keypadLayout.frontInput.setClickable(false);
				}
				if (splitData[0].length() == 6) {
					keypadLayout.backInput.requestFocus();
				}
				keypadLayout.frontInput.setSelection(splitData[0].length());
			} else {
				if (enableAnimation) {
					keypadLayout.backInput.requestFocus();
					keypadLayout.backInput.setClickable(false);
				}
				if(splitData[1].length() == 0)
				{
					keypadLayout.frontInput.requestFocus();
				}
				keypadLayout.backInput.setSelection(splitData[1].length());
			}

			// Message 100 is queued after any input except in mode 0, and message 200 is queued
			// only after more than seven characters.
			if (plainLength != 0 && inputMode != 0)
				timerHandler.sendEmptyMessageDelayed(100,
						2000L);

			if (plainLength > 7 && inputMode != 0)
				timerHandler.sendEmptyMessageDelayed(200,
						2000L);

		} else {
			keypadLayout.frontInput.setText(text);
			// In mode 5 the cursor goes to plainLength for short values and one past it for values
			// longer than seven. An exactly seven-character value takes the last branch and goes
			// to the text's length.
			if (inputMode == 5 && (plainLength < 7)) {
				keypadLayout.frontInput.setSelection(plainLength);
			} else if (inputMode == 5 && (plainLength > 7)) {
				keypadLayout.frontInput.setSelection(plainLength + 1);
				timerHandler.sendEmptyMessageDelayed(100,
						2000L);
			} else {
				keypadLayout.frontInput.setSelection(text.length());
				if (text.length() > 0)
					timerHandler.sendEmptyMessageDelayed(100,
							2000L);
			}
		}

		// Overwrites the decrypted bytes with zeros once the display text has been built.
		if (tempData != null) {
			for (int i = 0; i < tempData.length; i++) {
				tempData[i] = 0;
			}
		}
	}

	@Override
	public void clearMetaKeyState(View view,
								  Editable text, int states) {
	}

	/**
	 * 0 is InputType.TYPE_NULL, so a view using this listener reports no editable text type.
	 */
	@Override
	public int getInputType() {
		return 0;
	}

	@Override
	public boolean onKeyDown(View view,
							 Editable text, int keyCode,
							 KeyEvent event) {
		// Returning true marks every key event as handled, so a view using this listener inserts
		// nothing from key input.
		return true;
	}

	@Override
	public boolean onKeyOther(View view,
							  Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view,
						   Editable text, int keyCode,
						   KeyEvent event) {
		return true;
	}

	/**
	 * Two shapes of output. When the delimiter equals the decoded marker, the text is split after
	 * six characters: for example, "123456789" gives "123456" and "789", and up to six characters
	 * leaves the back part empty. Otherwise the result has length slots of one character each, and
	 * slots past the end become "".
	 */
	private String[] splitDigits(String source, String delimeter, int length) {

		int strLen = source.length();
		if (delimeter.equals(TextDecoder.decode(""))) {
			String[] pinData = new String[2];

			if (strLen <= 6) {
				pinData[0] = source;
				pinData[1] = "";
			} else {
				pinData[0] = source.substring(0, 6);
				pinData[1] = source.substring(6);
			}
			return pinData;

		} else {
			String[] result = new String[length];

			for (int i = 0; i < length; i++)
			{
				try{
					// substring throws past the end of source; the catch turns that into an empty
					// slot, so the array never holds null.
					result[i] = source.substring(i, i+1);
				}
				catch(StringIndexOutOfBoundsException e){
					result[i] = "";
				}

			}

			return result;
		}

	}

	// 화면 회전 시 처리
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Called by the system on rotation and once directly from onCreate. initKeypad must come
		// first because the orientation layouts below use keypadLayout.
		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(newConfig.orientation).toString());
		initKeypad();
		
		
		// The layout mode is recomputed on every pass, so a change of device-type match is picked
		// up after each rotation.
		if (useDefaultSecure == true	&& layoutHelper.getDeviceType().equals(KeyDecoder.decode(""))) {
			layoutHelper.setLayoutMode(7);
		}
		else{
			layoutHelper.setLayoutMode(0);
		}
		

		// Without a custom size the helper applies its default layout; with one it uses the
		// current orientation.
		if (hasCustomLayout == false) 
		{
			layoutHelper.applyLayout(TextDecoder.decode(""));
		}else{
			layoutHelper.applyOrientationLayout("", newConfig.orientation);
		}


		// Only portrait and landscape get a layout pass; any other orientation value leaves the
		// previous sizes as they are.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:{
			applyPortraitLayout();
			break;
		}
		case Configuration.ORIENTATION_LANDSCAPE:{
			applyLandscapeLayout();
			break;
		}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume(){
		// Forces a redraw of the whole window before the activity resumes.
		getWindow().getDecorView().invalidate();
		super.onResume();
	}
	
	/**
	 * Chooses a grid by release version, device type and layout flag, applies the matching
	 * portrait sizes, then re-configures the controller with the updated helper. For example, on a
	 * legacy release the normal layout uses a 3x6 grid, which becomes 6x12 when width plus height
	 * exceeds 2080 and the default orientation is off.
	 */
	private void applyPortraitLayout(){
		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int densityDisplaySize =layoutHelper.getScreenWidth() + layoutHelper.getScreenHeight();

		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(releaseVersion).toString());
		if((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
				&&(layoutHelper.getDeviceType().equals(KeyDecoder.decode("")) || layoutHelper.getDeviceType().equals(TextDecoder.decode("")))
				){


			if(useNormalLayout){
				layoutHelper.setKeyGrid(3, 6);
				if(useDefaultOrientation == false)
				{
					if(densityDisplaySize > 2080){
						layoutHelper.setKeyGrid(6, 12);
					}
				}
				keypadLayout.applyPortraitLegacy(layoutHelper.getLayoutSpec());
			}
			else{
				layoutHelper.setKeyGrid(3, 8);
				if(useDefaultOrientation == false)
				{
					if(densityDisplaySize > 2080){
						layoutHelper.setKeyGrid(6, 16);
					}
				}
				// The non-normal path hides two views and queues PortraitPostTask on the overlay
				// view; View.post runs it on the UI thread after the current pass.
				overlayView = findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName));
				findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);
				findViewById(getResources().getIdentifier(KeyDecoder.decode(""), TextDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);

				overlayView.post(new PortraitPostTask(this));

			}
		}
		else{
			if(layoutHelper.getDeviceType().equals(KeyDecoder.decode("")) && layoutHelper.getDensityDpi() == 160){
				keypadLayout.applyPortraitLarge(layoutHelper.getLayoutSpec());
			}else{
				keypadLayout.applyPortrait(layoutHelper.getLayoutSpec());
			}
		}

		// Runs after either branch above, so for a matching device type the large portrait sizes
		// are applied last and override the earlier ones.
		if(layoutHelper.getDeviceType().equals(TextDecoder.decode(""))){
			keypadLayout.applyPortraitLarge(layoutHelper.getLayoutSpec());
		}

		// The controller is configured again so that it sees the grid and layout just set; its
		// boolean result is ignored here.
		keypadController.configure(layoutHelper);

	}

	/**
	 * Starts from "found" (true) and uses the checker's result when it succeeds. If the check
	 * throws, the result stays true only when isRootCheckImmediate is set, and in that case the
	 * checker is also marked as detected. A true result sends the collected parameter map, when
	 * one is returned, through DataSender.
	 */
	public void runSecurityCheck(boolean isRootCheckImmediate) {

		boolean isFoundOrBlock = true;
		EnvironmentChecker environmentChecker = null;

		try {
			environmentChecker = new EnvironmentChecker(this);
			isFoundOrBlock = environmentChecker.check();
			NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(isFoundOrBlock).toString());
		} catch (Exception e) {
			NFilterLOG.i(KeyDecoder.decode(""), TextDecoder.decode(""));
			isFoundOrBlock = true;
			if (isRootCheckImmediate) {

				environmentChecker.setDetected(true);

				NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(true).toString());


			} else {

				NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(false).toString());
				isFoundOrBlock = false;
			}

		}

		NFilterLOG.i(KeyDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(isFoundOrBlock).toString());
		if(isFoundOrBlock){

			ParamCollector paramCollector = new ParamCollector();
			Map<String, String> map = paramCollector.collect(this);
			if(map != null){
				DataSender dataSender = new DataSender(this, "");

				dataSender.send(map);

			}
		}
	}

	/**
	 * Replaces the process default locale and the base context's resource configuration, which
	 * affects resources loaded afterwards.
	 */
	public void setLocale(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	// Undoes the position-based code point shift, walking from the last character back
	public String decodeReverse(byte[] tempData) {
		// Example: plainLength 2 with code points 183 and 185. At i = 1, 185 - 135 = 50 gives '2';
		// at i = 0, 183 - 134 = 49 gives '1'. The result is built as "21" and reversed to "12".
		String str = "";
		for (int i=plainLength -1; i >= 0; i--) {
			String tempStr = new String(tempData).codePointAt(i) - (i + 5 + 129) + "";
			char tmpC = Character.toChars(Integer.parseInt(tempStr))[0];
			str += "" + tmpC;
		}

		StringBuffer buffer = new StringBuffer(str);
		return new String(buffer.reverse());
	}

	/**
	 * Mirrors applyPortraitLayout for landscape. The legacy normal grid is 3x4, widened to 6x12,
	 * and the other path uses 3x8 or 6x16 and queues LandscapePostTask. Non-legacy devices get the
	 * landscape sizes, plus the large variant for one device type, and then the controller is
	 * re-configured.
	 */
	private void applyLandscapeLayout(){

		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int densityDisplaySize =layoutHelper.getScreenWidth() + layoutHelper.getScreenHeight();

		NFilterLOG.i(TextDecoder.decode(""), new StringBuilder().insert(0, KeyDecoder.decode("")).append(releaseVersion).toString());

		if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
				&& (layoutHelper.getDeviceType().equals(TextDecoder.decode("")) || layoutHelper.getDeviceType().equals(KeyDecoder.decode("")))) {

			if (useNormalLayout) {
				layoutHelper.setKeyGrid(3, 4);
				if(useDefaultOrientation == false)
				{
					if(densityDisplaySize > 2080){
						layoutHelper.setKeyGrid(6, 12);
					}
				}

				keypadLayout.applyLandscapeLegacy(layoutHelper.getLayoutSpec());
			} else {
				layoutHelper.setKeyGrid(3, 8);

				if(useDefaultOrientation == false)
				{
					if(densityDisplaySize > 2080){
						layoutHelper.setKeyGrid(6, 16);
					}
				}


				overlayView = findViewById(getResources().getIdentifier(TextDecoder.decode(""), KeyDecoder.decode(""), packageName));
				findViewById(getResources().getIdentifier(TextDecoder.decode(""), KeyDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);
				findViewById(getResources().getIdentifier(TextDecoder.decode(""), KeyDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);

				overlayView.post(new LandscapePostTask(this));
			}
		} else {
			if (layoutHelper.getDeviceType().equals(TextDecoder.decode(""))) {
				keypadLayout.applyLandscape();
				keypadLayout.applyLandscapeLarge();
			} else {
				keypadLayout.applyLandscape();
			}

		}

		keypadController.configure(layoutHelper);

	}

	// Shifts each code point up by its position plus 134
	public String decodeWithOffset(int length, byte[] tempData) {
		// Example: "12" has code points 49 and 50. At i = 0, 49 + 134 = 183, and at i = 1, 50 +
		// 135 = 185, so decodeReverse turns the output back into "12".
		String str = "";
		for (int i = 0; i < length; i++) {
			String tempStr = new String(tempData, 0, length).codePointAt(i) + (i + 5 + 129) + "";
			char tmpC = Character.toChars(Integer.parseInt(tempStr))[0];
			str += "" + tmpC;
		}
		return str;
	}

	@Override
	public void finish(){

		// Pending mask messages are dropped before finishing, so they do not reach a closing
		// activity.
		timerHandler.removeMessages(100);
		timerHandler.removeMessages(200);

		// Static state in NFilter is reset on every exit path that goes through finish.
		NFilter.resetStatics();

		super.finish();
	}

	// back 버튼 동작
	@Override
	public void onBackPressed()
	{
		// The cancel result reuses the launching intent, with an extra code of 110 added, so the
		// caller gets its own extras back.
		Intent intent = getIntent();
		intent.putExtra(KeyDecoder.decode(""), 110);
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	/**
	 * Cleans the view tree first, then drops the helper, layout, controller and handler
	 * references; nothing may use these fields after this point.
	 */
	@Override
	public void onDestroy() {
		ViewCleaner.clean((getWindow()).getDecorView());
		layoutHelper = null;
		keypadLayout = null;
		keypadController = null;
		timerHandler = null;
		super.onDestroy();
	}

}
