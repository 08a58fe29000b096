/*
 * Wraps Toast, AlertDialog and ProgressDialog so a screen can show a message, confirm an action,
 * pick from a list or send the user to log in with one call. Every helper builds and shows its
 * dialog at once on the given context and keeps no reference to it, so callers must be on the main
 * thread with a live activity context.
 */
package com.quavero.hotelmanager.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import org.apache.commons.beanutils.MethodUtils;

/**
 * Toasts and dialogs shared by the screens.
 */
public class DialogUtils {

	/**
	 * Receives the zero-based index of the item picked in showAlert.
	 */
	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static void showToast(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	public static void alert(Context ctx, String message) {
		new AlertDialog.Builder(ctx).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Accepts null and swallows any exception from dismiss, so HttpCaller can close a progress
	 * dialog even after its activity has finished.
	 */
	public static void safeCloseProgressDialog(ProgressDialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Confirm dialog; OK calls the handler's no-argument method of that name.
	 */
	public static void Sett_Note(Context ctx, String title, String message,
			final Object handler, final String methodName) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Reflection by name with no arguments: handler needs a public
							// no-argument method called methodName. A missing method or a throwing
							// one is only printed, and the dialog closes either way.
							MethodUtils.invokeMethod(handler, methodName, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Item list; a pick hands its index to the listener.
	 */
	public static void showAlert(Context ctx, String title, String[] items,
			String cancel, final OnAlertSelectId alertDo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDo.onClick(which);
					}
				});
		// A null cancel label leaves the list with no button, so it closes only on a pick or on
		// back.
		if (cancel != null) {
			builder.setNegativeButton(cancel, null);
		}
		builder.show();
	}

	/**
	 * ok decides what the login button does; the cancel button only dismisses.
	 */
	public static void GOLoginDialog(Context ctx, String message,
			DialogInterface.OnClickListener ok) {
		new AlertDialog.Builder(ctx).setMessage(message)
				.setPositiveButton("去登录", ok).setNegativeButton("取消", null)
				.show();
	}
}
