package m.client.push.library.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder extends NotificationCompat
{
    // singleton
    private static NotificationBuilder mNotificationBuilder;
    /**
     * Lazily creates one shared builder. Every caller gets the same fields, so a value set for one
     * notification stays for the next until it is set again.
     */
    public static NotificationBuilder getInstance() {
        if(mNotificationBuilder == null){
            mNotificationBuilder = new NotificationBuilder();
        }
        return mNotificationBuilder;
    }

    Context context;
    public int ledARGB, ledOnMS, ledOffMS;
    /**
     * Cap for content info, sub text and settings text: 5 * 1024 = 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024; // 최대 문자 수


    public NotificationChannel mChannel;                // channel정보 (android O버전 부터 사용)
    public String mChannel_id;                          // Android(O) - channel ID
    public int mPriority = 1;                           // Notification의 우선순위, default: 1
    public int mDefaults = 0;                           // 상황에 따라 동작하던 값을 단순화 하기 위해 Defaults값으로 지정한다.
    public CharSequence mContentInfo;                   // 정보를 표시하고 싶을때 보여지는 문자열공간
    public CharSequence mSubText;                       // 메세지의 끝줄에 보여지는 문자열
    public CharSequence mSettingsText;                  // Android(N) 메세지 설정창에 보이는 문자열
    public int mIcon;                                   // Notification에서 사용되는 resource ID
    public String mTitle;                               // Notification이 Status bar에 보여지고, 펼쳤을 경우 나타나는 Title
    public String mGroupKey = "";                       // 동일한 그룹의 노티피케이션을 묶는 키, default: not group
    public String mContentText;                         // Notification이 펼쳐졌을때 보여지는 내용
    public CharSequence mTicker;
    public int mVisibility = 1;                         // Notification의 가시성, default: VISIBILITY_PUBLIC
    public int mProgressMax;                            // Progress의 최대값
    public int mProgress;                               // Progress의 현재값
    public boolean mProgressIndeterminate;              // 이게 true면 mProgress를 무시한채 Progress을 보여줌.
    public int mNumber;                                 // notification number
    public long[] mVibrate;                             // Set the vibration pattern to use. pattern parameter = {500ms delay, 500ms on...}.
    public int mColor = 0;                              // accent color to be applied by the standard Style templates when presenting this notification. default transparent(#00000000)
    public Notification.BubbleMetadata mBubbleMetadata; // If this notification is being shown as a bubble, specifies additional optional metadata about how to display and manage the bubbled content.
    public boolean mChronometer = false;                // true면 when 값을 chronometer로 표시
    public Uri mSoundUri;                               // play sound used by the notification
    public String mCategory;                            // notification category, used for ordering and display
    public PendingIntent mdeleteIntent;                 // An intent to send when the notification is deleted
    public PendingIntent mIntent;                       // An intent to send when the notification is clicked
    public NotificationCompat.Style mStyle;
    public Bitmap mLargeIcon;
    public boolean mCancel;                             // 터치했을 때 자동으로 지울지 여부
    public boolean mOnlyAlertOnce = false;              // in case of updating notification info, alert only once
    public boolean mOngoing = false;                    // true: 진행 중인 알림 (사용자가 지울 수 없음)
    public boolean mGroupSummary = false;               // Set this notification to be the summary for a group of notifications.
    public boolean mLocalOnly = false;                  // true: if you do not want connected-device will receive this message


    /**
     * Each setter below receives the field's own current value, so construction leaves every field
     * at its declared initializer (priority 1, visibility 1, group key "", color 0, everything
     * else 0, false or null).
     */
    public NotificationBuilder() {
        super();

        // These setters only store values in the public fields. Nothing in this class turns them
        // into a Notification.
        this
                .setChannel(mChannel)
                .setChannelId(mChannel_id)
                .setAutoCancel(mCancel)
                .setContentTitle(mTitle)
                .setContentText(mContentText)
                .setSmallIcon(mIcon)
                .setLargeIcon(mLargeIcon)
                .setSound(mSoundUri)
                .setContentIntent(mIntent)
                .setPriority(mPriority)
                .setDefaults(mDefaults)
                .setStyle(mStyle)
                .setContentInfo(mContentInfo)
                .setSubText(mSubText)
                .setSettingsText(mSettingsText)
                .setGroup(mGroupKey)
                .setGroupSummary(mGroupSummary)
                .setUsesChronometer(mChronometer)
                .setOnlyAlertOnce(mOnlyAlertOnce)
                .setOngoing(mOngoing)
                .setLocalOnly(mLocalOnly)
                .setCategory(mCategory)
                .setVibrate(mVibrate)
                .setVisibility(mVisibility)
                .setTicker(mTicker)
                .setNumber(mNumber)
                .setLights(ledARGB, ledOnMS, ledOffMS)
                .setColor(mColor)
                .setBubbleMetadata(mBubbleMetadata)
                .setDeleteIntent(mdeleteIntent)
                .setProgress(mProgressMax, mProgress, mProgressIndeterminate);
    }

    public NotificationBuilder setChannel(NotificationChannel mChannel){
        this.mChannel = mChannel;
        return this;
    }
    public NotificationBuilder setChannelId(String mChannel_id){
        this.mChannel_id = mChannel_id;
        return this;
    }
    public NotificationBuilder setAutoCancel(boolean mCancel){
        this.mCancel = mCancel;
        return this;
    }
    public NotificationBuilder setContentTitle(String mTitle){
        this.mTitle = mTitle;
        return this;
    }
    public NotificationBuilder setContentText(String mContentText){
        this.mContentText = mContentText;
        return this;
    }
    public NotificationBuilder setSmallIcon(int mIcon){
        this.mIcon = mIcon;
        return this;
    }
    public NotificationBuilder setLargeIcon(Bitmap mLargeIcon){
        this.mLargeIcon = mLargeIcon;
        return this;
    }
    public NotificationBuilder setSound(Uri mUri){
        this.mSoundUri = mUri;
        return this;
    }
    public NotificationBuilder setContentIntent(PendingIntent mIntent){
        this.mIntent = mIntent;
        return this;
    }
    public NotificationBuilder setDeleteIntent(PendingIntent mIntent){
        this.mdeleteIntent = mIntent;
        return this;
    }
    public NotificationBuilder setPriority(int mPriority){
        this.mPriority = mPriority;
        return this;
    }
    public NotificationBuilder setDefaults(int mDefaults){
        this.mDefaults = mDefaults;
        return this;
    }
    public NotificationBuilder setStyle(NotificationCompat.Style mStyle){
        this.mStyle = mStyle;
        return this;
    }
    /**
     * Truncated to MAX_CHARSEQUENCE_LENGTH. Title, content text and ticker are stored without this
     * limit.
     */
    public NotificationBuilder setContentInfo(CharSequence info) {
        this.mContentInfo = limitCharSequenceLength(info);
        return this;
    }
    /**
     * Null comes back as null. Anything longer than 5120 characters keeps only its first 5120, so
     * 6000 characters become 5120 and 5120 stays 5120.
     */
    protected CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs == null) {
            return cs;
        }
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }
    public NotificationBuilder setSubText(CharSequence text) {
        this.mSubText = limitCharSequenceLength(text);
        return this;
    }
    public NotificationBuilder setSettingsText(CharSequence text) {
        this.mSettingsText = limitCharSequenceLength(text);
        return this;
    }
    /**
     * An empty key, the initial value, means the notification belongs to no group.
     */
    public NotificationBuilder setGroup(String groupKey) {
        this.mGroupKey = groupKey;
        return this;
    }
    public NotificationBuilder setGroupSummary(boolean isGroupSummary) {
        this.mGroupSummary = isGroupSummary;
        return this;
    }
    /**
     * Colour as ARGB, then on and off durations in milliseconds, stored in that order.
     */
    public NotificationBuilder setLights(int argb, int onMs, int offMs) {
        this.ledARGB = argb;
        this.ledOnMS = onMs;
        this.ledOffMS = offMs;
        return this;
    }
    public NotificationBuilder setUsesChronometer(boolean b){
        this.mChronometer = b;
        return this;
    }
    public NotificationBuilder setOnlyAlertOnce(boolean mOnlyAlertOnce){
        this.mOnlyAlertOnce = mOnlyAlertOnce;
        return this;
    }
    public NotificationBuilder setOngoing(boolean mOngoing){
        this.mOngoing = mOngoing;
        return this;
    }
    public NotificationBuilder setLocalOnly(boolean mLocalOnly){
        this.mLocalOnly = mLocalOnly;
        return this;
    }
    public NotificationBuilder setCategory(String mCategory){
        this.mCategory = mCategory;
        return this;
    }
    /**
     * Pattern in milliseconds, alternating delay and on time as described on the field.
     */
    public NotificationBuilder setVibrate(long[] mVibrate){
        this.mVibrate = mVibrate;
        return this;
    }
    public NotificationBuilder setColor(int mColor){
        this.mColor = mColor;
        return this;
    }
    public NotificationBuilder setBubbleMetadata(Notification.BubbleMetadata mBubbleMetadata){
        this.mBubbleMetadata = mBubbleMetadata;
        return this;
    }
    public NotificationBuilder setNumber(int mNumber){
        this.mNumber = mNumber;
        return this;
    }
    public NotificationBuilder setTicker(CharSequence mTicker){
        this.mTicker = mTicker;
        return this;
    }
    public NotificationBuilder setVisibility(int mVisibility){
        this.mVisibility = mVisibility;
        return this;
    }
    /**
     * Argument order is max, then current value, then the indeterminate flag; current is not
     * first.
     */
    public NotificationBuilder setProgress(int mProgressMax, int mProgress, boolean mProgressIndeterminate){
        this.mProgressMax = mProgressMax;
        this.mProgress = mProgress;
        this.mProgressIndeterminate = mProgressIndeterminate;
        return this;
    }
}
