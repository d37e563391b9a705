/*
 * Configures and launches an on-screen keypad, either as a separate activity started for a result
 * or as a keypad view built inside the host activity's own layout. A process-wide instance from
 * getInstance holds dozens of setter-filled options. Each launch path copies those options either
 * into Intent extras (startNFilterActivity, launchFromUrl) or into a StringTable that is handed to
 * an InlineKeypad or DynamicKeypad (onViewNFilter, setupFromUrl). The WebView entry points read
 * the keypad type, mode, field name, length and texts from a URL's query string instead of from
 * arguments. buildEncData encrypts caller data locally with an EncryptionEngine keyed either from
 * the XML URL or from the stored public key; every launch path casts the context to Activity, and
 * nFilterClear drops that context until getInstance supplies one again.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import internal.DynamicKeypad;
import internal.EncryptionEngine;
import internal.InlineKeypad;
import internal.NFilterClickListener;
import internal.NFilterFocusChangeListener;
import internal.StartNFilterClickListener;
import internal.StringCipher;
import internal.StringKeys;
import internal.StringTable;
import internal.UrlLaunchViewTask;
import internal.UrlSetupViewTask;
import internal.ViewCleaner;

public class NFilter
{
	/**
	 * Host context. Every launch path casts it to Activity; nFilterClear sets it to null, and
	 * getInstance or setCurrActivity fills it again.
	 */
	private Context context = null;
	public static final int ALPHA_ALL = 0;
	public static final int ALPHA_LOWER = 1;
	public static final int ALPHA_UPPER = 2;
	/**
	 * Masking modes stored in the masking field and sent to the keypad activity as a decimal
	 * string, e.g. MASKING_ALL travels as "2".
	 */
	public static final int MASKING_NON = 0;
	public static final int MASKING_DEFAULT = 1;
	public static final int MASKING_ALL = 2;
	public static final int MASKING_ID = 4;
	public static final int MASKING_ONE_FIELD_ID = 5;
	public static final int NOT_MATCHED_SIZE = 980;
	public static final int VIEW_NOT_FOUND = 950;
	public static final int PUBLIC_KEY_IS_INVALID = 990;
	public static final int REPLACE_CLICK = 1000;
	public static final int CANCELED = 110;

	public static final int INTERNET_PERMISSION_DENIED = 985;

	/**
	 * Legacy type codes: onNFilter(View, int, ...) maps TYPE_NUM_CODE to KEYPADNUM, and
	 * TYPE_OTHER_CODE or any other value to KEYPADCHAR.
	 */
	public static final int TYPE_NUM_CODE = 100;
	public static final int TYPE_OTHER_CODE = 200;
	public static final long FUNCTIONBAR_A = 2986451623921606016L;

	public static final int PAD_OPTION_1 = 1;
	public static final int PAD_OPTION_2 = 2;

	/**
	 * Opaque long identifiers that are only ever compared by value. FUNCTIONBAR_TOGGLE is the
	 * default of the functionBar field, which travels to the char keypad.
	 */
	public static final long CLOSEFOCUS = 203009789166367937L;
	public static final long DONEFOCUS = -5743565934200411539L;
	public static final long FUNCTIONBAR_TOGGLE = 4634733121445232331L;
	public static final long NEXTFOCUS = 660169175562888022L;
	public static final long PREFOCUS = 7265331176354107495L;

	/**
	 * Keypad type selectors compared with == by every launch path. For any other value
	 * startNFilterActivity returns without starting anything, and onViewNFilter skips the layout
	 * lookup.
	 */
	public static final long KEYPADCHAR = 6868156910171058480L;
	public static final long KEYPADNUM = -2516352365369848050L;
	public static final long KEYPADSERIALNUM = -2515736638855147762L;

	public static final int KEY_0 = 0;
	public static final int KEY_1 = 1;
	public static final int KEY_2 = 2;
	public static final int KEY_3 = 3;
	public static final int KEY_4 = 4;
	public static final int KEY_5 = 5;
	public static final int KEY_6 = 6;
	public static final int KEY_7 = 7;
	public static final int KEY_8 = 8;
	public static final int KEY_9 = 9;

	public static final int OPTION_ONE = 1;
	public static final int OPTION_TWO = 2;
	public static final int OPTION_THREE = 3;
	public static final int OPTION_FOUR = 4;
	public static final int OPTION_FIVE = 5;
	public static final int OPTION_SIX = 6;
	public static final int OPTION_SIX_ALT = 6;
	public static final int OPTION_SEVEN = 7;
	public static final int OPTION_EIGHT = 8;

	/**
	 * Scaled logo from setNfLogo, sent as a Parcelable extra on every activity launch.
	 */
	private Bitmap nfLogo = null;

	/**
	 * Text constants, decoded once when the class is initialised.
	 */
	public static final String TEXT_DA = StringCipher.decode ("");

	public static final String TEXT_RA = StringKeys.decode ("");

	public static final String TEXT_AA = StringCipher.decode ("");

	public static final String TEXT_H = StringKeys.decode ("");

	public static final String TEXT_KB = StringCipher.decode ("");

	public static final String TEXT_HD = StringKeys.decode ("");

	public static final String TEXT_JC = StringCipher.decode ("");

	public static final String TEXT_I = StringKeys.decode ("");


	public static final String TEXT_G = StringCipher.decode ("");

	public static final String TEXT_HA = StringKeys.decode ("");

	public static final String TEXT_JA = StringCipher.decode ("");

	public static final String TEXT_E = StringKeys.decode ("");

	public static final String TEXT_X = StringCipher.decode ("");

	public static final String TEXT_Z = StringKeys.decode ("");

	public static final String TEXT_UA = StringCipher.decode ("");

	public static final String TEXT_PA = StringKeys.decode ("");


	public static final String COWORKER_CODE = StringCipher.decode ("");
	public static final String NFILTER_ACTIVITY_RUN_FAILED_INFO = StringKeys.decode ("");
	public static final String TEXT_QA = StringCipher.decode ("");

	private boolean useVoiceOverInSpeaker = false;

	public static boolean debugMode = false;
	/**
	 * Bound to the Looper of the thread that constructs the instance, so construction must happen
	 * on a thread that has one. Both URL entry points post their view task here.
	 */
	private Handler handler = new Handler ();
	/**
	 * These are static, so the second-description values are shared by every instance and persist
	 * across launches until resetStatics clears them. idCardNum behaves the same way.
	 */
	private static String descSecond = "";
	private static String descSecondTitle = null;
	private static int descSecondSize = 0;
	private static boolean idCardNum = false;
	/**
	 * Reported by getVersion and logged by the constructor.
	 */
	private static String version = StringKeys.decode ("");

	/**
	 * Filled lazily by getInstance. The public constructor can still create separate instances,
	 * and those do not replace this one.
	 */
	private static NFilter instance = null;

	/**
	 * Static accessors that reach private state of the given instance. Each one dereferences
	 * instance, so a null argument throws NullPointerException.
	 */
	public static Context getContext (NFilter instance)
	{
		return instance.context;
	}

	/**
	 * Forwards to the private startNFilterActivity, so code outside the class that holds an
	 * instance can start the keypad activity.
	 */
	public static void callStartActivity (NFilter instance, View parent, long type, String fieldName, String maxLength, String defaultText, String desc, int size, boolean shiftMode, boolean asciiMode, int paddingMode,
									      int code)
	{
		instance.startNFilterActivity (parent, type, fieldName, maxLength, defaultText, desc, size, shiftMode, asciiMode, paddingMode, code);
	}

	public static boolean isUseDefaultFlag (NFilter instance)
	{
		return instance.useDefaultFlag;
	}

	/**
	 * Returns the value it was given, not the previous flag.
	 */
	public static boolean setUseDefaultFlag (NFilter instance, boolean useDefaultFlag)
	{
		instance.useDefaultFlag = useDefaultFlag;
		return useDefaultFlag;
	}

	/**
	 * The field name and the key are kept as bytes in the platform default charset; setPublicKey
	 * accepts only a 72-character key.
	 */
	private byte[] fieldName = null;
	private byte[] publicKey = null;

	/**
	 * When non-empty, the XML URL takes precedence over publicKey on every launch path and in
	 * buildEncData.
	 */
	private String xmlUrl = null;

	private boolean plainNormalDataEnable = false;
	private boolean plainDataEnable = false;

	/**
	 * Root view of the keypad. Depending on isDynamic it is found in the activity layout or
	 * inflated fresh; nFilterClose hides it and nFilterClear detaches it.
	 */
	private View nfilterView = null;

	/**
	 * isDynamic decides which one of these two is set when a keypad is built.
	 */
	private InlineKeypad inputView = null;
	private DynamicKeypad dynamicView = null;
	/**
	 * Capped at 64 by setMaxLength and startNFilterActivity. setupFromUrl applies the same cap to
	 * its own URL value without touching this field.
	 */
	private int maxLength = 64;

	private String descText = "";

	private String descSub = null;
	private int descSize = 0;
	private int descSubSize = 0;

	/**
	 * Charset that URLDecoder uses for URL parameter values; set through setEnc or setCharEnc.
	 */
	private String charEnc = StringKeys.decode ("");

	private boolean rightField = false;

	private boolean leftField = false;

	private boolean honeycombFullscreen = true;

	private boolean shiftDoubleTap = false;

	private boolean noPadding = false;

	private boolean wifi = false;
	private boolean wifiEnabled = false;

	private boolean supportsSmallScreens = true;
	private boolean supportsLargeScreens = true;

	private boolean supportsAnyDensity = true;

	private boolean customDisplay = false;

	private boolean customLogoLayout = false;

	public String customEditViewLayout = "";

	private boolean asciiMode = false;

	private int charKeyMode = 0;

	/**
	 * Written by setMasking, by a masking pair in a launch URL, and by startNFilterActivity when
	 * paddingMode is not negative. Every write persists into later launches.
	 */
	private int masking = MASKING_DEFAULT;

	private boolean localeEnable = false;

	private boolean droidx = false;

	private String customLogo = null;

	private int buttonHeight = 10;

	private String fontName = "";

	private int padOption = PAD_OPTION_1;

	private boolean useDefaultFlag = true;

	private String backgroundColor = null;

	private String keypadBackgroundColor = null;

	private int editViewSize = 0;

	private int editViewHeight = 0;

	private int gravity = 3;


	private int maxKeyPad_Height = 0;

	private int marginHeight = 0;

	private boolean dynamicCustomLogo = false;

	/**
	 * Bit mask of function bar options, default FUNCTIONBAR_TOGGLE. It reaches the char keypad
	 * through StringTable and every activity launch through an extra.
	 */
	private long functionBar = FUNCTIONBAR_TOGGLE;

	private boolean focusable = false;

	private boolean shiftNumber = false;

	/**
	 * Built by setSerialNumber8EditView as three numbers joined by decoded separators; sent with
	 * every activity launch.
	 */
	private String serialEditParam = "";

	private boolean parentViewClickable = false;

	private boolean viewTopLayoutable = true;

	private boolean okCancelChange = false;

	private boolean bottomDoneButtonVisible = true;

	private boolean bottomReplaceButtonVisible = true;

	private boolean bottomDeleteButtonVisible = true;

	private boolean backgroundClickClose = false;

	/**
	 * Null only until the constructor fills it with the device's display language.
	 */
	private String locale = null;

	private boolean customDisplaySize = false;
	private int customDisplayWidth = 0;
	private int customDisplayHeight = 0;

	private String rootLayoutName = "";

	private int addToolTipYPos = 0;

	private boolean originalKeyPad = false;

	private String okButtonParam = null;
	private String cancelButtonParam = null;
	private String editTextParam = null;

	private String numPadBackground = null;
	private int numKeyPadButtonHeight = 0;

	private String numPadSrc = null;

	private boolean usingRootLinearLayout = false;

	private boolean customTopToolbar = false;

	private int topToolbarHeight = 0;

	/**
	 * Button sizes in pixels: width and height joined by a decoded separator, built from dp values
	 * by the matching layout setters.
	 */
	private String preButtonLayout = null;
	private String nextButtonLayout = null;
	private String doneButtonLayout = null;

	/**
	 * Replaces the context unconditionally, unlike getInstance, which only fills a null one.
	 */
	public void setCurrActivity (Context c)
	{
		context = c;
	}

	/**
	 * Set to true by onDynamicViewNFilter and setOnDynamicViewNFilter and never reset here. After
	 * either call, every later build in this instance inflates a fresh layout and creates a
	 * DynamicKeypad.
	 */
	private boolean isDynamic = false;

	/**
	 * Returns the shared instance and creates it on the first call. If nFilterClear has nulled the
	 * context, the given one is installed; an existing non-null context is kept and the argument
	 * is ignored. The method is synchronized, so two threads cannot both create an instance.
	 */
	public static synchronized NFilter getInstance (Context context)
	{
		if (instance == null)
		{
			instance = new NFilter (context);
		}
		else if (instance.context == null)
		{
			instance.setCurrActivity (context);
		}
		return instance;
	}

	private int charKeyPadButtonHeight = 0;

	/**
	 * Pixel width from setCustomKeypadWidth, e.g. 50 percent of a first display dimension of 1080
	 * gives 540.
	 */
	private int keypadWidth = 0;

	/**
	 * Percent kept as given by setCustomKeypadWidthWithPosition, unlike keypadWidth, which stores
	 * pixels.
	 */
	private int keypadWidthPercent = 0;

	private int keypadPosition = 0;
	private int keypadPositionSub = 0;

	private int keypadRowCount = 0;

	private int[] keyOrder = null;
	private int inputMode = 1;

	private boolean anyDensity = true;

	private boolean showPopup = true;

	private boolean supportCertKeypad = false;

	private String emptyClipDataMessage = null;

	private boolean fakeButtonPress = false;

	/**
	 * Fraction for the number pad height. setNumPadHeight accepts only 0.25 to 0.5 inclusive, so
	 * e.g. 0.6 leaves this default of 0.4 in place.
	 */
	private float numPadHeight = 0.4F;

	private int bezelSize = 0;
	/**
	 * Parsed each time an instance is created; Color.parseColor throws IllegalArgumentException
	 * for a string it does not recognise.
	 */
	private int bezelColor = Color.parseColor (StringCipher.decode (""));

	private int numKeyPadBackgroundColor = Color.parseColor (StringKeys.decode (""));

	private String emptyButtonRes = null;

	/**
	 * Passed to the keypad config as it is, and sent as a Serializable extra to the keypad
	 * activity.
	 */
	private HashMap<Integer, String> foregroundDrawableNames = null;

	private String backgroundDrawableName = null;

	/**
	 * Two-slot arrays holding the normal and pressed drawable names. Both slots start as null.
	 */
	private String[] replaceButtonDrawableSet = new String[2];
	private String[] deleteButtonDrawableSet = new String[2];

	private boolean noSound = false;

	private boolean toolTipVisible = true;

	/**
	 * A new engine replaces this on every buildEncData call. encodeDigit reads it, so the engine
	 * must be set before encodeDigit runs.
	 */
	public EncryptionEngine engine = null;

	/**
	 * Logs the version and native heap figures, then sets locale. The field initialiser has left
	 * locale null at this point, so the check always passes and locale becomes the device's
	 * display language name, e.g. "English".
	 */
	public NFilter (Context context)
	{
		this.context = context;

		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode (""));

		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + version);


		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + Debug.getNativeHeapSize ());

		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + Debug.getNativeHeapFreeSize ());
		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + Debug.getNativeHeapAllocatedSize ());

		if (locale == null || locale.trim ().equals (""))
		{
			locale = context.getResources ().getConfiguration ().locale.getDisplayLanguage ();
		}
	}


	public void setEnc (String enc)
	{
		this.charEnc = enc;
	}


	public String getVersion ()
	{
		return version;
	}

	@Deprecated
	public void setPlainNormalDataEnable (boolean plainNormalDataEnable)
	{
		this.plainNormalDataEnable = plainNormalDataEnable;
	}

	/**
	 * Clears the static description and ID-card values shared across instances, so the next launch
	 * does not inherit them.
	 */
	public static void resetStatics ()
	{
		idCardNum = false;
		descSecond = "";
		descSecondTitle = null;
		descSecondSize = 0;
	}


	/**
	 * A null argument is ignored and the previous URL stays. An empty string is stored, and the
	 * launch paths then fall back to publicKey.
	 */
	public void setXmlURL (String xmlURL)
	{
		if (xmlURL != null)
		{
			this.xmlUrl = xmlURL;
		}
	}

	/**
	 * Checks run in order: null throws NullPointerException, empty throws
	 * IllegalArgumentException, and any length other than 72 (e.g. 71 characters) throws
	 * StringIndexOutOfBoundsException. The field changes only when all checks pass.
	 */
	public void setPublicKey (final String publicKey) throws IllegalArgumentException, NullPointerException, StringIndexOutOfBoundsException
	{
		if (publicKey == null)
		{
			throw new NullPointerException (StringKeys.decode (""));
		}
		else if (publicKey.equals (""))
		{
			throw new IllegalArgumentException (StringCipher.decode (""));
		}
		else if (publicKey.length () != 72)
		{
			throw new StringIndexOutOfBoundsException (StringKeys.decode (""));
		}

		// Stored in the platform default charset; buildEncData turns the bytes back into a String
		// with that same charset.
		this.publicKey = publicKey.getBytes ();
	}

	public void setFieldName (String fieldName)
	{
		// A null name throws NullPointerException from getBytes.
		this.fieldName = fieldName.getBytes ();
	}

	public void setPlainDataEnable (boolean enable)
	{
		this.plainDataEnable = enable;
	}

	private boolean hasResourceId (String resName)
	{
		// getIdentifier returns 0 when the app package has no resource with that name and type, so
		// any positive id means the resource was found.
		int resID = this.context.getResources ().getIdentifier (resName, StringCipher.decode (""), this.context.getPackageName ());

		if (resID > 0)
			return true;
		return false;
	}


	/**
	 * Returns true without doing anything when there is no keypad view or it is not VISIBLE;
	 * otherwise returns false. GONE hides the view, stops and closes the inline keypad, and drops
	 * both keypad references. INVISIBLE only hides the view, and any other value changes nothing.
	 */
	public boolean nFilterClose (final int visibility)
	{

		if (nfilterView == null || nfilterView.getVisibility () != View.VISIBLE)
			return true;
		if (visibility == View.GONE)
		{
			nfilterView.setVisibility (View.GONE);
			if (inputView != null)
			{
				inputView.stop ();
				inputView.close ();
				inputView = null;
			}
			if (dynamicView != null)
			{
				// The dynamic keypad is only dereferenced here. nFilterClear and nFilterVisibility
				// are the paths that call its release.
				dynamicView = null;
			}

		}
		else if (visibility == View.INVISIBLE)
		{
			nfilterView.setVisibility (visibility);
		}
		return false;
	}

	@Deprecated
	public void setDescSecond (String text)
	{
		// Writes a static field, so the text applies to every instance until resetStatics.
		descSecond = text;
	}

	@Deprecated
	public void setDescSecond (String strMessage, String strTitle, int fontSize)
	{
		descSecond = strMessage;
		descSecondTitle = strTitle;
		descSecondSize = fontSize;
	}

	/**
	 * Tears the keypad down: stops and releases whichever keypad exists, frees the drawing cache,
	 * lets ViewCleaner walk the view, detaches it, and finally nulls both the view and the
	 * context. Afterwards getInstance must supply a context again before any context-using method
	 * runs. With no view, the method returns early and the context stays.
	 */
	public void nFilterClear ()
	{
		if (nfilterView == null)
			return;
		if (inputView != null)
		{
			inputView.stop ();
			inputView.release ();
			inputView = null;
		}
		if (dynamicView != null)
		{
			dynamicView.release ();
			dynamicView = null;
		}

		if (nfilterView.getDrawingCache () != null)
			nfilterView.destroyDrawingCache ();

		ViewCleaner.clean (nfilterView);

		// getParent returns null for a view that was never added to a parent, so removal is
		// skipped in that case.
		ViewGroup parent = (ViewGroup) nfilterView.getParent ();

		if (parent != null)
		{
			parent.removeView (nfilterView);
		}

		nfilterView = null;
		context = null;
	}

	/**
	 * Sets any visibility. For GONE it also releases the dynamic keypad but keeps the reference,
	 * unlike nFilterClose.
	 */
	@Deprecated
	public void nFilterVisibility (final int visibility)
	{
		if (nfilterView == null)
			return;
		if ((visibility == View.GONE) && (dynamicView != null))
		{
			dynamicView.release ();
		}
		nfilterView.setVisibility (visibility);
	}

	/**
	 * Splits on a decoded separator and parses every piece after the first. The first three
	 * numbers must rise strictly within 1 to 8, e.g. 2, 5, 7 pass while 3, 3, 6 fail. Fewer than
	 * three numbers throw ArrayIndexOutOfBoundsException, and a non-numeric piece throws
	 * NumberFormatException.
	 */
	private boolean validateRanges (String str)
	{
		String[] array = str.split (StringKeys.decode (""));

		int[] ar = new int[array.length - 1];

		for (int idx = 0; idx < ar.length; idx++)
		{
			ar[idx] = Integer.parseInt (array[idx + 1]);
		}

		if (1 <= ar[0] && ar[0] < ar[1] && ar[1] < ar[2] && ar[2] <= 8)
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	@Deprecated
	public void setASCII (boolean asciiMode)
	{
		this.asciiMode = asciiMode;
	}

	@Deprecated
	public void setBackgroundColor (String color)
	{
		this.backgroundColor = color;
	}

	/**
	 * Joins type, pad size and button height into serialEditParam, e.g. 1, 2 and 3 appear in that
	 * order between the decoded separators.
	 */
	public void setSerialNumber8EditView (int type, int pad_size, int button_height)
	{
		final StringBuilder builder = new StringBuilder ();
		builder.append (StringKeys.decode (""));
		builder.append (type);
		builder.append (StringCipher.decode (""));
		builder.append (pad_size);
		builder.append (StringKeys.decode (""));
		builder.append (button_height);

		serialEditParam = builder.toString ();

	}


	/**
	 * Overwrites all three description fields. startNFilterActivity sends descText, while
	 * launchFromUrl sends the URL's own text in its place.
	 */
	public void setDesc (String text, String subText, int fontSize)
	{
		this.descText = text;
		this.descSub = subText;
		this.descSize = fontSize;
	}

	/**
	 * Caps the value at 64 but sets no lower bound, e.g. 100 stores 64 and 10 stores 10.
	 */
	public void setMaxLength (int maxLength)
	{
		this.maxLength = Math.min (maxLength, 64);
	}

	public void setCustomEditViewLayout (String customEditViewLayout)
	{
		this.customEditViewLayout = customEditViewLayout;
	}

	/**
	 * Reports GONE when no keypad view exists, otherwise the view's own visibility.
	 */
	public int isNFilterViewVisibility ()
	{
		if (nfilterView == null)
		{
			return View.GONE;
		}
		else
		{
			return nfilterView.getVisibility ();
		}
	}

	@Deprecated public void setBackgroundKeyPadColor (String color)
	{
		this.keypadBackgroundColor = color;
	}

	public void setDescColor (String color)
	{
		this.descSub = color;
	}

	public void setCharKeyMode (int charKeyMode)
	{
		this.charKeyMode = charKeyMode;
	}

	public void setShiftDoubleTap (boolean shiftDoubleTap)
	{
		this.shiftDoubleTap = shiftDoubleTap;
	}

	public void setSupportsScreenSmallScreens (boolean supportsScreenSmallScreens)
	{
		this.supportsSmallScreens = supportsScreenSmallScreens;
	}

	public void setWifi (boolean wifi)
	{
		this.wifi = wifi;
	}

	/**
	 * Writes a static flag shared by all instances; resetStatics clears it.
	 */
	public void setIDCardNum (boolean enable)
	{
		idCardNum = enable;
	}

	public void setDesc (String text)
	{
		this.descText = text;
	}


	public void setPadOption (int padKind)
	{
		this.padOption = padKind;
	}

	@Deprecated
	public void setLeftField (boolean left)
	{
		this.leftField = left;
	}

	public void setHoneycombFullscreen (boolean honeycombFullscreen)
	{
		this.honeycombFullscreen = honeycombFullscreen;
	}

	public void setMasking (int masking)
	{
		this.masking = masking;
	}

	public void setSupportsScreenLargeScreens (boolean supportsScreenLargeScreens)
	{
		this.supportsLargeScreens = supportsScreenLargeScreens;
	}

	public void setCustomDisplay (boolean customDisplay)
	{
		this.customDisplay = customDisplay;
	}

	public void setWifiEnabled (boolean isWifiEnabled)
	{
		this.wifiEnabled = isWifiEnabled;
	}

	@Deprecated
	public void setCharEnc (String enc)
	{
		this.charEnc = enc;
	}

	/**
	 * Converts dp to pixels with the current context, so a non-null context is required. Only
	 * onViewNFilter and setupFromUrl pass the result on.
	 */
	@Deprecated
	public void setButtonHeight (int h_30)
	{
		buttonHeight = (int) NFilterUtils.convertDpToPixel (h_30, context);
	}

	@Deprecated
	public void setRightField (boolean right)
	{
		this.rightField = right;
	}

	public void setSupportsAnyDensity (boolean supportsScreenAnyDensity)
	{
		this.supportsAnyDensity = supportsScreenAnyDensity;
	}

	/**
	 * Builds an in-layout keypad. It copies the key source, limits and per-type options into a new
	 * StringTable, resolves the keypad view, then hands the table to a DynamicKeypad or an
	 * InlineKeypad. With isDynamic the layout is inflated detached; otherwise findViewById must
	 * find the view in the activity's current layout and returns null if it is absent. A type
	 * matching none of the three constants leaves nfilterView as it was.
	 */
	public void onViewNFilter (long type)
	{
		StringTable t = new StringTable ();

		// The context must be an Activity; any other Context throws ClassCastException here.
		LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService (StringCipher.decode (""));

		t.setFieldName (fieldName);

			// A non-empty XML URL wins. Otherwise the raw key bytes are used, and these are null
			// if setPublicKey was never called.
			if (xmlUrl != null && !xmlUrl.equals (""))
				t.setXmlUrl (xmlUrl);
			else
				t.setPublicKey (publicKey);


		t.setMaxLength (maxLength);
		t.setPlainNormalDataEnable (plainNormalDataEnable);
		t.setPlainDataEnable (plainDataEnable);
		t.setUseVoiceOverInSpeaker (useVoiceOverInSpeaker);

		// Only the char keypad receives the pad option, shift, function bar, cert and tooltip
		// settings.
		if (type == KEYPADCHAR)
		{

			t.setPadOption (padOption);
			t.setShiftDoubleTap (shiftDoubleTap);
			t.setCharKeyMode (charKeyMode);
			t.setFunctionBar (functionBar);
			t.setShiftNumber (shiftNumber);
			t.setSupportCertKeypad (supportCertKeypad);
			t.setAddToolTipYPos (addToolTipYPos);
			t.setCharKeyPadButtonHeight (charKeyPadButtonHeight);

			if (isDynamic)
			{
				nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()), null);
			}
			else
			{
				nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()));
			}
		}
		else if (type == KEYPADNUM)
		{
			t.setNumPadBackground (numPadBackground);
			t.setNumKeyPadButtonHeight (numKeyPadButtonHeight);
			t.setNumPadSrc (numPadSrc);
			t.setNumPadHeight (numPadHeight);

			t.setBezel (bezelSize, bezelColor);
			t.setNumKeyPadBackgroundColor (numKeyPadBackgroundColor);

			if (isDynamic)
			{
				nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()), null);
			}
			else
			{
				nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()));
			}

		}
		else if (type == KEYPADSERIALNUM)
		{

			t.setNumPadBackground (numPadBackground);
			t.setNumKeyPadButtonHeight (numKeyPadButtonHeight);
			t.setNumPadSrc (numPadSrc);
			t.setNumPadHeight (numPadHeight);

			t.setBezel (bezelSize, bezelColor);
			t.setNumKeyPadBackgroundColor (numKeyPadBackgroundColor);

			t.setEmptyButtonRes (emptyButtonRes);
			if (isDynamic)
			{
				nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()), null);
			}
			else
			{
				nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()));
			}
		}

		t.setNoPadding (noPadding);
		t.setButtonHeight (buttonHeight);
		t.setParentViewClickable (parentViewClickable);
		t.setViewTopLayoutable (viewTopLayoutable);
		t.setBottomDoneButtonVisible (bottomDoneButtonVisible);
		t.setBottomDeleteButtonVisible (bottomDeleteButtonVisible);
		t.setBottomReplaceButtonVisible (bottomReplaceButtonVisible);
		t.setOkCancelChange (okCancelChange);
		t.setBackgroundClickClose (backgroundClickClose);
		t.setLocale (locale);
		t.setCustomDisplaySize (customDisplaySize);
		t.setCustomDisplayWidth (customDisplayWidth);
		t.setCustomDisplayHeight (customDisplayHeight);
		t.setKeypadType (type);
		t.setCustomDisplaySize (customDisplaySize);
		t.setCustomDisplayWidth (customDisplayWidth);
		t.setCustomDisplayHeight (customDisplayHeight);
		t.setRootLayoutName (rootLayoutName);
		t.setOriginalKeyPad (originalKeyPad);
		t.setCustomTopToolbar (customTopToolbar);
		t.setDoneButtonLayout (doneButtonLayout);
		t.setPreButtonLayout (preButtonLayout);
		t.setNextButtonLayout (nextButtonLayout);

		t.setTopToolbarHeight (topToolbarHeight);
		t.setAnyDensity (anyDensity);

		t.setShowPopup (showPopup);


		t.setKeypadWidthPercent (keypadWidthPercent);
		t.setKeypadPosition (keypadPosition);
		t.setKeypadPositionSub (keypadPositionSub);
		t.setKeypadRowCount (keypadRowCount);
		t.setKeyOrder (keyOrder);
		t.setUsingRootLinearLayout (usingRootLinearLayout);
		t.setEmptyClipDataMessage (emptyClipDataMessage);
		t.setFakeButtonPress (fakeButtonPress);
		// Set after the type branch, so the table receives the view that branch resolved.
		t.setNFilterView (nfilterView);
		t.setOnClickListener (this.onClickListener);
		// Zero stands for "not configured", so these setters are skipped for zero.
		if (maxKeyPad_Height != 0)
			t.setMaxKeyPadHeight (maxKeyPad_Height);
		if (marginHeight != 0)
			t.setMarginHeight (marginHeight);

		t.setForegroundDrawableNameSet (foregroundDrawableNames);

		t.setBackgroundDrawableName (backgroundDrawableName);
		t.setReplaceButtonDrawableSet (replaceButtonDrawableSet);
		t.setDeleteButtonDrawableSet (deleteButtonDrawableSet);

		t.setNoSound (noSound);
		t.setToolTipVisible (toolTipVisible);
		// The early return keeps inputView from being created when a dynamic keypad is built.
		if (isDynamic)
		{
			dynamicView = new DynamicKeypad (context, t);
			return;
		}
		inputView = new InlineKeypad (context, t);
	}

	public void setEditViewSize (int size)
	{
		editViewSize = size;
	}

	public void setDescSize (int textSize)
	{
		this.descSize = textSize;
	}

	/**
	 * Overwrites customLogo with a prefix and the two names around a separator. Both setCustomLogo
	 * overloads write the same field, so the last call wins.
	 */
	public void setCustomOkCancel (String okLogo, String cancelLogo)
	{
		customLogo = StringKeys.decode ("") + okLogo + StringCipher.decode ("") + cancelLogo;
	}


	public void setFocusable (boolean focusable)
	{
		this.focusable = focusable;
	}

	/**
	 * Sub text sizes outside 0 to 4 fall back to 0, e.g. 7 stores 0 while 3 stores 3.
	 */
	public void setDescSize (int textSize, int subTextSize)
	{
		this.descSize = textSize;

		if (subTextSize < 0 || subTextSize > 4)
		{
			this.descSubSize = 0;
		}
		else
		{
			this.descSubSize = subTextSize;
		}
	}

	/**
	 * Passed as it is into every StringTable built here.
	 */
	public NFilterOnClickListener onClickListener = null;

	public void setOnClickListener (final NFilterOnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
	}

	public void setParentViewClickable (boolean parentClickable)
	{
		this.parentViewClickable = parentClickable;
	}


	/**
	 * Switches the instance to dynamic mode for all later builds, builds the keypad, and returns
	 * its view with match-parent layout params for the caller to add to a layout.
	 */
	@Deprecated public View onDynamicViewNFilter (long type)
	{
		isDynamic = true;
		onViewNFilter (type);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dynamicView.getView ().setLayoutParams (layoutParams);

		return dynamicView.getView ();
	}

	public void setGravity (int gravity)
	{
		this.gravity = gravity;
	}

	@Deprecated public void setDroidx (boolean droid)
	{
		droidx = droid;
	}

	/**
	 * Unlike the other size setters, this converts pixels to dp, so the argument is in pixels.
	 */
	public void setEditViewHeight (int height)
	{
		this.editViewHeight = (int) NFilterUtils.convertPixelsToDp (height, context);
	}

	@Deprecated
	public void setCustomLogoLayout (boolean customLogoLayout)
	{
		this.customLogoLayout = customLogoLayout;
	}

	public void setUseVoiceOverInSpeaker (boolean useVoiceOverInSpeaker)
	{
		this.useVoiceOverInSpeaker = useVoiceOverInSpeaker;
	}

	/**
	 * Joins the five values with decoded separators into customLogo, replacing whatever an earlier
	 * logo setter stored.
	 */
	public void setCustomLogo (String delText, int fontSize, String delColor, String OkColor, String CancelColor)
	{
		customLogo = delText + StringKeys.decode ("") + fontSize + StringCipher.decode ("") + delColor + StringKeys.decode ("") + OkColor + StringCipher.decode ("") + CancelColor;
	}


	public void setBottomDoneButtonVisible (boolean bottomDoneButtonVisible)
	{
		this.bottomDoneButtonVisible = bottomDoneButtonVisible;
	}

	public void setFunctionBar (long mask)
	{
		this.functionBar = mask;
	}

	public void setCustomLogo (String customLogo)
	{
		this.customLogo = customLogo;
	}

	// Reads the keypad request from the URL's query string and starts the matching keypad activity
	private boolean launchFromUrl (WebView webView, String url, final int ere)
	{
		// Takes everything after the last slash, e.g. "a/b/seg?k=v" gives "seg?k=v". A URL with no
		// slash is used whole, because lastIndexOf returns -1.
		final String scheme = url.substring (url.lastIndexOf ('/') + 1);

		NFilterLOG.i (StringKeys.decode (""), StringCipher.decode ("") + scheme);


		// Only a last segment that starts with the decoded prefix is handled; any other URL falls
		// through to return false.
		if (scheme.startsWith (StringKeys.decode ("")))
		{
			// Keeps what follows the last '?', or the whole segment when there is no '?'.
			final String pairs = scheme.substring (scheme.lastIndexOf ('?') + 1);
			final String[] attrs = pairs.split (StringCipher.decode (""));
			String text = "", fieldName = "", index = "", maxLen = "", extraText = "", type = "", mode = "";

			// Each pair is matched by prefix in a fixed order, and the first matching prefix wins.
			// The value is the text after the last '=', so a pair like k=a=b yields b. Pairs that
			// match no prefix are skipped.
			for (int idx = 0; idx < attrs.length; idx++)
			{
				if (attrs[idx].startsWith (StringKeys.decode ("")))
					mode = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
					type = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					extraText = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						// Values must be well-formed percent encoding, because URLDecoder throws
						// IllegalArgumentException on e.g. a lone '%'.
						extraText = URLDecoder.decode (extraText, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// keep the undecoded value
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					maxLen = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				}
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					text = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						text = URLDecoder.decode (text, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// keep the undecoded value
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					String maskingValue = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						// The parsed value goes into the masking field, so it also applies to
						// later launches. A non-numeric value throws NumberFormatException out of
						// this method.
						masking = Integer.parseInt (URLDecoder.decode (maskingValue, charEnc));
					}
					catch (UnsupportedEncodingException e)
					{
						// masking stays unchanged
					}
				}
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					fieldName = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						fieldName = URLDecoder.decode (fieldName, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// keep the undecoded value
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					index = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						index = URLDecoder.decode (index, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// keep the undecoded value
					}
				}
			}

			// For the matching mode, a UrlLaunchViewTask for the WebView is posted at the front of
			// the handler queue. It runs on the handler's Looper ahead of waiting messages, not
			// inside this call.
			if (mode.equals (StringKeys.decode ("")))
			{
				handler.postAtFrontOfQueue (new UrlLaunchViewTask (this, webView));
			}

			Intent intent = null;

			// The type value picks the activity class and its type-specific extras.
			if (type.equals (StringCipher.decode ("")))
			{
				intent = new Intent (this.context, NFilterNum.class);
				intent.putExtra (StringKeys.decode (""), originalKeyPad);
			}
			else if (type.equals (StringCipher.decode ("")))
			{
				intent = new Intent (this.context, NFilterSerialNum.class);
			}
			else if (type.equals (StringKeys.decode ("")))
			{
				intent = new Intent (this.context, NFilterChar.class);
				intent.putExtra (StringCipher.decode (""), this.shiftNumber);
				intent.putExtra (StringKeys.decode (""), this.asciiMode);
				intent.putExtra (StringCipher.decode (""), this.supportCertKeypad);
			}
			else
			{
				// no keypad of this type: nothing to start
				return true;
			}

			// As in onViewNFilter, a non-empty XML URL replaces the public key extra.
			if (xmlUrl != null && !xmlUrl.equals (""))
				intent.putExtra (StringCipher.decode (""), xmlUrl);
			else
				intent.putExtra (StringKeys.decode (""), publicKey);


			NFilterLOG.i (StringKeys.decode (""), StringCipher.decode ("") + fieldName);

			// The URL's decoded field name is sent, not the stored fieldName bytes.
			intent.putExtra (StringKeys.decode (""), fieldName);

			NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + text);

			// The URL's text is sent, while descSub and the sizes come from the setters.
			intent.putExtra (StringCipher.decode (""), text);
			intent.putExtra (StringKeys.decode (""), descSub);
			intent.putExtra (StringCipher.decode (""), descSize);

			intent.putExtra (StringKeys.decode (""), descSubSize);

			intent.putExtra (StringCipher.decode (""), descSecond);
			intent.putExtra (StringKeys.decode (""), descSecondTitle);
			intent.putExtra (StringCipher.decode (""), descSecondSize);

			if (extraText != null)
			{
				intent.putExtra (StringKeys.decode (""), new String (extraText));
			}

			intent.putExtra (StringCipher.decode (""), focusable);
			NFilterLOG.i (StringKeys.decode (""), StringCipher.decode ("") + focusable);

			intent.putExtra (StringKeys.decode (""), type);

			intent.putExtra (StringCipher.decode (""), padOption);
			// maxLen is sent exactly as it appeared in the URL, neither parsed nor capped, or as
			// an empty string when the pair is absent.
			intent.putExtra (StringKeys.decode (""), maxLen + "");
			intent.putExtra (StringCipher.decode (""), "");
			intent.putExtra (StringKeys.decode (""), leftField);
			intent.putExtra (StringCipher.decode (""), rightField);
			intent.putExtra (StringKeys.decode (""), honeycombFullscreen);
			intent.putExtra (StringCipher.decode (""), shiftDoubleTap);
			intent.putExtra (StringKeys.decode (""), idCardNum);
			intent.putExtra (StringCipher.decode (""), charKeyMode);
			intent.putExtra (StringKeys.decode (""), plainNormalDataEnable);
			intent.putExtra (StringCipher.decode (""), plainDataEnable);
			intent.putExtra (StringKeys.decode (""), supportsAnyDensity);
			intent.putExtra (StringCipher.decode (""), supportsLargeScreens);
			intent.putExtra (StringKeys.decode (""), supportsSmallScreens);
			intent.putExtra (StringCipher.decode (""), customDisplay);
			intent.putExtra (StringKeys.decode (""), wifi);
			intent.putExtra (StringCipher.decode (""), wifiEnabled);
			intent.putExtra (StringKeys.decode (""), droidx);
			// Sent as a decimal string, e.g. masking 4 becomes "4".
			intent.putExtra (StringCipher.decode (""), "" + masking);
			intent.putExtra (StringKeys.decode (""), backgroundColor);
			intent.putExtra (StringCipher.decode (""), keypadBackgroundColor);
			intent.putExtra (StringKeys.decode (""), customLogo);
			intent.putExtra (StringCipher.decode (""), customLogoLayout);

			intent.putExtra (StringKeys.decode (""), functionBar);

			intent.putExtra (StringCipher.decode (""), editViewSize);
			intent.putExtra (StringKeys.decode (""), editViewHeight);
			intent.putExtra (StringCipher.decode (""), gravity);

			intent.putExtra (StringKeys.decode (""), index);


			intent.putExtra (StringCipher.decode (""), customEditViewLayout);

			intent.putExtra (StringKeys.decode (""), serialEditParam);
			intent.putExtra (StringCipher.decode (""), okCancelChange);

			intent.putExtra (StringKeys.decode (""), dynamicCustomLogo);

			intent.putExtra (StringCipher.decode (""), nfLogo);

			intent.putExtra (StringKeys.decode (""), locale);

			intent.putExtra (StringCipher.decode (""), customDisplaySize);
			intent.putExtra (StringKeys.decode (""), customDisplayWidth);
			intent.putExtra (StringCipher.decode (""), customDisplayHeight);

			intent.putExtra (StringKeys.decode (""), localeEnable);

			intent.putExtra (StringCipher.decode (""), noSound);

			intent.putExtra (StringKeys.decode (""), okButtonParam);
			intent.putExtra (StringCipher.decode (""), cancelButtonParam);
			intent.putExtra (StringKeys.decode (""), editTextParam);

			intent.putExtra (StringCipher.decode (""), maxKeyPad_Height);
			intent.putExtra (StringKeys.decode (""), marginHeight);

			intent.putExtra (StringCipher.decode (""), numPadBackground);

			intent.putExtra (StringKeys.decode (""), numKeyPadButtonHeight);
			intent.putExtra (StringCipher.decode (""), charKeyPadButtonHeight);

			intent.putExtra (StringKeys.decode (""), numPadSrc);

			intent.putExtra (StringCipher.decode (""), numPadHeight);

			intent.putExtra (StringKeys.decode (""), noPadding);

			intent.putExtra (StringCipher.decode (""), fontName);

			intent.putExtra (StringKeys.decode (""), keypadWidth);

			intent.putExtra (StringCipher.decode (""), keypadPosition);

			intent.putExtra (StringKeys.decode (""), keypadPositionSub);

			intent.putExtra (StringCipher.decode (""), inputMode);

			intent.putExtra (StringKeys.decode (""), anyDensity);

			intent.putExtra (StringCipher.decode (""), showPopup);

			// The HashMap travels as a Serializable extra and the two drawable sets as String
			// arrays.
			intent.putExtra (StringKeys.decode (""), foregroundDrawableNames);

			intent.putExtra (StringCipher.decode (""), backgroundDrawableName);

			intent.putExtra (StringKeys.decode (""), replaceButtonDrawableSet);
			intent.putExtra (StringCipher.decode (""), deleteButtonDrawableSet);

			intent.putExtra (StringKeys.decode (""), toolTipVisible);

			intent.putExtra (StringCipher.decode (""), useVoiceOverInSpeaker);

			// Requires an Activity context. The URL's error code becomes the request code that
			// comes back to the activity's onActivityResult.
			final Activity activity = (Activity) this.context;
			if (intent != null)
			{
				activity.startActivityForResult (intent, ere);
			}

			return true;
		}
		return false;
	}

	// Reads the keypad request from the URL's query string and builds the keypad inside the current layout
	private boolean setupFromUrl (WebView webView, String url, final int ere)
	{
		// Any keypad that is still visible is closed with GONE first, which discards its inline
		// keypad, before a new one is built.
		if (nfilterView != null)
		{
			nFilterClose (View.GONE);
		}

		LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService (StringCipher.decode (""));

		boolean loaded = true;
		// Segment and query parsing follow launchFromUrl.
		final String scheme = url.substring (url.lastIndexOf ('/') + 1);

		if (scheme.startsWith (StringKeys.decode ("")))
		{

			final String pairs = scheme.substring (scheme.lastIndexOf ('?') + 1);
			final String[] attrs = pairs.split (StringCipher.decode (""));
			// Mode, type, field name and maximum length are the values that drive the build below.
			String mode = "", type = "", fieldName = "", maxLen = "";

			for (int idx = 0; idx < attrs.length; idx++)
			{
				if (attrs[idx].startsWith (StringKeys.decode ("")))
					mode = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
					type = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					fieldName = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						fieldName = URLDecoder.decode (fieldName, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// keep the undecoded value
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					maxLen = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
				}
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					String value = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						URLDecoder.decode (value, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// value is not used
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					String value = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						URLDecoder.decode (value, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// value is not used
					}
				}
				else if (attrs[idx].startsWith (StringKeys.decode ("")))
				{
					String value = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						URLDecoder.decode (value, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// value is not used
					}
				}
				else if (attrs[idx].startsWith (StringCipher.decode ("")))
				{
					String value = attrs[idx].substring (attrs[idx].lastIndexOf ('=') + 1);
					try
					{
						URLDecoder.decode (value, charEnc);
					}
					catch (UnsupportedEncodingException e)
					{
						// value is not used
					}
				}
			}

			StringTable t = new StringTable ();

			// Uses the URL's field name instead of the stored one; getBytes uses the platform
			// default charset.
			t.setFieldName (fieldName.getBytes ());
			t.setPlainNormalDataEnable (plainNormalDataEnable);
			t.setPlainDataEnable (plainDataEnable);


			if (xmlUrl != null && !xmlUrl.equals (""))
				t.setXmlUrl (xmlUrl);
			else
				t.setPublicKey (publicKey);

			t.setButtonHeight (buttonHeight);

			// An absent value means 64; otherwise the parsed number is capped at 64, e.g. "100"
			// gives 64 and "8" gives 8. A non-numeric value throws NumberFormatException, and the
			// maxLength field is left untouched.
			t.setMaxLength (maxLen.equals ("") ? 64 : Math.min (Integer.parseInt (maxLen), 64));

			// Only the matching mode posts the setup task and resolves a view. With any other mode
			// no view is resolved, and the table receives the previous nfilterView.
			if (mode.equals (StringKeys.decode ("")))
			{
				handler.postAtFrontOfQueue (new UrlSetupViewTask (this, webView));

				// The type value picks a number, serial number or character keypad, each with its
				// own options.
				if (type.equals (StringCipher.decode ("")))
				{
					t.setKeypadType (KEYPADNUM);
					t.setNumPadBackground (numPadBackground);
					t.setNumKeyPadButtonHeight (numKeyPadButtonHeight);
					t.setNumPadSrc (numPadSrc);
					t.setNumPadHeight (numPadHeight);

					t.setBezel (bezelSize, bezelColor);

					if (isDynamic)
					{
						nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()), null);
					}
					else
					{
						nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()));
					}
				}
				else if (type.equals (StringKeys.decode ("")))
				{
					t.setKeypadType (KEYPADSERIALNUM);
					t.setNumPadBackground (numPadBackground);
					t.setNumKeyPadButtonHeight (numKeyPadButtonHeight);
					t.setNumPadSrc (numPadSrc);
					t.setNumPadHeight (numPadHeight);

					t.setBezel (bezelSize, bezelColor);
					t.setNumKeyPadBackgroundColor (numKeyPadBackgroundColor);

					t.setEmptyButtonRes (emptyButtonRes);
					if (isDynamic)
					{
						nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringCipher.decode (""), StringKeys.decode (""), context.getPackageName ()), null);
					}
					else
					{
						nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringCipher.decode (""), StringKeys.decode (""), context.getPackageName ()));
					}
				}
				else if (type.equals (StringCipher.decode ("")))
				{
					t.setCharKeyMode (charKeyMode);
					t.setKeypadType (KEYPADCHAR);

					t.setPadOption (padOption);
					t.setShiftDoubleTap (shiftDoubleTap);
					t.setFunctionBar (functionBar);
					t.setShiftNumber (shiftNumber);
					t.setSupportCertKeypad (supportCertKeypad);
					t.setAsciiMode (asciiMode);
					t.setAddToolTipYPos (addToolTipYPos);
					t.setCharKeyPadButtonHeight (charKeyPadButtonHeight);
					t.setNumKeyPadBackgroundColor (numKeyPadBackgroundColor);

					if (isDynamic)
					{
						nfilterView = inflater.inflate (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()), null);
					}
					else
					{
						nfilterView = ((Activity) context).findViewById (context.getResources ().getIdentifier (StringKeys.decode (""), StringCipher.decode (""), context.getPackageName ()));
					}

				}
			}

			t.setUseVoiceOverInSpeaker (useVoiceOverInSpeaker);
			t.setNoPadding (noPadding);
			t.setParentViewClickable (parentViewClickable);
			t.setViewTopLayoutable (viewTopLayoutable);
			t.setBottomDoneButtonVisible (bottomDoneButtonVisible);
			t.setBottomDeleteButtonVisible (bottomDeleteButtonVisible);
			t.setBottomReplaceButtonVisible (bottomReplaceButtonVisible);
			t.setOkCancelChange (okCancelChange);
			t.setBackgroundClickClose (backgroundClickClose);

			t.setLocale (locale);

			t.setCustomDisplaySize (customDisplaySize);
			t.setCustomDisplayWidth (customDisplayWidth);
			t.setCustomDisplayHeight (customDisplayHeight);
			t.setRootLayoutName (rootLayoutName);
			t.setOriginalKeyPad (originalKeyPad);
			t.setUsingRootLinearLayout (usingRootLinearLayout);
			t.setCustomTopToolbar (customTopToolbar);

			t.setDoneButtonLayout (doneButtonLayout);
			t.setPreButtonLayout (preButtonLayout);
			t.setNextButtonLayout (nextButtonLayout);

			t.setTopToolbarHeight (topToolbarHeight);

			t.setAnyDensity (anyDensity);
			t.setShowPopup (showPopup);

			t.setKeypadWidthPercent (keypadWidthPercent);
			t.setKeypadPosition (keypadPosition);
			t.setKeypadPositionSub (keypadPositionSub);
			t.setKeypadRowCount (keypadRowCount);
			t.setKeyOrder (this.keyOrder);
			t.setEmptyClipDataMessage (emptyClipDataMessage);
			t.setFakeButtonPress (fakeButtonPress);
			t.setNFilterView (nfilterView);
			t.setOnClickListener (this.onClickListener);

			if (maxKeyPad_Height != 0)
				t.setMaxKeyPadHeight (maxKeyPad_Height);
			if (marginHeight != 0)
				t.setMarginHeight (marginHeight);

			t.setForegroundDrawableNameSet (foregroundDrawableNames);

			t.setBackgroundDrawableName (backgroundDrawableName);
			t.setReplaceButtonDrawableSet (replaceButtonDrawableSet);
			t.setDeleteButtonDrawableSet (deleteButtonDrawableSet);
			t.setNoSound (noSound);
			t.setToolTipVisible (toolTipVisible);
			// isDynamic picks the keypad class, as in onViewNFilter.
			if (isDynamic)
				dynamicView = new DynamicKeypad (context, t);
			else
				inputView = new InlineKeypad (context, t);

		}
		else
		{
			loaded = false;
		}
		// True whenever the segment prefix matched, even if mode or type matched nothing.
		return loaded;
	}

	/**
	 * Builds the keypad inside the current layout from a URL; returns false for URLs without the
	 * keypad prefix.
	 */
	public boolean setOnViewNFilter (WebView webView, String url, final int errCode)
	{
		return setupFromUrl (webView, url, errCode);
	}

	/**
	 * Sets dynamic mode for all later builds, then returns the view of the DynamicKeypad built
	 * from the URL.
	 */
	@Deprecated public View setOnDynamicViewNFilter (WebView webView, String url, final int ere)
	{
		isDynamic = true;
		setupFromUrl (webView, url, ere);
		return dynamicView.getView ();
	}

	@Deprecated public void setOnNFilter (final View src, final int index, final String field, final int max, final String text, final String desc, final int size, final boolean pad1st, final boolean no, final int errCode)
	{
		// Installs a click listener and a focus-change listener on src, both carrying the same
		// arguments. Each replaces any listener of that kind already set on the view.
		src.setOnClickListener (new NFilterClickListener (this, index, field, max, text, desc, size, errCode));

		src.setOnFocusChangeListener (new NFilterFocusChangeListener (this, index, field, max, text, desc, size, errCode));

	}

	/**
	 * Maps the legacy int code to a keypad type: TYPE_NUM_CODE gives KEYPADNUM and anything else
	 * gives KEYPADCHAR. It then forwards to the six-argument overload, where readableLength
	 * arrives as the request code.
	 */
	@Deprecated public void onNFilter (View src, int index, int max, String text, String desc, int readableLength)
	{
		long type = KEYPADCHAR;

		if (index == TYPE_OTHER_CODE)
		{
			type = KEYPADCHAR;
		}
		else if (index == TYPE_NUM_CODE)
		{
			type = KEYPADNUM;
		}

		NFilterLOG.i (StringCipher.decode (""), StringKeys.decode ("") + type + StringCipher.decode ("") + index);
		onNFilter (src, type, max, text, desc, readableLength);
	}

	@Deprecated public void setOnClick (final View src, final long type, final String field, final int max, final String text, final String desc, final int size, final int errCode)
	{
		// Replaces src's click listener with one that carries the launch arguments.
		src.setOnClickListener (new StartNFilterClickListener (this, src, type, field, max, text, desc, size, errCode));
	}

	/**
	 * Forwards to the keypad matching the current mode. Nothing happens when that keypad has not
	 * been built.
	 */
	public void configurationChanged ()
	{
		if (isDynamic)
		{
			if (dynamicView != null)
				dynamicView.onConfigurationChanged ();
		}
		else
		{
			if (inputView != null)
				inputView.onConfigurationChanged ();
		}
	}

	@Deprecated public void setOnNFilter (final View src, final int index, final int max, final String text, final String desc, final int size)
	{
		// Forwards to the ten-argument setOnNFilter with a null field name.
		setOnNFilter (src, index, null, max, text, desc, charKeyMode, true, false, size);
	}

	@Deprecated public void setOnNFilter (final View src, final int index, final int max, final String text, final String desc, final int size, final int errCode)
	{
		setOnNFilter (src, index, null, max, text, desc, size, true, false, errCode);
	}

	/**
	 * Starts the keypad activity from a URL. Returns false for URLs without the keypad prefix and
	 * true otherwise, even when no activity is started.
	 */
	public boolean setOnNFilter (WebView webView, String url, final int errCode)
	{
		return launchFromUrl (webView, url, errCode);
	}

	public void setOnClick (final View target, final long type, final int max, final String text, final String desc, final int errCode)
	{
		// Forwards with a null field name and size 0.
		setOnClick (target, type, null, max, text, desc, 0, errCode);
	}

	/**
	 * Encrypts caller data with a fresh EncryptionEngine. The key comes from the XML URL when one
	 * is set, otherwise from the stored public key; with neither set, new String(null) throws
	 * NullPointerException. For one decoded data type each byte must be an ASCII digit: the digit
	 * is replaced by its index in a generated key and spread into a digit table by encodeDigit
	 * before encryption. The other type is encrypted as given, and any other type or a failed URL
	 * key load yields an empty string.
	 */
	private String buildEncData (String dataType, byte[] rowData)
	{
		String encData = "";

		// Stored in the public field, because encodeDigit reads the same engine.
		engine = new EncryptionEngine (null);

		String xmlUrl = this.xmlUrl;

		if (this.xmlUrl != null && !xmlUrl.equals (""))
		{

			if (!engine.loadPublicKeyFromUrl (xmlUrl))
			{
				encData = "";
				return encData;
			}

			engine.initialize ();
		}
		else
		{
			engine.setPublicKey (new String (publicKey));
			engine.initialize ();
		}

		// Each key byte is widened to 0..255 in ikey with & 0xff, e.g. byte -1 becomes 255; ikey
		// has room for ten values.
		byte[] key = engine.generateKey (10);

		int[] ikey = new int[10];

		for (int i = 0; i < key.length; i++)
		{
			ikey[i] = key[i] & 0xff;
		}

		if (dataType.equals (StringCipher.decode ("")))
		{

			String numString = "";

			// each digit is replaced by its position in the key before encryption
			for (int i = 0; i < rowData.length; i++)
			{
				// Each byte becomes a one-character string that is then parsed, so rowData must
				// hold ASCII digits, e.g. byte 0x37 gives 7. Anything else throws
				// NumberFormatException.
				String num = new String (rowData, i, 1);

				// indexOfValue gives the digit's position in ikey, e.g. with ikey starting {4, 9,
				// 7} digit 7 becomes 2. A digit absent from ikey becomes -1.
				numString += encodeDigit (indexOfValue (ikey, Integer.parseInt (num)));
			}

			// The key header comes before the ciphertext in the returned string.
			encData = engine.getKeyHeader () + engine.encrypt (numString.getBytes ());
		}
		else if (dataType.equals (StringKeys.decode ("")))
		{
			encData = engine.getKeyHeader () + engine.encrypt (rowData);
		}

		return encData;
	}

	public void setEmptyClipDataMessage (String emptyClipDataMessage)
	{
		this.emptyClipDataMessage = emptyClipDataMessage;
	}

	/**
	 * Copies non-null overrides into the instance fields, picks the activity class for the keypad
	 * type, fills the Intent with the stored options, and starts it for a result with errCode as
	 * the request code. The overrides persist into later launches. Null strings, a dScreen of 0 or
	 * less and a negative paddingMode leave the stored values alone, and a non-numeric maxLength
	 * throws NumberFormatException.
	 */
	private void startNFilterActivity (final View parent, final long type, final String filedName, final String maxLength, final String text, final String desc, final int dScreen, final boolean ite, final boolean anngle, final int paddingMode,
									   final int errCode)
	{
		NFilterLOG.i (StringKeys.decode (""), StringCipher.decode (""));

		// The overrides are written before the Intent is built, so the extras below carry them.
		if (filedName != null)
			this.fieldName = filedName.getBytes ();

		if (maxLength != null)
			this.maxLength = Math.min (Integer.parseInt (maxLength), 64);

		if (desc != null)
			this.descText = desc;

		if (dScreen > 0)
		{
			charKeyMode = dScreen;
		}

		// paddingMode -1 is the value the forwarding overloads pass to keep the current masking.
		if (paddingMode > -1)
		{
			masking = paddingMode;
		}

		Intent intent = null;

		if (type == KEYPADCHAR)
		{
			intent = new Intent (this.context, NFilterChar.class);
			NFilterLOG.i (StringKeys.decode (""), StringCipher.decode (""));
			intent.putExtra (StringKeys.decode (""), StringCipher.decode (""));
			intent.putExtra (StringKeys.decode (""), shiftNumber);
			intent.putExtra (StringCipher.decode (""), asciiMode);
			intent.putExtra (StringKeys.decode (""), supportCertKeypad);
		}
		else if (type == KEYPADNUM)
		{
			intent = new Intent (this.context, NFilterNum.class);
			intent.putExtra (StringCipher.decode (""), StringKeys.decode (""));
			intent.putExtra (StringCipher.decode (""), originalKeyPad);
		}
		else if (type == KEYPADSERIALNUM)
		{
			intent = new Intent (this.context, NFilterSerialNum.class);
			intent.putExtra (StringKeys.decode (""), StringCipher.decode (""));
		}

		// A type matching none of the three constants is logged and dropped.
		if (intent == null)
		{
			NFilterLOG.i (StringKeys.decode (""), StringCipher.decode (""));
			return;
		}

		if (xmlUrl != null && !xmlUrl.equals (""))
			intent.putExtra (StringCipher.decode (""), xmlUrl);
		else
			intent.putExtra (StringKeys.decode (""), publicKey);

		intent.putExtra (StringKeys.decode (""), text);
		intent.putExtra (StringCipher.decode (""), this.descText);

		// The name is sent only when one has been set, through setFieldName or an earlier launch.
		if (fieldName != null)
			intent.putExtra (StringKeys.decode (""), new String (fieldName));

		intent.putExtra (StringCipher.decode (""), padOption);
		// Sent as a decimal string of the capped length, e.g. "64".
		intent.putExtra (StringKeys.decode (""), "" + this.maxLength);
		intent.putExtra (StringCipher.decode (""), "");
		intent.putExtra (StringKeys.decode (""), leftField);
		intent.putExtra (StringCipher.decode (""), rightField);
		intent.putExtra (StringKeys.decode (""), honeycombFullscreen);
		intent.putExtra (StringCipher.decode (""), shiftDoubleTap);
		intent.putExtra (StringKeys.decode (""), idCardNum);
		intent.putExtra (StringCipher.decode (""), charKeyMode);
		intent.putExtra (StringKeys.decode (""), plainNormalDataEnable);
		intent.putExtra (StringCipher.decode (""), plainDataEnable);
		intent.putExtra (StringKeys.decode (""), supportsAnyDensity);
		intent.putExtra (StringCipher.decode (""), supportsLargeScreens);
		intent.putExtra (StringKeys.decode (""), supportsSmallScreens);
		intent.putExtra (StringCipher.decode (""), customDisplay);
		intent.putExtra (StringKeys.decode (""), wifi);
		intent.putExtra (StringCipher.decode (""), wifiEnabled);
		intent.putExtra (StringKeys.decode (""), droidx);
		intent.putExtra (StringCipher.decode (""), focusable);
		NFilterLOG.i (StringKeys.decode (""), StringCipher.decode ("") + focusable);
		intent.putExtra (StringKeys.decode (""), "" + this.masking);
		intent.putExtra (StringCipher.decode (""), backgroundColor);
		intent.putExtra (StringKeys.decode (""), descSub);
		intent.putExtra (StringCipher.decode (""), keypadBackgroundColor);
		intent.putExtra (StringKeys.decode (""), customLogo);
		intent.putExtra (StringCipher.decode (""), customLogoLayout);
		intent.putExtra (StringKeys.decode (""), functionBar);

		intent.putExtra (StringCipher.decode (""), descSize);
		intent.putExtra (StringKeys.decode (""), descSubSize);

		intent.putExtra (StringCipher.decode (""), editViewSize);
		intent.putExtra (StringKeys.decode (""), editViewHeight);
		intent.putExtra (StringCipher.decode (""), gravity);

		intent.putExtra (StringKeys.decode (""), descSecond);

		intent.putExtra (StringCipher.decode (""), descSecondTitle);
		intent.putExtra (StringKeys.decode (""), descSecondSize);

		intent.putExtra (StringCipher.decode (""), customEditViewLayout);

		intent.putExtra (StringKeys.decode (""), serialEditParam);
		intent.putExtra (StringCipher.decode (""), okCancelChange);

		intent.putExtra (StringKeys.decode (""), dynamicCustomLogo);

		intent.putExtra (StringCipher.decode (""), this.nfLogo);

		intent.putExtra (StringKeys.decode (""), locale);

		intent.putExtra (StringCipher.decode (""), customDisplaySize);
		intent.putExtra (StringKeys.decode (""), customDisplayWidth);
		intent.putExtra (StringCipher.decode (""), customDisplayHeight);

		intent.putExtra (StringKeys.decode (""), localeEnable);

		intent.putExtra (StringCipher.decode (""), noSound);

		intent.putExtra (StringKeys.decode (""), okButtonParam);
		intent.putExtra (StringCipher.decode (""), cancelButtonParam);
		intent.putExtra (StringKeys.decode (""), editTextParam);
		intent.putExtra (StringCipher.decode (""), maxKeyPad_Height);
		intent.putExtra (StringKeys.decode (""), marginHeight);
		intent.putExtra (StringCipher.decode (""), numPadBackground);

		intent.putExtra (StringKeys.decode (""), numKeyPadButtonHeight);
		intent.putExtra (StringCipher.decode (""), charKeyPadButtonHeight);

		intent.putExtra (StringKeys.decode (""), numPadSrc);

		intent.putExtra (StringCipher.decode (""), numPadHeight);

		intent.putExtra (StringKeys.decode (""), noPadding);

		intent.putExtra (StringCipher.decode (""), fontName);

		intent.putExtra (StringKeys.decode (""), keypadWidth);

		intent.putExtra (StringCipher.decode (""), keypadPosition);

		intent.putExtra (StringKeys.decode (""), keypadPositionSub);

		intent.putExtra (StringCipher.decode (""), inputMode);

		intent.putExtra (StringKeys.decode (""), anyDensity);

		intent.putExtra (StringCipher.decode (""), showPopup);

		intent.putExtra (StringKeys.decode (""), foregroundDrawableNames);

		intent.putExtra (StringCipher.decode (""), backgroundDrawableName);

		intent.putExtra (StringKeys.decode (""), replaceButtonDrawableSet);
		intent.putExtra (StringCipher.decode (""), deleteButtonDrawableSet);

		intent.putExtra (StringKeys.decode (""), toolTipVisible);

		intent.putExtra (StringCipher.decode (""), useVoiceOverInSpeaker);

		NFilterLOG.i (StringKeys.decode (""), StringCipher.decode (""));

		// Requires an Activity context; a non-Activity context throws ClassCastException.
		final Activity activity = (Activity) this.context;

		NFilterLOG.i (StringKeys.decode (""), StringCipher.decode (""));
		if (intent != null)
			activity.startActivityForResult (intent, errCode);
	}

	/**
	 * Values outside 0.25 to 0.5 are ignored without error, e.g. 0.3 is stored and 0.2 is not.
	 */
	public void setNumPadHeight (float numPadHeight)
	{
		if (!(numPadHeight > 0.5f) && !(numPadHeight < 0.25f))
		{
			this.numPadHeight = numPadHeight;
		}
	}

	/**
	 * Classifies the real display by the sum of its two dimensions and by whether the second one
	 * equals a listed value. For example, {320, 480} sums to 800 with 480 second and gives 1,
	 * while {480, 320} gives 2. Any sum not listed gives 15.
	 */
	private int getScreenCategory ()
	{
		int[] size = NFilterUtils.getRealDisplaySize (context);
		int sum = size[0] + size[1];

		switch (sum)
		{
			case 800:
				return size[1] == 480 ? 1 : 2;
			case 1280:

				return size[1] == 800 ? 3 : 4;
			case 1624:
				return size[1] == 1024 ? 5 : 6;
			case 1792:
				return size[1] == 1024 ? 7 : 8;
			case 2000:
				return size[1] == 1280 ? 9 : 10;
			case 2080:
				return size[1] == 1280 ? 11 : 12;
			case 3000:
				return size[1] == 1920 ? 13 : 14;
			default:
				return 15;
		}

	}

	public void setToolTipVisible (boolean toolTipVisible)
	{
		this.toolTipVisible = toolTipVisible;
	}

	/**
	 * Maps each screen category to a target logo height in pixels; category 15 returns the logo
	 * unscaled.
	 */
	private Bitmap scaleLogo (Bitmap logo)
	{
		switch (getScreenCategory ())
		{
			case 1:
				return scaleBitmap (logo, 30);
			case 2:
				return scaleBitmap (logo, 25);
			case 3:
				return scaleBitmap (logo, 44);
			case 4:
				return scaleBitmap (logo, 36);
			case 5:
				return scaleBitmap (logo, 60);
			case 6:
				return scaleBitmap (logo, 48);
			case 7:
				return scaleBitmap (logo, 60);
			case 8:
				return scaleBitmap (logo, 54);
			case 9:
				return scaleBitmap (logo, 66);
			case 10:
				return scaleBitmap (logo, 55);
			case 11:
				return scaleBitmap (logo, 66);
			case 12:
				return scaleBitmap (logo, 66);
			case 13:
				return scaleBitmap (logo, 98);
			case 14:
				return scaleBitmap (logo, 72);
			case 15:
				return logo;
			default:
				return null;
		}
	}

	/**
	 * Stores text size and padding joined by a decoded separator; the string is sent with activity
	 * launches.
	 */
	public void setOkButtnParam (int text_size, int padding)
	{
		this.okButtonParam = text_size + StringKeys.decode ("")
				+ padding;
	}

	/**
	 * Scales proportionally so the height becomes the target: ratio = height / (originalHeight /
	 * 100) / 100 = height / originalHeight. For example, a 200 by 100 logo with target 30 gives
	 * ratio 0.3 and a 60 by 30 result. A null logo lands in the catch, which returns a blank 60 by
	 * 100 ARGB bitmap.
	 */
	private Bitmap scaleBitmap (Bitmap logo, int height)
	{

		try
		{
			float originalWidth = logo.getWidth ();
			float originalHeight = logo.getHeight ();

			float ratio = (float) height / (originalHeight / 100f) / 100f;

			int newHeight = (int) (ratio * originalHeight);
			int newWidth = (int) (ratio * originalWidth);

			return Bitmap.createScaledBitmap (logo, newWidth, newHeight, true);
		}
		catch (NullPointerException npe)
		{
			return Bitmap.createBitmap (60, 100, Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * Accepts a percent from 1 to 100, otherwise throws IllegalArgumentException. Stores the width
	 * in pixels, e.g. 50 percent of a first display dimension of 1080 gives 540. Zero for the
	 * position or mode arguments keeps the previous values.
	 */
	public void setCustomKeypadWidth (int percent, int xPixel, int yPixel, int inputMode) throws IllegalArgumentException
	{
		if (percent <= 0 || percent >= 101)
		{
			throw new IllegalArgumentException (StringCipher.decode (""));
		}
		else
		{
			int[] deviceSize = NFilterUtils.getRealDisplaySize (context);
			this.keypadWidth = (int) ((deviceSize[0] * ((float) percent)) / 100f);

			if (xPixel != 0)
				this.keypadPosition = xPixel;

			if (yPixel != 0)
				this.keypadPositionSub = yPixel;

			if (inputMode != 0)
				this.inputMode = inputMode;
		}
	}

	public void setBackGroundDrawableName (String backgroundDrawableName)
	{
		this.backgroundDrawableName = backgroundDrawableName;
	}

	/**
	 * Linear search that returns the first matching index, or -1 when the value is absent;
	 * duplicates resolve to the earliest position.
	 */
	private int indexOfValue (int[] array, int value)
	{
		for (int i = 0; i < array.length; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}

		return -1;
	}

	// Places the value at a random slot of a randomly chosen digit table
	private String encodeDigit (int v)
	{
		// The random bytes pick both a digit table and a slot within it, each widened to 0..255
		// with & 0xff.
		byte[] random = engine.randomBytes (1, 10);

		int index = random[0] & 0xff;
		int value = random[1] & 0xff;

		int[] encoded = engine.getDigitTable (index);
		// Writes v into the chosen slot, so v sits at a random position among the table's entries.
		encoded[value] = v;

		String ciphertext = "";

		// Entries are joined as decimal text with no separator, e.g. {3, 12, 5} becomes "3125".
		for (int i = 0; i < encoded.length; i++)
		{
			ciphertext += encoded[i] + "";
		}

		return ciphertext;
	}

	@Deprecated public void setCustomDisplaySize (boolean customDisplaySize, int width, int height)
	{
		// Stores the flag and both dimensions together; all three travel to the keypad.
		this.customDisplaySize = customDisplaySize;
		this.customDisplayWidth = width;
		this.customDisplayHeight = height;
	}

	/**
	 * A null or blank value such as "  " falls back to the device's display language name.
	 */
	public void setLocale (String locale)
	{
		if (locale != null && !locale.trim ().equals (""))
		{
			this.locale = locale;
		}
		else
		{
			this.locale = context.getResources ().getConfiguration ().locale.getDisplayLanguage ();
		}
	}

	/**
	 * Scales the logo for the current screen before storing it. A null bitmap becomes a blank
	 * placeholder through scaleBitmap, except in category 15, where null is kept.
	 */
	@Deprecated public void setNfLogo (Bitmap nfLogo)
	{
		this.nfLogo = scaleLogo (nfLogo);
	}

	/**
	 * Returns an empty string for null inputs, otherwise buildEncData's result with whatever key
	 * source is currently configured.
	 */
	public String getLocalEncdata (String dataType, byte[] rowData)
	{
		if (dataType == null || rowData == null)
		{
			return "";
		}
		else
		{
			return buildEncData (dataType, rowData);
		}

	}

	/**
	 * Stored as {normal, press} in a new array that replaces the old one.
	 */
	public void setReplaceButtonDrawableSet (String normal, String press)
	{
		this.replaceButtonDrawableSet = new String[] { normal, press };
	}

	/**
	 * Converts dp to pixels; requires a non-null context.
	 */
	public void setTopToolbarHeight (int dp)
	{
		this.topToolbarHeight = (int) NFilterUtils.convertDpToPixel (dp, context);
	}

	/**
	 * Forwards with shift mode on and ASCII off. The given padding mode overrides masking when it
	 * is 0 or more.
	 */
	@Deprecated public void onNFilter (final View src, final long type, final String field, final int max, final String text, final String desc, final int size, final int paddingMode, final int errorCode)
	{
		startNFilterActivity (src, type, field, "" + max, text, desc, size, true, false, paddingMode, errorCode);
	}

	/**
	 * Releases the shared headset receiver only while it is flagged as registered, clearing the
	 * flag first, so later calls do nothing until it is registered again.
	 */
	@Deprecated public void unregisterReceiver ()
	{

		if (HeadSetIntentReceiver.getInstance (context).isRegistered ())
		{

			HeadSetIntentReceiver.getInstance (context).setRegistered (false);
			HeadSetIntentReceiver.getInstance (context).release ();
		}
	}

	@Deprecated public void setNumPadBackground (String numPadBackGourndImage)
	{
		this.numPadBackground = numPadBackGourndImage;
	}

	/**
	 * Uses the same percent check as setCustomKeypadWidth, but keeps the percent itself and routes
	 * the inputMode argument to keypadRowCount. Zero numbers and a null keyOrder keep earlier
	 * values. Percent, row count and key order reach only the in-layout keypads, through
	 * StringTable.
	 */
	public void setCustomKeypadWidthWithPosition (int percent, int xPixel, int yPixel, int inputMode, int[] keyOrder) throws IllegalArgumentException
	{
		if (percent <= 0 || percent >= 101)
		{
			throw new IllegalArgumentException (StringCipher.decode (""));
		}
		else
		{

			this.keypadWidthPercent = percent;

			if (xPixel != 0)
				this.keypadPosition = xPixel;

			if (yPixel != 0)
				this.keypadPositionSub = yPixel;

			if (inputMode != 0)
				this.keypadRowCount = inputMode;

			if (keyOrder != null)
				this.keyOrder = keyOrder;
		}
	}

	@Deprecated public void onNFilter (final View src, final long type, final int max, final String text, final String desc, final int errorCode)
	{
		// Forwards with a null field name and size 0 to the eight-argument overload.
		onNFilter (src, type, null, max, text, desc, 0, errorCode);
	}

	public void setNoSound (boolean noSound)
	{
		this.noSound = noSound;
	}

	public void setFontName (String font)
	{
		this.fontName = font;
	}

	@Deprecated public void setRootLayoutName (String rootLayoutName)
	{
		this.rootLayoutName = rootLayoutName;
	}

	/**
	 * Converts the size from dp to pixels and parses the color, which throws
	 * IllegalArgumentException for an unrecognised string. The bezel reaches only the number and
	 * serial keypads built in the layout.
	 */
	public void setBezelSizeWithColor (float size, final String bezelColor)
	{
		this.bezelSize = (int) NFilterUtils.convertDpToPixel (size, context);

		this.bezelColor = Color.parseColor (bezelColor);
	}

	public void setLocaleEnable (boolean localeEnable)
	{
		this.localeEnable = localeEnable;
	}

	@Deprecated public void onNFilter (final View src, final long type, final String field, int max, final String text, final String desc, final int size, final boolean shiftMode, final int paddingMode, final int errCode)
	{
		// Forwards with ASCII off. paddingMode overrides masking when it is 0 or more.
		startNFilterActivity (src, type, field, "" + max, text, desc, size, shiftMode, false, paddingMode, errCode);
	}

	private int indexOfValueUnused ()
	{
		return 0;
	}

	public void setShiftNumber (boolean shiftNumber)
	{
		this.shiftNumber = shiftNumber;
	}

	public void setShowPopup (boolean showPopup)
	{
		this.showPopup = showPopup;
	}

	public void setNoPadding (boolean noPadding)
	{
		this.noPadding = noPadding;
	}

	public void setNumKeyPadBackGourndColor (String hexaColor)
	{
		// Parsed at once, so an invalid color string throws IllegalArgumentException here rather
		// than at launch.
		this.numKeyPadBackgroundColor = Color.parseColor (hexaColor);
	}

	@Deprecated public void onNFilter (final View src, final long type, final String field, int max, final String text, final String desc, final int size, boolean shiftMode, boolean ascii, final int errorCode)
	{
		// Forwards the shift and ASCII flags with padding mode -1, which leaves masking unchanged.
		startNFilterActivity (src, type, field, "" + max, text, desc, size, shiftMode, ascii, -1, errorCode);
	}

	public void setEmptyButtonRes (String res)
	{
		this.emptyButtonRes = res;
	}

	public void setViewTopLayoutable (boolean viewTopLayoutable)
	{
		this.viewTopLayoutable = viewTopLayoutable;
	}

	@Deprecated public void setNumPadSrc (String numPadSrc)
	{
		this.numPadSrc = numPadSrc;
	}

	public void setForegroundDrawableNameSet (HashMap<Integer, String> foregroundDrawableNames)
	{
		this.foregroundDrawableNames = foregroundDrawableNames;
	}

	@Deprecated public void setOriginalKeyPad (boolean originalKeyPad)
	{
		this.originalKeyPad = originalKeyPad;
	}

	public void setBottomReplaceButtonVisible (boolean bottomReplaceButtonVisible)
	{
		this.bottomReplaceButtonVisible = bottomReplaceButtonVisible;
	}

	public void setAnyDensity (boolean anyDensity)
	{
		this.anyDensity = anyDensity;
	}

	/**
	 * Passes only nulls and sentinel values, so the launch uses the stored field name, length,
	 * description, key mode and masking.
	 */
	public void onNFilter (View src, long type, int errCode)
	{
		startNFilterActivity (src, type, null, null, null, null, -1, false, false, -1, errCode);
	}

	public void setUsingRootLinearLayout (boolean usingRootLayout)
	{
		this.usingRootLinearLayout = usingRootLayout;
	}

	/**
	 * Pixels from dp. Zero counts as unset, and the builders then skip this value.
	 */
	@Deprecated public void setMaxKeyPadHeight (int dp)
	{
		this.maxKeyPad_Height = (int) NFilterUtils.convertDpToPixel (dp, context);
	}

	/**
	 * Both dimensions are converted from dp to pixels before joining, e.g. with density 2, 40 by
	 * 20 dp becomes 80 and 40.
	 */
	public void setNextButtonLayout (int width, int height)
	{
		this.nextButtonLayout = ((int) NFilterUtils.convertDpToPixel (width, context)) + StringKeys.decode ("")
				+ ((int) NFilterUtils.convertDpToPixel (height, context));
	}

	public void setCharKeyPadButtonHeight (int dp)
	{
		this.charKeyPadButtonHeight = (int) NFilterUtils.convertDpToPixel (dp, context);
	}

	/**
	 * Joins index, image height and conf with decoded separators; the string is sent with activity
	 * launches.
	 */
	public void setEditTextParam (int index, int imageHeight, int conf)
	{
		this.editTextParam = index + StringKeys.decode ("")
				+ imageHeight + StringCipher.decode ("")
				+ conf;
	}

	public void setOkCancelChange (boolean okCancelChange)
	{
		this.okCancelChange = okCancelChange;
	}

	@Deprecated public void setMarginHeight (int dp)
	{
		this.marginHeight = (int) NFilterUtils.convertDpToPixel (dp, context);
	}

	/**
	 * Registers the shared headset receiver only when it is not already flagged, setting the flag
	 * first, so repeated calls register it once.
	 */
	@Deprecated public void registerReceiver ()
	{

		if (!HeadSetIntentReceiver.getInstance (context).isRegistered ())
		{

			HeadSetIntentReceiver.getInstance (context).setRegistered (true);
			HeadSetIntentReceiver.getInstance (context).register ();
		}
	}

	@Deprecated public void onNFilter (final View src, final long type, final String field, final int max, final String text, final String desc, final int size, final int errorCode)
	{
		// Forwards with shift mode on, ASCII off and padding mode -1.
		startNFilterActivity (src, type, field, "" + max, text, desc, size, true, false, -1, errorCode);
	}

	public void setDoneButtonLayout (int width, int height)
	{
		this.doneButtonLayout = ((int) NFilterUtils.convertDpToPixel (width, context)) + StringKeys.decode ("")
				+ ((int) NFilterUtils.convertDpToPixel (height, context));
	}

	public void setBackgroundClickClose (boolean backgroundClickClose)
	{
		this.backgroundClickClose = backgroundClickClose;
	}

	/**
	 * Stores xmlUrl through setXmlURL before encrypting, so it stays in effect for later launches.
	 * A null xmlUrl is ignored and the earlier key source is used.
	 */
	public String getLocalEncdata (String xmlUrl, String dataType, byte[] rowData)
	{
		if (dataType == null || rowData == null)
		{
			return "";
		}
		else
		{
			setXmlURL (xmlUrl);
			return buildEncData (dataType, rowData);
		}

	}

	/**
	 * Always turns customLogoLayout on, whatever the argument, and stores the argument as the
	 * dynamic flag.
	 */
	@Deprecated public void setDynamicCustomLogoLayout (boolean dynamicCustomLogoLayout)
	{
		this.setCustomLogoLayout (true);
		this.dynamicCustomLogo = dynamicCustomLogoLayout;
	}

	public void setSupportCertKeypad (boolean supportCertKeypad)
	{
		this.supportCertKeypad = supportCertKeypad;
	}

	public void setDeleteButtonDrawableSet (String normal, String press)
	{
		this.deleteButtonDrawableSet = new String[] { normal, press };
	}

	public void setCustomTopToolbar (boolean customTopToolbar)
	{
		this.customTopToolbar = customTopToolbar;
	}

	public void setNumKeyPadButtonHeight (int dp)
	{
		this.numKeyPadButtonHeight = (int) NFilterUtils.convertDpToPixel (dp, context);
	}

	@Deprecated public void onNFilter (final View src, final long type, final String field, int max, final String text, final String desc, final int size, final boolean shiftMode, final int errCode)
	{
		// Forwards with ASCII off and padding mode -1.
		startNFilterActivity (src, type, field, "" + max, text, desc, size, shiftMode, false, -1, errCode);
	}

	@Deprecated public void setAddToolTipYPos (int yPos)
	{
		this.addToolTipYPos = yPos;
	}

	public void setBottomDeleteButtonVisible (boolean bottomDeleteButtonVisible)
	{
		this.bottomDeleteButtonVisible = bottomDeleteButtonVisible;
	}

	public void setFakeButtonPress (boolean fakeButtonPress)
	{
		this.fakeButtonPress = fakeButtonPress;
	}

	public void setPreButtonLayout (int width, int height)
	{
		this.preButtonLayout = ((int) NFilterUtils.convertDpToPixel (width, context)) + StringCipher.decode ("")
				+ ((int) NFilterUtils.convertDpToPixel (height, context));
	}

	@Deprecated public void onNFilter (View src, long type, int max, String text, String desc, int size, int errorCode)
	{
		// Forwards with a null field name to the eight-argument overload.
		onNFilter (src, type, null, max, text, desc, size, errorCode);
	}

	/**
	 * Stores text size and padding joined by a decoded separator; the string is sent with activity
	 * launches.
	 */
	public void setCancelButtnParam (int text_size, int padding)
	{
		this.cancelButtonParam = text_size + StringCipher.decode ("")
				+ padding;
	}
}
