/*
 * Selects a Text widget's whole content when it gains focus; because of the cast, it must only be
 * attached to Text widgets.
 */
package ec.gov.sri.dimm.rdep.control;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;

public abstract class TextSelectionFocusAdapter extends FocusAdapter {

	@Override
	public void focusGained(FocusEvent e) {

		Text text = (Text) e.widget;

		text.setSelection(0, text.getText().length());
	}

}
