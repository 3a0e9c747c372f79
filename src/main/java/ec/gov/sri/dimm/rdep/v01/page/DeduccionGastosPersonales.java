/*
 * Builds one labelled amount field for a personal expense deduction on a form composite and
 * records which expense type it belongs to. The constructor creates an indented label and a
 * 13-character text field that starts at "0.00", and attaches context help. Input is filtered
 * twice: a key listener and an RdepNumericListener on SWT.Verify events. Callers read the value
 * through getTxtValorDeduccion and react to edits by adding focus listeners.
 */
package ec.gov.sri.dimm.rdep.v01.page;

import ec.gov.sri.dimm.core.DimmCoreUtils;
import ec.gov.sri.dimm.rdep.utils.RdepNumericListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DeduccionGastosPersonales {

	/**
	 * Created after the label on the same parent, so the label and the field sit next to each
	 * other in the parent's layout order.
	 */
	private final Text txtValorDeduccion;

	private final Label lblEtiquetaDeduccion;

	private final GastoPersonalEnum tipoGastoPersonal;

	/**
	 * Limit on typed characters, the decimal point included.
	 */
	private static final int NUMERO_DIGITOS = 13;

	private static final String CERO_DECIMAL = "0.00";

	/**
	 * Crea la etiqueta y el campo de valor de una deduccion de gastos personales.
	 * 
	 * @param tipoGastoPersonal
	 * @param toolkit
	 * @param compositePadre
	 * @param etiqueta
	 * @param ubicacionAyuda
	 */
	public DeduccionGastosPersonales(final GastoPersonalEnum tipoGastoPersonal,
			final FormToolkit toolkit, final Composite compositePadre,
			final String etiqueta, final String ubicacionAyuda) {

		this.tipoGastoPersonal = tipoGastoPersonal;
		this.lblEtiquetaDeduccion = new Label(compositePadre, SWT.NONE);

		toolkit.adapt(lblEtiquetaDeduccion, true, true);

		// Four leading spaces indent the label text.
		lblEtiquetaDeduccion.setText(new StringBuilder("    ").append(etiqueta)
				.toString());

		this.txtValorDeduccion = new Text(compositePadre, SWT.BORDER);

		txtValorDeduccion.setTextLimit(NUMERO_DIGITOS);
		txtValorDeduccion.setText(CERO_DECIMAL);

		toolkit.adapt(txtValorDeduccion, true, true);

		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(
						this.txtValorDeduccion,
						ubicacionAyuda);
		// Fixed width hint of 100 pixels; the height stays at its default.
		final GridData gd_txtValorDeduccion = new GridData(100, SWT.DEFAULT);
		txtValorDeduccion.setLayoutData(gd_txtValorDeduccion);

		// Solo se aceptan teclas de funcion o caracteres decimales
		txtValorDeduccion.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {

				// Keys accepted by DimmCoreUtils.isFunctionKey always pass; any other key passes
				// only when its character satisfies isDecimal.
				if (!DimmCoreUtils.isFunctionKey(e.keyCode)) {
					e.doit = DimmCoreUtils.isDecimal(e.character);
					
				} else
					e.doit = true;
			}
		});
		// Verify events also fire for pasted text, which the key listener never sees.
		txtValorDeduccion.addListener(SWT.Verify, new RdepNumericListener(txtValorDeduccion));
	}

	public void addFocusListener(final FocusAdapter focusAdapter) {
		this.txtValorDeduccion.addFocusListener(focusAdapter);
	}

	/**
	 * @return the txtValorDeduccion
	 */
	public Text getTxtValorDeduccion() {
		return txtValorDeduccion;
	}

	/**
	 * @return the tipoGastoPersonal
	 */
	public GastoPersonalEnum getTipoGastoPersonal() {
		return tipoGastoPersonal;
	}
}
