/*
 * Wizard that converts an RDEP annex XML file. The first page picks a file type and the second
 * picks the file. On finish, the year element is read with a streaming parser and must be at least
 * 2013. The file is then schema-checked, transformed with an STX template into a temporary file,
 * and the result is validated again. Transformation and validation run as operations through the
 * wizard container. Failures are shown as messages or dialogs and recorded in tieneErrores. After
 * finish, callers read getAnexoConvertido and isTieneErrores.
 */
package ec.gov.sri.dimm.rdep.wizards.convertir;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gob.sri.dimm.api.modelo.persistencia.AdministradorPersistencia;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gob.sri.dimm.api.ui.asistentes.AsistenteBase;
import ec.gob.sri.dimm.api.ui.dialogos.DialogoMensajes;
import ec.gov.sri.dimm.rdep.transformacion.OperacionTransformarXml;
import ec.gov.sri.dimm.rdep.validacion.OperacionValidacionAnexo;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.eclipse.ui.INewWizard;

public class AsistenteConvertirRdep extends AsistenteBase implements INewWizard {
	public static final String ID = "ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteConvertirRdep";

	private static final String PLANTILLA_CONVERSION_2017 = "/stx/plantilla2018.stx";

	private static final String PLANTILLA_CONVERSION_2020 = "/stx/plantilla2020.stx";
	
	private static final String PLANTILLA_CONVERSION_2022 = "/stx/plantilla2022.stx";
	
	/**
	 * Template passed to the transformation for every file type handled in obtenerAnexoConvertido.
	 */
	private static final String PLANTILLA_CONVERSION_2023 = "/stx/plantilla2023.stx";

	/**
	 * Lowest annex year performFinish accepts; for example, a file with anio 2012 is rejected
	 * before any conversion.
	 */
	private static final int ANIO_2013 = 2013;

	private AsistenteSeleccionPeriodo asistenteSeleccionPeriodo;
	private AsistenteCargaArchivoAnexo asistenteCargaArchivoAnexo;

	/**
	 * Set by performFinish. It is null when conversion did not produce a file.
	 */
	private File anexoConvertido;

	/**
	 * Set to true by the year checks in performFinish and by validarAnexo, which clears it to
	 * false before it validates.
	 */
	private boolean tieneErrores;

