/*
 * Draws a progress bar with an optional indicator drawable that rides above the filled part and
 * carries a label. When an indicator is set, onMeasure adds its bounds height to the view. onDraw
 * then pushes the progress layers down by that height, resizes the layer with id progress to the
 * current fraction, lets ProgressBar draw, and translates to that layer's right edge to draw the
 * indicator and its text. The label comes from a Formatter if one is set, otherwise from the
 * rounded percentage.
 */
package com.telsatix.weixuezhubao.widget.IndicatorProgress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.telsatix.weixuezhubao.R;

public class SaundProgressBar extends ProgressBar {

	/**
	 * Width and height come from this drawable's bounds, not its intrinsic size, so a drawable
	 * whose bounds were never set measures as zero.
	 */
	private Drawable m_indicator;
	private TextPaint m_textPaint;
	private Formatter m_formatter;
	private int m_offset = 5;

	public SaundProgressBar(Context context) {
		this(context, null);
	}

	public SaundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SaundProgressBar, defStyle, 0);
		if (a != null) {
			float textSize = a.getDimension(4, 8);
			m_textPaint.setTextSize(textSize);
			// The color always comes from this resource here, replacing initPaint's white; only
			// setTextColor changes it afterwards.
			m_textPaint.setColor(getResources().getColor(R.color.color_course_list_course_name));
			int align = a.getInt(2, 1);
			// Alignment 0, 1 and 2 map to LEFT, CENTER and RIGHT; any other value keeps
			// initPaint's CENTER.
			if (align == 0) {
				m_textPaint.setTextAlign(Paint.Align.LEFT);
			} else if (align == 1) {
				m_textPaint.setTextAlign(Paint.Align.CENTER);
			} else if (align == 2) {
				m_textPaint.setTextAlign(Paint.Align.RIGHT);
			}
			int type = a.getInt(5, 1);
			if (type == 0) {
				m_textPaint.setTextSkewX(0);
				m_textPaint.setFakeBoldText(false);

			} else if (type == 1) {
				m_textPaint.setTextSkewX(0);
				m_textPaint.setFakeBoldText(true);

			} else if (type == 2) {
				m_textPaint.setTextSkewX(-0.25f);
				m_textPaint.setFakeBoldText(false);
			}
			m_indicator = a.getDrawable(1);
			// Replaces the field's default of 5 with the attribute value, or with 0 when the
			// attribute is absent.
			m_offset = (int) a.getDimension(0, 0);
			a.recycle();
		}
	}

	private void initPaint() {
		m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		m_textPaint.density = getResources().getDisplayMetrics().density;
		m_textPaint.setColor(Color.WHITE);
		m_textPaint.setTextAlign(Paint.Align.CENTER);
		m_textPaint.setTextSize(10);
		m_textPaint.setFakeBoldText(true);
	}

	public void setProgressIndicator(Drawable indicator) {
		this.m_indicator = indicator;
	}

	public void setTextFormatter(Formatter formatter) {
		this.m_formatter = formatter;
	}

	public void setOffset(int offset) {
		this.m_offset = offset;
	}

	public void setTextColor(int color) {
		m_textPaint.setColor(color);
	}

	public void setTextSize(float textSize) {
		m_textPaint.setTextSize(textSize);
	}

	public void setTextBold(boolean b) {
		m_textPaint.setFakeBoldText(b);
	}

	public void setTextAlign(Paint.Align align) {
		m_textPaint.setTextAlign(align);
	}

	/**
	 * The whole paint is swapped, so color, size or alignment set earlier through the other
	 * setters do not carry over.
	 */
	public void setPaint(TextPaint paint) {
		this.m_textPaint = paint;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (m_indicator != null) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()
					+ getIndicatorHeight());
		}
	}

	private int getIndicatorWidth() {
		return m_indicator == null ? 0 : m_indicator.copyBounds().width();
	}

	private int getIndicatorHeight() {
		return m_indicator == null ? 0 : m_indicator.copyBounds().height();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Drawable d = getProgressDrawable();
		if (m_indicator != null) {
			if (d != null && d instanceof LayerDrawable) {
				// Each layer's top moves to the indicator height and its bottom is recomputed from
				// its current height plus that height, leaving room above the bar.
				for (int i = 0; i < ((LayerDrawable) d).getNumberOfLayers(); i++) {
					((LayerDrawable) d).getDrawable(i).getBounds().top = getIndicatorHeight();
					((LayerDrawable) d).getDrawable(i).getBounds().bottom = ((LayerDrawable) d)
							.getDrawable(i).getBounds().height()
							+ getIndicatorHeight();
				}
			} else if (d != null) {
				d.getBounds().top = m_indicator.getIntrinsicHeight();
				d.getBounds().bottom = d.getBounds().height()
						+ getIndicatorHeight();
			}
		}
		// The progress layer is resized here, before super.onDraw draws it and before its right
		// edge is read for the indicator.
		updateProgressBar();
		super.onDraw(canvas);
		if (m_indicator != null) {
			canvas.save();
			int width = 0;
			if (d != null && d instanceof LayerDrawable) {
				width = ((LayerDrawable) d)
						.findDrawableByLayerId(R.id.progress).getBounds().right;
			} else if (d != null) {
				width = d.getBounds().right;
			}
			// Example: progress right edge 200, indicator width 40, offset 5 and left padding 10
			// give a shift of 200 - 20 - 5 + 10 = 185.
			canvas.translate(width - getIndicatorWidth() / 2 - m_offset
					+ getPaddingLeft(), 0);
			m_indicator.draw(canvas);
			String text;
			if (m_formatter != null) {
				text = m_formatter.getText(getProgress());
			} else {
				// Example: progress 37 with max 80 gives 0.4625, times 100 is 46.25, shown as 46%.
				text = Math.round(getScale(getProgress()) * 100) + "%";
			}
			canvas.drawText(text, getIndicatorWidth() / 2,
					getIndicatorHeight() / 2 + 1, m_textPaint);
			canvas.restore();
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Redraws on every change so the indicator moves with the bar.
		invalidate();
	}

	private float getScale(int progress) {
		float scale;
		int max = this.getMax();
		// A non-positive max yields 0 instead of dividing by zero, so the label reads 0%.
		if (max > 0) {
			scale = (float) progress / this.getMax();
		} else {
			scale = 0;
		}
		return scale;
	}

	private void updateProgressBar() {

		Drawable d = getProgressDrawable();
		if (d != null && d instanceof LayerDrawable) {
			LayerDrawable layer = (LayerDrawable) d;
			float scale = getScale(this.getProgress());
			d = layer.findDrawableByLayerId(R.id.progress);
			int width = layer.getBounds().right - layer.getBounds().left;
			if (d != null) {
				Rect bounds = d.getBounds();
				// Example: layer width 300 and scale 0.4625 give 138.75, plus 0.5 truncates to 139
				// pixels.
				bounds.right = bounds.left + (int) ((width * scale) + 0.5f);
				d.setBounds(bounds);
			}
		}

	}

	public static interface Formatter {

		public String getText(int progress);
	}
}
