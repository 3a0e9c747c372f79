/*
 * Extends SWT Text with three filters. A key listener lets function keys through and accepts other
 * keys only when DimmCoreUtils.isDecimal approves the character. A Verify listener adds
 * RdepNumericListener's check, and focus handling selects all text on entry and rewrites it as a
 * positive two-decimal number on exit.
 */
package ec.gov.sri.dimm.rdep.control;

import ec.gov.sri.dimm.core.DimmCoreUtils;
import ec.gov.sri.dimm.rdep.utils.FormatoNumeros;
import ec.gov.sri.dimm.rdep.utils.RdepNumericListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Permite ingresar únicamente números y punto decimal
 *
 */
public class DecimalText extends Text {

	public DecimalText(Composite parent, int style) {
		super(parent, style);
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (!DimmCoreUtils.isFunctionKey(e.keyCode)) {
					e.doit = DimmCoreUtils.isDecimal(e.character);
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

			@Override
			public void focusLost(FocusEvent e) {
				// Runs on every focus loss, so leaving the field replaces what was typed with the
				// FormatoNumeros output.
				setText(FormatoNumeros.formatearNumeroPositivoDosDecimales(getText()));
			}

		});
		this.addListener(SWT.Verify, new RdepNumericListener(this));
	}

	@Override
	protected void checkSubclass() {
		// Permite extender el control Text de SWT
	}

}
