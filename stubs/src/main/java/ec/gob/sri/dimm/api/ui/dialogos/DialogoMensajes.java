/*
 * Stand-in for the DIMM host program's DialogoMensajes: a dialog that lists validation messages.
 */
package ec.gob.sri.dimm.api.ui.dialogos;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DialogoMensajes extends Dialog {

	private final String titulo;

	private final List<MensajeValidacion> mensajes;

	public DialogoMensajes(Shell shell, String titulo, List<MensajeValidacion> mensajes) {
		super(shell);
		this.titulo = titulo;
		this.mensajes = mensajes;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(titulo);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Table tabla = new Table(area, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		tabla.setHeaderVisible(true);
		tabla.setLinesVisible(true);
		GridData datos = new GridData(SWT.FILL, SWT.FILL, true, true);
		datos.widthHint = 640;
		datos.heightHint = 260;
		tabla.setLayoutData(datos);
		new TableColumn(tabla, SWT.NONE).setText("Nivel");
		new TableColumn(tabla, SWT.NONE).setText("Mensaje");
		for (MensajeValidacion mensaje : mensajes) {
			TableItem item = new TableItem(tabla, SWT.NONE);
			item.setText(new String[] { mensaje.getNivel() == MensajeValidacion.NivelMensaje.ERROR ? "Error" : "Advertencia",
					mensaje.getMensaje() });
		}
		tabla.getColumn(0).pack();
		tabla.getColumn(1).pack();
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
