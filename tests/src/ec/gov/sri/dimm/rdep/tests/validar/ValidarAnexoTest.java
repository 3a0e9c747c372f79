/*
 * Runs OperacionValidacionAnexo over the 2023 test annex and reads its schema, DIMM and
 * information results as text. The operation is built with a RUC, a year, the file data and a null
 * fourth argument. run must execute before the results and error flags are read. A second test
 * removes the year element and expects an error message instead of an exception.
 */
package ec.gov.sri.dimm.rdep.tests.validar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.validacion.OperacionValidacionAnexo;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

/**
 * Validación de un anexo correcto de 2023 con 3 empleados: esquema, RUC y análisis semántico sin mensajes.
 */
public class ValidarAnexoTest {

	@Test
	public void anexoCorrectoNoTieneMensajes() throws Exception {
		OperacionValidacionAnexo operacion = new OperacionValidacionAnexo("1792600189001", 2023,
				TestUtil.dato("validar/rdep2023.xml"), null);
		// NullProgressMonitor discards progress reports; run fills every result the getters below
		// return.
		operacion.run(new NullProgressMonitor());
		// An empty string means the result holds no messages.
		assertEquals("", texto(operacion.getResultadoValidacionEsquema()));
		assertEquals("", texto(operacion.getResultadoValidacionDIMM()));
		assertEquals("", texto(operacion.getResultadoValidacionInformacion()));
		assertFalse(operacion.isInformacionConError());
		assertFalse(operacion.isDimmConError());
	}

	/** Sin el elemento anio no hay esquema que aplicar: la validación termina con un error, no con una excepción. */
	@Test
	public void anexoSinAnioTerminaConError() throws Exception {
		// Empty RUC and year 0, with the anio element deleted from the file.
		OperacionValidacionAnexo operacion = new OperacionValidacionAnexo("", 0,
				TestUtil.datoCambiado("validar/rdep2023.xml", "<anio>2023</anio>", ""), null);
		operacion.run(new NullProgressMonitor());
		// The trailing newline comes from texto, one per message.
		assertEquals("ERROR No se pudo leer el año del anexo desde el archivo\n", texto(operacion.getResultadoValidacionEsquema()));
	}

	/**
	 * Joins each message as level, space, text and newline; no messages yields "".
	 */
	private static String texto(ResultadoValidacion resultado) {
		StringBuilder texto = new StringBuilder();
		for (MensajeValidacion mensaje : resultado.getMensajes())
			texto.append(mensaje.getNivel()).append(' ').append(mensaje.getMensaje()).append('\n');
		return texto.toString();
	}
}
