/*
 * Menu command handler that opens RdepValidarWizard in a wizard dialog on the active window's
 * shell. It returns null once the dialog closes, whether the wizard ended with OK or was
 * cancelled.
 */
package ec.gov.sri.dimm.rdep.v01.menu;

import ec.gov.sri.dimm.rdep.v01.wizards.validar.RdepValidarWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class ValidadorRdepHandler extends AbstractHandler {


	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();
		RdepValidarWizard validarRdep = new RdepValidarWizard();
		WizardDialog dialogoAsistenteValidador = new WizardDialog(shell,
				validarRdep);
		dialogoAsistenteValidador.open();

		return null;
	}

}
