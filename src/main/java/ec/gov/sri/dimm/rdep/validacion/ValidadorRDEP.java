/*
 * Checks one annex XML file, which each query opens and reads again from the start.
 * getRucInformante and getAnioAnexo stream the file to pull single values; validarEsquema picks an
 * XSD by the annex year; validarDIMM compares the RUC; validarInformacion runs the semantic critic
 * over the annex. validarDIMM and validarInformacion only ever set their error flags to true and
 * never reset them, so calling them repeatedly on one instance accumulates errors.
 */
package ec.gov.sri.dimm.rdep.validacion;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.AnexoRdp;
import ec.gov.sri.dimm.rdep.dto.Contribucion;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.validacion.validador.DIMMCriticoSemantico;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;
import ec.gov.sri.dimm.rdep.validacion.validador.esquema.ValidacionEsquema;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Clase principal para realizar la validación del archivo XML del anexo, valida el esquema, el RUC y los valores de
 * los campos mediante el crítico semántico.
 *
 */
public class ValidadorRDEP implements ValidadorAnexo {

	/**
	 * Only the path is held; no stream stays open between calls.
	 */
	private final File archivoXML;

	private boolean informacionConError;
	private boolean dimmConError;

	/**
	 * Constructor
	 * 
	 * @param archivoXML
	 */
	public ValidadorRDEP(File archivoXML) {
		this.archivoXML = archivoXML;
	}

	public ResultadoValidacion validarDIMM(String rucInformante) {

		ResultadoValidacion resultadoValidacion = new ResultadoValidacion();

		// The RUC is reread from the file here rather than cached.
		String rucArchivo = getRucInformante();

		if (!rucArchivo.equals(rucInformante)) {
			// For example, a selected RUC A and a file RUC B yield the message "El ruc
			// seleccionado 'A' no coincide con el ruc del archivo 'B'".
			resultadoValidacion.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR, new StringBuilder()
					.append("El ruc seleccionado '").append(rucInformante).append("' no coincide con el ruc del archivo '").append(rucArchivo).append("'").toString());
			dimmConError = true;
		}

