package internal;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a keypad is made with (NFilter and the keypad screens fill it in; the controllers
 * read it), and the reader of the keypad's hidden strings. The hidden forms are not part of this
 * source, so each one is handed back as it stands. Each keypad screen gives the server's public key,
 * the key file's address and the field name under its own setter; they are kept under one name each.
 */
public class StringTable {
    private final Map<String, Object> settings = new HashMap<>();
    private final List<String> texts = new ArrayList<>();

    public static String decode(String hidden) {
        return hidden;
    }

    public static String lookup(String hidden) {
        return hidden;
    }

    public void setFieldName(Object value) {
        settings.put("fieldName", value instanceof String ? ((String) value).getBytes() : value);
    }

    public void setNFilterView(View view) {
        settings.put("nfilterView", view);
    }

    public void setOnClickListener(NFilterOnClickListener listener) {
        settings.put("onClickListener", listener);
    }

    public void setBezel(int size, int color) {
        settings.put("bezelSize", size);
        settings.put("bezelColor", color);
    }

    public void addText(String text) {
        texts.add(text);
    }

    public byte[] getPublicKey() {
        return (byte[]) settings.get("publicKey");
    }

    public String getXmlUrl() {
        return (String) settings.get("xmlUrl");
    }

    public byte[] getFieldName() {
        return (byte[]) settings.get("fieldName");
    }

    public int getMaxLength() {
        Object value = settings.get("maxLength");
        return value != null ? (Integer) value : 64;
    }

    // Plain data is handed on unless the caller turned it off
    public boolean isPlainDataEnable() {
        return !Boolean.FALSE.equals(settings.get("plainDataEnable"));
    }

    public boolean isPlainNormalDataEnable() {
        return Boolean.TRUE.equals(settings.get("plainNormalDataEnable"));
    }

    public long getKeypadType() {
        Object value = settings.get("keypadType");
        return value instanceof Long ? (Long) value : 0;
    }

    public View getNFilterView() {
        return (View) settings.get("nfilterView");
    }

    public NFilterOnClickListener getOnClickListener() {
        return (NFilterOnClickListener) settings.get("onClickListener");
    }

