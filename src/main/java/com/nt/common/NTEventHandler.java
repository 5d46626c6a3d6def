/*
 * Handler that carries out requests posted by NTJniHelper on the looper of the thread that created
 * it: it toggles a loading dialog, opens a web page, shows a rate-limited custom toast and starts
 * payments. For a payment, NTJniHelper first calls setPayID and then posts PAY_BUY. handleMessage
 * maps that id to an alias and passes it to EgamePayYDMM.pay. The listener reports the outcome to
 * native code through NTJniHelper.onResult and clears the billing flag with reset. The constructor
 * also builds the channel and player info from the context.
 */
package com.nt.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgamePayYDMM;

import com.nt.xy.zzb.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class NTEventHandler extends Handler {
	
	private Context mContext = null;
	private NTChannel mChannel = null;
	private NTPlayer mPlayer  = null; 
	private long lastShowTipTime = 0;
	private ProgressDialog loading;
	
	int PayID;
	String paycod;

	public NTEventHandler( Context context ) {
		mContext = context;
		
		mChannel = new NTChannel();
		mChannel.init( mContext );
		
		mPlayer = new NTPlayer();
		mPlayer.init( mContext );
	}
	
	/**
	 * A show value of 1 creates the dialog only when none exists; any other value dismisses and
	 * drops it, so repeated calls of either kind do nothing extra.
	 */
	private void loading(int show) {
		if( show == 1 ) {
			if( loading == null ) {
				loading = ProgressDialog.show(mContext, "", "数据加载中， 请稍候~", true);
				loading.setContentView(R.layout.customprogress);
			}
		} else {
			if( loading != null ) {
				loading.dismiss();
				loading = null;
			}
		}
	}
	
	public boolean checkNet() {
		return NTNet.isNetOK(mContext);
	}
	
	/**
	 * Posts loading requests through NTJniHelper around the connection and returns the Date from
	 * the response header; it returns null when there is no network or on any exception.
	 */
	public Date getCurrentDay() {
		try {
			URLConnection uc;
			if ( NTNet.isNetOK(mContext) ) {
				NTJniHelper.jniRequest( NTJniHelper.SHOW_LOADING ,1 ,0 );
	
				URL url = new URL("http://www.bjtime.cn");

				uc = url.openConnection();// 生成连接对象
				uc.connect();// 发出连接
				Date d = new Date(uc.getDate());
				((HttpURLConnection) uc).disconnect();// 断开连接
				
				NTJniHelper.jniRequest( NTJniHelper.SHOW_LOADING ,0 ,0 );

				return d;
			} else {
				return null;
			}
		} catch (Exception ex) {
			NTJniHelper.jniRequest( NTJniHelper.SHOW_LOADING ,0 ,0 );
		}

		return null;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		// arg1 carries the show flag: 1 shows the dialog and anything else hides it.
		case NTJniHelper.SHOW_LOADING:
			loading(msg.arg1);
			break;
			
		case NTJniHelper.SHOW_MOREGAME:
			moreGame();
			break;
			
		case NTJniHelper.SHOW_TIPS:
			myToast( (String)msg.obj, Toast.LENGTH_SHORT, R.anim.toast_in, true );
			break;
			
		case NTJniHelper.PAY_BUY:
			// 在线支付
			EgamePayYDMM.pay(mContext, payAlias[PayID - 1],
					new EgamePayListener() {
						@Override
						public void paySuccess(String mm) {
							// Success reports 1 to native code, while the failure and cancel paths
							// report 0; each path then calls reset so that the next toPay is
							// accepted.
							NTJniHelper.onResult ( 1 );
							NTJniHelper.reset();
							
							Toast.makeText(mContext,
									"道具(" + mm + ")支付成功。",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void payFailed(String mm, int code) {
							NTJniHelper.onResult ( 0 );
							NTJniHelper.reset();
							
							Toast.makeText(mContext,
									"道具(" + mm + ")支付失败：" + code,
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void payCancel(String mm) {
							NTJniHelper.onResult ( 0 );
							NTJniHelper.reset();
							
							Toast.makeText(mContext,
									"道具(" + mm + ")支付操作被取消。",
									Toast.LENGTH_LONG).show();
						}
					});
			break;
		default:
			break;
		}
	}
	
	public void moreGame() {
		Intent i = new Intent(    
                Intent.ACTION_VIEW,   
                Uri.parse("http://mm.10086.cn")   
        );   
		mContext.startActivity(i); 
	}
	
	public void myToast(String message, int duration, int resId, boolean needAnimation ){
		Log.v( "TIPS", message );
		
		long currentShowTipTime = System.currentTimeMillis();
		// Drops any tip shown within 2000 ms of the last one. For example, tips at 0 ms and 1500
		// ms show only the first, while the log line above still records both.
		if ( currentShowTipTime-lastShowTipTime<2000 ) {
			return;
		}
		lastShowTipTime = currentShowTipTime;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View toastRoot = inflater.inflate(R.layout.toast_bg, null);
		
		// The toast uses the application context, while its view is inflated with the handler's
		// context.
		Toast toast = new Toast(mContext.getApplicationContext());
		toast.setView(toastRoot);
		toast.setDuration(duration);
		TextView t = toastRoot.findViewById( R.id.toast_tv );
		t.setText(message);
		if ( needAnimation ) {
			Animation anim = AnimationUtils.loadAnimation(mContext,resId);
			t.startAnimation(anim);
		}
		toast.show();

	}
	
	/**
	 * Must be called before PAY_BUY is posted, because handleMessage reads PayID when it handles
	 * that message.
	 */
	public void setPayID(int payID) {
		this.PayID = payID;
	}
		
	/**
	 * Position i holds the alias for pay id i+1.
	 */
	private static String[] payAlias = { 
			"151212",
			"151213",
			"151214",
			"151215",
			"151216",
			"151217", 
			"151218",
			"151219",
			"151220",
			"151221", 
		};

}
