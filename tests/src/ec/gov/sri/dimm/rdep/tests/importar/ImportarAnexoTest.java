/*
 * Exercises the RDEP import wizard from start to finish and checks what it stores and opens.
 * importar opens the dialog without blocking, chooses the file type radio by child index, selects
 * the taxpayer row by RUC, optionally chooses the year, sets the file on the last page the way
 * Buscar would, and calls performFinish while capturing dialog messages into mensajes. The tests
 * then read the result back through the form and withholding services and through the single open
 * editor's input. The last test skips the wizard: it parses the sample, stores a header and two
 * details, generates the XML and validates it against the schema.
 */
package ec.gov.sri.dimm.rdep.tests.importar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.conversion.RDEPXMLParser;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarXML;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;
import ec.gov.sri.dimm.rdep.v01.wizards.importar.RdepImportWizard;
import ec.gov.sri.dimm.rdep.v01.wizards.importar.RdepImportWizardCargarArchivo;
import ec.gov.sri.dimm.rdep.v01.wizards.importar.RdepImportWizardSeleccionAnio;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Importación de un anexo con el asistente File > Import > RDEP, y el XML generado de un anexo guardado.
 */
public class ImportarAnexoTest {

	/**
	 * The imports must end with this RUC as the stored number, while OTRO_RUC is a registered
	 * taxpayer that doesn't match the file.
	 */
	private static final String RUC = "1710034065001";
	private static final String OTRO_RUC = "0912345675001";

	private final RdepServicioFormulario formularios = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	private final RdepServicioRetenciones retenciones = (RdepServicioRetenciones) BeanFactory.getBean("servicioRetencionesRdep");
	/**
	 * Filled by the latest capture started in a test and read only in assertion messages and
	 * content checks.
	 */
	private List<String> mensajes;

	@BeforeClass
	public static void contribuyentes() {
		ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
		for (String ruc : new String[] { RUC, OTRO_RUC }) {
			if (servicio.findByRuc(ruc) == null) {
				Contribuyente c = new Contribuyente();
				c.setRuc(ruc);
				c.setRazonSocial("EMPRESA " + ruc);
				servicio.save(c);
			}
		}
	}

	@After
	public void cerrar() {
		// Capture is stopped before editors close so that no dialog handling carries into the next
		// test.
		TestUtil.detenerDialogos();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
	}