    public void setAddToolTipYPos(Object value) { settings.put("addToolTipYPos", value); }
    public void setAliases(Object value) { settings.put("aliases", value); }
    public void setAnyDensity(Object value) { settings.put("anyDensity", value); }
    public void setAsciiMode(Object value) { settings.put("asciiMode", value); }
    public void setAutoFocus(Object value) { settings.put("autoFocus", value); }
    public void setAutoRotate(Object value) { settings.put("autoRotate", value); }
    public void setBackKey(Object value) { settings.put("backKey", value); }
    public void setBackgroundClickClose(Object value) { settings.put("backgroundClickClose", value); }
    public void setBackgroundDrawableName(Object value) { settings.put("backgroundDrawableName", value); }
    public void setBodyResId(Object value) { settings.put("bodyResId", value); }
    public void setBottomDeleteButtonVisible(Object value) { settings.put("bottomDeleteButtonVisible", value); }
    public void setBottomDoneButtonVisible(Object value) { settings.put("bottomDoneButtonVisible", value); }
    public void setBottomReplaceButtonVisible(Object value) { settings.put("bottomReplaceButtonVisible", value); }
    public void setButtonHeight(Object value) { settings.put("buttonHeight", value); }
    public void setCharKeyMode(Object value) { settings.put("charKeyMode", value); }
    public void setCharKeyPadButtonHeight(Object value) { settings.put("charKeyPadButtonHeight", value); }
    public void setCheckIntegrity(Object value) { settings.put("checkIntegrity", value); }
    public void setChoiceLabels(Object value) { settings.put("choiceLabels", value); }
    public void setChoiceValues(Object value) { settings.put("choiceValues", value); }
    public void setChoices(Object value) { settings.put("choices", value); }
    public void setClearOnFocus(Object value) { settings.put("clearOnFocus", value); }
    public void setColorScheme(Object value) { settings.put("colorScheme", value); }
    public void setCompleteMode(Object value) { settings.put("completeMode", value); }
    public void setCustomDisplayHeight(Object value) { settings.put("customDisplayHeight", value); }
    public void setCustomDisplaySize(Object value) { settings.put("customDisplaySize", value); }
    public void setCustomDisplayWidth(Object value) { settings.put("customDisplayWidth", value); }
    public void setCustomTag(Object value) { settings.put("customTag", value); }
    public void setCustomTopToolbar(Object value) { settings.put("customTopToolbar", value); }
    public void setDarkTheme(Object value) { settings.put("darkTheme", value); }
    public void setDebugFlag(Object value) { settings.put("debugFlag", value); }
    public void setDefaultMask(Object value) { settings.put("defaultMask", value); }
    public void setDeleteButtonDrawableSet(Object value) { settings.put("deleteButtonDrawableSet", value); }
    public void setDescription(Object value) { settings.put("description", value); }
    public void setDoneButtonLayout(Object value) { settings.put("doneButtonLayout", value); }
    public void setEmptyButtonRes(Object value) { settings.put("emptyButtonRes", value); }
    public void setEmptyClipDataMessage(Object value) { settings.put("emptyClipDataMessage", value); }
    public void setEncodedKey(Object value) { settings.put("xmlUrl", value); }
    public void setEnforceLength(Object value) { settings.put("enforceLength", value); }
    public void setErrorMessage(Object value) { settings.put("errorMessage", value); }
    public void setExtraFlag(Object value) { settings.put("extraFlag", value); }
    public void setExtraMap(Object value) { settings.put("extraMap", value); }
    public void setExtraMode(Object value) { settings.put("extraMode", value); }
    public void setFakeButtonPress(Object value) { settings.put("fakeButtonPress", value); }
    public void setFirstRun(Object value) { settings.put("firstRun", value); }
    public void setFontStyle(Object value) { settings.put("fontStyle", value); }
    public void setForceNumeric(Object value) { settings.put("forceNumeric", value); }
    public void setForegroundDrawableNameSet(Object value) { settings.put("foregroundDrawableNameSet", value); }
    public void setFunctionBar(Object value) { settings.put("functionBar", value); }
    public void setHideKeypad(Object value) { settings.put("hideKeypad", value); }
    public void setHideKeys(Object value) { settings.put("hideKeys", value); }
    public void setInputBytes(Object value) { settings.put("fieldName", value); }
    public void setInputLength(Object value) { settings.put("inputLength", value); }
    public void setInputMode(Object value) { settings.put("inputMode", value); }
    public void setKeyBytes(Object value) { settings.put("publicKey", value); }
    public void setKeyMapping(Object value) { settings.put("keyMapping", value); }
    public void setKeyOrder(Object value) { settings.put("keyOrder", value); }
    public void setKeyPadding(Object value) { settings.put("keyPadding", value); }
    public void setKeyRadius(Object value) { settings.put("keyRadius", value); }
    public void setKeyString(Object value) { settings.put("xmlUrl", value); }
    public void setKeyValues(Object value) { settings.put("keyValues", value); }
    public void setKeypadPosition(Object value) { settings.put("keypadPosition", value); }
    public void setKeypadPositionSub(Object value) { settings.put("keypadPositionSub", value); }
    public void setKeypadRowCount(Object value) { settings.put("keypadRowCount", value); }
    public void setKeypadType(Object value) { settings.put("keypadType", value); }
    public void setKeypadWidthPercent(Object value) { settings.put("keypadWidthPercent", value); }
    public void setLabel(Object value) { settings.put("label", value); }
    public void setLabelText(Object value) { settings.put("labelText", value); }
    public void setLayoutOption(Object value) { settings.put("layoutOption", value); }
    public void setLocale(Object value) { settings.put("locale", value); }
    public void setMarginHeight(Object value) { settings.put("marginHeight", value); }
    public void setMaskInput(Object value) { settings.put("maskInput", value); }
    public void setMaskMode(Object value) { settings.put("maskMode", value); }
    public void setMaxAttempts(Object value) { settings.put("maxAttempts", value); }
    public void setMaxInputLength(Object value) { settings.put("maxLength", value); }
    public void setMaxKeyPadHeight(Object value) { settings.put("maxKeyPadHeight", value); }
    public void setMaxLength(Object value) { settings.put("maxLength", value); }
    public void setMode(Object value) { settings.put("maxLength", value); }
    public void setNextButtonLayout(Object value) { settings.put("nextButtonLayout", value); }
    public void setNoPadding(Object value) { settings.put("noPadding", value); }
    public void setNoSound(Object value) { settings.put("noSound", value); }
    public void setNumKeyPadBackgroundColor(Object value) { settings.put("numKeyPadBackgroundColor", value); }
    public void setNumKeyPadButtonHeight(Object value) { settings.put("numKeyPadButtonHeight", value); }
    public void setNumPadBackground(Object value) { settings.put("numPadBackground", value); }
    public void setNumPadHeight(Object value) { settings.put("numPadHeight", value); }
    public void setNumPadSrc(Object value) { settings.put("numPadSrc", value); }
    public void setOkCancelChange(Object value) { settings.put("okCancelChange", value); }
    public void setOption(Object value) { settings.put("option", value); }
    public void setOriginalKeyPad(Object value) { settings.put("originalKeyPad", value); }
    public void setPadOption(Object value) { settings.put("padOption", value); }
    public void setParentViewClickable(Object value) { settings.put("parentViewClickable", value); }
    public void setPinMode(Object value) { settings.put("pinMode", value); }
    public void setPlainDataEnable(Object value) { settings.put("plainDataEnable", value); }
    public void setPlainKey(Object value) { settings.put("fieldName", value); }
    public void setPlainNormalDataEnable(Object value) { settings.put("plainNormalDataEnable", value); }
    public void setPreButtonLayout(Object value) { settings.put("preButtonLayout", value); }
    public void setPublicKey(Object value) { settings.put("publicKey", value); }
    public void setReplaceButtonDrawableSet(Object value) { settings.put("replaceButtonDrawableSet", value); }
    public void setRetryCount(Object value) { settings.put("retryCount", value); }
    public void setRootLayoutName(Object value) { settings.put("rootLayoutName", value); }
    public void setRuleText(Object value) { settings.put("ruleText", value); }
    public void setSecureInput(Object value) { settings.put("secureInput", value); }
    public void setSecureWindow(Object value) { settings.put("secureWindow", value); }
    public void setSeed(Object value) { settings.put("seed", value); }
    public void setSelectionOnly(Object value) { settings.put("selectionOnly", value); }
    public void setSessionKey(Object value) { settings.put("publicKey", value); }
    public void setShiftDoubleTap(Object value) { settings.put("shiftDoubleTap", value); }
    public void setShiftNumber(Object value) { settings.put("shiftNumber", value); }
    public void setShowCursor(Object value) { settings.put("showCursor", value); }
    public void setShowPopup(Object value) { settings.put("showPopup", value); }
    public void setShuffleKeys(Object value) { settings.put("shuffleKeys", value); }
    public void setStrict(Object value) { settings.put("strict", value); }
    public void setSubText(Object value) { settings.put("subText", value); }
    public void setSupportCertKeypad(Object value) { settings.put("supportCertKeypad", value); }
    public void setTextSizeScale(Object value) { settings.put("textSizeScale", value); }
    public void setTimeout(Object value) { settings.put("timeout", value); }
    public void setTimerMode(Object value) { settings.put("timerMode", value); }
    public void setTitle(Object value) { settings.put("title", value); }
    public void setTitleBarText(Object value) { settings.put("titleBarText", value); }
    public void setTitleResId(Object value) { settings.put("titleResId", value); }
    public void setTokens(Object value) { settings.put("tokens", value); }
    public void setToolTipVisible(Object value) { settings.put("toolTipVisible", value); }
    public void setTopToolbarHeight(Object value) { settings.put("topToolbarHeight", value); }
    public void setUseAltKeys(Object value) { settings.put("useAltKeys", value); }
    public void setUseCache(Object value) { settings.put("useCache", value); }
    public void setUseVoiceOverInSpeaker(Object value) { settings.put("useVoiceOverInSpeaker", value); }
    public void setUsingRootLinearLayout(Object value) { settings.put("usingRootLinearLayout", value); }
    public void setVersionCode(Object value) { settings.put("versionCode", value); }
    public void setVibration(Object value) { settings.put("vibration", value); }
    public void setViewId(Object value) { settings.put("publicKey", value); }
    public void setViewTopLayoutable(Object value) { settings.put("viewTopLayoutable", value); }
    public void setXmlUrl(Object value) { settings.put("xmlUrl", value); }
}
