/*
 * Extends SWT Text so that keys other than function keys are accepted only when
 * DimmCoreUtils.isNumeric approves the character, and all text is selected on focus so typing
 * replaces it. Unlike DecimalText, it adds no Verify listener and does not reformat on focus loss.
 */
package ec.gov.sri.dimm.rdep.control;

import ec.gov.sri.dimm.core.DimmCoreUtils;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Permite ingresar únicamente números
 *
 */
public class IntegerText extends Text {

	public IntegerText(Composite parent, int style) {
		super(parent, style);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (!DimmCoreUtils.isFunctionKey(e.keyCode)) {
					e.doit = DimmCoreUtils.isNumeric(e.character);
				} else {
					e.doit = true;
				}
			}

		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				setSelection(0, getText().length());
			}

		});
	}

	@Override
	protected void checkSubclass() {
		// Permite extender el control Text de SWT
	}

}
