/*
 * Runs a four-page Eclipse wizard that imports an RDEP annex: the user picks XML or text input,
 * the informant RUC, a year for text input, and then the file. On finish it runs
 * OperacionValidacionAnexo in the wizard container. It stops if the schema or DIMM stage returns
 * any messages, or if the information check reports errors. Otherwise it saves the file through
 * the form service bean, reloads the saved form and opens it in RdepFormularioEditor. getNextPage
 * and canFinish route between the pages according to the chosen file type.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.importar;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gob.sri.dimm.api.ui.asistentes.AsistenteBase;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.core.DimmCoreUtils;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.validacion.OperacionValidacionAnexo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

/**
 * Keeps its pages as fields because navigation and finishing read their state directly.
 */
public class RdepImportWizard extends AsistenteBase implements IWorkbenchWizard {

	private RdepImportWizardSeleccionTipoArchivo pageSelect;
	private RdepImportWizardSeleccionRUC pageSeleccionRUC;
	private RdepImportWizardSeleccionAnio pageSeleccionAnio;
	private RdepImportWizardCargarArchivo pageCargaArchivo;
	private RdepServicioFormulario servicioFormulario;
	
	private String rucInformante;
    private Integer anio;
    private Normativa normativa;
    
    public RdepImportWizard() {
        // The form service is fetched by bean name when the wizard is built, before any page is
        // shown.
        servicioFormulario = (RdepServicioFormulario)BeanFactory.getBean("servicioFormularioRdep");
        setNeedsProgressMonitor(true);
        setWindowTitle("Validaci\u00F3n anexos RDEP");
    }
    
	@Override
	public void addPages() {
		pageSelect = new RdepImportWizardSeleccionTipoArchivo();
		addPage(pageSelect);
		pageSeleccionRUC = new RdepImportWizardSeleccionRUC();
		addPage(pageSeleccionRUC);
		pageSeleccionAnio = new RdepImportWizardSeleccionAnio();
		addPage(pageSeleccionAnio);
		pageCargaArchivo = new RdepImportWizardCargarArchivo();
		addPage(pageCargaArchivo);
	}

