/*
 * Stand-in for the DIMM host program's ManejoRucs: a dialog that adds or edits a taxpayer and
 * saves it with the servicioContribuyente bean.
 */
package ec.gov.sri.dimm.principal.formas;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ManejoRucs extends Dialog {

	private final Contribuyente contribuyente;

	private Text txtRuc;
	private Text txtRazonSocial;
	private Text txtDireccionMatriz;
	private Text txtTelefono;
	private Text txtRucContador;
	private Text txtIdentificacion;

	/** Ingreso de un contribuyente nuevo. */
	public ManejoRucs(Shell shell) {
		this(shell, new Contribuyente());
	}

	/** Edición de un contribuyente existente. */
	public ManejoRucs(Shell shell, Contribuyente contribuyente) {
		super(shell);
		this.contribuyente = contribuyente;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(contribuyente.getId() == 0 ? "Nuevo contribuyente" : "Editar contribuyente");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite contenedor = new Composite(area, SWT.NONE);
		contenedor.setLayout(new GridLayout(2, false));
		contenedor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		txtRuc = campo(contenedor, "RUC:", contribuyente.getRuc());
		txtRuc.setTextLimit(13);
		txtRazonSocial = campo(contenedor, "Razón social:", contribuyente.getRazonSocial());
		txtDireccionMatriz = campo(contenedor, "Dirección matriz:", contribuyente.getDireccionMatriz());
		txtTelefono = campo(contenedor, "Teléfono:", contribuyente.getTelefono());
		txtRucContador = campo(contenedor, "RUC contador:", contribuyente.getRucContador());
		txtIdentificacion = campo(contenedor, "Identificación del representante:", contribuyente.getNumeroIdentificacion());
		return area;
	}

	private Text campo(Composite contenedor, String etiqueta, String valor) {
		new Label(contenedor, SWT.NONE).setText(etiqueta);
		Text texto = new Text(contenedor, SWT.BORDER);
		GridData datos = new GridData(SWT.FILL, SWT.CENTER, true, false);
		datos.widthHint = 320;
		texto.setLayoutData(datos);
		texto.setText(valor == null ? "" : valor);
		return texto;
	}

	/**
	 * Valida los datos y guarda el contribuyente; el diálogo queda abierto si hay errores.
	 */
	@Override
	protected void okPressed() {
		String ruc = txtRuc.getText().trim();
		String razonSocial = txtRazonSocial.getText().trim();
		if (!ruc.matches("\\d{13}")) {
			MessageDialog.openError(getShell(), "Error", "El RUC debe tener 13 dígitos");
			return;
		}
		if (razonSocial.isEmpty()) {
			MessageDialog.openError(getShell(), "Error", "Ingrese la razón social");
			return;
		}
		contribuyente.setRuc(ruc);
		contribuyente.setRazonSocial(razonSocial);
		contribuyente.setDireccionMatriz(txtDireccionMatriz.getText().trim());
		contribuyente.setTelefono(txtTelefono.getText().trim());
		contribuyente.setRucContador(txtRucContador.getText().trim());
		contribuyente.setNumeroIdentificacion(txtIdentificacion.getText().trim());
		try {
			((ServicioContribuyente) BeanFactory.getBean("servicioContribuyente")).save(contribuyente);
		} catch (RuntimeException e) {
			PluginLogger.logError("Error al guardar el contribuyente", "ec.gov.sri.dimm.principal", e);
			MessageDialog.openError(getShell(), "Error", "No se pudo guardar el contribuyente: " + e.getMessage());
			return;
		}
		super.okPressed();
	}
}
