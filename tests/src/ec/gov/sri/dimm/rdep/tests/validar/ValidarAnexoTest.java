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
 * Validación de un anexo correcto de 2023 con 3 empleados (J5): esquema, RUC y análisis semántico sin mensajes.
 */
public class ValidarAnexoTest {

	@Test
	public void anexoCorrectoNoTieneMensajes() throws Exception {
		OperacionValidacionAnexo operacion = new OperacionValidacionAnexo("1792600189001", 2023,
				TestUtil.dato("validar/rdep2023.xml"), null);
		operacion.run(new NullProgressMonitor());
		assertEquals("", texto(operacion.getResultadoValidacionEsquema()));
		assertEquals("", texto(operacion.getResultadoValidacionDIMM()));
		assertEquals("", texto(operacion.getResultadoValidacionInformacion()));
		assertFalse(operacion.isInformacionConError());
		assertFalse(operacion.isDimmConError());
	}

	private static String texto(ResultadoValidacion resultado) {
		StringBuilder texto = new StringBuilder();
		for (MensajeValidacion mensaje : resultado.getMensajes())
			texto.append(mensaje.getNivel()).append(' ').append(mensaje.getMensaje()).append('\n');
		return texto.toString();
	}
}
