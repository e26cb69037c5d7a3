/*
 * Grid tile view that carries its own row i and column j for click handlers.
 */
package eu.drareno.memorytiles1;

import android.content.Context;
import android.widget.TextView;

public class Case extends TextView {
	int i;
	int j;
	public Case(Context context) {
		super(context);
	}
}