	/** Abre el asistente de importación en su diálogo, sin bloquear. */
	private static WizardDialog abrir(RdepImportWizard asistente) {
		WizardDialog dialogo = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), asistente);
		// With blocking on, open would run its own event loop until the dialog closed and the test
		// would never go on.
		dialogo.setBlockOnOpen(false);
		dialogo.open();
		TestUtil.procesarEventos();
		return dialogo;
	}

	/** Recorre las páginas del asistente como el usuario; el archivo se asigna como lo hace el botón Buscar (diálogo nativo). */
	private boolean importar(int tipo, String ruc, String anio, File archivo) throws Exception {
		RdepImportWizard asistente = new RdepImportWizard();
		WizardDialog dialogo = abrir(asistente);
		try {
			// tipo is the index of the radio among page 0's children: the tests pass 0 for the XML
			// file and 1 for the TXT file.
			Button radio = (Button) ((Composite) asistente.getPages()[0].getControl()).getChildren()[tipo];
			radio.setSelection(true);
			radio.notifyListeners(SWT.Selection, new Event());
			// The RUC table is the first child of page 1's control.
			Table tabla = (Table) ((Composite) asistente.getPages()[1].getControl()).getChildren()[0];
			for (int i = 0; i < tabla.getItemCount(); i++) {
				if (tabla.getItem(i).getText(0).equals(ruc)) {
					tabla.setSelection(i);
				}
			}
			tabla.notifyListeners(SWT.Selection, new Event());
			// Only the TXT import chooses a year; the XML tests pass null and leave the year page
			// untouched.
			if (anio != null) {
				RdepImportWizardSeleccionAnio paginaAnio = (RdepImportWizardSeleccionAnio) asistente.getPages()[2];
				// indexOf returns -1 for a year that isn't listed.
				paginaAnio.cmbAnio.select(paginaAnio.cmbAnio.indexOf(anio));
				paginaAnio.cmbAnio.notifyListeners(SWT.Selection, new Event());
			}
			RdepImportWizardCargarArchivo paginaArchivo = (RdepImportWizardCargarArchivo) asistente.getPages()[3];
			// The file is set on the page's filePath and archivoXML fields, standing in for what
			// the native Buscar dialog would do.
			TestUtil.asignar(paginaArchivo, "filePath", archivo.getPath());
			TestUtil.asignar(paginaArchivo, "archivoXML", archivo);
			// The error message is cleared before finishing, once both file fields are set.
			paginaArchivo.setErrorMessage(null);
			// Dialogs raised by performFinish are captured, and their text is kept for the
			// asserts.
			mensajes = TestUtil.cerrarDialogos(true);
			return asistente.performFinish();
		} finally {
			TestUtil.detenerDialogos();
			dialogo.close();
		}
	}

	/** El id del último anexo guardado, o 0. */
	private int ultimoAnexo() {
		// Starts at 0 when nothing is stored and takes the largest id, so list order doesn't
		// matter; this relies on new forms getting larger ids.
		int id = 0;
		for (RdepFormulario f : formularios.list()) {
			id = Math.max(id, f.getId());
		}
		return id;
	}

	private RdepFormularioInput editorAbierto() {
		IWorkbenchPage pagina = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorReference[] editores = pagina.getEditorReferences();
		// Exactly one editor is expected, because the @After method closes all editors.
		assertEquals(1, editores.length);
		try {
			return (RdepFormularioInput) editores[0].getEditorInput();
		} catch (Exception e) {
			// getEditorInput declares a checked PartInitException; wrapping it keeps the helper
			// free of throws clauses and still fails the test.
			throw new AssertionError(e);
		}
	}

	@Test
	public void anexoXml2023SeGuardaConSusRetencionesYSeAbre() throws Exception {
		boolean importado = importar(0, RUC, null, TestUtil.dato("importar/rdep2023.xml"));
		// The captured messages serve as the failure text, so a failed import shows what the
		// dialogs said.
		assertTrue(String.valueOf(mensajes), importado);
		int id = ultimoAnexo();
		RdepXmlFormulario cabecera = formularios.find(id);
		assertEquals(2023, cabecera.getAnio());
		assertEquals(RUC, cabecera.getNumRuc());
		assertEquals("PRIVADO_MIXTO", cabecera.getTipoEmpleador().name());
		assertEquals("IESS", cabecera.getEnteSegSocial().name());
		List<RdepXmlRetenciones> guardadas = retenciones.listAsDocument(id);
		// The sample file holds three employees, and the third one's identification, amounts and
		// number of dependents are checked.
		assertEquals(3, guardadas.size());
		RdepXmlRetenciones tercera = guardadas.get(2);
		assertEquals("1712345675", tercera.getEmpleado().getIdRet());
		assertEquals(new BigDecimal("16299.00"), tercera.getBasImp());
		assertEquals(new BigDecimal("297.40"), tercera.getValRet());
		assertEquals(0, tercera.getEmpleado().getNumCargRebGastPers().intValue());
		RdepFormularioInput entrada = editorAbierto();
		assertEquals(id, entrada.getIdFormulario());
		assertEquals(2023, entrada.getAnio());
		assertEquals("PRIVADO_MIXTO", entrada.getTipoEmpleador());
		assertEquals("IESS", entrada.getEnteSeguridad());
		// The editor's name must contain the company name that contribuyentes stored for this RUC.
		assertTrue(entrada.getNombre(), entrada.getNombre().contains("EMPRESA " + RUC));
	}

	@Test
	public void anexoTxtSeGuardaConLasReglasDelAnioElegido() throws Exception {
		// The TXT file carries no year, so the year chosen on page 2 decides how it is read and
		// stored.
		boolean importado = importar(1, RUC, "2022", TestUtil.dato("importar/rdep2022.txt"));
		assertTrue(String.valueOf(mensajes), importado);
		int id = ultimoAnexo();
		assertEquals(2022, formularios.find(id).getAnio());
		assertNull(formularios.find(id).getTipoEmpleador());
		List<RdepXmlRetenciones> guardadas = retenciones.listAsDocument(id);
		assertEquals(3, guardadas.size());
		assertEquals(new BigDecimal("343.90"), guardadas.get(2).getImpRentCaus());
		assertEquals(new BigDecimal("0.00"), guardadas.get(0).getDeduccionTurismo());
		// Checks that fields belonging to other years' rules are left empty or zero.
		assertNull(guardadas.get(0).getEmpleado().getEnfcatastro());
		assertEquals(2022, editorAbierto().getAnio());
	}

	@Test
	public void anexoConErrorDeEsquemaMuestraLosMensajesYNoGuardaNada() throws Exception {
		int antes = ultimoAnexo();
		// datoCambiado gives a copy of the sample with the tipIdRet value C replaced by X,
		// breaking the schema.
		assertFalse(importar(0, RUC, null, TestUtil.datoCambiado("importar/rdep2023.xml", "<tipIdRet>C</tipIdRet>", "<tipIdRet>X</tipIdRet>")));
		// An unchanged largest id shows that no form was stored.
		assertEquals(antes, ultimoAnexo());
		// The messages must include both the fragment "nea 13" and the phrase about schema errors.
		assertTrue(String.valueOf(mensajes), String.valueOf(mensajes).contains("nea 13"));
		assertTrue(String.valueOf(mensajes), String.valueOf(mensajes).contains("errores de esquema"));
	}

	@Test
	public void anexoDeOtroRucSeRechaza() throws Exception {
		int antes = ultimoAnexo();
		// The unchanged XML is imported under OTRO_RUC, so the RUC in the file differs from the
		// chosen taxpayer.
		assertFalse(importar(0, OTRO_RUC, null, TestUtil.dato("importar/rdep2023.xml")));
		assertEquals(antes, ultimoAnexo());
		assertTrue(String.valueOf(mensajes), String.valueOf(mensajes).contains("no coincide con el ruc del archivo"));
	}

	/** Si la lista de RUC se recarga (Crear RUC y cancelar), la fila elegida se pierde y la página deja de estar completa. */
	@Test
	public void recargarLosRucQuitaLaSeleccion() throws Exception {
		RdepImportWizard asistente = new RdepImportWizard();
		WizardDialog dialogo = abrir(asistente);
		try {
			Composite pagina = (Composite) asistente.getPages()[1].getControl();
			Table tabla = (Table) pagina.getChildren()[0];
			// Any row will do; only the loss of the selection matters here.
			tabla.setSelection(0);
			tabla.notifyListeners(SWT.Selection, new Event());
			assertTrue(asistente.getPages()[1].isPageComplete());
			mensajes = TestUtil.cerrarDialogos(false);
			// The second child of the page is the button that reloads the RUC list; the one dialog
			// it opens is captured.
			pagina.getChildren()[1].notifyListeners(SWT.Selection, new Event());
			assertEquals(String.valueOf(mensajes), 1, mensajes.size());
			// -1 means the table has no selected row after the reload.
			assertEquals(-1, tabla.getSelectionIndex());
			assertFalse(asistente.getPages()[1].isPageComplete());
		} finally {
			TestUtil.detenerDialogos();
			dialogo.close();
		}
	}

	/** El XML que arma generateXml con la cabecera y dos retenciones guardadas cumple el esquema de su año. */
	@Test
	public void xmlGeneradoCumpleElEsquema() throws Exception {
		RDEPXMLParser parser = new RDEPXMLParser(TestUtil.dato("importar/rdep2023.xml"));
		RdepFormulario formulario = formularios.store(parser.analizarCabecera().get());
		// The two details stored here are the ones counted in the generated XML at the end.
		for (RdepXmlRetenciones retencion : parser.obtenerDetallesRDEP(2)) {
			retenciones.store(retencion, formulario);
		}
		String xml = ((RdepServicioGenerarXML) BeanFactory.getBean("servicioGenerarXmlRdep")).generateXml(formulario.getId());
		File archivo = File.createTempFile("rdep_generado", ".xml");
		archivo.deleteOnExit();
		// The XML string is written as ISO-8859-1 bytes before the validator reads the file.
		Files.write(archivo.toPath(), xml.getBytes(StandardCharsets.ISO_8859_1));
		ResultadoValidacion resultado = new ValidadorRDEP(archivo).validarEsquema(null);
		assertTrue(String.valueOf(resultado.getMensajes()), resultado.getMensajes().isEmpty());
		// Occurrences are counted as split parts minus one: "a<datRetRelDep>b<datRetRelDep>c"
		// splits into 3 parts, giving 2.
		assertEquals(2, xml.split("<datRetRelDep>").length - 1);
	}
}
