/*
 * Lets the user pick one stored form and opens it in the form editor when the wizard finishes. The
 * constructor looks up the services from BeanFactory by bean name. The wizard's only page supplies
 * the selected form, and editarFormulario loads that form's XML data by id. It then builds an
 * RdepFormularioInput from that data, adding employer type and social security entity names only
 * for years from 2023 on. Errors raised while opening the editor are logged rather than shown, and
 * the wizard closes either way.
 */
package ec.gov.sri.dimm.rdep.wizards.editar;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.servicios.RdepServicioBusquedaAnio;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RdepEditarWizard extends Wizard implements INewWizard {

  private RdepEditarWizardPage01_editar page1_editar;
  RdepServicioBusquedaAnio servicio;
  RdepServicioFormulario servicioFormulario;
  public static String ID = "ec.gov.sri.dimm.reoc.wizards.RdepEditarWizard";


  public RdepEditarWizard(){
    super();
    // The beans are fetched here so they are ready before performFinish runs, which happens only
    // after the page exists.
    servicio = (RdepServicioBusquedaAnio)BeanFactory.getBean("servicioAniosRdep");
    servicioFormulario = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
    setNeedsProgressMonitor(true);
  }

    
  @Override
  public void addPages(){
    page1_editar = new RdepEditarWizardPage01_editar();
    addPage(page1_editar);
  }
  
  @Override
  public boolean performFinish(){
    // The result is true even when opening the editor failed and the failure was only logged, so
    // the wizard always closes on Finish.
    editarFormulario();
    
    return true;
  }

  public void init(IWorkbench workbench, IStructuredSelection selection){
  }
  
  @Override
  public IWizardPage getNextPage(IWizardPage page){
    return super.getNextPage(page);
  }

  @Override
  public boolean canFinish(){
    return super.canFinish();
  }
  /**
   * Precondition: the page has a selected row, which holds because the page is complete only after
   * a selection.
   */
  private void editarFormulario() {
        
        //Recuperar el formulario seleccionado
        RdepFormulario formulario = page1_editar.getForularioSeleccionado();
        
        IWorkbench workbench = PlatformUI.getWorkbench();
        // The first window in the workbench array is used, not necessarily the window the wizard
        // was launched from.
        final IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
        final IWorkbenchPage page = window.getActivePage();
        // This call is outside the try block, so an exception from the lookup leaves performFinish
        // instead of being logged.
        RdepXmlFormulario xmlFormulario = servicioFormulario.find(formulario.getId());

        try {
            // desde 2023 se pasan el tipo de empleador y el ente de seguridad social
            if(xmlFormulario.getAnio() >= 2023){
                page.openEditor(new RdepFormularioInput(formulario.getId(), 
                                  xmlFormulario.getAnio(), 
                                  xmlFormulario.getNumRuc(), 
                                  xmlFormulario.getNombre(), 
                                  xmlFormulario.getTipoEmpleador().name(), 
                                  xmlFormulario.getEnteSegSocial().name()), 
                                  RdepFormularioEditor.ID);

            } else {
                page.openEditor(new RdepFormularioInput(formulario.getId(), 
                                    xmlFormulario.getAnio(), 
                                    xmlFormulario.getNumRuc(), 
                                    xmlFormulario.getNombre(), 
                                    "", 
                                    ""), 
                                    RdepFormularioEditor.ID);

            }
        } catch (Exception e) {
            PluginLogger.logError("Error inesperado: ", "ec.gov.sri.dimm.rdep", e);
        }
    }
}
