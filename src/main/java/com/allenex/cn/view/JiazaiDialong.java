/*
 * Builds a loading dialog from the progress_dialog layout, with the given message under an image
 * view, and plays the tip animation on that image while the dialog is up. Only the two-argument
 * String constructor creates the dialog and the animation, so it is the one to use. show() then
 * displays the dialog and starts the animation, and dismiss() stops the animation before closing
 * the dialog.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.metal.R;

public class JiazaiDialong {
	Dialog mLoadingDialog;
	private Context context;
	ImageView mLoadingView;
	private Animation mAnimation;
	private String message;

	public JiazaiDialong(Context context, int theme) {
		this.context = context;
	}

	public JiazaiDialong(Context context, String message) {
		this.context = context;
		this.message = message;

		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(R.layout.progress_dialog, null);

		RelativeLayout layout = view
				.findViewById(R.id.dialog_view);
		mLoadingView = view.findViewById(R.id.loadingIv);
		TextView loadingText = view.findViewById(R.id.loadingTv);

		loadingText.setText(message);

		mLoadingDialog = new Dialog(context,
				R.style.dialog);
		// Outside taps do not close the dialog, but the back key does.
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		intview();

	}

	private void intview() {
		// A linear interpolator keeps the animation at a constant rate instead of the default
		// ease-in and ease-out.
		mAnimation = AnimationUtils.loadAnimation(context, R.anim.tip);
		mAnimation.setInterpolator(new LinearInterpolator());
	}

	public void show() {
		try { 
			// Any exception from showing is swallowed, and the animation is started either way.
			mLoadingDialog.show();
		} catch (Exception e) {
		}
		
		if (mAnimation != null) {
			mLoadingView.startAnimation(mAnimation);
		}
	}

	public void dismiss() {
		try {
			if (mLoadingDialog != null) {
				mLoadingView.clearAnimation();
				mAnimation.cancel();
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
