/*
 * Drives the conversion wizard the way the RDEP > Convertir menu does, but without user input.
 * convertir creates the dialog, places the source file and file type into the pages' private
 * fields, answers every message box with yes and calls performFinish. The successful cases read
 * the converted annex back through RDEPXMLParser. The rejected cases check the single message that
 * was collected. The last test calls the handler's private grabarAnexo by reflection with a path
 * that cannot be written.
 */
package ec.gov.sri.dimm.rdep.tests.convertir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.rdep.conversion.RDEPXMLParser;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.v01.menu.ConvertirRdepHandler;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteConvertirRdep;
import ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteSeleccionPeriodo.TipoArchivoRdep;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * Conversion de anexos de formatos anteriores.
 */
public class ConvertirAnexoTest {

	/**
	 * Texts of the dialogs answered during the latest convertir call; each test reads them right
	 * after that call.
	 */
	private List<String> mensajes;

	/** Convierte por el asistente, como RDEP > Convertir: su performFinish revisa el esquema, convierte y valida. */
	private boolean convertir(AsistenteConvertirRdep asistente, File archivo, TipoArchivoRdep tipo) throws Exception {
		// create builds the shell and its pages without open's blocking modal loop, so the test
		// keeps control of the UI thread.
		WizardDialog dialogo = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), asistente);
		dialogo.create();
		// The page names and field names must match the wizard's own; renaming either makes this
		// throw.
		TestUtil.asignar(asistente.getPage("AsistenteCargaArchivoAnexo"), "archivoXml", archivo);
		TestUtil.asignar(asistente.getPage("AsistenteSeleccionPeriodo"), "tipoArchivoRdep", tipo);
		// Started before performFinish because any message box it opens runs a nested event loop;
		// the 100 ms timer fires inside that loop and closes the box.
		mensajes = TestUtil.cerrarDialogos(true);
		try {
			return asistente.performFinish();
		} finally {
			TestUtil.detenerDialogos();
			dialogo.close();
		}
	}

	/** Convierte un anexo que debe pasar y devuelve el lector del archivo convertido. */
	private RDEPXMLParser convertirSinErrores(String dato, TipoArchivoRdep tipo) throws Exception {
		AsistenteConvertirRdep asistente = new AsistenteConvertirRdep();
		boolean convertido = convertir(asistente, TestUtil.dato(dato), tipo);
		// On failure, the assertion shows the collected dialog texts.
		assertTrue(String.valueOf(mensajes), convertido);
		assertFalse(asistente.isTieneErrores());
		return new RDEPXMLParser(asistente.getAnexoConvertido());
	}

	@Test
	public void anexo2023FormatoAnteriorSeConvierteYSeLee() throws Exception {
		RDEPXMLParser parser = convertirSinErrores("convertir/rdep2023_formato_inicial.xml",
				TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2022);
		// The expected values below come from the data file: the 2023 annex in its initial layout,
		// with the second employee checked field by field.
		RdepXmlFormulario cabecera = parser.analizarCabecera().get();
		assertEquals(2023, cabecera.getAnio());
		assertEquals("PUBLICO", cabecera.getTipoEmpleador().name());
		assertEquals("IESS", cabecera.getEnteSegSocial().name());
		List<RdepXmlRetenciones> retenciones = parser.obtenerDetallesRDEP(50);
		assertEquals(2, retenciones.size());
		assertEquals("1700000019", retenciones.get(1).getEmpleado().getIdRet());
		assertEquals(0, retenciones.get(1).getEmpleado().getNumCargRebGastPers().intValue());
		assertEquals("NO", retenciones.get(1).getEmpleado().getEnfcatastro().value());
		assertEquals(new BigDecimal("47.75"), retenciones.get(1).getImpuestoRentaRebajaGastosPersonales());
	}

	/**
	 * 2020 en formato 2017: el esquema de su año lo acepta; se cambia educacion, se quita arte y cultura y se agregan
	 * turismo y enfermedad catastrofica.
	 */
	@Test
	public void anexo2020FormatoAnteriorSigueLasReglasDelAnio() throws Exception {
		// The source file uses the 2017 layout for year 2020, so the combined education, art and
		// culture deduction is expected. Separate education and art fields, the expense rebate and
		// the dependants count should all be absent.
		RDEPXMLParser parser = convertirSinErrores("convertir/rdep2020_formato2017.xml",
				TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2017);
		RdepXmlFormulario cabecera = parser.analizarCabecera().get();
		assertNull(cabecera.getTipoEmpleador());
		RdepXmlRetenciones retencion = parser.obtenerDetallesRDEP(50).get(0);
		assertEquals(new BigDecimal("500.00"), retencion.getDeducEducartcult());
		assertEquals(new BigDecimal("0.00"), retencion.getDeduccionTurismo());
		assertNull(retencion.getDeducEduca());
		assertNull(retencion.getDeducArtycult());
		assertNull(retencion.getRebajaGastosPersonales());
		assertNull(retencion.getEmpleado().getNumCargRebGastPers());
		assertEquals("NO", retencion.getEmpleado().getEnfcatastro().value());
	}

	/** Un error real de esquema en el anexo de origen sigue deteniendo la conversion con su mensaje. */
	@Test
	public void anexoConErrorDeEsquemaNoSeConvierte() throws Exception {
		// "9000.00" becomes "9000.0A", which is not a number, so the schema check must stop the
		// conversion with a single message that quotes the bad value.
		File origen = TestUtil.datoCambiado("convertir/rdep2020_formato2017.xml", "<suelSal>9000.00", "<suelSal>9000.0A");
		AsistenteConvertirRdep asistente = new AsistenteConvertirRdep();
		assertFalse(convertir(asistente, origen, TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2017));
		assertNull(asistente.getAnexoConvertido());
		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0), mensajes.get(0).contains("9000.0A"));
	}

	@Test
	public void anexoAnteriorA2013SeRechaza() throws Exception {
		// No file type is set here; the rejection is expected anyway, with the year message.
		rechazado(TestUtil.dato("convertir/rdep2011.xml"), null, "No se puede convertir anexos anteriores al año 2013");
	}

	@Test
	public void anexoSinAnioSeRechazaConMensaje() throws Exception {
		// The whole <anio> element is removed, so the annex has no year to read.
		rechazado(TestUtil.datoCambiado("convertir/rdep2020_formato2017.xml", "<anio>2020</anio>", ""),
				TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2017, "No se pudo leer el año del anexo");
	}

	/** El asistente no convierte el anexo y muestra un solo mensaje con el texto dado. */
	private void rechazado(File origen, TipoArchivoRdep tipo, String texto) throws Exception {
		AsistenteConvertirRdep asistente = new AsistenteConvertirRdep();
		assertFalse(convertir(asistente, origen, tipo));
		// The rejection path sets the wizard's error flag, unlike convertirSinErrores, where it
		// must stay false.
		assertTrue(asistente.isTieneErrores());
		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0), mensajes.get(0).contains(texto));
	}

	/** Guardar el convertido donde no se puede escribir no se da por generado. */
	@Test
	public void destinoQueNoSePuedeEscribirNoSeDaPorGenerado() throws Exception {
		// grabarAnexo is private and takes (File, File), so it is reached by reflection.
		Method grabar = ConvertirRdepHandler.class.getDeclaredMethod("grabarAnexo", File.class, File.class);
		grabar.setAccessible(true);
		File origen = TestUtil.dato("convertir/rdep2011.xml");
		// The destination sits under a regular file rather than a folder, so it cannot be created.
		// invoke boxes the boolean result, which must be Boolean.FALSE.
		assertEquals(Boolean.FALSE, grabar.invoke(new ConvertirRdepHandler(), origen, new File(origen, "RDEP.xml")));
	}
}
