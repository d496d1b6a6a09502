/*
 * Builds a configurable alert dialog with an icon, a title, a remark, a message that can carry up
 * to three tappable link ranges, an alternative message view and up to two buttons. Callers chain
 * setters on a new instance to store options in fields. onCreateView applies them all in one pass
 * to the inflated layout, and onStart widens the window to the display width. Most options left at
 * 0 or empty count as unset and keep the layout's own look. An optional count-down keeps the
 * positive button disabled while its label ticks down, and onDestroyView cancels that animation.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class AlertDialogFragment extends DialogFragment {
	private Button positiveButton, negativeButton;
	private int positiveResId, negativeResId;
	private View.OnClickListener positiveListener, negativeListener;
	private CharSequence contentText;
	private TextView contentView;
	private int contentMaxLines;
	private int contentTextColor;
	/**
	 * Each of these three counts as unset at 0. contentTextSize is applied in scaled pixels, while
	 * titleTextSize is applied in raw pixels.
	 */
	private int contentTextSize;
	private String negativeText, positiveText;
	private String remarkText;
	private TextView remarksView;
	private TextView titleView;
	private ImageView iconView;
	private String titleText;
	private int titleTextSize, titleTypeface;
	private int titleTextColor; // color value
	private boolean scrollbarShown;
	private LayoutInflater inflater;
	private FrameLayout rootLayout;
	private View rootView;
	private int iconRes;
	/**
	 * Horizontal padding of the root FrameLayout, in pixels; 0 falls back to the dp_50 dimension.
	 */
	private int paddingLeftRight;

	/**
	 * Character ranges [start, end) within contentText for the tappable links. The second and
	 * third ranges are applied only when span1Listener is set.
	 */
	private int span1Start, span1End;
	private View.OnClickListener span1Listener;
	private int span2Start, span2End;
	private View.OnClickListener span2Listener;
	private int thirdSpanStart, thirdSpanEnd;
	private View.OnClickListener thirdSpanListener;
	private int gravity;

	/**
	 * A View visibility constant. View.VISIBLE equals 0, so the boolean constructor, which never
	 * sets this field, also shows the icon.
	 */
	private int iconVisibility;
	private int layoutRes = R.layout.alert;
	private boolean buttonsVertical;
	private boolean countDownEnabled;
	/**
	 * Length of the count-down, in whole seconds.
	 */
	private int countDownDuration;
	/**
	 * Kept so that onDestroyView can cancel a count-down that is still running.
	 */
	private ValueAnimator countDownAnimator;
	private DialogInterface.OnKeyListener keyListener;

	private float lineSpacingAdd, lineSpacingMult;
	private String alignContentText;
	private TextView alignContentView;

	public AlertDialogFragment setAlignContentText(String alignContentText) {
		this.alignContentText = alignContentText;
		return this;
	}

	/**
	 * At 0 the layout's background is kept. Vertical button mode replaces the background in any
	 * case.
	 */
	private int positiveBackgroundRes;
	/**
	 * Defaults: centered message, cancelable, plain title style, icon shown, outside touches
	 * cancel, and no count-down.
	 */
	public AlertDialogFragment() {
		this.gravity = Gravity.CENTER;
		this.cancelable = true;
		titleTypeface = Typeface.NORMAL;
		iconVisibility = View.VISIBLE;
		canceledOnTouchOutside = true;
		countDownEnabled = false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt after its activity was recreated: its content and listeners lived only in
		// fields, so the empty dialog is closed instead of shown with dead buttons.
		if (savedInstanceState != null) {
			dismissAllowingStateLoss();
		}
	}

	public AlertDialogFragment setBtnPositiveBackground(int backgroundRes) {
		this.positiveBackgroundRes = backgroundRes;
		return this;
	}

	protected boolean canceledOnTouchOutside;
	protected boolean cancelable;

	/**
	 * The framework recreates fragments through the no-argument constructor, so this argument is
	 * lost on recreation. Fields not set here keep Java defaults; a titleTypeface of 0 equals
	 * Typeface.NORMAL.
	 */
	@SuppressLint("ValidFragment")
	public AlertDialogFragment(boolean canceledOnTouchOutside) {
		this.gravity = Gravity.CENTER;
		this.cancelable = true;
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window feature must be requested before DialogFragment attaches the returned view.
		// ColorDrawable(0) is fully transparent, so the layout's own shape shows.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
		getDialog().setCancelable(cancelable);
		this.inflater = inflater;
		this.rootView = inflater.inflate(layoutRes, null);
		rootLayout = (FrameLayout) rootView.findViewById(R.id.rl_alert);
		iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
		contentView = (TextView) rootView.findViewById(R.id.tv_content);
		// Lets long messages scroll inside the view. This is replaced by link handling when link
		// ranges are used.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		alignContentView = (TextView) rootView.findViewById(R.id.tv_align_content);
		alignContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		remarksView = (TextView) rootView.findViewById(R.id.tv_remarks);
		positiveButton = (Button) rootView.findViewById(R.id.btn_positive);
		negativeButton = (Button) rootView.findViewById(R.id.btn_negative);
		// A value of 0 counts as unset and is replaced by the dp_50 dimension, converted to
		// pixels.
		if (paddingLeftRight == 0) {
			paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.dp_50);
		}
		rootLayout.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

		if (iconRes != 0) {
			iconView.setImageResource(iconRes);
		}
		// Visibility is applied even when no icon resource was given.
		iconView.setVisibility(iconVisibility);
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		// The size is in raw pixels: setTitleTextSize(48) draws 48px text whatever the screen
		// density.
		if (titleTextSize > 0) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}
		if (titleTextColor != 0) {
			titleView.setTextColor(titleTextColor);
		}
		// titleTypeface is a Typeface style constant such as Typeface.BOLD.
		titleView.setTypeface(Typeface.defaultFromStyle(titleTypeface));
		if (!TextUtils.isEmpty(remarkText)) {
			remarksView.setText(remarkText);
			remarksView.setVisibility(View.VISIBLE);
		} else {
			remarksView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(contentText)) {
			if (scrollbarShown) {
				contentView.setScrollbarFadingEnabled(false);
			}
			// Without a first link listener the text is shown as it is, and any stored ranges are
			// ignored.
			if (span1Listener == null) {
				contentView.setText(contentText);
			} else {
				contentView.setVerticalScrollBarEnabled(true);
				SpannableString ss = new SpannableString(contentText);
				// updateDrawState removes the underline, so only the color marks the link.
				ClickableSpan span = new ClickableSpan() {

					@Override
					public void onClick(@NonNull View widget) {
						span1Listener.onClick(widget);
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						ds.setColor(ds.linkColor);
						ds.setUnderlineText(false);
					}
				};
				ss.setSpan(span, span1Start, span1End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.red_yellow)), span1Start, span1End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// The second and third ranges are added only inside this branch, so they need the
				// first listener as well. setSpan rejects ranges that fall outside the text.
				if (span2Listener != null) {
					ClickableSpan span2 = new ClickableSpan() {

						@Override
						public void onClick(@NonNull View widget) {
							span2Listener.onClick(widget);
						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							ds.setColor(ds.linkColor);
							ds.setUnderlineText(false);
						}
					};
					ss.setSpan(span2, span2Start, span2End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.red_yellow)), span2Start, span2End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				if (thirdSpanListener != null) {
					ClickableSpan span3 = new ClickableSpan() {

						@Override
						public void onClick(@NonNull View widget) {
							thirdSpanListener.onClick(widget);
						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							ds.setColor(ds.linkColor);
							ds.setUnderlineText(false);
						}
					};
					ss.setSpan(span3, thirdSpanStart, thirdSpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.red_yellow)), thirdSpanStart, thirdSpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				contentView.setText(ss);
				// LinkMovementMethod sends taps to the ClickableSpans and, being a scrolling
				// movement method itself, keeps the text scrollable. The transparent highlight
				// avoids a colored flash on tap.
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				contentView.setHighlightColor(getResources().getColor(R.color.transparent));
			}
		} else {
			// Clears any placeholder text from the layout.
			contentView.setText("");
		}
		// For example, setLineSpacing(4f, 1f) adds 4px per line, while (0f, 1.5f) is ignored
		// because add must be above 0.
		if (lineSpacingAdd > 0 && lineSpacingMult >= 1 ) {
			contentView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
		}
		// A non-empty align text replaces the message view entirely. The color, size, line and
		// gravity settings below still go to the hidden contentView.
		if (!TextUtils.isEmpty(alignContentText)) {
			alignContentView.setText(alignContentText);
			alignContentView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			alignContentView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
		if (contentTextColor != 0) {
			contentView.setTextColor(contentTextColor);
		}
		if (contentTextSize != 0) {
			// setTextSize(float) takes scaled pixels, so 16 means 16sp.
			contentView.setTextSize(contentTextSize);
		}
		if (contentMaxLines != 0) {
			contentView.setMaxLines(contentMaxLines);
		}
		contentView.setGravity(gravity);
		if (positiveBackgroundRes != 0) {
			positiveButton.setBackgroundResource(positiveBackgroundRes);
		}
		// A string label takes priority over the resource id. An unset id of 0 keeps the layout's
		// label.
		if (positiveListener != null) {
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
			} else if (positiveResId != 0) {
				positiveButton.setText(positiveResId);
			}
			positiveButton.setVisibility(View.VISIBLE);
			// The listener is installed as given. Nothing here dismisses the dialog, so the
			// listener must do that.
			positiveButton.setOnClickListener(positiveListener);
		}
		if (negativeListener != null) {
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
			} else if (negativeResId != 0) {
				negativeButton.setText(negativeResId);
			}
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(negativeListener);
		}
		// Replaces any key listener already on the dialog, so it sees back-key presses first.
		if (keyListener != null) {
			getDialog().setOnKeyListener(keyListener);
		}
		if (countDownEnabled) {
			// counts the positive button down from countDownDuration seconds to 0, disabled meanwhile
			ValueAnimator animator = ValueAnimator.ofInt(new int[]{countDownDuration, 0});
			countDownAnimator = animator;
			// Duration in ms is seconds × 1000: a duration of 5 gives a 5000 ms linear run whose
			// values fall from 5 to 0.
			animator.setDuration((long) (countDownDuration * 1000));
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// The label is rebuilt from the base text on each tick, so suffixes never pile
					// up. With neither a text nor a resource id, the label is left unchanged.
					int animatedValue = (int) animation.getAnimatedValue();
					if (!TextUtils.isEmpty(positiveText)) {
						positiveButton.setText(positiveText + "（" + animatedValue + "S）");
					} else if (positiveResId != 0) {
						positiveButton.setText(getString(positiveResId) + "（" + animatedValue + "S）");
					}
				}
			});
			// The button is disabled as soon as the run starts and enabled again from
			// onAnimationEnd.
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animator) {
					super.onAnimationStart(animator);
					positiveButton.setEnabled(false);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					super.onAnimationCancel(animator);
					positiveButton.setEnabled(false);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					positiveButton.setEnabled(true);
				}
			});
			animator.start();
		}

		// Vertical mode empties the buttons' row and re-adds only the visible buttons at full
		// width, positive first. Their fixed rounded backgrounds override
		// setBtnPositiveBackground.
		if (buttonsVertical) {
			LinearLayout llBtn = (LinearLayout) rootView.findViewById(R.id.ll_btn);
			llBtn.removeAllViews();
			llBtn.setOrientation(LinearLayout.VERTICAL);
			if (positiveButton.getVisibility() == View.VISIBLE) {
				positiveButton.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				positiveButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
				llBtn.addView(positiveButton);
			}
			if (negativeButton.getVisibility() == View.VISIBLE) {
				negativeButton.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				negativeButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_boder_radius_50);
				negativeButton.setTextColor(getResources().getColor(R.color.red_yellow));
				llBtn.addView(negativeButton);
			}
		}
		// The spacer goes to index 1, after the first child. In vertical mode it is a 10dp-high
		// gap between positive and negative; in the horizontal row it is a 15dp-wide gap.
		if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
			View view = new View(getActivity());
			view.setLayoutParams(buttonsVertical ?
					new ViewGroup.LayoutParams(1, DensityUtils.dp2px(10.0F))
					: new ViewGroup.LayoutParams(DensityUtils.dp2px(15.0F), 1));

			((LinearLayout) positiveButton.getParent()).addView(view, 1);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling before the views are destroyed stops update callbacks from writing to a
		// destroyed button.
		if (countDownAnimator != null) {
			countDownAnimator.cancel();
			countDownAnimator = null;
		}
		super.onDestroyView();
	}

	/**
	 * Read only in onCreateView, so set it before the dialog is shown, together with
	 * setBtnPositiveCountDownDuration.
	 */
	public AlertDialogFragment setBtnPositiveCountDown(boolean countDownEnabled) {
		this.countDownEnabled = countDownEnabled;
		return this;
	}

	public AlertDialogFragment setBtnPositiveCountDownDuration(int countDownDuration) {
		this.countDownDuration = countDownDuration;
		return this;
	}

	public AlertDialogFragment setBtnVertical() {
		buttonsVertical = true;
		return this;
	}

	public AlertDialogFragment setCancelableByUser(boolean cancelable) {
		super.setCancelable(cancelable);
		this.cancelable = cancelable; // androidx's DialogFragment applies its flag before onCreateView, which passes this one on
		return this;
	}

	public AlertDialogFragment setContentTextColor(int contentTextColor) {
		this.contentTextColor = contentTextColor;
		return this;
	}

	public AlertDialogFragment setContentTextMaxLines(int contentMaxLines) {
		this.contentMaxLines = contentMaxLines;
		return this;
	}

	public AlertDialogFragment setContentTextSize(int contentTextSize) {
		this.contentTextSize = contentTextSize;
		return this;
	}

	/**
	 * Sets only the field that onCreateView passes to the dialog and leaves DialogFragment's own
	 * cancelable flag unchanged, unlike setCancelableByUser.
	 */
	public AlertDialogFragment setDialogCancelable(boolean cancelable) {
	    this.cancelable = cancelable;
	    return this;
    }

	/**
	 * A Gravity constant for the message text; the default is Gravity.CENTER.
	 */
	public AlertDialogFragment setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public AlertDialogFragment setIcon(int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public AlertDialogFragment setIconVisibility(int iconVisibility) {
		this.iconVisibility = iconVisibility;
		return this;
	}

	/**
	 * Both values go to TextView.setLineSpacing, as extra pixels and as a multiplier.
	 */
	public AlertDialogFragment setLineSpacing(float add, float mult) {
		this.lineSpacingAdd = add;
		this.lineSpacingMult = mult;
		return this;
	}

	public AlertDialogFragment setNegativeButtonListener(String negativeText, View.OnClickListener negativeListener) {
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
		return this;
	}

	public AlertDialogFragment setOnKeyListener(DialogInterface.OnKeyListener listener) {
		this.keyListener = listener;
		return this;
	}

	/**
	 * Given in pixels. Passing 0 leaves the dp_50 default in place.
	 */
	public AlertDialogFragment setPaddingLeftAndRight(int paddingLeftRight) {
		this.paddingLeftRight = paddingLeftRight;
		return this;
	}

	public AlertDialogFragment setPositiveButtonListener(String positiveText, View.OnClickListener positiveListener) {
		this.positiveText = positiveText;
		this.positiveListener = positiveListener;
		return this;
	}

	public AlertDialogFragment setRemarkText(String text) {
		this.remarkText = text;
		return this;
	}

	public AlertDialogFragment setText(CharSequence text) {
		this.contentText = text;
		return this;
	}

	public AlertDialogFragment setTitleText( String text) {
		this.titleText = text;
		return this;
	}

	public AlertDialogFragment setTitleTextColor(int color) {
		this.titleTextColor = color;
		return this;
	}

	public AlertDialogFragment setTitleTextSize(int px) {
		titleTextSize = px;
		return this;
	}

	public AlertDialogFragment setTitleTypeface(int style) {
		titleTypeface = style;
		return this;
	}

	public AlertDialogFragment showScrollbar(boolean show) {
		this.scrollbarShown = show;
		return this;
	}

	/**
	 * One tappable range [start, end) within text. For example, start 9 and end 14 on "Read the
	 * terms" covers "terms", drawn in red_yellow.
	 */
	public AlertDialogFragment setText(CharSequence text, int start, int end,
									   View.OnClickListener listener) {
		this.contentText = text;
		this.span1Start = start;
		this.span1End = end;
		this.span1Listener = listener;
		return this;
	}

	public AlertDialogFragment setNegativeButtonListener(int negativeResId,
														 View.OnClickListener negativeListener) {
		this.negativeResId = negativeResId;
		this.negativeListener = negativeListener;
		return this;
	}

	public AlertDialogFragment setPositiveButtonListener(int positiveResId,
														 View.OnClickListener positiveListener) {
		this.positiveResId = positiveResId;
		this.positiveListener = positiveListener;
		return this;
	}

	/**
	 * set the text to be displayed with two links
	 */
	public AlertDialogFragment setText(CharSequence text,
									   int span1Start, int span1End, View.OnClickListener span1Listener,
									   int span2Start, int span2End, View.OnClickListener span2Listener) {
		this.contentText = text;
		this.span1Start = span1Start;
		this.span1End = span1End;
		this.span1Listener = span1Listener;
		this.span2Start = span2Start;
		this.span2End = span2End;
		this.span2Listener = span2Listener;
		return this;
	}

	/**
	 * set the text to be displayed with three links
	 */
	public AlertDialogFragment setText(CharSequence text,
									   int span1Start, int span1End, View.OnClickListener span1Listener,
									   int span2Start, int span2End, View.OnClickListener span2Listener,
									   int span3Start, int span3End, View.OnClickListener span3Listener) {
		// The third range goes into the thirdSpan fields, which onCreateView uses only when
		// span1Listener is also set.
		this.contentText = text;
		this.span1Start = span1Start;
		this.span1End = span1End;
		this.span1Listener = span1Listener;
		this.span2Start = span2Start;
		this.span2End = span2End;
		this.span2Listener = span2Listener;
		this.thirdSpanStart = span3Start;
		this.thirdSpanEnd = span3End;
		this.thirdSpanListener = span3Listener;
		return this;
	}
}
