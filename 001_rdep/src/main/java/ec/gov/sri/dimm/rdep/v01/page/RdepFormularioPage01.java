package ec.gov.sri.dimm.rdep.v01.page;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;

/**
 * Pantalla principal del anexo RDEP: cabecera, retenciones y detalle.
 */
public class RdepFormularioPage01 extends FormPage {

	private int idFormulario;
	private int anio;
	private String ruc;
	private String nombre;
	private String tipoEmpleador;
	private String enteSeguridad;

	public RdepFormularioPage01(FormEditor editor, String id, String title, int idFormulario, int anio, String ruc,
			String nombre, String tipoEmpleador, String enteSeguridad) {
		super(editor, id, title);
		this.idFormulario = idFormulario;
		this.anio = anio;
		this.ruc = ruc;
		this.nombre = nombre;
		this.tipoEmpleador = tipoEmpleador;
		this.enteSeguridad = enteSeguridad;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		managedForm.getForm().setText("RDEP " + anio + " - " + ruc + " - " + nombre);
	}
}
