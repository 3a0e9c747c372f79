/*
 * Stand-in for the DIMM host program's PaginaAsistente: a wizard page with title and description,
 * incomplete until its page says otherwise.
 */
package ec.gob.sri.dimm.api.ui.asistentes;

import org.eclipse.jface.wizard.WizardPage;

public abstract class PaginaAsistente extends WizardPage {

	protected PaginaAsistente(String nombrePagina, String titulo, String descripcion) {
		super(nombrePagina);
		setTitle(titulo);
		setDescription(descripcion);
		setPageComplete(false);
	}
}