	@Override
	public boolean performFinish() {
		// An error message still showing on the file page blocks finishing.
		if (pageCargaArchivo.getErrorMessage() != null)
            return false;  
        this.rucInformante = pageSeleccionRUC.getRuc();
        // The year is reset on every finish and parsed only from non-blank text, so a blank or
        // missing entry leaves it null.
        this.anio = null;
        if(pageSeleccionAnio.getAnio() != null && !pageSeleccionAnio.getAnio().trim().equals(""))
        	this.anio = Integer.parseInt(pageSeleccionAnio.getAnio());
        
        File archivo = pageCargaArchivo.getArchivoXML();
        // Validación del esquema y del contenido del anexo con DIMM
        OperacionValidacionAnexo operacionValidacion = null;
        // For XML input the file goes in the third constructor argument, and for text input in the
        // fourth; the other argument stays null.
        if(pageSelect.getTipo() == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_XML){
        	if(pageCargaArchivo.getFilePath() == null){
        		MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.YES);
        		messageBox.setMessage("No seleccion\u00F3 ning\u00FAn archivo");
        		messageBox.open();
        		return false;
        	}
        	operacionValidacion = new OperacionValidacionAnexo(rucInformante, anio, archivo, null);
        }else{
        	if(pageCargaArchivo.getFilePath() == null){
        		MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.YES);
        		messageBox.setMessage("No seleccion\u00F3 ning\u00FAn archivo");
        		messageBox.open();
        		return false;
        	}
        	operacionValidacion = new OperacionValidacionAnexo(rucInformante, anio, null, archivo);
        }
        
    	try{
	    	// Runs forked and not cancelable, and the call returns only when validation has ended,
	    	// so the results below are complete.
	    	this.getContainer().run(true, false, operacionValidacion);
	    }catch (InvocationTargetException e){
	        PluginLogger.logError("Error validando anexo externo.", "ec.gov.sri.dimm.rdep", e);
	        mostrarError("Se ha producido un error al validar el anexo: " + e.getMessage());
	        return false;
	    }catch (InterruptedException e){
	    	PluginLogger.logError("Se ha interrumpido el proceso de validaci\u00F3n", "ec.gov.sri.dimm.rdep", e);
	    	mostrarError(e.getMessage());
	    	return false;
	    }
    	
    	// After validation, the file to save is read back from the operation rather than kept from
    	// the page.
    	archivo = operacionValidacion.getArchivoAValidar();
	    // Se presentan los mensajes de error y se concluye la ejecución del método
	    ResultadoValidacion resultado = operacionValidacion.getResultadoValidacionEsquema();
	    // Schema messages of any level end the import, even if all of them are warnings.
	    if (resultado != null && resultado.getMensajes() != null && !resultado.getMensajes().isEmpty()){
	        presentarMensajes(resultado.getMensajes());
	        mostrarError("El anexo contiene errores de esquema, proceso finalizado");
	        return false;
	    }
	    // Si se genera algún error con DIMM se presentan los mensajes y se concluye la ejecución del método
	    resultado = operacionValidacion.getResultadoValidacionDIMM();
        if (resultado != null && resultado.getMensajes() != null && !resultado.getMensajes().isEmpty()){
            presentarMensajes(resultado.getMensajes());
            mostrarError("El anexo contiene errores, proceso finalizado");
            return false;
        }
        // Se presentan los mensajes de información; si la información tiene errores se concluye la ejecución del método
        resultado = operacionValidacion.getResultadoValidacionInformacion();
        // Information messages are shown but do not stop the import by themselves; only
        // isInformacionConError does.
        if (resultado != null && resultado.getMensajes() != null && !resultado.getMensajes().isEmpty()){
            presentarMensajes(resultado.getMensajes());            
        }
        if (operacionValidacion.isInformacionConError()){
            mostrarError("El anexo contiene errores, proceso finalizado");
            return false;
        }
        mostrarInformacion("El anexo fue validado exitosamente, DIMM iniciar\u00E1 el proceso de guardado de informaci\u00F3n, por favor espere");
        int idform = 0;
        try {
			idform = servicioFormulario.leerYGuardarFormulario(archivo);
			// The service returning zero is treated as a failed save.
			if(idform == 0) {
				mostrarError("Existi\u00f3 un error al guardar el formulario");
				return false;
			}
		} catch (FileNotFoundException e) {
			// Each read or parse failure shows the same message and returns false, which keeps the
			// wizard open.
			mostrarError("Existi\u00f3 un error al guardar el formulario");
			return false;
		} catch (XMLStreamException e) {
			mostrarError("Existi\u00f3 un error al guardar el formulario");
			return false;
		} catch (IOException e) {
			mostrarError("Existi\u00f3 un error al guardar el formulario");
			return false;
		}
        mostrarInformacion("Proceso finalizado");
		IWorkbench workbench = PlatformUI.getWorkbench();
		// The editor opens in the active page of the first workbench window.
		IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
		IWorkbenchPage page = window.getActivePage();
		RdepXmlFormulario xmlFormulario = servicioFormulario.find(idform);
		
		try {
            // Past the year check, the editor input also carries the employer-type and
            // social-security enum names; for earlier years both are empty strings.
            if(xmlFormulario.getAnio() >= 2023) {
                page.openEditor(new RdepFormularioInput(idform, xmlFormulario.getAnio(), xmlFormulario.getNumRuc(), xmlFormulario.getNombre(), 
                		xmlFormulario.getTipoEmpleador().name(), xmlFormulario.getEnteSegSocial().name()), RdepFormularioEditor.ID);
            }else {
                page.openEditor(new RdepFormularioInput(idform, xmlFormulario.getAnio(), xmlFormulario.getNumRuc(), xmlFormulario.getNombre(), "", ""), RdepFormularioEditor.ID);           	
            }			
		} catch (Exception e) {
			// A failure to open the editor is logged and reported, yet finish still returns true
			// because the form is already saved.
			PluginLogger.logError("Error al abrir el formulario", "ec.gov.sri.dimm.rdep", e);
			mostrarError("Existi\u00f3 un error al abrir el formulario");
		}
		return true;
	}

	/**
	 * Nothing is taken from the workbench or the selection; all state comes from the pages.
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		
	}
	
	/**
	 * XML input goes type, RUC, file, and text input goes type, RUC, year, file. For text input,
	 * the type page falls through to the default order, which leads to the RUC page added next.
	 */
	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		if(page == pageSelect && pageSelect.getTipo() == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_XML)
        {
			return pageSeleccionRUC;
        }else if(page == pageSeleccionRUC)
        {
            if(pageSelect.getTipo() == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_XML)
            {
                return pageCargaArchivo;
            }else if(pageSelect.getTipo() == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_TEXTO)
            {
                return pageSeleccionAnio;
            }
        }else if(page == pageSeleccionAnio && pageSelect.getTipo() == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_TEXTO)
        {                
            return pageCargaArchivo;
        }
        return super.getNextPage(page);
	}
	
	@Override
	public boolean canFinish() {
        // Finishing is allowed whenever the file page is showing, even before a file is chosen,
        // because performFinish itself checks for a missing path.
        if (getContainer().getCurrentPage() == pageCargaArchivo){
            return true;
        }
        return super.canFinish();
    }
	
	/**
     * Obtiene los mensajes de validación y los presenta al
     * usuario en un diálogo
     * @param mensajes de validación
     */
    private void presentarMensajes(List<MensajeValidacion> mensajes)
    {
        List<Critica> mensajesAdvertencia = new ArrayList<Critica>();
        List<Critica> mensajesError = new ArrayList<Critica>();

        for (MensajeValidacion mensajeValidacion : mensajes)
        {
            // Only the warning and error levels are collected; messages of any other level are
            // dropped.
            switch (mensajeValidacion.getNivel())
            {
                case ADVERTENCIA:
                    mensajesAdvertencia.add(CriticaUtil.crearCriticaAdvertencia(mensajeValidacion.getMensaje()));
                    break;
                case ERROR:
                    mensajesError.add(CriticaUtil.crearCriticaError(mensajeValidacion.getMensaje()));
                    break;
                default:
                    break;
            }
        }
        // Warnings get their own dialog, shown before the error dialog.
        if (!mensajesAdvertencia.isEmpty())
        {
            DimmCoreUtils.desplegarCriticasDialogAdvertencia(mensajesAdvertencia);
        }
        if (!mensajesError.isEmpty())
        {
            DimmCoreUtils.desplegarCriticasDialog(mensajesError);
        }

    }

}
