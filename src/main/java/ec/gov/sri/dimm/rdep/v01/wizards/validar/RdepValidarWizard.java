/*
 * Validates an annex XML file picked on the file page and, when it passes, produces follow-up
 * outputs. performFinish runs OperacionValidacionAnexo inside the wizard container with a progress
 * monitor. It then reads the results in a fixed order (schema, DIMM, information), stopping at the
 * first stage that fails and showing that stage's messages through presentarMensajes. On success
 * it builds the summary slip. Depending on the Normativa for the annex year, it then offers to
 * generate 107 and 107A forms through servicioFormulario, each run on the UI thread behind a busy
 * cursor.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.validar;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gob.sri.dimm.api.ui.asistentes.AsistenteBase;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.dimm.core.DimmCoreUtils;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.ActivatorRdep;
import ec.gov.sri.dimm.rdep.acciones.TalonResumenRunnable;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.ResultadoGeneracion107;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.validacion.OperacionValidacionAnexo;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;

public class RdepValidarWizard extends AsistenteBase implements IWorkbenchWizard {

    public static final String ID = "ec.gob.sri.dimm.validadorrdep.ui.asistentes.AsistenteValidarRDEP";

    private RdepValidarWizardSeleccionRUC pageSeleccionRUC;
	private RdepValidarWizardCargarArchivo pageCargaArchivo;
	/**
	 * Captured once when the wizard is built. The summary slip and both busy indicators use this
	 * window's shell and display, so an active workbench window must exist at construction time.
	 */
	private IWorkbenchWindow window = ActivatorRdep.getDefault().getWorkbench().getActiveWorkbenchWindow();
	/**
	 * Looked up by bean name and cast. Both form-generation runnables use this one instance.
	 */
	private RdepServicioFormulario servicioFormulario = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	private String rucInformante;
	
	public RdepValidarWizard() {
		// Lets getContainer().run in performFinish show progress while the validation operation
		// runs.
		setNeedsProgressMonitor(true);
	}
	
	@Override
	public void addPages() {
		// Only the file page is added, so performFinish reads the chosen file straight from it.
		pageCargaArchivo = new RdepValidarWizardCargarArchivo();
		addPage(pageCargaArchivo);
	}

	@SuppressWarnings({ "unchecked" })
	@Override	
	public boolean performFinish() {
		
		rucInformante = "";
		File archivoXML = pageCargaArchivo.getArchivoXML();
		
		// rucInformante was just reset to the empty string, so the operation receives no RUC from
		// any page.
		final OperacionValidacionAnexo operacionValidacion = new OperacionValidacionAnexo(rucInformante, 0, archivoXML, null);
		try {
			// fork=true runs the validation off the UI thread, and cancelable=false offers no
			// cancel. run blocks until the operation ends, so the result getters below are read
			// only after it has finished.
			getContainer().run(true, false, operacionValidacion);
		} catch (InvocationTargetException e) {
			PluginLogger.logError("Error validando anexo externo.", "ec.gov.sri.dimm.rdep", e);
			// Exceptions thrown inside the operation arrive wrapped. An OutOfMemoryError cause
			// gets a dedicated message; any other cause shows the exception message.
			if (e.getCause() instanceof OutOfMemoryError) {
				mostrarError("Estimado Contribuyente, para convertir archivos superiores a 3MB seguir la gu\u00eda del manual de usuario.");
			} else {
				mostrarError("Se ha producido un error al validar el anexo: " + e.getMessage());
			}
			// Returning false keeps the wizard open after the error dialog.
			return false;
		} catch (InterruptedException e) {
			PluginLogger.logError("Se ha interrumpido el proceso de validaci\u00F3n", "ec.gov.sri.dimm.rdep", e);
			mostrarError(e.getMessage());
			return false;
		}
		
		ResultadoValidacion resultado;
		
		resultado = operacionValidacion.getResultadoValidacionEsquema();
		// Any schema message ends the process here, whatever its level, so the later stages are
		// never reported for that file.
		if (resultado != null && resultado.getMensajes() != null && !resultado.getMensajes().isEmpty()) {
			presentarMensajes(resultado.getMensajes());
			mostrarError("El anexo contiene errores de esquema, proceso finalizado");
			return false;
		}

		resultado = operacionValidacion.getResultadoValidacionDIMM();
		// Unlike the schema and information checks, this stage is decided by the isDimmConError
		// flag rather than by whether messages exist.
		if (operacionValidacion.isDimmConError()) {
			presentarMensajes(resultado.getMensajes());
			mostrarError("El anexo contiene errores, proceso finalizado");
			return false;
		}
		
		resultado = operacionValidacion.getResultadoValidacionInformacion();
		// Messages are shown whenever present. Whether the process stops depends only on
		// isInformacionConError below, so shown messages can still be followed by success.
		if (resultado != null && resultado.getMensajes() != null && !resultado.getMensajes().isEmpty()) {
			presentarMensajes(resultado.getMensajes());
		}
		if (operacionValidacion.isInformacionConError()) {
			mostrarError("El anexo contiene errores, proceso finalizado");
			return false;
		}

		mostrarInformacion("El anexo fue validado exitosamente.");
		
		
		// The summary slip is generated for every file that passes, before any form question is
		// asked.
		generarTalonResumen(archivoXML);
		
		// The annex year from the operation decides which generations are offered. The two checks
		// are independent, so one file may get both questions, one of them, or none.
		Normativa normativa = new Normativa(operacionValidacion.getAnio());
		
		if(normativa.isAnexoEnPeriodoDeVigenciaDesde2012()){
			boolean generar107 = mostrarPregunta("\u00bfDesea generar los formularios 107?");
			if(generar107){
				generarFormularios107(archivoXML, normativa);
			}
		}
		
		if(normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()){
			boolean generar107A = mostrarPregunta("\u00bfDesea generar los formularios 107A?");
			if(generar107A){
				generarFormularios107A(archivoXML);
			}
		}
				
		// Reached only on success. Every failure path returns earlier and leaves the container XML
		// as it was.
		DIMMAnexoRdep anexoRdep = DIMMAnexoRdep.getInstance(null);
		anexoRdep.setContainerXML(null);
		
		return true;
	}
	
	/**
	 * Runs TalonResumenRunnable on the UI thread with a busy cursor. showWhile returns only once
	 * the runnable finishes.
	 */
	private void generarTalonResumen(final File archivoXML) {
		TalonResumenRunnable talonRunnable = new TalonResumenRunnable(archivoXML, window);				
		BusyIndicator.showWhile(window.getShell().getDisplay(), talonRunnable);
	}
	
	/**
	 * Shows a start notice, then generates the 107 forms for the given norm. If the result reports
	 * errors, the id from getIdUltimoRegistro is named as the faulty detail; otherwise the form
	 * count and output folder are shown. XML stream and IO failures both become one generic error
	 * dialog.
	 */
	private void generarFormularios107(final File archivoXML, final Normativa normativa){
		
		BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {
			@Override
			public void run() {	
				mostrarInformacion("DIMM iniciar\u00E1 el proceso de generaci\u00F3n de los formularios, por favor espere el mensaje de finalizaci\u00F3n");
				try {
					ResultadoGeneracion107 resultadoGeneracion107 = servicioFormulario.leerYGenerar107Formulario(archivoXML, normativa);
					if(resultadoGeneracion107.isExisteErrores()){
						mostrarInformacion("Error en el archivo xml el detalle con identificaci\u00f3n: " +resultadoGeneracion107.getIdUltimoRegistro()+ " tiene valores incorrectos");
					}else{
						mostrarInformacion("Proceso finalizado, se generaron exitosamente " + resultadoGeneracion107.getNoFormulariosGenerados() +" formularios 107, en la carpeta " + resultadoGeneracion107.getRutaFormulariosGenerados());
					}
				} catch (XMLStreamException | IOException e) {
					mostrarError("Existi\u00f3 un error al guardar el formulario");
				}
			}
		});	
		
	}
	
	/**
	 * Same flow as generarFormularios107, but calls leerYGenerarFormulario107A, which takes no
	 * Normativa, and the success message names 107A forms.
	 */
	private void generarFormularios107A(final File archivoXML){
		
		BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {
			@Override
			public void run() {	
				mostrarInformacion("DIMM iniciar\u00E1 el proceso de generaci\u00F3n de los formularios, por favor espere el mensaje de finalizaci\u00F3n");
				try {
					ResultadoGeneracion107 resultadoGeneracion107 = servicioFormulario.leerYGenerarFormulario107A(archivoXML);
					if(resultadoGeneracion107.isExisteErrores()){
						mostrarInformacion("Error en el archivo xml el detalle con identificaci\u00f3n: " +resultadoGeneracion107.getIdUltimoRegistro()+ " tiene valores incorrectos");
					}else{
						mostrarInformacion("Proceso finalizado, se generaron exitosamente " + resultadoGeneracion107.getNoFormulariosGenerados() +" formularios 107A, en la carpeta " + resultadoGeneracion107.getRutaFormulariosGenerados());
					}
				} catch (XMLStreamException | IOException e) {
					mostrarError("Existi\u00f3 un error al guardar el formulario");
				}
			}
		});	
		
	}
	
	/**
	 * Sorts messages by level into warning and error Critica lists; any level other than
	 * ADVERTENCIA or ERROR is skipped. The warning dialog opens before the error dialog, and each
	 * opens only for a non-empty list, so a list holding only other levels shows nothing.
	 */
	private void presentarMensajes(List<MensajeValidacion> mensajes) {
		List<Critica> mensajesAdvertencia = new ArrayList<>();
		List<Critica> mensajesError = new ArrayList<>();
		
		for (MensajeValidacion mensajeValidacion : mensajes) {
			switch (mensajeValidacion.getNivel()) {
				case ADVERTENCIA:
					mensajesAdvertencia.add(CriticaUtil.crearCriticaAdvertencia(mensajeValidacion.getMensaje()));
					break;
				case ERROR:
					mensajesError.add(CriticaUtil.crearCriticaError(mensajeValidacion.getMensaje()));
					break;
				default:
					continue;
			}
		}
		
		if (!mensajesAdvertencia.isEmpty()) {
			DimmCoreUtils.desplegarCriticasDialogAdvertencia(mensajesAdvertencia);
		}
		
		if(!mensajesError.isEmpty()){
			DimmCoreUtils.desplegarCriticasDialog(mensajesError);
		}
		
	}

}