		return resultadoValidacion;
	}

	@Override
	public ResultadoValidacion validarEsquema(File esquema) {

		final int anio;
		try {
			// Integer.parseInt throws NumberFormatException on null as well, so a missing anio
			// element also ends here.
			anio = Integer.parseInt(getAnioAnexo());
		} catch (NumberFormatException e) {
			final ResultadoValidacion resultado = new ResultadoValidacion();
			resultado.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR, "No se pudo leer el año del anexo desde el archivo");
			return resultado;
		}

		InputStream xmlFile = null;
		try {
			// On a missing file the error is logged and a null stream is passed on to
			// ValidacionEsquema.
			xmlFile = new FileInputStream(archivoXML);
		} catch (FileNotFoundException e) {
			PluginLogger.logError("Archivo no encontrado", "ec.gov.sri.dimm.rdep", e);
		}

		InputStream xsd = null;

		try {
			// The checks are not exclusive and run in this order, so when several apply, the last
			// matching one decides the XSD; if none applies, xsd stays null.
			if (esquema == null) {
				Normativa normativa = new Normativa(anio);
				if (normativa.isAnexoEnPeriodoDesde2017()) {
					if(normativa.isAnexoPeriodoDesde2023()){
						xsd = ResourceUtils.loadStream(SCHEMA_VERSION_PERIODO_2023);
					}
					if(normativa.isAnexoPeriodo2022()){
						xsd = ResourceUtils.loadStream(SCHEMA_VERSION_PERIODO_2022);
					}
					if(normativa.isAnexoEnPeriodoDeVigenciaDesde2020_AL_2021()){
						xsd = ResourceUtils.loadStream(SCHEMA_VERSION_PERIODO_2020_2021);
					}
					if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica() && normativa.isAnexoEnPeriodoAnteriores2019()) {
						xsd = ResourceUtils.loadStream(SCHEMA_VERSION_DESDE_2018);
					}
					if (normativa.isAnexoEnPeriodoSolo2017()) {
						xsd = ResourceUtils.loadStream(SCHEMA_VERSION_DESDE_2017);
					}
				} else {
					xsd = ResourceUtils.loadStream(SCHEMA_VERSION_UNIFICADA);
				}
			} else {
				// An explicit schema file bypasses the choice by year.
				xsd = new FileInputStream(esquema);
			}
		} catch (IOException e) {
			PluginLogger.logError("Error al buscar el esquema", "ec.gov.sri.dimm.rdep", e);
		}

		final ResultadoValidacion resultado = ValidacionEsquema.validarEsquema(xmlFile, xsd, anio);

		// Both streams are closed only after validation finishes, since ValidacionEsquema reads
		// from them.
		try {
			if (xsd != null)
				xsd.close();
			if (xmlFile != null)
				xmlFile.close();
		} catch (IOException e) {
			PluginLogger.logError("ERROR AL CERRAR STREAM DEL ESQUEMA", "ec.gov.sri.dimm.rdep", e);
		}

		return resultado;
	}

	@Override
	public ResultadoValidacion validarInformacion() {

		ResultadoValidacion resultadoValidacion = new ResultadoValidacion();

		final DIMMAnexoRdep anexoRdep = DIMMAnexoRdep.getInstance(archivoXML);

		// The container is cleared and the file set before the annex is attached, so the critic
		// reads from this file.
		anexoRdep.setContainerXML(null);
		anexoRdep.setFile(archivoXML);

		// The RUC and year are read from the file again here.
		Anexo anexo = new AnexoRdp(null, getRucInformante(), Integer.valueOf(getAnioAnexo()), 0, false);

		anexoRdep.setAnexo(anexo);
		Critico critico = new DIMMCriticoSemantico();
		Collection<?> criticas = null;
		try {
			criticas = critico.criticar(anexoRdep.getAnexo());
		} catch (ExcepcionAnalisis e) {
			PluginLogger.logError("Error al validar anexo ", "ec.gov.sri.dimm.rdep", e);
			resultadoValidacion.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR, "Error al validar anexo: " + e.getMessage());
			informacionConError = true;
		}

		if (criticas != null) {
			for (Object object : criticas) {

				if (object instanceof Critica) {

					Critica critica = (Critica) object;

					MensajeValidacion.NivelMensaje nivel = null;

					// Severity is matched by its toString text; any other severity is logged and
					// left out of the result.
					if (critica.getSeveridad().toString().equals("Severidad[ERROR]")) {

						nivel = MensajeValidacion.NivelMensaje.ERROR;
						informacionConError = true;

					} else if (critica.getSeveridad().toString().equals("Severidad[ADVERTENCIA]")) {

						nivel = MensajeValidacion.NivelMensaje.ADVERTENCIA;

					} else {
						PluginLogger.logError(new StringBuilder("No cumple ninguna condicion ").append(critica.getSeveridad()).append(" - ").append(critica.getDescripcion())
								.toString(), "ec.gov.sri.dimm.rdep");
					}

					if (nivel != null) {
						resultadoValidacion.agregarMensajeValidacion(nivel, critica.getDescripcion());
					}
				}
			}

			return resultadoValidacion;
		}

		return resultadoValidacion;

	}

	/**
	 * Obtiene el Ruc Informante desde el archivo XML
	 * 
	 * @return
	 */
	public String getRucInformante() {
		// The first numRuc start element anywhere in the document wins, matched by local name
		// regardless of namespace.
		try (InputStream stream = new FileInputStream(archivoXML)) {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// Sin resolucion de entidades externas
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader parserDetalles = factory.createXMLStreamReader(stream);

			while (parserDetalles.hasNext()) {
				parserDetalles.next();
				if (parserDetalles.isStartElement() && "numRuc".equals(parserDetalles.getLocalName())) {
					return parserDetalles.getElementText();
				}
			}
		} catch (Exception e) {
			PluginLogger.logError("ARCHIVO NO VALIDO ", "ec.gov.sri.dimm.rdep", e);
		}

		return null;
	}

	/**
	 * Obtiene el año del anexo desde el archivo XML
	 * 
	 * @return
	 */
	public String getAnioAnexo() {
		try (InputStream stream = new FileInputStream(archivoXML)) {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// Sin resolucion de entidades externas
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader parserDetalles = factory.createXMLStreamReader(stream);

			while (parserDetalles.hasNext()) {
				parserDetalles.next();
				// Same scan as getRucInformante but for the first anio element; the text comes
				// back unparsed.
				if (parserDetalles.isStartElement() && "anio".equals(parserDetalles.getLocalName())) {
					return parserDetalles.getElementText();
				}
			}
		} catch (Exception e) {
			PluginLogger.logError("ARCHIVO NO VALIDO ", "ec.gov.sri.dimm.rdep", e);
		}

		return null;
	}

	public boolean isInformacionConError() {
		return informacionConError;
	}

	public boolean isDimmConError() {
		return dimmConError;
	}

    @Override
    public ResultadoValidacion validarDatosContribucion(Contribucion contribucion) {
        ResultadoValidacion resultado = new ResultadoValidacion();
        final Collection<Critica> erroresDatosContribucion = contribucion.validarDatos();
        for (Critica critica : erroresDatosContribucion) {
            // Each critique defaults to ERROR and becomes ADVERTENCIA only when its severity text
            // equals that of Severidad.ADVERTENCIA.
            MensajeValidacion.NivelMensaje severidad = MensajeValidacion.NivelMensaje.ERROR;
            // Unlike validarInformacion, this method sets no error flag.
            if (critica.getSeveridad().toString().equals(Severidad.ADVERTENCIA.toString())) {
                severidad = MensajeValidacion.NivelMensaje.ADVERTENCIA;
            }

            resultado.agregarMensajeValidacion(severidad, critica.getDescripcion());
        }

        return resultado;
    }

}
