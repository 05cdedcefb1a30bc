// Stand-in for the Heyzap SDK's check-in button: a plain button that the dialog's layout inflates.
package com.heyzap.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HeyzapButton extends Button {
	public HeyzapButton(final Context pContext, final AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}
}
