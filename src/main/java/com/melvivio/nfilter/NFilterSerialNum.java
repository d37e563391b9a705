/*
 * Collects keyboard input through an on-screen keypad inside a full-screen activity. onCreate
 * reads the launch Intent extras into fields, fills a StringTable of parameters, sizes a
 * DeviceInfo for the Android release and device type, then builds and shows a KeypadController. It
 * ends by calling onConfigurationChanged itself, so the first layout takes the same path as a
 * rotation: build the StringKeys view once, resize the keypad and reinitialise the controller.
 * onNFilterClick receives each keypad event, decodes the plain bytes, builds a masked string
 * according to inputMode, spreads it over the input views, schedules delayed uiHandler messages
 * 100 and 200, and zeroes the decoded buffer. The static accessors let helper listeners and
 * runnables read private state.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.util.DisplayMetrics;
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

import internal.ImageClickListener;
import internal.KeypadController;
import internal.Labels;
import internal.LandscapeRunnable;
import internal.LeftClickListener;
import internal.Controller;
import internal.DataSender;
import internal.DeviceInfo;
import internal.EnvironmentChecker;
import internal.ParamCollector;
import internal.PortraitRunnable;
import internal.RightClickListener;
import internal.SessionReset;
import internal.StringDecoder;
import internal.StringKeys;
import internal.StringTable;
import internal.UiHandler;
import internal.ViewCleaner;

public class NFilterSerialNum extends Activity implements NFilterOnClickListener
      , KeyListener
{
	/**
	 * Intent that started the activity, read once in onCreate; helper classes reach it through
	 * getLaunchIntent.
	 */
	private Intent launchIntent = null;
	/**
	 * When shuffleKeys is true it wins over useAltKeypad in setupKeypadView; when both are false
	 * the keypad view keeps its own keypadVisible and defaultKeys values.
	 */
	private boolean shuffleKeys;
	private boolean useAltKeypad = false;
	private boolean isNumericOnly = false;
	private boolean isEncrypted = false;
	
	/**
	 * Defaults to true when the extra is absent. On release versions 3 to 5 it chooses between
	 * applying a layout at once and hiding two containers so a posted runnable finishes the
	 * layout.
	 */
	private boolean portraitMode = true;
	
	/**
	 * Created in onCreate only after the layout loads. Both layout methods call initialize on it,
	 * so it must exist before onConfigurationChanged runs.
	 */
	public Controller nfilterCore = null;
	/**
	 * Built in onCreate by one of three constructors. The layout methods overwrite its size on
	 * every orientation change.
	 */
	private DeviceInfo keypad = null; 
	/**
	 * Stays null until the first onConfigurationChanged call, because setupKeypadView builds it
	 * only once.
	 */
	private StringKeys keypadView = null;
	
	private String packageName = "";
	
	private String keyMode = "";
	private String displayText = "";
	private String rawInput = null;
	private int inputLength = 0;
	private int maxLength = 0;
	private String keyboardType = "";
	private String hintText = null;
	private int inputTypeCode = 0;
	private boolean isSecureMode = false;
	
	private boolean useSecureKeypad = false;
	private boolean useTimerKeypad = false;
	private boolean maskInput = false;
	
	private String inputKey = null;
	private String inputLocale = null;
	private String inputType = "";
	private boolean showPlainText = false;
	/**
	 * Selects the masking rule in onNFilterClick and is passed to params.setInputLength. It stays
	 * 1 unless the matching extra is a non-empty number.
	 */
	private int inputMode = 1;
	
	private int cursorPosition = 0;
	private int keyCount = 0;
	private int keyboardRows = 3;
	
	/**
	 * Public results, overwritten on every keypad event in onNFilterClick.
	 */
	public int plainLength = 0;
	public String encData = "";
	public String dummyData = null;
	public String plainData = null;
	
	private boolean hasImageButton = false;
	private boolean isDefaultLocale = true;

	private boolean isDeleting = false;
	/**
	 * Becomes 13 for numeric-only input, otherwise the parsed extra, or 64 when that extra is
	 * empty. It sets the array length in splitDigits and the mode passed to params.
	 */
	private int digitCount = 0;
	private String titleText = "";
	private String labelText = "";
	private String dummyKeys = "";
	
	private boolean disableFocus = false;
	private boolean randomizeKeys = false;
	private boolean clearOnFocus = false;
	private boolean allowRetry = true;
	private String bodyText = null;
	private String headerText = null;
	private String footerText = null;
	private int titleResId = 0;
	private int bodyResId = 0;
	private float timeoutSeconds = 0;
	private int maxAttempts = 0;
	private boolean hideKeypad = false;
	private boolean isFirstRun = false;
	private boolean showCursor = true;

	private String fontName = "";
	
	private int buttonResId = 0;
	private int imageResId = 0;
	private int delayMillis = 0;
	private int keyPadding = 1;
	
	private HashMap<Integer, String> keyMap = null;
	private String errorMessage = null;
	private String[] choiceValues = new String[2];
	private String[] choiceLabels = new String[2];
	
	private Bitmap keyImage = null;
	private String langCode = null;
	private boolean isLandscape = false;
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	/**
	 * Handles messages 100 and 200, which are sent 2000 ms after input. New plain data cancels
	 * them, and finish cancels them as well.
	 */
	public Handler uiHandler = new UiHandler(this);

	/**
	 * Set only when portraitMode is false, before a PortraitRunnable or LandscapeRunnable is
	 * posted to it; those runnables read it back through getPendingView.
	 */
	private View pendingView = null;
	
 	/**
 	 * Copied from the most recent NFilterTO and exposed through the static accessors.
 	 */
 	private byte[] fieldName = null; 	
 	private String plainNormalData = null;
 	private String aesEncData = null;
 	
 	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
		// recent-apps list.
		if (Build.VERSION.SDK_INT > 10)  getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		launchIntent = getIntent();
		
		langCode = launchIntent.getStringExtra(StringTable.lookup(""));
		isLandscape = launchIntent.getBooleanExtra(Labels.get(""), false);
        
		
        // Changes the locale before any resource is loaded, so the layout inflated below uses it.
        // setLocale gets langCode straight from the extra, and new Locale(null) throws
        // NullPointerException, so the landscape flag needs that extra to be present.
        if ( isLandscape )   {
	        setLocale( langCode );
        }

		
		// requestWindowFeature must run before setContentView; calling it afterwards makes Android
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		NFilterLOG.i(StringTable.lookup("")
				, Labels.get(""));
		
		
		
		try {
			// The package name is needed for every getIdentifier call, because layouts and views
			// are looked up by name in the host application's resources.
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			packageName = pinfo.packageName;
			
			if ( packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(StringTable.lookup("") 
						, Labels.get(""));
			}

		} catch (PackageManager.NameNotFoundException e) {

			NFilterLOG.i(StringTable.lookup(""), 
					Labels.get("") + e);

		}  
		
		int layoutId = getResources().getIdentifier(StringTable.lookup("")
				, Labels.get("")
				, packageName);

		// getIdentifier returns 0 when no resource matches. onCreate then returns with no content
		// view, and the remaining fields keep their defaults.
		if ( layoutId != 0 )  {
		
		
			NFilterLOG.i(StringTable.lookup(""), Labels.get("") + layoutId );
		
			setContentView(layoutId) ;
		
		}
		else {
			
			NFilterLOG.i(StringTable.lookup(""), Labels.get(""));
			return;
		}
		
		NFilterLOG.i(StringTable.lookup(""), Labels.get(""));  		
 		
		
		
		// Up to three key sources: a byte array and two decoded strings. Each is applied to params
		// further down.
		byte[] keyDataBytes = launchIntent.getByteArrayExtra(StringTable.lookup(""));
		String extraKeyData = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		String keyData = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		boolean checkIntegrity = launchIntent.getBooleanExtra(Labels.get(""), true);
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + checkIntegrity );
		
		
		boolean makeJceKey = launchIntent.getBooleanExtra(StringTable.lookup(""), true);
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + makeJceKey);
		
		isDefaultLocale = launchIntent.getBooleanExtra(Labels.get(""), true);
		
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + isDefaultLocale);
		
		
		
		boolean checkTelephonyInfo = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
		
		maskInput = launchIntent.getBooleanExtra(Labels.get(""), false);
		
		
		useTimerKeypad = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
		screenWidth = launchIntent.getIntExtra(Labels.get(""), 0);
		screenHeight = launchIntent.getIntExtra(StringTable.lookup(""), 0); 

		isNumericOnly = launchIntent.getBooleanExtra(Labels.get(""), false);
		
		String inputDataKey = launchIntent.getStringExtra(StringTable.lookup(""));
		
		
		useSecureKeypad = launchIntent.getBooleanExtra(Labels.get(""), false);
		showPlainText = launchIntent.getBooleanExtra(StringTable.lookup(""), false); 
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + showPlainText);
		
		keyMode = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + keyMode);
		
		displayText = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		rawInput = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + rawInput);
		inputLength = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		maxLength = launchIntent.getIntExtra(Labels.get(""), 0);

		keyboardType = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		hintText = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + hintText);
		inputTypeCode = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		isSecureMode = launchIntent.getBooleanExtra(Labels.get(""), false);
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + isSecureMode); 
		
		// When secure mode is requested, the session is reset before any other state is read.
		if ( isSecureMode )  {
			(new SessionReset(this)).reset(true);
		}
		
		
		disableFocus = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
		
		digitCount = 0;
		// Example: with isNumericOnly false and a digit-count extra of "8", digitCount becomes 8;
		// an empty extra gives 64. Integer.parseInt throws NumberFormatException for a non-numeric
		// value, and nothing here catches it.
		if ( isNumericOnly ) {
			digitCount = 13;
		}
		else {
			String digitCountStr = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		
			if ( !digitCountStr.equals("")) {
				digitCount = Integer.parseInt(digitCountStr);
				NFilterLOG.i(StringTable.lookup("")
						, Labels.get("") + digitCount);
			} else {
				digitCount = 64;
				NFilterLOG.i(StringTable.lookup("")
						, Labels.get("") + digitCount);
			}
		}
		
		
		shuffleKeys = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + shuffleKeys);
		
		useAltKeypad = launchIntent.getBooleanExtra(Labels.get(""), false);
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + useAltKeypad);
		
		portraitMode = launchIntent.getBooleanExtra(StringTable.lookup(""), true);
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + portraitMode);

		

        boolean forceNumericLayout = launchIntent.getBooleanExtra(Labels.get(""), false);
 
		hasImageButton = launchIntent.getBooleanExtra(StringTable.lookup(""), false); 
  
		// The environment check runs only when the image-button extra is true, and
		// forceNumericLayout is passed as its activate flag.
		if ( hasImageButton )  {
			checkIntegrity(forceNumericLayout); 
		}

		
		String ikStr = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + ikStr);
		
		if ( !ikStr.equals("") ) {
			inputMode = Integer.parseInt( ikStr );
		}
		
		inputKey = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + inputKey);
		
		inputLocale = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + inputLocale);
		
		
		cursorPosition = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		keyCount = launchIntent.getIntExtra(Labels.get(""), 0);
		keyboardRows = launchIntent.getIntExtra(StringTable.lookup(""), 3);
		randomizeKeys = launchIntent.getBooleanExtra(Labels.get(""), false);
		isEncrypted = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
 
		keyImage = (Bitmap)launchIntent.getParcelableExtra(Labels.get(""));
		
		titleText = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + titleText);
		
		
		labelText = StringDecoder.decode(launchIntent.getStringExtra(Labels.get("")));
		dummyKeys = StringDecoder.decode(launchIntent.getStringExtra(StringTable.lookup("")));
		
		clearOnFocus = launchIntent.getBooleanExtra(Labels.get(""), false);
		
		bodyText = launchIntent.getStringExtra(StringTable.lookup(""));
		headerText = launchIntent.getStringExtra(Labels.get(""));
		footerText = launchIntent.getStringExtra(StringTable.lookup(""));
		
		titleResId = launchIntent.getIntExtra(Labels.get(""), 0);
		bodyResId = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + bodyText);
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + headerText);
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + footerText);
		
		maxAttempts = launchIntent.getIntExtra(Labels.get(""), 0);
		isFirstRun = launchIntent.getBooleanExtra(StringTable.lookup(""), false);
		
		fontName = launchIntent.getStringExtra(Labels.get(""));
		
		buttonResId = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		imageResId = launchIntent.getIntExtra(Labels.get(""), 0);
		delayMillis = launchIntent.getIntExtra(StringTable.lookup(""), 0);
		keyPadding = launchIntent.getIntExtra(Labels.get(""), 16);
		allowRetry = launchIntent.getBooleanExtra(StringTable.lookup(""), true);
		
		showCursor = launchIntent.getBooleanExtra(Labels.get(""), true);
		
		// This is an unchecked cast. If the extra holds some other Serializable, a
		// ClassCastException is thrown here.
		keyMap = (HashMap<Integer, String>)launchIntent.getSerializableExtra(StringTable.lookup(""));
		
		errorMessage = launchIntent.getStringExtra(Labels.get(""));
		choiceValues = launchIntent.getStringArrayExtra(StringTable.lookup(""));
		choiceLabels = launchIntent.getStringArrayExtra(Labels.get(""));
 
		timeoutSeconds = launchIntent.getFloatExtra(StringTable.lookup(""), 0);
		hideKeypad = launchIntent.getBooleanExtra(Labels.get(""), false);
		
		


		
		StringTable params = new StringTable();
		
		
		// Each key source sits in its own try block that swallows exceptions, so a bad value
		// leaves params as it was and the next source is still tried. extraKeyData is applied
		// after keyData.
		try {
			if ( !keyData.equals("") )
				params.setKeyString(keyData); 
		}  catch (Exception e) {  
		}
		
		try {
			if ( keyDataBytes.length != 0 && keyDataBytes != null)
				params.setKeyBytes(keyDataBytes); 
		}  catch (Exception e) {
		}
		 
		try {
			if ( !extraKeyData.equals("") )
				params.setKeyString(extraKeyData);
		} catch (Exception e) {
		}
		
		if ( inputDataKey != null ) 
			params.setInputBytes(inputDataKey.getBytes());
		
		
		params.setCheckIntegrity(checkTelephonyInfo);
		
		// Numeric-only input always uses mode 13; otherwise the digitCount worked out above is
		// used.
		if ( isNumericOnly )  {
			params.setMode(13);
		}
		else {
			params.setMode(digitCount); 
		}
		
		
		params.setTimerMode(isNumericOnly);
		
		params.setLabel(StringTable.lookup(""));
		
		params.setInputLength(inputMode);
		params.setClearOnFocus(clearOnFocus);
		params.setTitle(bodyText);
		
		params.addText(headerText);
		params.addText(footerText); 
		
		
		params.setFirstRun(isFirstRun);
		
		
		params.setMaskInput(maskInput);
	
		params.setShowCursor(showCursor);

		if ( titleResId != 0 ) {
			params.setTitleResId(titleResId);
		}
		
		if ( bodyResId != 0 ) {
			params.setBodyResId(bodyResId);
		}
		
		if ( maxAttempts != 0 ) {  
			params.setMaxAttempts(maxAttempts);
		}
		
		params.setTimeout(timeoutSeconds);
		
		params.setChoices(keyMap);
		params.setErrorMessage(errorMessage);
		params.setChoiceValues(choiceValues);
		params.setChoiceLabels(choiceLabels);
		
		params.setHideKeypad(hideKeypad);
		
		// A timer keypad gets the screen width and height from the extras. Otherwise a positive
		// timeout selects the timed constructor, and anything else uses the plain one.
		if (useTimerKeypad) {
			keypad = new DeviceInfo(this, useTimerKeypad, screenWidth, screenHeight);
		}
		else { 
			if (  timeoutSeconds > 0 )  {
				keypad = new DeviceInfo(this, true, timeoutSeconds);
			}
			else {
				keypad = new DeviceInfo(this);
			} 
		} 
 
		int rVer = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int resolution = keypad.getScreenWidth() + keypad.getScreenHeight();
		
		
			// On release versions 3 to 5 with one of two device types, the size is 4 by 5. It
			// grows to 8 by 10 when allowRetry is false and width plus height exceeds 2080; for
			// example, 1080 + 1920 = 3000.
			if (  (rVer == 3  || rVer== 4 || rVer == 5 )
				&& ( keypad.getDeviceType().equals(Labels.get("")) 
				|| keypad.getDeviceType().equals(StringTable.lookup("")) ) ) {
	
				keypad.setSize(4, 5);
	
				if ( allowRetry == false && resolution > 2080)   {
					keypad.setSize(8, 10);
				}	
				
			}
			else {
				// In every other case the size is 4 by 4, and layout mode 7 is added only for the
				// default locale with the first device type.
				if ( isDefaultLocale &&  keypad.getDeviceType().equals(Labels.get("")) ) 
				{
					keypad.setLayoutMode(7);
					keypad.setSize(4, 4);
				}
				else {
					keypad.setSize(4, 4);
				}
			
		}
		
		nfilterCore = new KeypadController(this, packageName, params); 
  
		
		// If initialisation fails, onCreate returns before show() and before
		// onConfigurationChanged. keypadView is then never built.
		if ( !nfilterCore.initialize(keypad) ) {
			return;
		} 
 
 		nfilterCore.show(); 
 		 
 	
 
		// The keypad host view is made visible, transparent and non-clickable, and its inner
		// container is hidden.
		View nfilterView = findViewById( getResources().getIdentifier(StringTable.lookup(""), Labels.get(""), packageName) );
		
		nfilterView.setVisibility(View.VISIBLE);
		nfilterView.setBackgroundColor(Color.TRANSPARENT);
		nfilterView.setClickable(false);
		
		View containView = nfilterView.findViewById( getResources().getIdentifier(StringTable.lookup(""), Labels.get(""), packageName) );
		containView.setVisibility(View.GONE);
		
		
		Configuration cfg = getResources().getConfiguration();
		// Running the configuration path by hand builds keypadView and applies the current
		// orientation's layout, the same as a real rotation would.
		onConfigurationChanged(cfg);
		
	}

	// Accessors used by the helper listeners and handlers.
	public static Intent getLaunchIntent(NFilterSerialNum activity) {
		return activity.launchIntent;
	}

	public static View getPendingView(NFilterSerialNum activity) {
		return activity.pendingView;
	}

	public static String getTitleText(NFilterSerialNum activity) {
		return activity.titleText;
	}

	public static DeviceInfo getKeypad(NFilterSerialNum activity) {
		return activity.keypad;
	}

	public static StringKeys getKeypadView(NFilterSerialNum activity) {
		return activity.keypadView;
	}

	public static boolean getSecureMode(NFilterSerialNum activity) {
		return activity.isSecureMode;
	}

	public static byte[] getFieldName(NFilterSerialNum activity) {
		return activity.fieldName;
	}

	public static String getAesEncData(NFilterSerialNum activity) {
		return activity.aesEncData;
	}

	public static boolean isMaskInput(NFilterSerialNum activity) {
		return activity.maskInput;
	}

	public static String getPlainNormalData(NFilterSerialNum activity) {
		return activity.plainNormalData;
	}

	public static String getAppPackageName(NFilterSerialNum activity) {
		return activity.packageName;
	}

	private void setupKeypadView()
	{
		// Makes the method idempotent, because onConfigurationChanged calls it on every
		// orientation change.
		if ( keypadView != null ) return;
		
		
		keypadView = new StringKeys(this, packageName);
		keypadView.header = keyMode;
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + inputLength
				+ Labels.get("") + keyCount
				+ StringTable.lookup("") + keyboardRows);
		// Every configuration field is copied onto keypadView before initViews() runs at the end
		// of this setup.
		keypadView.inputLength = inputLength;
		keypadView.maxLength = maxLength;
		keypadView.keyboardType = keyboardType;
		keypadView.hintText = hintText;
		
		if ( inputTypeCode != 0 )
			keypadView.inputTypeCode = inputTypeCode;
		
		keypadView.cursorPos = cursorPosition;
		keypadView.keyCount = keyCount;
		keypadView.keyboardRows = keyboardRows;
		keypadView.randomizeKeys = randomizeKeys;
		keypadView.encrypted = isEncrypted;
		
		keypadView.keyImage = keyImage;
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + labelText);
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + dummyKeys);
		
			
		// With no dummy-key string, per-digit views are configured only when labelText is
		// non-empty, and keyLength is set to digitCount.
		if ( dummyKeys == null || dummyKeys.equals("") ) {
		 	
			if ( labelText != null && !labelText.equals("")  ) {     
			
				 keypadView.labelText = labelText;
				 keypadView.keyLength = digitCount;
				 
			 }
		}
		else {  
			
			// The first token becomes the prefix and the rest are parsed as integers. For example,
			// tokens ["p", "3", "1"] give prefix "p" and keyOrder {3, 1}. A non-numeric token
			// throws NumberFormatException.
			String[] dummyArray = dummyKeys.split(Labels.get(""));
			
			keypadView.dummyPrefix = dummyArray[0];  
			keypadView.digitCount = digitCount;
			
			
			int[] keyOrder = new int[dummyArray.length-1];
			
			for ( int i = 0; i< keyOrder.length; i++ ) {
				keyOrder[i] = Integer.parseInt(dummyArray[i+1]); 
			}
			
			keypadView.keyOrder = keyOrder;
		}
		  
		
		keypadView.secureKeypad = useSecureKeypad;
		keypadView.showPlainText = showPlainText;
		keypadView.numericOnly = isNumericOnly;
		
		if ( inputKey != null ) {
			keypadView.inputKey = inputKey;
		}

		if ( rawInput != null ) {
			keypadView.rawInput = rawInput;
		}

		if ( !inputLocale.equals("") ) {  
			keypadView.inputLocale = inputLocale;
		}
 
		if ( bodyText != null ) { 
			keypadView.bodyText = bodyText;
		}
		
		if ( headerText != null ) {
			keypadView.headerText = headerText;
		}
		
		if ( footerText != null ) {
			keypadView.footerText = footerText;
		}
		
		if ( buttonResId > 0 ) {
			keypadView.buttonResId = buttonResId;
		}
		
		if ( imageResId > 0 ) {
			keypadView.imageResId = imageResId;
		}
		
		if ( delayMillis > 0 ) {
			keypadView.delayMillis = delayMillis;
		}
		
		if ( keyPadding > 0 ) {
			keypadView.keyPadding = keyPadding;
		}
		
		keypadView.disableFocus = disableFocus;
		
		keypadView.initViews();
		
		
		if ( fontName != null && !fontName.equals("") ) {
		
			// A font name that matches the looked-up value selects the default typeface. Any other
			// name is loaded from the app assets.
			if ( StringTable.lookup("").equalsIgnoreCase(fontName) ) {
				keypadView.inputView.setTypeface(Typeface.DEFAULT);
			}
			else {
				Typeface myFont = Typeface.createFromAsset(getAssets(), fontName);
				keypadView.inputView.setTypeface(myFont);
			}
		}
		
		keypadView.inputView.setText(displayText);
		
		keypadView.leftButton.setOnClickListener(new LeftClickListener(this));
		keypadView.rightButton.setOnClickListener(new RightClickListener(this));
		
		
		// The close button's id and image id are resolved by name and handed to ImageClickListener
		// together with this activity.
		if ( hasImageButton ) {
			
			int closeButtonId = getResources().
				getIdentifier(Labels.get(""), StringTable.lookup(""), packageName);
			
			int closeButtonImageId = getResources().
					getIdentifier(Labels.get(""), StringTable.lookup(""), packageName);
			
			
			ImageView closeButton = (ImageView)findViewById( getResources().
					getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
		
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(new ImageClickListener(this, closeButtonId, closeButtonImageId));
		}
		
		
		// shuffleKeys shows the keypad and turns off the default keys; useAltKeypad does the
		// reverse.
		if ( shuffleKeys == true )  {
			keypadView.keypadVisible = true;
			keypadView.defaultKeys = false;
		}
		else {
			
			if ( useAltKeypad ) {
				keypadView.keypadVisible = false;  
				keypadView.defaultKeys = true; 
			}
		}
		
		

	}

	
	@Override
	public void onNFilterClick (NFilterTO nfTO) 
	{		

		// Built from the decoded plain bytes; U+2022 (char 8226) is the bullet used to hide
		// characters.
		String digitMask = "";
		
		plainLength = nfTO.getPlainLength();
		plainData = nfTO.getPlainData();
		plainNormalData = nfTO.getPlainNormalData(); 
		isDeleting = nfTO.isDeleting();
		fieldName = nfTO.getFieldName();
		
 
		
		
		byte[] plainDataBytes = null;
		if ( plainData != null )  {
		
			// Cancels messages still pending from the previous keystroke so they cannot act on
			// this newer input.
			uiHandler.removeMessages(100);
			uiHandler.removeMessages(200);
			
			
			
			// The decoded bytes are zeroed at the end of this method.
			plainDataBytes = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);
			dummyData = nfTO.getDummyData();
			

			// Mode 2, or any deletion, hides every character. The exception is a deletion in mode
			// 4 or 5 with at least 7 characters: the first six stay visible, and mode 5 adds a
			// separator after them. Example: 9 characters, mode 4, deleting gives 6 plain
			// characters and 3 bullets.
			if ( inputMode == 2 || isDeleting) {  
				
				if (inputMode == 4 && isDeleting || inputMode==5 && isDeleting ) {
					
					if ( plainLength < 7 ) {
						digitMask = new String(plainDataBytes);
					} else { 

						digitMask = "";
						if ( inputMode == 5 ) {
							digitMask += new String(plainDataBytes, 0, 6) + StringTable.lookup("");  	
						} 
						else { 
							digitMask += new String(plainDataBytes, 0, 6); 
						}
						
						for ( int i = 0; i< plainLength; i++ ) {

							if ( i > 5 ) {
								digitMask += Character.toString((char)8226);
							}
						}
					}
					
					
				} else {
				
					for ( int i = 0; i< plainLength; i++ )  {
						digitMask += Character.toString((char)8226);
					}
				}
			}
			else {
				
				// Mode 0 shows the whole plain value.
				if ( inputMode==0 ) {
				
					digitMask = new String(plainDataBytes);
				
				} else {
					
					// Mode 4 shows up to 7 characters plainly. Beyond that it shows the first six,
					// bullets, then the last character; 10 characters give 6 plain, 3 bullets and
					// 1 plain.
					if ( inputMode == 4 ) {
						
						if ( plainLength <= 7 ) {
							digitMask = new String(plainDataBytes);
						} else {
						
							digitMask = new String(plainDataBytes, 0, 6);
							for ( int i = 0; i< plainLength; i++ ) {
								
								if ( i > 5 ) { 
									if (i == plainLength - 1 ) 
										digitMask += new String(plainDataBytes, plainLength - 1, 1) ; 
									else 
										digitMask += Character.toString((char)8226);
								}
							}
						}
						
					} else if (inputMode == 5 ) {
						
						// Mode 5 switches at fewer than 7 rather than at 7 or fewer. From 7
						// characters on it shows six plain, a separator, bullets and the last
						// character, so 7 characters give 6, the separator, then character 7.
						if ( plainLength < 7 ) {
							digitMask = new String(plainDataBytes);
						} else {
						
							digitMask = new String(plainDataBytes, 0, 6) + Labels.get("");
							for ( int i = 0; i< plainLength; i++ ) {
								
								if ( i > 5 ) { 
									if (i == plainLength - 1 ) 
										digitMask += new String(plainDataBytes, plainLength - 1, 1) ; 
									else 
										digitMask += Character.toString((char)8226);
								}
							}
						}
												
						
					} 
					else {
						// A single character is shown as is. In mode 1 every character but the
						// last is a bullet: "abc" becomes "••c".
						if ( plainLength == 1 ) {
							
							digitMask += new String(plainDataBytes);
						}
						else if ( inputMode == 0 ) {
							digitMask += new String(plainDataBytes, plainLength - 1, 1);
						}
						else if ( inputMode == 1 ) {
							for ( int i = 0; i< plainLength; i++) { 
								if (i == plainLength - 1 ) 
									digitMask += new String(plainDataBytes, plainLength - 1, 1) ; 
								else 
									digitMask += Character.toString((char)8226);
							}
						}
					}
				}
			}
		
		}
		else { 
			
			// Without plain data, only the length is known, so every position becomes a bullet.
			for ( int i = 0; i< plainLength; i++ )  {
				digitMask += Character.toString((char)8226);
			}
		}
		
		aesEncData = nfTO.getAESEncData();
		encData = nfTO.getEncData(); 
		
		if ( dummyKeys == null || dummyKeys.equals("") ) {
			
			if ( labelText != null && !labelText.equals("") ) { 
		
				// One character goes into each digit view. Views that are null are skipped.
				String[] strArray = splitDigits(digitMask, "", digitCount);
				
				if ( strArray != null ) { 
					for ( int i = 0; i<strArray.length; i++ ) {
						
						if ( keypadView.digitViews[i] != null )  {
							keypadView.digitViews[i].setText(strArray[i]);
						}
					}
				}
			} 
			else if ( isNumericOnly ) {
				
				// Splits at position six into two fields. Focus moves to the second field once the
				// first holds six characters.
				String[] strArray = splitDigits(digitMask, StringTable.lookup(""), 2);
				
					keypadView.firstView.setText(strArray[0]);
					keypadView.secondView.setText(strArray[1]);
		
					if ( strArray[1].equals("") ) {
					
						if ( disableFocus ) {
							keypadView.firstView.requestFocus();
							keypadView.firstView.setClickable(false);
						}
						
						if (strArray[0].length() == 6) { 
							keypadView.secondView.requestFocus();
						} 
						keypadView.firstView.setSelection(strArray[0].length());
					} else { 
						if ( disableFocus ) {
							keypadView.secondView.requestFocus();
							keypadView.secondView.setClickable(false);
						}
						if (strArray[1].length() == 0 ) {
							keypadView.firstView.requestFocus();
						}
						keypadView.secondView.setSelection(strArray[1].length());
					} 
					
					// Message 100 is scheduled whenever there is input, and message 200 only when
					// there are more than 7 characters.
					if ( plainLength != 0) {
						uiHandler.sendEmptyMessageDelayed(100, 2000);
					}
					
					if ( plainLength > 7 ) {
						uiHandler.sendEmptyMessageDelayed(200, 2000);
					}
				
				
			}
			else {
			
				keypadView.inputView.setText(digitMask);
				
				// In mode 5 with more than 7 characters, the cursor goes to plainLength + 1 to
				// allow for the inserted separator. Exactly 7 characters fall to the last branch
				// and use the full mask length.
				if ( inputMode == 5 && plainLength < 7 ) { 
					keypadView.inputView.setSelection(plainLength);
				} else if ( inputMode == 5 && plainLength > 7 ) {
					keypadView.inputView.setSelection(plainLength + 1);
					uiHandler.sendEmptyMessageDelayed(100, 2000);
					
				} else {
					keypadView.inputView.setSelection(digitMask.length());
					uiHandler.sendEmptyMessageDelayed(100, 2000);
				}
			}
					
				
		}
		else { 

			// Dummy-key layout: keypadView.digitViews needs at least digitCount entries and
			// non-null views, because every index is written without a check.
			String[] strArray = splitDigits(digitMask, "", digitCount);
			

			if ( strArray != null ) { 
				for ( int i = 0; i<strArray.length; i++ ) {
					keypadView.digitViews[i].setText(strArray[i]);
				}
			}
		}
		
		if ( plainDataBytes != null ) {
			
			// Only this decoded buffer is cleared. The Strings built from it are separate objects.
			for ( int i = 0 ;i< plainDataBytes.length; i++ ) {
				plainDataBytes[i] = 0;
			} 
		} 

	}
	
	
	private String[] splitDigits(String digitMask, String style, int keyLength)
	{
		
		// Never returns null. The two-way style returns two strings, and the other style returns
		// exactly keyLength entries.
		String[] tmpArray = null;
		int len = digitMask.length();
		
		if ( style.equals(Labels.get("")) )  {
			
			String[] strArray = new String[2];
			// Example: "123456789" gives ["123456", "789"]; a mask of six or fewer characters
			// gives [mask, ""].
			if ( len <= 6 ) { 
				strArray[0] = digitMask;
				strArray[1] = "";
				return strArray;
			}
			else { 
				strArray[0] = digitMask.substring(0, 6);
				strArray[1] = digitMask.substring(6);
				return strArray;
			} 
		}
		
		tmpArray = new String[keyLength];

		// Each slot gets one character, and slots past the end get "". For example, "ab" with
		// length 4 gives ["a", "b", "", ""]. Characters beyond keyLength are dropped.
		for ( int i = 0; i < keyLength; i++ ) {
			try {
				tmpArray[i] = digitMask.substring(i, i+1);
			} catch ( StringIndexOutOfBoundsException e ) {
				tmpArray[i] = "";
			}
		}
		
		
		return tmpArray;
		
	
	} 
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{  
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + newConfig.orientation);
		
		// Must run first, because both layout methods below call methods on keypadView.
		setupKeypadView(); 
		
		// Layout mode 7 applies only for the default locale with the first device type; every
		// other case uses 0.
		if ( isDefaultLocale ) {
			if (keypad.getDeviceType().equals(Labels.get(""))) 
			keypad.setLayoutMode(7);
				else  
			keypad.setLayoutMode(0);
		} else  {
			keypad.setLayoutMode(0);
		}
		
		if (useTimerKeypad ) {
			keypad.setLocaleAndOrientation("", newConfig.orientation);
		}
		else {
			keypad.setTheme(StringTable.lookup(""));
		}
		
		switch ( newConfig.orientation ) {
		case Configuration.ORIENTATION_LANDSCAPE:
			
	    	applyLandscapeLayout();
	    	
			break;
			
		case Configuration.ORIENTATION_PORTRAIT:
			
			applyPortraitLayout();
			
			break;
		default:
			break;
		}

		 
	    // Activity requires this super call; without it Android throws SuperNotCalledException.
	    super.onConfigurationChanged(newConfig);
		
	}
	
	private void applyPortraitLayout()
	{
 
		int rVer = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT); 
		int resolution = keypad.getScreenWidth() + keypad.getScreenHeight();
		
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + rVer);

		// On release versions 3 to 5 with one of two device types, portraitMode selects 3 by 4 (6
		// by 12 on large screens when retry is off). Otherwise it selects 3 by 8 (6 by 16), hides
		// two containers and posts PortraitRunnable, which runs after the next layout pass.
		if (  (rVer == 3  || rVer== 4 || rVer == 5 )
				&& ( keypad.getDeviceType().equals(Labels.get("")) 
						|| keypad.getDeviceType().equals(StringTable.lookup("")) ) ) {

			if ( portraitMode ) {
				keypad.setSize(3, 4);

				if ( allowRetry == false && resolution > 2080) {
					keypad.setSize(6, 12);
				}

				keypadView.applyShortLayout(keypad.getLayoutParams());
			} else {

				keypad.setSize(3, 8);
				if ( allowRetry == false && resolution > 2080) {
					keypad.setSize(6, 16);
				}

				pendingView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );

				View containView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
				containView.setVisibility(View.INVISIBLE);

				containView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
				containView.setVisibility(View.INVISIBLE);

				pendingView.post(new PortraitRunnable(this));
			}
		}
		else 
		{
		
			// Other devices get the default layout only for the first device type at the default
			// density, 160 dpi; all others get the alternate layout.
			if ( keypad.getDeviceType().equals(Labels.get(""))
					&& keypad.getDpi() == DisplayMetrics.DENSITY_DEFAULT )  {  
				keypadView.applyDefaultLayout(keypad.getLayoutParams());
			}
			else { 
				keypadView.applyAltLayout(keypad.getLayoutParams());
			} 
		}
		
		
		// The second device type always ends with the default layout, even after the branch above
		// ran.
		if ( keypad.getDeviceType().equals(StringTable.lookup("")) ) {
			keypadView.applyDefaultLayout(keypad.getLayoutParams());
		}  
		
		
		// Reinitialises the controller after every resize so it picks up the new keypad size.
		nfilterCore.initialize(keypad);
  	}

	private void applyLandscapeLayout()
	{
	
		int rVer = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int resolution = keypad.getScreenWidth() + keypad.getScreenHeight();
	
		NFilterLOG.i(Labels.get("")
				, StringTable.lookup("") + rVer );
	
		// Mirrors the portrait rules with a 3 by 6 size in portrait mode, and posts
		// LandscapeRunnable when portraitMode is false.
		if (  (rVer == 3  || rVer== 4 || rVer == 5 )
				&& ( keypad.getDeviceType().equals(Labels.get("")) 
						|| keypad.getDeviceType().equals(StringTable.lookup("")) ) ) {
	
			if ( portraitMode ) {

				keypad.setSize(3, 6);
			
				if ( allowRetry == false && resolution > 2080) {
					keypad.setSize(6, 12);
				}
				
				keypadView.applyFullLayout(keypad.getLayoutParams());
				
			} else {
			
				keypad.setSize(3, 8);
				if ( allowRetry == false && resolution > 2080) {
					keypad.setSize(6, 16);
				}
	
				pendingView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
	
				View containView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
				containView.setVisibility(View.INVISIBLE);
	
				containView = findViewById( getResources().getIdentifier(Labels.get(""), StringTable.lookup(""), packageName) );
				containView.setVisibility(View.INVISIBLE);
	
				pendingView.post(new LandscapeRunnable(this));
			}
	} else {

		// On other releases or devices the layout is reset, and the keys are rebuilt only for the
		// first device type.
		if ( keypad.getDeviceType().equals(Labels.get("")) )  {
			keypadView.resetLayout();
			keypadView.setupKeys();
		}
		else {
			keypadView.resetLayout();
		}
	} 
		nfilterCore.initialize(keypad);
	}
 
	
	
	public void checkIntegrity(boolean activate)
	{
		
		EnvironmentChecker isdCheck = null;
		// Starts as true. If check() throws and activate is true, the value is left as it was and
		// collection below still runs; if activate is false, the exception sets it to false.
		boolean isVerified = true;
		
		try {
			isdCheck = new EnvironmentChecker(this);
			
			isVerified = isdCheck.check();
			
			NFilterLOG.i(StringTable.lookup("")
					, Labels.get("") + isVerified);

		} catch (Exception e) {
			
			NFilterLOG.i(StringTable.lookup("")
					, Labels.get(""));
					
			if ( activate ) {
				isdCheck.reportFailure(true);
				
				NFilterLOG.i(StringTable.lookup("")
						, Labels.get("") + true);
			}
			else {
				NFilterLOG.i(StringTable.lookup("")
						, Labels.get("") + false);
				isVerified = false;
			}
		} 

		NFilterLOG.i(StringTable.lookup("")
				, Labels.get("") + isVerified);
		
		if ( !isVerified ) {
			return;
		}
		
		// Runs only after a passed or tolerated check. Collected parameters are sent only when the
		// collector returns a map.
		ParamCollector collector = new ParamCollector();
		Map<String, String> paramMap = collector.collect(this);
				
		if ( paramMap != null ) {

			DataSender sender = new DataSender(this, "");
			sender.send(paramMap);
		}
	}
	
	 @Override
		public void onBackPressed()
		{
		    // Puts the code 110 and RESULT_CANCELED into the launch intent, which is what the
		    // caller receives, before the default back handling closes the activity.
		    Intent data = getIntent();
		    data.putExtra(StringTable.lookup(""), 110);
		    setResult(Activity.RESULT_CANCELED, data);
		    super.onBackPressed(); 
		}

	// Reverses the position-dependent offset applied by scrambleBytes.
	public String unscrambleBytes(byte[] pData)
	{
		
		String temp = "";
		
		// Reads from the end using the plainLength field rather than pData's size, so plainLength
		// must not exceed the decoded character count. Example: code 199 at i = 0 gives 199 - 134
		// = 65, which is 'A'.
		for ( int i = plainLength-1; i>=0; i-- ) {
			
			// new String(pData) uses the platform default charset, so pData must be encoded with
			// that same charset. Characters shifted to 134 or above take several bytes in UTF-8.
			int origin = new String(pData).codePointAt(i)
					- ((i + 5) + 129);
				
			// Only the first char of toChars is kept, so results are exact only for code points in
			// the Basic Multilingual Plane.
			temp += Character.toChars(origin)[0];
		}  
		
		// Characters were appended from last to first, so reversing restores their original order.
		StringBuffer strBuff = new StringBuffer(temp);
		return (new String(strBuff.reverse()));
		
		
	}
	
	
	@Override
	public void finish() 
	{
		// Removing both pending messages keeps the handler from updating views after the activity
		// has finished.
		uiHandler.removeMessages(100);
		uiHandler.removeMessages(200);
		NFilter.resetStatics();
	    super.finish();
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
		
	}

	@Override
	public int getInputType() {
		// Returning 0, which is InputType.TYPE_NULL, together with onKeyDown, onKeyOther and
		// onKeyUp all returning true, means this listener consumes key events without editing
		// text.
		return 0;
	}

	public void setLocale(String lang) {
	    // Changes the process-wide default Locale and the base context's resources, so later
	    // resource lookups in this process use lang.
	    Locale myLocale = new Locale(lang);
	    Locale.setDefault(myLocale);
	    Configuration config = new Configuration();
	    config.locale = myLocale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	
	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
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
	
	@Override
	public void onDestroy() {
	    // Cleans the whole view tree from the decor view down before the activity is torn down.
	    ViewCleaner.clean(getWindow().getDecorView());
	    super.onDestroy();
	}
	
	
	// Shifts each character by an offset that depends on its position.
	public String scrambleBytes(int length, byte[] pData)	
	{
		String temp = "";
		
		// Each character moves up by i + 134. For example, 'A' (65) at index 0 becomes 199, and at
		// index 1 it becomes 200. length must not exceed the number of characters decoded from the
		// first length bytes.
		for ( int i = 0; i < length; i++ ) {   				
			int origin = new String(pData, 0, length).codePointAt(i)
					+  ((i + 5) + 129);				
			temp += Character.toChars(origin)[0];
		} 
		
		return temp;		
		
	}
	
	
	
}
