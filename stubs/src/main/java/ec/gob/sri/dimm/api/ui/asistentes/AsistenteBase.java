/*
 * Stand-in for the DIMM host program's AsistenteBase: a JFace wizard with message dialogs.
 */
package ec.gob.sri.dimm.api.ui.asistentes;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class AsistenteBase extends Wizard implements INewWizard {

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	protected void mostrarError(String mensaje) {
		MessageDialog.openError(getShell(), "Error", mensaje);
	}

	protected void mostrarInformacion(String mensaje) {
		MessageDialog.openInformation(getShell(), "Información", mensaje);
	}

	/** Pregunta al usuario; retorna true si responde Sí. */
	protected boolean mostrarPregunta(String mensaje) {
		return MessageDialog.openQuestion(getShell(), "Pregunta", mensaje);
	}
}
