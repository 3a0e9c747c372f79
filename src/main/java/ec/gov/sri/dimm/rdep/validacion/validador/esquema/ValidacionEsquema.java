/*
 * Compiles the given XSD, validates the XML stream against it and turns every problem into an
 * ERROR message on a ResultadoValidacion, which it returns instead of throwing.
 */
package ec.gov.sri.dimm.rdep.validacion.validador.esquema;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Validación del XML del anexo contra el esquema XSD de su período.
 */
public class ValidacionEsquema {

	/**
	 * Valida el XML con el esquema; cada error de esquema es un mensaje de ERROR con su línea.
	 */
	public static ResultadoValidacion validarEsquema(InputStream xml, InputStream xsd, int anio) {
		// Declared final so the anonymous handler can add messages to it.
		final ResultadoValidacion resultado = new ResultadoValidacion();
		try {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// newSchema has no custom handler, so a broken XSD throws SAXParseException here and
			// the reported line refers to the XSD, not the XML.
			Validator validator = factory.newSchema(new StreamSource(xsd)).newValidator();
			// mensajes del validador en español
			validator.setProperty("http://apache.org/xml/properties/locale", new Locale("es"));
			validator.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				// Recording the error without throwing lets validation continue, so one pass
				// collects every schema error.
				public void error(SAXParseException e) {
					agregar(resultado, e);
				}

				// Rethrowing stops validation; the catch below still records the error with its
				// line.
				public void fatalError(SAXParseException e) throws SAXException {
					throw e;
				}
			});
			validator.validate(new StreamSource(xml));
		} catch (SAXParseException e) {
			agregar(resultado, e);
		} catch (SAXException e) {
			resultado.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR,
					"Anexo " + anio + ": " + e.getMessage());
		} catch (IOException e) {
			resultado.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR,
					"No se pudo leer el anexo " + anio + ": " + e.getMessage());
		}
		return resultado;
	}

	/**
	 * Produces messages such as "Línea 12: ..."; the line is -1 when the parser does not know it.
	 */
	private static void agregar(ResultadoValidacion resultado, SAXParseException e) {
		resultado.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR,
				"L\u00EDnea " + e.getLineNumber() + ": " + e.getMessage());
	}
}
