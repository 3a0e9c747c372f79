/*
 * Each test takes a correct annex from tests/data/validar, replaces one fragment of text so that a
 * single rule breaks, and runs the information analysis of ValidadorRDEP. It then checks that some
 * ERROR message contains the employee, the field and, where given, the value or rate the analyst
 * reports. analizar turns the messages into strings and stores the validator's error flag in
 * conError, which hayError asserts. For that reason, hayError must be called right after the
 * analizar call whose messages it receives.
 */
package ec.gov.sri.dimm.rdep.tests.validar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Cada analista del crítico semántico, con un anexo correcto al que se le rompe su regla: el mensaje nombra al
 * empleado y al campo.
 */
public class AnalistasTest {

	/**
	 * Error flag of the latest analizar call, shared with hayError; each call overwrites it.
	 */
	private boolean conError;

	/** Mensajes del análisis del archivo de tests/data/validar con el primer "original" cambiado por "cambio". */
	private List<String> analizar(String archivo, String original, String cambio) throws Exception {
		// Passing the same text as original and cambio, as the clean-annex test does, analyses the
		// file unchanged.
		ValidadorRDEP validador = new ValidadorRDEP(TestUtil.datoCambiado("validar/" + archivo, original, cambio));
		List<String> mensajes = new ArrayList<String>();
		// Each message becomes its level, a space and its text, so hayError can recognise errors
		// with startsWith("ERROR").
		for (MensajeValidacion mensaje : validador.validarInformacion().getMensajes())
			mensajes.add(mensaje.getNivel() + " " + mensaje.getMensaje());
		// Read after validarInformacion so the flag belongs to this analysis.
		conError = validador.isInformacionConError();
		return mensajes;
	}

	/** Algún mensaje de error contiene todas las partes. */
	private void hayError(List<String> mensajes, String... partes) {
		assertTrue(conError);
		// A message matches only if it starts with ERROR and contains every part; the first part
		// that fails jumps to the next message through the labelled continue.
		buscar: for (String mensaje : mensajes) {
			for (String parte : partes) {
				if (!mensaje.startsWith("ERROR") || !mensaje.contains(parte))
					continue buscar;
			}
			// Every part was found in one message, so the assertion holds.
			return;
		}
		// Reached only when no message matched; the failure shows the parts and all messages for
		// diagnosis.
		fail("Ningún error con " + java.util.Arrays.toString(partes) + " en " + mensajes);
	}

	@Test
	public void anexosCorrectosDe2016Y2022NoTienenMensajes() throws Exception {
		// No replacement takes place, and an empty message list prints as "[]".
		assertEquals("[]", analizar("rdep2016.xml", "<anio>", "<anio>").toString());
		assertEquals("[]", analizar("rdep2022.xml", "<anio>", "<anio>").toString());
	}

	@Test
	public void rucDelInformante() throws Exception {
		// The message must quote the altered RUC, not the original.
		hayError(analizar("rdep2023.xml", "<numRuc>1792600189001", "<numRuc>1792600188001"), "campo numRuc", "1792600188001");
	}

	@Test
	public void identificacionYPaisDelEmpleado() throws Exception {
		hayError(analizar("rdep2023.xml", "<idRet>1708012347", "<idRet>1708012348"), "Empleado 1708012348", "campo idRet");
		// A second analizar call on the same file, so conError is reset before the second
		// hayError.
		hayError(analizar("rdep2023.xml", "<paisResidencia>593", "<paisResidencia>105"), "Empleado 1708012347",
				"campo paisResidencia");
	}

	@Test
	public void ingresosGravadosSonLaSumaDeSusRubros() throws Exception {
		hayError(analizar("rdep2023.xml", "<ingGravConEsteEmpl>34200.00", "<ingGravConEsteEmpl>34300.00"),
				"Empleado 1708012347", "campo ingGravConEsteEmpl", "34200.00");
	}

	@Test
	public void aportePersonalIessContraElSueldo() throws Exception {
		hayError(analizar("rdep2023.xml", "<apoPerIess>3118.50", "<apoPerIess>3500.00"), "Empleado 1708012347",
				"campo apoPerIess", "9.45%");
	}

	@Test
	public void deduccionDeGastosPersonalesContraElLimiteDelAnio() throws Exception {
		// Uses the 2016 file; the expected text is the limit the analyst quotes for that year.
		hayError(analizar("rdep2016.xml", "<deducVivienda>3000.00", "<deducVivienda>3700.00"), "Empleado 1708012347",
				"campo deducVivienda", "3630.25");
	}

	@Test
	public void baseImponibleYExoneracionPorDiscapacidad() throws Exception {
		// A single change breaks two checks, so both errors are looked for in the same message
		// list.
		List<String> mensajes = analizar("rdep2023.xml", "<exoDiscap>14066.40", "<exoDiscap>15000.00");
		hayError(mensajes, "Empleado AB123456", "campo exoDiscap", "40%");
		hayError(mensajes, "Empleado AB123456", "campo basImp", "28823.75");
	}

	@Test
	public void impuestoAsumidoPorElEmpleador() throws Exception {
		hayError(analizar("rdep2023.xml", "<valImpAsuEsteEmpl>359.75", "<valImpAsuEsteEmpl>300.00"), "Empleado AB123456",
				"campo valImpAsuEsteEmpl");
	}

	@Test
	public void impuestoCausadoSegunLaTablaDelAnio() throws Exception {
		hayError(analizar("rdep2023.xml", "<impRentCaus>2178.38", "<impRentCaus>2100.00"), "Empleado 1708012347",
				"campo impRentCaus", "2178.38");
	}

	@Test
	public void compensacionPorSalarioDigno() throws Exception {
		hayError(analizar("rdep2023.xml", "<salarioDigno>0.00", "<salarioDigno>120.00"), "Empleado 1708012347",
				"campo salarioDigno");
	}

	@Test
	public void contribucionSolidaria2016() throws Exception {
		hayError(analizar("rdep2016.xml", "<totContrGen>299.70", "<totContrGen>320.00"), "Empleado 1708012347",
				"totContrGen", "299.70");
	}

	@Test
	public void rebajaPorGastosPersonalesSegunCargasYCanasta() throws Exception {
		// Replacing with an empty string removes the whole element rather than changing its value.
		hayError(analizar("rdep2023.xml", "<numCargRebGastPers>3</numCargRebGastPers>", ""), "Empleado AB123456",
				"campo rebajaGastosPersonales", "7 canastas");
		// The same field checked on the 2022 file, where the expected message quotes a rate
		// instead of a number of baskets.
		hayError(analizar("rdep2022.xml", "<rebajaGastosPersonales>240.00", "<rebajaGastosPersonales>120.00"),
				"Empleado 0104567896", "campo rebajaGastosPersonales", "20%");
	}
}
