/*
 * Saves the given RDEP form through the "servicioFormularioRdep" bean, then opens it in
 * RdepFormularioEditor. The editor receives an RdepFormularioInput holding the stored id, the
 * form's year, RUC and name, and its two optional enum values. Any exception along the way is
 * printed and shown in an error dialog, so callers never see it thrown.
 */
package ec.gov.sri.dimm.rdep.v01.editors;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.util.Utils;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.servicios.RdepEditorCreator;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EditorCreatod2006 implements RdepEditorCreator {

    public <T extends RdepXmlFormulario> void createEditor(final T formulario) {
        try {
            RdepServicioFormulario servicio = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
            // The store must run first, because the editor input needs the id that the stored
            // record carries.
            RdepFormulario rdepFormulario = servicio.store(formulario);
            IWorkbench workbench = PlatformUI.getWorkbench();
            // Takes the first open workbench window, which is not necessarily the one that
            // triggered the call.
            IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
            IWorkbenchPage page = window.getActivePage();
            // A null employer type or social security entity becomes an empty string; otherwise
            // the enum constant's name is passed.
            page.openEditor(new RdepFormularioInput(rdepFormulario.getId(), 
                    formulario.getAnio(),
                    formulario.getNumRuc(),
                    formulario.getNombre(),
                    formulario.getTipoEmpleador() == null? "" : formulario.getTipoEmpleador().name(),  
                    formulario.getEnteSegSocial() == null ? "" :formulario.getEnteSegSocial().name()),
                    RdepFormularioEditor.ID);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showMessage("Error", "Existi\u00f3 un error al crear el formulario: " + e.getMessage(), SWT.ICON_ERROR | SWT.OK);
        }
        
    }

}
