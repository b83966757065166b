/*
 * A TextView with no behaviour of its own: the one- and two-argument constructors chain to the
 * three-argument one, which passes everything to TextView.
 */
package com.telsatix.weixuezhubao.widget.IndicatorProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SaundProgressIndicator extends TextView {

	public SaundProgressIndicator(Context context) {
		this(context, null);
	}

	public SaundProgressIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SaundProgressIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
