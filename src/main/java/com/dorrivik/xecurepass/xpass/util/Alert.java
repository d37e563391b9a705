package com.dorrivik.xecurepass.xpass.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.kr.go.bokjiro.R;

/**
 * 알럿, 리스트알럿, 토스트를 보여주는 클래스입니다.
 */
public class Alert {
    // 콜백 결과 값
    public static final int CANCEL = -1;
    public static final int BUTTON1 = 1;
    public static final int BUTTON2 = 2;
    public static final int BUTTON3 = 3;

    // Debug
    private static final String TAG = Alert.class.getSimpleName();

    private static final boolean DEBUG = true;

    // 토스트 메시지
    private static Toast mToast;

    // 토스트 보여지는 시간
    private static int mToastTime;

    // 콜백용 변수
    private OnCloseListener mListener = null;


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx     Context
     * @param message 메시지 [ String ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, String message) {
        return showAlert(ctx, null, message, true, new String[]{ ctx.getString(R.string.popup_ok)});
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param message    메시지 [ String ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, String message, boolean cancelable) {
        return showAlert(ctx, null, message, cancelable, new String[]{ ctx.getString(R.string.popup_ok)});
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx       Context
     * @param messageId 메시지Id [ int ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, int messageId) {
        return showAlert(ctx, null, ctx.getResources().getString(messageId), true, new String[]{ ctx.getString(R.string.popup_ok)});
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param messageId  메시지Id [ int ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, int messageId, boolean cancelable) {
        return showAlert(ctx, null, ctx.getResources().getString(messageId), cancelable, new String[]{ ctx.getString(R.string.popup_ok)});
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param messageId  메시지Id [ int ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @param buttons    버튼문자열 배열 [ String[ ] ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, int messageId, boolean cancelable, String... buttons) {
        return showAlert(ctx, null, ctx.getResources().getString(messageId), cancelable, buttons);
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param message    메시지 [ String ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @param buttons    버튼문자열 배열 [ String[ ] ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, String message, boolean cancelable, String... buttons) {
        return showAlert(ctx, null, message, cancelable, buttons);
    }


    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param titleId    타이틀Id [ int ]
     * @param message    메시지 [ String ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @param buttons    버튼문자열 배열 [ String[ ] ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(Context ctx, int titleId, String message, boolean cancelable, String... buttons) {
        return showAlert(ctx, ctx.getResources().getString(titleId), message, cancelable, buttons);
    }

    /**
     * 기본 알럿을 보여줍니다.
     *
     * @param ctx        Context
     * @param title      타이틀 문자열 [ String ]
     * @param message    메시지 [ String ]
     * @param cancelable 알럿창 외부 선택 시 취소 [ Boolean ]
     * @param buttons    버튼문자열 배열 [ String ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showAlert(final Context ctx, String title, String message, boolean cancelable, String... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // 알럿창 외부 선택 시 또는 Back 키를 통한 취소 여부
        builder.setCancelable(cancelable);

        // 타이틀 및 메시지
        builder.setTitle(title);
        builder.setMessage(message);

        // 외부 영역 또는 Back키를 통한 종료 시 발생하는 리스너 추가해줌.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onClose(dialog, CANCEL);
                }
            }
        });

        // 버튼 추가
        if (buttons != null) {
            if (buttons.length == 2) {

                builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onClose(dialog, BUTTON1);
                        }
                    }

                });

                builder.setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onClose(dialog, BUTTON2);
                        }
                    }
                });

            } else {
                // 버튼이 하나인 경우 선택 시 화면을 종료합니다.
                builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (mListener != null) {
                            mListener.onClose(dialog, BUTTON1);
                        }
                        ((Activity) ctx).finish();
                    }
                });

            }
        }
        builder.show();

        return builder;
    }


    /**
     * 기본 리스트 알럿을 보여줍니다.
     *
     * @param ctx     Context
     * @param items   리트스 뷰 문자열 [ String[ ] ]
     * @param checked 선택 시 표시되는 인덱스 번호 [ int ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showList(Context ctx, String[] items, int checked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // 체크 리스너 정의.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            // 리스너 추가.
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (mListener != null) {
                    mListener.onClose(dialog, which);
                }
            }
        };

        builder.setSingleChoiceItems(items, checked, listener);
        // 외부 영역 또는 Back키를 통한 종료 시 발생하는 리스너 추가해줌.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onClose(dialog, CANCEL);
                }
            }
        });

        builder.show();

        return builder;
    }


    /**
     * Alert 리스트를 보여줍니다.
     *
     * @param ctx   Context
     * @param items 리트스 뷰 문자열 [ String[ ] ]
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder showList(Context ctx, String[] items) {
        return showList(ctx, items, -1);
    }


    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param text      토스트창에 보여줄 문자열 [ String ]
     * @param context   Context
     */
    public static void toastShort(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }


    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param StringId 토스트창에 보여줄 문자열Id [ int ]
     * @param context  Context
     */
    public static void toastShort(Context context, int StringId) {
        toast(context, context.getString(StringId), Toast.LENGTH_SHORT);
    }


    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param text      토스트창에 보여줄 문자열 [ String ]
     * @param context   Context
     */
    public static void toastLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }


    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param StringId 토스트창에 보여줄 문자열Id [ int ]
     * @param context  Context
     */
    public static void toastLong(Context context, int StringId) {
        toast(context, context.getString(StringId), Toast.LENGTH_LONG);
    }

    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param log     토스트창에 보여줄 문자열 [ String ]
     * @param context Context
     */
    public static void toastForLog(Context context, String log) {
        toast(context, log, Toast.LENGTH_LONG);
    }

    /**
     * 기본 문자열 토스트를 보여줍니다.
     *
     * @param context  Context
     * @param msg      토스트창에 보여줄 문자열 [ String ]
     * @param duration 토스트창 보여지는시간 (Toast.LENGTH_SHORT, Toast.LENGTH_LONG) [ int ]
     */
    private static void toast(Context context, String msg, int duration) {
        if(mToast == null){
            switch (duration) {
                case Toast.LENGTH_SHORT:
                    mToastTime = 0;
                    break;

                case Toast.LENGTH_LONG:
                    mToastTime = 1;
                    break;
            }
            mToast = Toast.makeText(context.getApplicationContext(), msg, mToastTime);
            mToast.show();

        }else{
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.show();
        }

    }

    public static void clearToast(Context context){
        if(mToast != null){
            mToast.cancel();
        }

    }

    /**
     * 콜백 관련 리스너를 등록합니다.
     *
     * @param listener 콜백 즉 OnCloseListener 값 [ OnCloseListener ]
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this.mListener = listener;
    }


    /**
     * showAlert(), showList() 호출 시 콜백 구현한 클래스입니다.
     */
    public interface OnCloseListener {
        void onClose(DialogInterface dialog, int which);
    }
}
