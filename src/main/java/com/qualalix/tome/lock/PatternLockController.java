/*
 * Acts as the lock logic behind a pattern view: depending on mode, each entered pattern string is
 * recorded, verified, or used to remove the stored password. The stored value is a hash kept in
 * SpUtils under TAG, and firstInput carries a new pattern's first entry until it is repeated.
 * animateIn and animateOut scale the view, while the show and hide listeners set animating and
 * visibility.
 */
package com.qualalix.tome.lock;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.qualalix.library.util.DigestUtils;
import com.qualalix.library.util.SpUtils;
import com.qualalix.library.util.ToastUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.callback.CheckListener;
import com.qualalix.tome.callback.DoneListener;
import com.qualalix.tome.main.MyApp;

public class PatternLockController implements CheckListener {

	/**
	 * Serves as both the preferences key and part of the hash input, so renaming the class orphans
	 * a stored pattern.
	 */
	private static final String TAG = PatternLockController.class.getSimpleName();

	private int minLength = 4;
	private int mode = MODE_SETTING;

	public static final int MODE_SETTING = 0;
	public static final int MODE_CHECKING = 1;
	/**
	 * Value 2; every mode other than MODE_SETTING takes the verify branch.
	 */
	public static final int MODE_DELETING = 1 << 1;

	final LockPatternView patternView;
	boolean animating;
	private String firstInput;

	public PatternLockController(LockPatternView patternView) {
		this.patternView = patternView;
		this.patternView.setOnCheckedListener(this);
	}

	public final void setMode(int newMode) {
		mode = newMode;
		patternView.setHintText(MyApp.getInstance().getString(R.string.lock_pattern));
	}

	/**
	 * 验证密码并做出处理
	 *
	 * @param object 用户输入的图形密码
	 *
	 * @return true，验证通过
	 */
	@Override
	public final boolean accept(Object object) {
		// The view passes the joined point numbers, so the cast holds for input from it.
		String input = (String) object;
		boolean pass = false;
		//判断用户输入的点数是否足够
		if (input.length() < minLength) {
			//图形密码少于设定值
			ToastUtils.getInstance().show(MyApp.getInstance().getString(
					R.string.points_least, minLength));
		} else {
			if (mode == MODE_SETTING) {
				//设置密码
				int checkResult = 0;
				// Returning true for the first entry lets the view clear the path and notify its
				// listeners, as it does on success.
				if (TextUtils.isEmpty(firstInput)) {
					//第一次设置密码
					firstInput = input;
					checkResult = 1;
				} else {
					//第二次输入，要比较密码是否匹配
					if (firstInput.equals(input)) {
						//密码匹配，保存加密后的密码
						String md5Input = hash(input);
						SpUtils.put(TAG, md5Input);
						checkResult = 2;
					}
				}
				if (checkResult == 1) {
					ToastUtils.getInstance().show(R.string.password_repeat);
					pass = true;
				} else if (checkResult == 2) {
					ToastUtils.getInstance().show(R.string.operation_success);
					setMode(MODE_CHECKING);
					pass = true;
				} else {
					// firstInput is kept, so the next attempt is compared with the first entry
					// again.
					ToastUtils.getInstance().show(R.string.password_differ);
				}
			} else {
				//验证密码或者删除密码
				String sourcePassword = SpUtils.get(TAG, "");
				// With nothing stored, the hash is compared with the empty default.
				pass = hash(input).equals(sourcePassword);
				if (!pass) {
					ToastUtils.getInstance().show(R.string.password_error);
				} else {
					if (mode == MODE_DELETING) {
						//发出删除密码的指令
						SpUtils.remove(TAG);
						ToastUtils.getInstance().show(R.string.operation_success);
					}
				}
			}
		}
		return pass;
	}

	public final int getMode() {
		return mode;
	}

	public final void addListener(DoneListener<?, ?> listener) {
		patternView.addListener(listener);
	}

	/**
	 * 判断密码锁当前是否处于可见状态
	 *
	 * @return true，属性可见
	 */
	public final boolean isShowing() {
		// Returns false during either scale animation, even while the view is on screen.
		return !animating && patternView.isShown();
	}

	/**
	 * 设置密码锁可见
	 */
	public final void show() {
		if (!isShowing()) {
			patternView.setVisibility(View.VISIBLE);
		}
	}

	public final void animateIn() {
		if (!isShowing()) {
			// Grows from 5% to full size about a point at 2% of the parent's size, over 300 ms.
			ScaleAnimation scaleAnimation = new ScaleAnimation(.05F, 1, .05F, 1,
					Animation.RELATIVE_TO_PARENT, .02F, Animation.RELATIVE_TO_PARENT, .02F);
			scaleAnimation.setDuration(300L);
			scaleAnimation.setAnimationListener(new ShowAnimationListener(this));
			scaleAnimation.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
			patternView.startAnimation(scaleAnimation);
		}
	}

	public final void animateOut() {
		if (isShowing()) {
			// A half-entered new pattern must be started again after hiding.
			firstInput = null;
			ScaleAnimation scaleAnimation = new ScaleAnimation(1, .05F, 1, .05F,
					Animation.RELATIVE_TO_PARENT, .02F, Animation.RELATIVE_TO_PARENT, .02F);
			scaleAnimation.setDuration(300L);
			scaleAnimation.setAnimationListener(new HideAnimationListener(this));
			scaleAnimation.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
			patternView.startAnimation(scaleAnimation);
		}
	}

	public static boolean isPasswordSet() {
		String password = SpUtils.get(TAG, "");
		return !TextUtils.isEmpty(password);
	}

	private static String hash(String input) {
		// Hashes the input with MD5, appends the MD5 of TAG, and hashes the joined string with MD5
		// again.
		return DigestUtils.digest("MD5", DigestUtils.digest("MD5", input)
				+ DigestUtils.digest("MD5", TAG));
	}
}
