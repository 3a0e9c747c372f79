package ec.gov.sri.dimm.rdep.tests.convertir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.dimm.rdep.conversion.RDEPXMLParser;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.transformacion.OperacionTransformarXml;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;
import ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteCargaArchivoAnexo;
import ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteConvertirRdep;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * Conversion de anexos de formatos anteriores (J6).
 */
public class ConvertirAnexoTest {

	/** Convierte con la plantilla y verifica que el resultado cumple el esquema de su año. */
	private File convertir(String dato) throws Exception {
		File convertido = File.createTempFile("rdep_convertido", ".xml");
		convertido.deleteOnExit();
		new OperacionTransformarXml(TestUtil.dato(dato), "/stx/plantilla2023.stx", convertido)
				.run(new NullProgressMonitor());
		ResultadoValidacion esquema = new ValidadorRDEP(convertido).validarEsquema(null);
		assertFalse(String.valueOf(esquema.getMensajes()), esquema.tieneVariosErrores());
		return convertido;
	}

	@Test
	public void anexo2023FormatoAnteriorSeConvierteYSeLee() throws Exception {
		RDEPXMLParser parser = new RDEPXMLParser(convertir("convertir/rdep2023_formato_inicial.xml"));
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

	/** 2020 en formato 2017: se cambia educacion, se quita arte y cultura y se agregan turismo y enfermedad catastrofica. */
	@Test
	public void anexo2020FormatoAnteriorSigueLasReglasDelAnio() throws Exception {
		RDEPXMLParser parser = new RDEPXMLParser(convertir("convertir/rdep2020_formato2017.xml"));
		RdepXmlFormulario cabecera = parser.analizarCabecera().get();
		assertNull(cabecera.getTipoEmpleador());
		RdepXmlRetenciones retencion = parser.obtenerDetallesRDEP(50).get(0);
		assertEquals(new BigDecimal("0.00"), retencion.getDeducEducartcult());
		assertEquals(new BigDecimal("0.00"), retencion.getDeduccionTurismo());
		assertNull(retencion.getDeducEduca());
		assertNull(retencion.getDeducArtycult());
		assertNull(retencion.getRebajaGastosPersonales());
		assertNull(retencion.getEmpleado().getNumCargRebGastPers());
		assertEquals("NO", retencion.getEmpleado().getEnfcatastro().value());
	}

	@Test
	public void anexoAnteriorA2013SeRechaza() throws Exception {
		AsistenteConvertirRdep asistente = new AsistenteConvertirRdep();
		WizardDialog dialogo = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), asistente);
		dialogo.create();
		Field archivo = AsistenteCargaArchivoAnexo.class.getDeclaredField("archivoXml");
		archivo.setAccessible(true);
		archivo.set(asistente.getPage("AsistenteCargaArchivoAnexo"), TestUtil.dato("convertir/rdep2011.xml"));
		List<String> mensajes = TestUtil.cerrarDialogos(true);
		try {
			assertFalse(asistente.performFinish());
		} finally {
			TestUtil.detenerDialogos();
			dialogo.close();
		}
		assertTrue(asistente.isTieneErrores());
		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0), mensajes.get(0).contains("No se puede convertir anexos anteriores al año 2013"));
	}
}