	/**
	 * Create the wizard.
	 */
	public AsistenteConvertirRdep() {
		// Needed because conversion and validation run through getContainer().run, which reports
		// progress in the wizard dialog.
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the pages to the wizard.
	 */
	@Override
	public void addPages() {
		asistenteSeleccionPeriodo = new AsistenteSeleccionPeriodo();
		asistenteCargaArchivoAnexo = new AsistenteCargaArchivoAnexo();

		addPage(asistenteSeleccionPeriodo);
		addPage(asistenteCargaArchivoAnexo);
	}

	/**
	 * Returns true only when the converted file passes validarAnexo. Returning false keeps the
	 * wizard open so the user can change the selection.
	 */
	@Override
	public boolean performFinish() {
		int anio;
		try {
			// obtenerValorElementoArchivoXml returns null when the element is missing or the file
			// cannot be parsed. Integer.parseInt(null) throws NumberFormatException, so those
			// cases and non-numeric text all reach the catch.
			anio = Integer.parseInt(obtenerValorElementoArchivoXml(asistenteCargaArchivoAnexo.getArchivoXml(), "anio"));
		} catch (NumberFormatException e) {
			tieneErrores = true;
			mostrarError("No se pudo leer el año del anexo desde el archivo");
			return false;
		}

		if (anio < ANIO_2013) {
			tieneErrores = true;
			mostrarError("No se puede convertir anexos anteriores al año 2013");
			return false;
		}

		// Conversion writes a new temporary file, so validation runs on the converted output
		// rather than on the user's file.
		anexoConvertido = obtenerAnexoConvertido();

		if (anexoConvertido != null) {
			return validarAnexo(anexoConvertido);
		}

		return false;
	}

	/**
	 * Returns the temporary converted file. It returns null when the schema check fails, when the
	 * transformation throws, or when the type matches no case.
	 */
	private File obtenerAnexoConvertido() {
		Integer.parseInt(obtenerValorElementoArchivoXml(asistenteCargaArchivoAnexo.getArchivoXml(), "anio"));

		String rutaTemporalXML = AdministradorPersistencia.generarRutaArchivoXMLTemporal();
		File archivoConvertido = new File(rutaTemporalXML);

		File archivoXml = asistenteCargaArchivoAnexo.getArchivoXml();
		// All listed types share the same template and path; only the schema check can stop a file
		// before transformation.
		switch (asistenteSeleccionPeriodo.getTipoArchivoRdep()) {
		case ARCHIVO_VIGENTE_HASTA_2023:
		case ARCHIVO_VIGENTE_HASTA_2022:
		case ARCHIVO_VIGENTE_HASTA_2020:
		case ARCHIVO_VIGENTE_HASTA_2017:
		case ARCHIVO_VIGENTE_HASTA_2016:
		case ARCHIVO_VIGENTE_HASTA_2015:
			if (validarEsquema(archivoXml)) {
					OperacionTransformarXml operacionTransformarXml = new OperacionTransformarXml(archivoXml,
							PLANTILLA_CONVERSION_2023, archivoConvertido);
					
				try {
					// Runs in a forked thread with no cancel button. Exceptions thrown by the
					// operation arrive wrapped in InvocationTargetException, and their cause is
					// mapped to a user message by verificarErrores.
					getContainer().run(true, false, operacionTransformarXml);
					return archivoConvertido;
				} catch (InvocationTargetException e) {
					registrarLogErrores(e, "Error validando anexo externo.");
					verificarErrores(e.getCause());
					return null;
				} catch (InterruptedException e) {
					registrarLogErrores(e, "Se ha interrumpido el proceso de conversión.");
					mostrarError("Se ha interrumpido el proceso de conversión. Consulte el archivo de errores");
					return null;
				}
			}
			break;

		default:
			break;
		}

		return null;
	}

	/**
	 * Shows the messages in a dialog and returns false when the result reports either
	 * tieneVariosErrores or tieneVariasAdvertencias, so warnings also block conversion here.
	 */
	private boolean validarEsquema(File archivoXml) {
		ValidadorRDEP validadorRDEP = new ValidadorRDEP(archivoXml);
		ResultadoValidacion resultadoValidacion = validadorRDEP.validarEsquema(null);

		if (resultadoValidacion.tieneVariosErrores() || resultadoValidacion.tieneVariasAdvertencias()) {
			DialogoMensajes mensajesEsquema = new DialogoMensajes(getShell(), "Anexo RDEP", resultadoValidacion.getMensajes());
			mensajesEsquema.open();
			return false;
		}

		return true;
	}

	/**
	 * Reads numRuc and anio from the converted file and runs OperacionValidacionAnexo in the
	 * container. It returns false when any of the three results has errors or when the operation
	 * flags information errors.
	 */
	private boolean validarAnexo(final File archivoAnexo) {
		tieneErrores = false;

		final String rucInformante = obtenerValorElementoArchivoXml(archivoAnexo, "numRuc");
		final int anio = Integer.parseInt(obtenerValorElementoArchivoXml(archivoAnexo, "anio"));

		OperacionValidacionAnexo validacionAnexo = new OperacionValidacionAnexo(rucInformante, anio);
		validacionAnexo.setArchivoAValidar(archivoAnexo);

		try {
			getContainer().run(true, false, validacionAnexo);
		} catch (InvocationTargetException e) {
			registrarLogErrores(e, "Error validando anexo externo.");
			verificarErrores(e.getCause());
			return false;
		} catch (InterruptedException e) {
			registrarLogErrores(e, "Se ha interrumpido el proceso de validación.");
			mostrarError("Se ha interrumpido el proceso de conversión. Consulte el archivo de errores");
			return false;
		}

		// All three results are shown before tieneErrores is checked, so the user sees every
		// dialog with errors, in order: schema, DIMM, information. A null or error-free result
		// shows nothing.
		presentarMensajesErrorAdvertencia(validacionAnexo.getResultadoValidacionEsquema());
		presentarMensajesErrorAdvertencia(validacionAnexo.getResultadoValidacionDIMM());
		presentarMensajesErrorAdvertencia(validacionAnexo.getResultadoValidacionInformacion());

		if (tieneErrores) {
			return false;
		}

		// Covers information errors that did not appear as error messages in the three results
		// above.
		if (validacionAnexo.isInformacionConError()) {
			mostrarError(
					String.format("Se han producido errores al validar el anexo que está siendo convertido.%n%nRevise los detalles de errores para obtener más información."));
			tieneErrores = true;
			return false;
		}

		return true;
	}

	/**
	 * Maps the cause of a failed operation to a message by its type. A null cause gets a generic
	 * message, and any type not listed gets the same text as NullPointerException.
	 */
	private void verificarErrores(Throwable cause) {

		if (cause == null) {
			mostrarError("Se ha producido un error inesperado al convertir el anexo.");
		} else if (cause instanceof OutOfMemoryError) {
			mostrarError("Estimado Contribuyente, para convertir archivos superiores a 3MB seguir la guía del manual de usuario.");
		} else if (cause instanceof NullPointerException) {
			mostrarError("Estimado Contribuyente, el archivo no cumple con las especificaciones técnicas establecidas para el anexo ");
		} else if (cause instanceof IOException) {
			mostrarError("Estimado Contribuyente, no hay espacio en disco suficiente o no existen permisos para crear el archivo XML");
		} else {
			mostrarError("Estimado Contribuyente, el archivo no cumple con las especificaciones técnicas establecidas para el anexo ");
		}

	}

	private void registrarLogErrores(Exception e, String mensajeError) {
		PluginLogger.logError(mensajeError, "ec.gov.sri.dimm.rdep", e);
	}

	/**
	 * Streams through the file and returns the text of the first start element whose local name
	 * matches, ignoring namespace. For example, <anio>2023</anio> yields "2023". It returns null
	 * when no element matches or on any exception, including getElementText on an element with
	 * child elements; the exception is only logged.
	 */
	private String obtenerValorElementoArchivoXml(File archivoXml, String nombreElemento) {
		InputStream stream = null;
		try {
			stream = new FileInputStream(archivoXml);

			XMLInputFactory factory = XMLInputFactory.newInstance();
			// No resolver entidades externas del archivo leído
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader parserDetalles = factory.createXMLStreamReader(stream);

			while (parserDetalles.hasNext()) {
				parserDetalles.next();

				if (parserDetalles.isStartElement() && nombreElemento.equals(parserDetalles.getLocalName())) {
					return parserDetalles.getElementText();
				}

			}
		} catch (Exception e) {
			PluginLogger.logError("ARCHIVO NO VALIDO ", "ec.gov.sri.dimm.rdep", e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					PluginLogger.logError("ARCHIVO NO VALIDO ", "ec.gov.sri.dimm.rdep", e);
				}
			}
		}

		return null;
	}

	/**
	 * Unlike validarEsquema, only errors open the dialog and set tieneErrores here; warnings alone
	 * are not shown.
	 */
	private void presentarMensajesErrorAdvertencia(ResultadoValidacion resultadoValidacion) {
		if (resultadoValidacion != null && resultadoValidacion.tieneVariosErrores()) {
			DialogoMensajes mensajesEsquema = new DialogoMensajes(getShell(), "Anexo RDEP", resultadoValidacion.getMensajes());
			mensajesEsquema.open();
			tieneErrores = true;
		}
	}

	/**
	 * Null before a successful conversion.
	 */
	public File getAnexoConvertido() {
		return anexoConvertido;
	}

	public boolean isTieneErrores() {
		return tieneErrores;
	}
}
